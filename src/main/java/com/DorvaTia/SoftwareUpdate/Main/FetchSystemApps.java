/*
 * Screen listing system apps: it sets up the banner and back button and hands itself to
 * SystemAppsLoadTask, which does the loading. Nothing in this class writes systemApps or
 * progressDialog or sets a layout manager.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerLoader;
import app.screens.PlayStoreActivity;
import app.screens.SystemAppsLoadTask;

import com.DorvaTia.SoftwareUpdate.R;

import app.model.SystemAppInfo;

import java.util.ArrayList;

public class FetchSystemApps extends PlayStoreActivity
{
    public ImageView backButton;
    public RecyclerView recyclerView;
    public ArrayList<SystemAppInfo> systemApps = new ArrayList<>();

    public ProgressDialog progressDialog;

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_system_apps);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adMobView);
        bannerLoader.loadBanner();

        backButton = findViewById(R.id.systemapps_back_id);
        recyclerView = findViewById(R.id.systemapps_recycler_id);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Started last, after recyclerView is looked up, because the task receives this activity
        // and its fields.
        new SystemAppsLoadTask(FetchSystemApps.this).execute();
    }
}
