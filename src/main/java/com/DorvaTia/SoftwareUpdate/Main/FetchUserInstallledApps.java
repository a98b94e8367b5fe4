/*
 * Screen listing user-installed apps: it sets up the banner, the back button and a vertical
 * RecyclerView, then passes itself to UserAppsLoadTask, which does the loading. Nothing here fills
 * userApps or progressDialog.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerLoader;
import app.screens.PlayStoreActivity;
import app.screens.UserAppsLoadTask;

import com.DorvaTia.SoftwareUpdate.R;

import app.model.UserAppInfo;

import java.util.ArrayList;

public class FetchUserInstallledApps extends PlayStoreActivity
{
    public RecyclerView recyclerView;
    public ImageView backButton;
    public ArrayList<UserAppInfo> userApps = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Static handle to the most recently created instance, assigned in onCreate before the load
     * task starts.
     */
    public static FetchUserInstallledApps instance;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_user_installled_apps);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adMobView);
        bannerLoader.loadBanner();

        instance = this;
        backButton = findViewById(R.id.userapps_back_id);
        recyclerView = findViewById(R.id.userapps_recycler_id);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Attached here, before the task is started, so the list already has its layout when an
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        new UserAppsLoadTask(FetchUserInstallledApps.this).execute();
    }
}
