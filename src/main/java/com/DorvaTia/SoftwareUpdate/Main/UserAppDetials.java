/*
 * Shows details for one installed app named by the "InstalledAppsList" extra, with launch, store,
 * uninstall and update actions. onCreate registers PackageChangeReceiver, reads package, version
 * and display name, fills the views and wires the buttons. It then starts FetchUserAppInfoTask,
 * which scrapes the store page off the main thread and toggles updateCard and noUpdateCard on the
 * UI thread. Back, the back arrow and any package broadcast all finish the activity in
 * FetchUserInstallledApps.instance, start a fresh FetchUserInstallledApps and close this screen.
 * onDestroy unregisters the receiver.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.BannerLoader;

import app.screens.PlayStoreActivity;

import common.util.AppContext;

import com.DorvaTia.SoftwareUpdate.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.ArrayList;

public class UserAppDetials extends PlayStoreActivity {

    public ArrayList<String> appInfoList = new ArrayList<>();

    public static final int DEFAULT_INDEX = 0;


    public CardView updateCard,noUpdateCard;
    public TextView versionView, appNameView,packageText;
    public ImageView iconView , backButton,launchButton,openButton,uninstallButton;

    public ProgressDialog progressDialog;
    public String packageName,versionName,appName;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or a
     * receiver is left registered after the activity is gone.
     */
    public PackageChangeReceiver receiver;
    public IntentFilter packageFilter;


    @Override
    public void onBackPressed() {
        // FetchUserInstallledApps.instance must be non-null here. Finishing it and starting a new
        // instance recreates that screen rather than resuming the old one.
        FetchUserInstallledApps.instance.finish();
        startActivity(new Intent(this, FetchUserInstallledApps.class));
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detials);

        RelativeLayout adContainer = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adContainer);
        bannerLoader.loadBanner();


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(false);


        receiver = new PackageChangeReceiver();
        // Collects package added, replaced and removed broadcasts, plus the install and uninstall
        // actions.
        packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        packageFilter.addAction(Intent.ACTION_UNINSTALL_PACKAGE);
        packageFilter.addAction(Intent.ACTION_INSTALL_PACKAGE);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and a filter with no data scheme does not match
        // intents that have data, so without this line none would arrive.
        packageFilter.addDataScheme("package");
        registerReceiver(receiver, packageFilter);


        versionView = (TextView) findViewById(R.id.currentversion_detials_id);
        iconView = (ImageView) findViewById(R.id.detialsapp_icon_id);
        appNameView = (TextView) findViewById(R.id.detailapp_name_id);
        backButton = (ImageView) findViewById(R.id.appsdetails_back_id);
        launchButton = (ImageView) findViewById(R.id.extend_launchapp_id);
        openButton = (ImageView) findViewById(R.id.extend_openapp_id);
        uninstallButton = (ImageView) findViewById(R.id.extend_uninstallapp_id);
        updateCard = (CardView) findViewById(R.id.updatenow_cv_id);
        packageText = (TextView) findViewById(R.id.currentpackage_detials_id);


        noUpdateCard = (CardView) findViewById(R.id.noupdatenow_cv_id);
        noUpdateCard.setVisibility(View.VISIBLE);


        Intent intent = getIntent();
        // Expects at least three strings, with package name, version name and display name at
        // indexes 0, 1 and 2; a missing extra or a shorter list makes these lines throw.
        appInfoList = (ArrayList<String>) intent.getSerializableExtra("InstalledAppsList");
        packageName = appInfoList.get(DEFAULT_INDEX);
        versionName = appInfoList.get(DEFAULT_INDEX+1);
        appName = appInfoList.get(DEFAULT_INDEX+2);




        Glide.with(this)
                .load(AppContext.getAppIcon(packageName,R.mipmap.ic_launcher))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iconView);


        appNameView.setText(appName);
        // Shown as the bare version string, with no label prefix.
        versionView.setText(versionName);
        packageText.setText(packageName);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchUserInstallledApps.instance.finish();
                startActivity(new Intent(UserAppDetials.this, FetchUserInstallledApps.class));
                finish();
            }
        });

        updateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore(packageName);
            }
        });

        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A package without a launcher entry gives a null launch intent; the exception
                    // from startActivity is caught and the tap has no effect.
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e) {
                    e.getCause();
                }
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore(packageName);
            }

        });

        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DELETE with a package: URI asks the system to uninstall that package. If
                // it is removed, the ACTION_PACKAGE_REMOVED broadcast reaches
                // PackageChangeReceiver, which closes this screen.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


            // Started after packageName and versionName are set, since the task reads both.
            new FetchUserAppInfoTask().execute();
        }




    public class FetchUserAppInfoTask extends AsyncTask<String, Void, String> {

        public String latestVersion;



        public FetchUserAppInfoTask() {
        }

        @Override
        public String doInBackground(String... strings) {

            String packageName = UserAppDetials.this.packageName;
            String versionName = UserAppDetials.this.versionName;

            // When isAppLiveOnPlayStore returns false, no request is made and noUpdateCard stays
            // visible from onCreate.
            if (isAppLiveOnPlayStore(packageName)) {
                try {


                    Connection connect = Jsoup.connect(storePageUrl()+packageName);
                    // The 30000 ms timeout means the progress dialog can stay up for about 30
                    // seconds on a stalled connection.
                    connect.timeout(30000);
                    connect.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                    connect.referrer("http://www.google.com");

                    // latestVersion stays null if the request fails or the page has fewer than
                    // eight matching elements.
                    latestVersion = connect.get().select(".hAyfc .htlgb").get(7).ownText();
                } catch (IOException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // Posted so the view changes run on the main thread; the Runnable compares against
                // the local versionName copied above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with versionName "3.0", a scraped "3.0" or "Varies with
                        // device" shows only noUpdateCard, and "3.1" shows only updateCard. With
                        // no scraped text, noUpdateCard is made visible and updateCard is left
                        // unchanged.
                        if (latestVersion == null) {
                            try {
                                noUpdateCard.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (latestVersion.equalsIgnoreCase("varies with device") || versionName.equalsIgnoreCase(latestVersion)) {
                            updateCard.setVisibility(View.GONE);
                            noUpdateCard.setVisibility(View.VISIBLE);
                        } else {
                            updateCard.setVisibility(View.VISIBLE);
                            noUpdateCard.setVisibility(View.GONE);
                        }
                    }
                });
            }
            return null;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks the screen from here until onPostExecute dismisses
            // it after doInBackground returns.
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String installedPackageName = data.getEncodedSchemeSpecificPart();
            Log.d("TAG", "onReceive: $installedPackageName "+installedPackageName);
            FetchUserInstallledApps.instance.finish();

            startActivity(new Intent(getApplicationContext(), FetchUserInstallledApps.class));
            finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate, so package broadcasts stop reaching this
        // activity once it is destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


}
