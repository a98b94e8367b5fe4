/*
 * Binds per-app usage entries to RecyclerView rows: the name, the formatted usage time, a
 * pluralised launch count and a cross-faded icon. The list is not passed to the constructor, so
 * apps stays null until it is assigned. Until then getItemCount reports zero, so no row is bound
 * early.
 */
package app.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import common.util.AppContext;
import usage.model.AppUsageItem;

import java.util.List;
import java.util.Objects;

/**
 * Shows usage time and launch count per app; totalTime and totalLaunches hold the list's sums.
 */
public class AppUsageAdapter extends RecyclerView.Adapter {

    public List<AppUsageItem> apps;
    public final Context context;
    /**
     * Set with apps by AppUsage.onUsageReady, so binding a row again adds nothing.
     */
    public long totalLaunches = 0, totalTime = 0;

    public AppUsageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppUsageViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_appusage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AppUsageItem app = null;

        // A position outside the list leaves app null, and requireNonNull then throws
        // NullPointerException instead of binding a blank row.
        if (apps.size() > position)
            app = apps.get(position);

        Objects.requireNonNull(app);
        ((AppUsageViewHolder) holder).name.setText(app.name);
        Log.d("TAG", "onBindViewHolder: " + app.time);
        ((AppUsageViewHolder) holder).time.setText(AppContext.formatTime(app.time));
        // totalTime is only written to the log here, and the row shows the item's own time rather
        // than the sum; the next line picks the times_launched plural form from launchCount, for
        // example one form for 1 launch and another for 5.
        Log.d("TAG", "onBindViewHolder: " + AppContext.formatTime(totalTime));
        ((AppUsageViewHolder) holder).launchCount.setText(app.launchCount + " " + context.getResources().getQuantityString(R.plurals.times_launched, app.launchCount));
        Glide.with(context).load(AppContext.getAppIcon(app.packageName, R.mipmap.ic_launcher))
                .transition(DrawableTransitionOptions.withCrossFade()).into(((AppUsageViewHolder) holder).icon);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it finds the row's
     * four views once per inflated layout.
     */
    public class AppUsageViewHolder extends RecyclerView.ViewHolder {
        public final TextView name, time, launchCount;
        public final ImageView icon;

        public AppUsageViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.appusage_app_name_id);
            time = itemView.findViewById(R.id.appusage_time_id);
            icon = itemView.findViewById(R.id.appusage_app_img_id);
            launchCount = itemView.findViewById(R.id.appusage_launch_no_id);
        }
    }

    @Override
    public int getItemCount() {
        // The null check is needed because apps is assigned after construction rather than by the
        // constructor.
        return apps != null ? apps.size() : 0;
    }
}
