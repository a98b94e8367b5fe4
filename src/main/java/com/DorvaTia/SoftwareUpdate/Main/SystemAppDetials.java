/*
 * Shows details for one app named by the launching Intent and checks its store page for a newer
 * version. onCreate reads package, version and display name from the "SystemappsList" extra, fills
 * the views and wires the buttons, with the uninstall frame hidden. It then starts
 * FetchAppInfoTask, which scrapes the page off the main thread and shows or hides updateCard and
 * noUpdateCard by comparing the scraped text with versionName. progressDialog covers the screen
 * while the task runs.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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

public class SystemAppDetials extends PlayStoreActivity {

    /**
     * Replaced in onCreate by the list from the Intent: index 0 is the package name, 1 the version
     * name and 2 the display name.
     */
    public ArrayList<String> appInfoList = new ArrayList<>();

    public static final int DEFAULT_INDEX = 0;

    public CardView updateCard,noUpdateCard;
    public FrameLayout uninstallFrame;
    public TextView versionView, appNameView,packageText;
    public ImageView iconView , backButton,launchButton,openButton;

    public ProgressDialog progressDialog;
    public String packageName,versionName,appName;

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

        versionView = (TextView) findViewById(R.id.currentversion_detials_id);
        iconView = (ImageView) findViewById(R.id.detialsapp_icon_id);
        appNameView = (TextView) findViewById(R.id.detailapp_name_id);
        backButton = (ImageView) findViewById(R.id.appsdetails_back_id);
        launchButton = (ImageView) findViewById(R.id.extend_launchapp_id);
        openButton = (ImageView) findViewById(R.id.extend_openapp_id);
        updateCard = (CardView) findViewById(R.id.updatenow_cv_id);


        noUpdateCard = (CardView) findViewById(R.id.noupdatenow_cv_id);
        // noUpdateCard starts visible, so it stays shown when the store check is skipped or yields
        // no version.
        noUpdateCard.setVisibility(View.VISIBLE);

        uninstallFrame = (FrameLayout) findViewById(R.id.uninstall_frame_id);
        uninstallFrame.setVisibility(View.GONE);
        packageText = (TextView) findViewById(R.id.currentpackage_detials_id);

        Intent intent = getIntent();
        // The extra must hold at least three strings, or these lines throw. For example,
        // ["com.example.app", "2.1", "Example"] gives packageName "com.example.app", versionName
        // "2.1" and appName "Example".
        appInfoList = (ArrayList<String>) intent.getSerializableExtra("SystemappsList");
        packageName = appInfoList.get(DEFAULT_INDEX);
        versionName = appInfoList.get(DEFAULT_INDEX+1);
        appName = appInfoList.get(DEFAULT_INDEX+2);




        // Loading Image with Glide ...
        Glide.with(this)
                .load(AppContext.getAppIcon(packageName,R.mipmap.ic_launcher))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iconView);


        appNameView.setText(appName);
        versionView.setText("Current Version: " + versionName);
        packageText.setText(packageName);

        // Puts each text view in the selected state, which a marquee-ellipsized TextView needs
        // before it scrolls long text.
        appNameView.setSelected(true);
        packageText.setSelected(true);
        versionView.setSelected(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    // getLaunchIntentForPackage returns null for a package with no launcher entry;
                    // the exception that startActivity then throws is caught, so the tap has no
                    // effect.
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



        // Started last because the task reads packageName and versionName, which must already be
        // set above.
        new FetchAppInfoTask().execute();
    }

    public class FetchAppInfoTask extends AsyncTask<String, Void, String> {

        public String latestVersion;

        public FetchAppInfoTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            String packageName = SystemAppDetials.this.packageName;
            String versionName = SystemAppDetials.this.versionName;

            // When isAppLiveOnPlayStore returns false, no request is made and the cards keep the
            // state set in onCreate.
            if (isAppLiveOnPlayStore(packageName)) {
                try {


                    Connection connect = Jsoup.connect(storePageUrl()+packageName);
                    // The 30000 ms timeout means a stalled request can keep the background thread
                    // and the progress dialog busy for about 30 seconds.
                    connect.timeout(30000);
                    connect.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                    connect.referrer("http://www.google.com");

                    // latestVersion stays null if the request fails or the page has fewer than
                    // eight matching elements.
                    latestVersion = connect.get().select(".hAyfc .htlgb").get(7).ownText();
                } catch (IOException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // The views may only be changed on the main thread, so the result is posted from
                // here rather than passed to onPostExecute.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There are three outcomes. With no scraped text, noUpdateCard is shown
                        // and updateCard is left as it was. With "varies with device", or a
                        // case-insensitive match with versionName (e.g. "2.1" and "2.1"), only
                        // noUpdateCard shows. Any other text (e.g. "2.2" against "2.1") shows only
                        // updateCard.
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
            // The dialog is non-cancelable, so it blocks the screen from here until onPostExecute
            // dismisses it.
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs after doInBackground returns; the isShowing check skips dismiss when the dialog
            // is already gone.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen, returning to whatever activity lies below it.
        finish();
    }


}
