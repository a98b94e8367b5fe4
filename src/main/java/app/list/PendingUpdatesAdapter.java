/*
 * Shows apps with an available update as cards with name, icon, old version and new version. Each
 * card is wired to a MarketLinkClickListener that opens the store page. Rows use
 * PendingAppViewHolder. The listener reads the package name from apps by position only when
 * tapped, so apps must still hold that row at click time.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;
import com.bumptech.glide.Glide;

import app.model.PendingUpdateInfo;
import app.viewholder.PendingAppViewHolder;
import common.util.AppContext;

import java.util.List;

public class PendingUpdatesAdapter extends RecyclerView.Adapter {

    public List<PendingUpdateInfo> apps;
    public Activity activity;

    public PendingUpdatesAdapter(List<PendingUpdateInfo> apps, Activity activityContext) {
        this.apps = apps;
        this.activity = activityContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View viewWeJustInflated = layoutInflater.inflate(R.layout.listitem_pendingupdates, parent, false);
        RecyclerView.ViewHolder viewHolder = new PendingAppViewHolder(viewWeJustInflated);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((PendingAppViewHolder) holder).pendingName.setText(apps.get(position).name);
        // The icon call passes R.drawable.ic_launcher_background where the other adapters pass
        // R.mipmap.ic_launcher. Below, the view named pendingSize receives the new version text,
        // not a size. setSelected(true) on the three text views lets them marquee-scroll when
        // their ellipsize is set to marquee.
        Glide.with(this.activity)
                .load(AppContext.getAppIcon(apps.get(position).packageName, R.drawable.ic_launcher_background))
                .into(((PendingAppViewHolder) holder).pendingIcon);
        ((PendingAppViewHolder) holder).pendingVersion.setText("Old Ver: " + apps.get(position).oldVersion);
        ((PendingAppViewHolder) holder).pendingSize.setText("New Ver: " + apps.get(position).newVersion);
        ((PendingAppViewHolder) holder).pendingSize.setSelected(true);
        ((PendingAppViewHolder) holder).pendingVersion.setSelected(true);
        ((PendingAppViewHolder) holder).pendingName.setSelected(true);
        ((PendingAppViewHolder) holder).updateNowCard.setOnClickListener(new MarketLinkClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is non-null; there is no null check here,
        // unlike the usage adapter.
        return apps.size();
    }
}
