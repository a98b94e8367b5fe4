/*
 * Shows per-app usage totals for a chosen period (Today, Yesterday, Week or Month) once usage
 * access is granted. The spinner maps its choice to usagePeriod, shows a wait dialog and calls
 * onResume again. onResume checks the usage-stats app op, asks AppUsageFactory for a monitor with
 * this activity and the period, and attaches a fresh AppUsageAdapter. onUsageReady then fills that
 * adapter and the two total views and closes the dialog. progressDialog and adapter are shared
 * fields that these steps replace and read in turn.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerLoader;
import app.list.AppUsageAdapter;
import app.screens.PlayStoreActivity;
import app.usage.factory.AppUsageFactory;

import common.util.AppContext;

import usage.model.AppUsageItem;
import usage.stats.core.callback.UsageCallback;

import com.DorvaTia.SoftwareUpdate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class AppUsage extends PlayStoreActivity implements UsageCallback
{
    public RecyclerView recyclerView;
    public AppUsageAdapter adapter;

    public Spinner spinner;
    public TextView launchCountView, timeView;
    public ProgressDialog progressDialog;

    /**
     * 0 = Today, 1 = Yesterday, 2 = Week, 3 = Month, matching the spinner's item order; written by
     * the spinner listener and read by onResume.
     */
    public int usagePeriod = 0;

    @Override
    public void onResume()
    {
        super.onResume();

        recyclerView.setVisibility(View.GONE);
        progressDialog.dismiss();

        // Usage stats can only be read once usage access is granted
        AppOpsManager appOpsManager = (AppOpsManager) AppContext.context.getSystemService(APP_OPS_SERVICE);
        // With no AppOpsManager the mode counts as MODE_ERRORED, so status is false; only
        // MODE_ALLOWED counts as granted, not MODE_DEFAULT.
        boolean status = (appOpsManager != null ? appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), AppContext.context.getPackageName()) : AppOpsManager.MODE_ERRORED) == AppOpsManager.MODE_ALLOWED;

        if(status)
        {
            // Each case passes this activity, which implements UsageCallback, along with
            // usagePeriod; a value outside 0 to 3 starts no monitor.
            switch(usagePeriod)
            {
                case 0:
                        AppUsageFactory.getInstance().createMonitor(this).setPeriod(0);
                    break;

                case 1:
                        AppUsageFactory.getInstance().createMonitor(this).setPeriod(1);
                    break;

                case 2:
                        AppUsageFactory.getInstance().createMonitor(this).setPeriod(2);
                    break;

                case 3:
                        AppUsageFactory.getInstance().createMonitor(this).setPeriod(3);
                    break;
            }

            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is rebuilt on every resume that has access, so onUsageReady writes into
            // whichever adapter was attached last.
            recyclerView = findViewById(R.id.recyclerView);
            adapter = new AppUsageAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        else
        {
            // Without access the list stays hidden and any dialog is closed; nothing here asks for
            // the permission.
            recyclerView.setVisibility(View.GONE);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Returns to the home screen by starting it rather than by popping the back stack; the
        // layout's back button does the same.
        startActivity(new Intent(AppUsage.this, SoftwareUpdateHome.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_usage);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adMobView);
        bannerLoader.loadBanner();


        recyclerView = findViewById(R.id.recyclerView);
        spinner = findViewById(R.id.usageact_spinner_id);
        launchCountView = findViewById(R.id.usageact_launch_no_id);
        timeView = findViewById(R.id.usageact_time_id);

        // Created here so the dismiss calls in onCreate and onResume have a dialog before
        // showWaitDialog replaces it.
        progressDialog = new ProgressDialog(this);

        findViewById(R.id.usageact_back_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AppUsage.this, SoftwareUpdateHome.class));
                finish();
            }
        });

        // Item order must match the usagePeriod numbers: position 0 is Today and position 3 is
        // Month.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text_style, new ArrayList<String>(Arrays.asList("Today", "Yesterday", "Week", "Month")));

        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id)
            {
                try
                {
                    // The label match and the white text on the shown child both depend on the
                    // views being present; any exception, such as a missing child, is printed and
                    // the reload is skipped.
                    String selectedItem = adapterView.getItemAtPosition(i).toString();
                    ((TextView)adapterView.getChildAt(0)).setTextColor(Color.WHITE);

                    switch(selectedItem)
                    {
                        case "Today":
                            showWaitDialog();
                            usagePeriod = 0;
                            break;

                        case "Yesterday":
                            showWaitDialog();
                            usagePeriod = 1;
                            break;

                        case "Week":
                            showWaitDialog();
                            usagePeriod = 2;
                            break;

                        case "Month":
                            showWaitDialog();
                            usagePeriod = 3;
                            break;

                        // An unknown label returns before onResume, so no dialog is shown and
                        // nothing reloads.
                        default:
                            return;
                    }

                    // Called directly to rerun the permission check and start a monitor for the
                    // new period.
                    onResume();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        recyclerView.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    /**
     * Puts the period's apps and their total time and launches into the adapter that onResume
     * attached and into the totals shown, and closes the wait dialog.
     */
    @Override
    public void onUsageReady(List<AppUsageItem> apps)
    {
        long time = 0;
        int launches = 0;
        for (AppUsageItem app : apps)
        {
            // Sums over every item; with an empty list both totals stay 0.
            time += app.time;
            launches += app.launchCount;
        }
        adapter.apps = apps;
        adapter.totalTime = time;
        adapter.totalLaunches = launches;
        adapter.notifyDataSetChanged();
        timeView.setText(AppContext.formatTime(time));
        // The plural form is picked from launches, so a count of 1 can use a different word form
        // than a count of 3.
        launchCountView.setText(launches + " " + getResources().getQuantityString(R.plurals.times_launched, launches));
        progressDialog.dismiss();
    }

    public void showWaitDialog()
    {
        // Replaces the field with a new indeterminate dialog shown at once; the earlier dialog is
        // no longer reachable through progressDialog.
        progressDialog = ProgressDialog.show(AppUsage.this, null, null, true);
        progressDialog.setContentView(R.layout.layout_wait_dialog);
        // The transparent background needs the dialog's window; requireNonNull throws if the shown
        // dialog has none.
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
    }
}
