/*
 * Lists the user-installed apps that have a launcher entry, with label, APK size, APK path,
 * package name and version. onCreate sets up the banner, the back button and a non-cancelable
 * progress dialog, then starts AppLoadTask. The task shows the dialog and scans installed packages
 * on a worker thread, storing the result in installedApps. It then binds that list to the
 * RecyclerView and dismisses the dialog.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerLoader;
import app.list.ApkGeneratorAdapter;
import app.screens.PlayStoreActivity;

import com.DorvaTia.SoftwareUpdate.R;

import app.model.ApkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ApkGenerator extends PlayStoreActivity
{
    /**
     * Created in onCreate before the task runs; AppLoadTask shows it before scanning and dismisses
     * it after binding.
     */
    public ProgressDialog progressDialog;
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    /**
     * Replaced whole by the background scan rather than appended to; onPostExecute hands this
     * field to the adapter.
     */
    public ArrayList<ApkItem> installedApps = new ArrayList<ApkItem>();

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_generator);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adMobView);
        bannerLoader.loadBanner();

        recyclerView = findViewById(R.id.systemapps_recycler_id);
        findViewById(R.id.apkgenerator_back_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);

        // Started last because the task's callbacks use both the dialog and the RecyclerView set
        // up above.
        new AppLoadTask().execute();
    }

    public class AppLoadTask extends AsyncTask<Void, Void, Void>
    {
        public AppLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        public Void doInBackground(Void... voids) {
            // A local list shadows the field while it is filled, so the field changes only once,
            // when the scan is complete.
            ArrayList<ApkItem> installedApps = new ArrayList<>();
            PackageManager packageManager = getPackageManager();
            Iterator<ApplicationInfo> iterator = packageManager.getInstalledApplications(0).iterator();
            while (true) {
                boolean isUserApp = true;
                if (!iterator.hasNext()) {
                    break;
                }
                ApplicationInfo appInfo = iterator.next();
                // Skip system apps
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isUserApp = false;
                }
                if (isUserApp) {
                    // Packages without a launch intent are left out, so only apps that can be
                    // opened from a launcher are listed.
                    if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                        String label = appInfo.loadLabel(packageManager).toString();
                        // Size is the public APK file's length in bytes, kept as text; File.length
                        // gives 0 if the file does not exist.
                        File file = new File(appInfo.publicSourceDir);
                        // Stays empty when the package cannot be found between the listing and
                        // this lookup.
                        String versionName = "";
                        try {
                            versionName = packageManager.getPackageInfo(appInfo.packageName, 0).versionName;
                        }
                        catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        installedApps.add(new ApkItem(label, String.valueOf(file.length()), file.getAbsolutePath(), appInfo.packageName, versionName));
                    }
                }
            }
            ApkGenerator.this.installedApps = installedApps;

            return null;
        }

        @Override
        public void onPostExecute(Void v)
        {
            super.onPostExecute(v);

            // Runs on the UI thread after doInBackground, so views can be touched; installedApps
            // here is the outer field just assigned.
            recyclerView.setLayoutManager(new LinearLayoutManager(ApkGenerator.this));
            recyclerView.setAdapter(new ApkGeneratorAdapter(ApkGenerator.this, installedApps));

            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
