/*
 * Caches the views of one user-app list row, found by id once at construction, so an adapter can
 * fill recycled rows directly.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;

public class UserAppViewHolder extends RecyclerView.ViewHolder
{

    public TextView userName;
    public TextView userSize;
    public ImageView userIcon;
    public TextView userVersion;

    public UserAppViewHolder(View view) {
        super(view);

        // Any id absent from the inflated layout leaves its field null.
        userName = view.findViewById(R.id.userapp_name_id);
        userVersion = view.findViewById(R.id.userapp_version_id);
        userIcon = view.findViewById(R.id.userapp_icon_id);
        userSize = view.findViewById(R.id.userapp_size_id);

    }

}
