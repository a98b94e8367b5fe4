/*
 * Shows a list of pending updates passed in by the opening screen through the "arrayList" intent
 * extra. The list is read once in onCreate and given to PendingUpdatesAdapter. Both the on-screen
 * back button and the system back go to SoftwareUpdateHome and finish this screen.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerLoader;
import app.list.PendingUpdatesAdapter;
import app.screens.PlayStoreActivity;

import com.DorvaTia.SoftwareUpdate.R;

import app.model.PendingUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class PendingUpdates extends PlayStoreActivity
{
    public RecyclerView recyclerView;
    public ImageView backButton;
    public List<PendingUpdateInfo> pendingList;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_updates);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adMobView);
        bannerLoader.loadBanner();

        recyclerView = findViewById(R.id.pendingupdate_recycler_id);
        backButton = findViewById(R.id.pendingupdate_back_id);

        pendingList = new ArrayList<>();
        // The extra must be a Serializable list of PendingUpdateInfo, and the cast is unchecked. A
        // missing extra makes pendingList null, replacing the empty list made just above.
        pendingList = (List<PendingUpdateInfo>) getIntent().getSerializableExtra("arrayList");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new PendingUpdatesAdapter(pendingList, this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Starts home explicitly rather than relying on the back stack, the same as
                // onBackPressed.
                startActivity(new Intent(PendingUpdates.this, SoftwareUpdateHome.class));
                finish();
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(PendingUpdates.this, SoftwareUpdateHome.class));
        finish();
    }
}
