/*
 * Lists installed user apps as rows with name, version, size and an icon drawable, and opens a
 * detail screen on tap. The row's package name, version and name are copied into a
 * UserAppClickListener when the row is bound, rather than looked up by position at click time.
 * Rows use UserAppViewHolder.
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

import app.model.UserAppInfo;
import app.viewholder.UserAppViewHolder;

import java.util.List;

public class UserAppsAdapter extends RecyclerView.Adapter {

    public List<UserAppInfo> apps;
    public Activity activity;

    public UserAppsAdapter(Activity activity, List<UserAppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View viewWeJustInflated = layoutInflater.inflate(R.layout.listitem_userapps, parent, false);
        RecyclerView.ViewHolder viewHolder = new UserAppViewHolder(viewWeJustInflated);

        return viewHolder;
    }

    /**
     * The icon drawable is set directly from the item rather than loaded through Glide. The size
     * text is the stored value with " MBs" appended and is not converted. Selecting the three text
     * views allows marquee scrolling.
     */
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int i) {

        ((UserAppViewHolder) holder).userName.setText(apps.get(i).name);
        ((UserAppViewHolder) holder).userVersion.setText("Version: " + apps.get(i).version);
        ((UserAppViewHolder) holder).userSize.setText("Size: " + apps.get(i).size + " MBs");
        ((UserAppViewHolder) holder).userIcon.setImageDrawable(apps.get(i).icon);
        ((UserAppViewHolder) holder).userSize.setSelected(true);
        ((UserAppViewHolder) holder).userVersion.setSelected(true);
        ((UserAppViewHolder) holder).userName.setSelected(true);


        // Captured at bind time; a rebind replaces the listener with fresh values. Note that
        // version is passed before name.
        String packageName = apps.get(i).packageName;
        String versionName = apps.get(i).version;
        String name = apps.get(i).name;

        ((UserAppViewHolder) holder).itemView.setOnClickListener(new UserAppClickListener(this, packageName, versionName, name));

    }

    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is non-null.
        return apps.size();
    }
}
