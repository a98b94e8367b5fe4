/*
 * Scans every installed app on a background task, checks each one's store page for a version, and
 * then opens PendingUpdates with the apps whose versions differ. ScanTask walks the package list
 * off the UI thread. For each app it posts AppInfoUpdater to show the current and next app, and
 * UpdateFoundRunnable to compare versions and add matches, so updateList and updateCount change
 * only on the UI thread. The finished flag is shared between the threads: the stop dialog sets it
 * to make the loop skip the remaining apps and to keep onPostExecute from opening results a second
 * time.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.BannerLoader;
import app.model.PendingUpdateInfo;
import app.screens.PlayStoreActivity;

import com.DorvaTia.SoftwareUpdate.R;
import com.bumptech.glide.Glide;

import common.util.AppContext;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ScaningApps extends PlayStoreActivity {

    /**
     * Written by the background loop for each fetched store page and copied into
     * UpdateFoundRunnable when it is built, so a later page cannot change a comparison already
     * queued.
     */
    public String latestVersion;
    public ImageView appIconView,nextAppIconView;
    public TextView totalCountView,appNameView;
    /**
     * Counts every entry the loop reaches, including entries passed over after finished is set.
     */
    public int scannedCount = 0;
    public ArrayList<PendingUpdateInfo> updateList;
    /**
     * Set on the UI thread by the stop dialog or onPostExecute and read by the background loop
     * before each app; nothing in this class sets it back to false.
     */
    public boolean finished=false;
    public int updateCount = 0;
    public void onBackButtonClicked(View view) {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaning_apps);

        RelativeLayout frameLayout = findViewById(R.id.adMobView11);
        final BannerLoader bannerLoader = new BannerLoader(this, frameLayout);
        bannerLoader.loadBanner();

        updateList = new ArrayList<PendingUpdateInfo>();
        totalCountView = (TextView) findViewById(R.id.total_appscount_id);
        appNameView = (TextView) findViewById(R.id.appname_scaning_id);
        appIconView = (ImageView) findViewById(R.id.appicon_scaning_id);
        nextAppIconView = (ImageView) findViewById(R.id.comingappicon_scaning_id);
        ImageView backButton = (ImageView) findViewById(R.id.scaningnow_back_id);
        backButton.setOnClickListener(new BackButtonListener(this));

        // Shows the starting count, 0, before the first result arrives.
        totalCountView.setText("Total update found: "+updateCount);

        // Started once per onCreate; the scan runs until the package list ends, an exception
        // returns early, or finished is set.
        ScanTask scanTask = new ScanTask();
        scanTask.execute();
    }
    public final void showExitDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot dismiss it, so only the two buttons close it; cancelling
        // leaves the scan running.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View cancelpopUp = dialog.findViewById(R.id.cancelscaning_btn_cancel_id);
        View stopScan = dialog.findViewById(R.id.stopscaning_btn_stop_id);
        cancelpopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        stopScan.setOnClickListener(new StopScanListener(this, dialog));
        dialog.show();
    }
    public final class StopScanListener implements View.OnClickListener {
        public final ScaningApps screen;
        public final Dialog dialog;
        public StopScanListener(ScaningApps screen, Dialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
        }
        @Override
        public final void onClick(View view) {
            screen.stopScanAndOpenHome(dialog);
        }
    }
    public final class BackButtonListener implements View.OnClickListener {
        public final ScaningApps screen;

        public BackButtonListener(ScaningApps screen) {
            this.screen = screen;
        }

        @Override
        public final void onClick(View view) {
            screen.onBackButtonClicked(view);
        }
    }

    public class ScanTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            // Checked once before the list is loaded and again for each app, so a stop between
            // apps skips the rest of the loop without further network calls.
            if (!finished) {
                PackageManager packageManager = getPackageManager();
                // Flags 0 returns basic info for every installed package, system apps included.
                List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
                for (int i = 0; i < packages.size(); i++) {
                    try {
                        scannedCount++;
                        if (!finished) {
                            String appname = String.valueOf(packages.get(i).loadLabel(packageManager));
                            String apppackage = packages.get(i).packageName;
                            // getPackageInfo throws NameNotFoundException if the package was
                            // removed after the list was taken; the outer catch then ends the
                            // whole scan.
                            String appversion = packageManager.getPackageInfo(packages.get(i).packageName, 0).versionName;
                            // Posted before the network checks so the name and icons change as
                            // soon as the app is reached, not after its page loads.
                            runOnUiThread(new AppInfoUpdater(this, appname, apppackage, packages, i));
                            // A separate HTTP request; only a 200 response leads to the page fetch
                            // below, so apps whose page is missing or unreachable are never
                            // compared.
                            if (isOnPlayStore(apppackage)) {
                                try {
                                    Connection connection = Jsoup.connect(storePageUrl() + apppackage);
                                    connection.timeout(30000);
                                    connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                                    connection.referrer("http://www.google.com");
                                    // Takes the own text of the eighth element the selector
                                    // matches; any failure here, including fewer than eight
                                    // matches, goes to the catch below.
                                    latestVersion = connection.get().select(".hAyfc .htlgb").get(7).ownText();
                                    runOnUiThread(new UpdateFoundRunnable(this, appname, apppackage, appversion));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Returning here stops the loop for all remaining apps, and
                                    // onPostExecute then opens results with whatever was found so
                                    // far.
                                    return null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skipped when the stop dialog already set finished and started its own screen, so
            // only one result screen starts.
            if (!finished) {
                finished=true;
                Intent intent = new Intent(ScaningApps.this, PendingUpdates.class);
                // PendingUpdates receives the collected list under the key "arrayList", the same
                // key the stop path uses.
                intent.putExtra("arrayList",updateList);
                startActivity(intent);
                finish();
            }
        }
    }
    /**
     * Requests the store page and returns true only on status 200; any other status or any
     * exception gives false, the exception being logged.
     */
    public boolean isOnPlayStore(String packageName) {
        boolean isOnPlayStore = false;
        try {
            URL url = new URL(storePageUrl() + packageName);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Disconnects right after reading the status, so the response body is never read.
            connection.disconnect();
            isOnPlayStore = responseCode == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return isOnPlayStore;
    }
    public final class AppInfoUpdater implements Runnable {
        public final ScaningApps.ScanTask task;
        public final String appName;
        public final String packageName;
        public final List installedApps;
        public final int index;
        public AppInfoUpdater(ScaningApps.ScanTask task, String appName, String packageName, List installedApps, int index) {
            this.task = task;
            this.appName = appName;
            this.packageName = packageName;
            this.installedApps = installedApps;
            this.index = index;
        }
        @Override
        public final void run() {
            // Any exception in these view updates is printed and the views keep what they last
            // showed; this includes the lookup of index + 1 when the current app is the last in
            // the list.
            try {
                ScaningApps.this.appNameView.setText(appName);
                Glide.with(ScaningApps.this.getApplicationContext()).load(AppContext.getAppIcon(packageName, R.mipmap.ic_launcher)).into(ScaningApps.this.appIconView);
                // Preview the icon of the app that is scanned next
                Glide.with(ScaningApps.this.getApplicationContext()).load(AppContext.getAppIcon(((ApplicationInfo) installedApps.get(index + 1)).packageName, R.mipmap.ic_launcher)).into(ScaningApps.this.nextAppIconView);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    public void stopScanAndOpenHome(Dialog dialog) {
        // Dismissed first so its window closes before this activity finishes.
        dialog.dismiss();
        // Set before any screen starts so the background loop stops at its next check and
        // onPostExecute later does nothing.
        finished = true;
        // With no updates the user returns to the home screen and the counters are reset;
        // otherwise the partial list found so far is shown.
        if (updateList.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), SoftwareUpdateHome.class);
            startActivity(intent);
            updateCount = 0;
            scannedCount = 0;
        }else {
            Intent intent = new Intent(ScaningApps.this, PendingUpdates.class);
            intent.putExtra("arrayList", updateList);
            startActivity(intent);
        }
        finish();
    }
    public final class UpdateFoundRunnable implements Runnable {
        public final ScaningApps.ScanTask task;
        public final String appName;
        public final String packageName;
        public final String versionName;
        public final String latestVersion;
        /**
         * Built on the background thread right after latestVersion is assigned, so the copy below
         * pairs this app with its own page value.
         */
        public UpdateFoundRunnable(ScaningApps.ScanTask task, String appName, String packageName, String versionName) {
            this.task = task;
            this.appName = appName;
            this.packageName = packageName;
            this.versionName = versionName;
            // Taken when the scan posts this, before the next app's page overwrites the field.
            this.latestVersion = ScaningApps.this.latestVersion;
        }
        @Override
        public final void run() {
            // Example: a store value of "Varies with device" always counts as an update; installed
            // "2.1.0" against store "2.1.0" adds nothing; "2.1.0" against "2.1.1" adds one and the
            // label reads "Total update found: 1". Versions are compared as text ignoring case
            // only, so any other difference counts.
            if (latestVersion.equalsIgnoreCase("varies with device")) {
                ScaningApps.this.updateCount++;
                ScaningApps.this.totalCountView.setText("Total update found: " + ScaningApps.this.updateCount);
                ScaningApps.this.updateList.add(new PendingUpdateInfo(appName, packageName, versionName, latestVersion));
            }else if (versionName.equalsIgnoreCase(latestVersion)) {
                // The installed version is the store's: no update.
            }else{
                ScaningApps.this.updateCount++;
                ScaningApps.this.totalCountView.setText("Total update found: " + ScaningApps.this.updateCount);
                ScaningApps.this.updateList.add(new PendingUpdateInfo(appName, packageName, versionName, latestVersion));
            }
        }
    }
}
