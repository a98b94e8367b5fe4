/*
 * Lists system apps as rows showing name, version, size and a ready-made icon drawable, and opens
 * a detail screen when a row is tapped. Unlike the position-based listeners in this package, each
 * SystemAppClickListener receives the package name, version and name copied at bind time. A later
 * change to apps therefore does not alter what an already bound row sends when tapped.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;

import org.jetbrains.annotations.NotNull;

import app.model.SystemAppInfo;
import app.viewholder.SystemAppViewHolder;

import java.util.List;

public class SystemAppsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<SystemAppInfo> apps;

    public SystemAppsAdapter(Activity activity, List<SystemAppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View viewWeJustInflated = layoutInflater.inflate(R.layout.listitem_systemapps, parent, false);
        RecyclerView.ViewHolder viewHolder = new SystemAppViewHolder(viewWeJustInflated);

        return viewHolder;
    }

    /**
     * Each bind sets the row's text and sets the icon drawable directly, without Glide. The size
     * is printed as stored, followed by " MBs", with no unit conversion. The text views are
     * selected so they can marquee.
     */
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int i) {

        ((SystemAppViewHolder) holder).systemName.setText(apps.get(i).name);
        ((SystemAppViewHolder) holder).systemVersion.setText("Version: " + apps.get(i).version);
        ((SystemAppViewHolder) holder).systemSize.setText("Size: " + apps.get(i).size + " MBs");
        ((SystemAppViewHolder) holder).systemIcon.setImageDrawable(apps.get(i).icon);
        ((SystemAppViewHolder) holder).systemSize.setSelected(true);
        ((SystemAppViewHolder) holder).systemVersion.setSelected(true);
        ((SystemAppViewHolder) holder).systemName.setSelected(true);


        // These values stay fixed in the listener until the row is bound again; the constructor
        // takes version before name, matching its parameter order.
        String packageName = apps.get(i).packageName;
        String versionName = apps.get(i).version;
        String name = apps.get(i).name;

        ((SystemAppViewHolder) holder).itemView.setOnClickListener(new SystemAppClickListener(this, packageName, versionName, name));

    }

    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is non-null.
        return apps.size();
    }
}
