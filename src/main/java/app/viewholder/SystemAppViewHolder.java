/*
 * Caches the four views of one system-app list row, found by id once when the holder is created,
 * so recycled rows are bound without repeated lookups.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;

public class SystemAppViewHolder extends RecyclerView.ViewHolder
{

    public TextView systemName;
    public TextView systemSize;
    public ImageView systemIcon;
    public TextView systemVersion;

    public SystemAppViewHolder(View view) {
        super(view);

        // A field stays null if the row layout lacks its id.
        systemName = view.findViewById(R.id.systemapp_name_id);
        systemVersion = view.findViewById(R.id.systemapp_version_id);
        systemIcon = view.findViewById(R.id.systemapp_icon_id);
        systemSize = view.findViewById(R.id.systemapp_size_id);

    }
}
