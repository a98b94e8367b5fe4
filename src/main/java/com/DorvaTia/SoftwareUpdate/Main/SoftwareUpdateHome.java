/*
 * Home screen that wires six cards to feature screens, opening each through an InterstitialLoader
 * rather than startActivity directly. When no network is active at creation it puts a blocking
 * dialog over the screen, and the dialog's button restarts from SplashScreen once a connection
 * exists. The usage card first checks the usage-stats app op and sends the user to system settings
 * when it is not allowed.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.ads.InterstitialLoader;
import app.screens.PlayStoreActivity;

import com.DorvaTia.SoftwareUpdate.R;

public class SoftwareUpdateHome extends PlayStoreActivity {
    public CardView systemCard,installCard,scanCard,appUsageCard,notificationCard,apkGeneratorCard;
    /**
     * Replaced with a fresh loader in every onResume; card clicks use whichever instance the last
     * resume created.
     */
    public InterstitialLoader intentLauncher;
    public static final int initialState=0;
    @Override
    public void onBackPressed() {
        // Closes this activity and those below it in the task with the same affinity, so back
        // leaves the app instead of returning to earlier screens.
        finishAffinity();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_update_home);
        // Checked only once per creation; the cards below are still wired and sit under the
        // dialog.
        if (!isNetworkAvailable()) {
            final Dialog  Internetq = new Dialog(this);
            Internetq.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View view = getLayoutInflater().inflate(R.layout.noninternetq,null);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Sets the dialog content's minimum width to 90% of the visible window width, e.g. a
            // 1080 px frame gives 972 px.
            view.setMinimumWidth((int)(displayRectangle.width() *0.9f));
            Internetq.setContentView(view);
            Internetq.setCanceledOnTouchOutside(false);
            // Together with the line above, neither back nor an outside tap closes it, so the exit
            // button is the only way out.
            Internetq.setCancelable(false);
            Button The_exit = (Button) view.findViewById(R.id.exit);
            The_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rechecks the connection on each press: when connected, the app restarts from
                    // the splash and this screen closes; otherwise a toast is shown and the dialog
                    // stays.
                    if (isNetworkAvailable()) {
                        Intent splashIntent = new Intent(SoftwareUpdateHome.this, SplashScreen.class);
                        startActivity(splashIntent);
                        finish();
                        Internetq.dismiss();
                    }else{
                        Toast.makeText(SoftwareUpdateHome.this, "Please Turn On Internet", Toast.LENGTH_LONG).show();
                    }
                }
            });
            Internetq.show();
        }
        systemCard = (CardView) findViewById(R.id.system_button_id);
        installCard = (CardView) findViewById(R.id.install_button_id);
        scanCard = (CardView) findViewById(R.id.scan_button_id);
        appUsageCard = (CardView) findViewById(R.id.appsusage_button_id);
        notificationCard = (CardView) findViewById(R.id.notification_button_id);
        apkGeneratorCard = (CardView) findViewById(R.id.apkgeneator_button_id);

        apkGeneratorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentLauncher.launch(new Intent(SoftwareUpdateHome.this, ApkGenerator.class));
            }
        });
        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentLauncher.launch(new Intent(SoftwareUpdateHome.this, Notification.class));
            }
        });
        appUsageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean granted = false;
                ApplicationInfo applicationInfo;
                PackageManager packageManager;
                try {
                    packageManager = SoftwareUpdateHome.this.getPackageManager();
                    applicationInfo = packageManager.getApplicationInfo(SoftwareUpdateHome.this.getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) SoftwareUpdateHome.this.getSystemService(Context.APP_OPS_SERVICE);
                    // Checks the usage-stats op for this app's own uid and package, returning a
                    // mode instead of throwing on denial.
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                    // Only MODE_ALLOWED counts; default, ignored and errored modes all lead to the
                    // settings screen.
                    granted = (mode == AppOpsManager.MODE_ALLOWED);

                } catch (PackageManager.NameNotFoundException e) {
                } // In case the PackageManager cannot find the package for some reason

                // Also reached when the package lookup fails, since granted then stays false.
                if (granted == false) {
                    Intent requestPermission = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(requestPermission);
                } else {
                    intentLauncher.launch(new Intent(SoftwareUpdateHome.this, AppUsage.class));
                }
            }
        });
        systemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentLauncher.launch(new Intent(SoftwareUpdateHome.this, FetchSystemApps.class));
            }
        });
        installCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentLauncher.launch(new Intent(SoftwareUpdateHome.this, FetchUserInstallledApps.class));
            }
        });
        scanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentLauncher.launch(new Intent(SoftwareUpdateHome.this, ScaningApps.class));
            }
        });
    }
    @Override
    protected void onResume(){
        super.onResume();
        //Initialize the intent launcher
        intentLauncher=new InterstitialLoader(this);
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false; a network that is still connecting already counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
