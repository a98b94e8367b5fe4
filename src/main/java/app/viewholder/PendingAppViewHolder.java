/*
 * Caches the views of one pending-update list row, found by id once when the holder is built, so
 * an adapter can bind each recycled row without further lookups.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.R;

public class PendingAppViewHolder extends RecyclerView.ViewHolder
{
    
    public ImageView pendingIcon;
    public TextView pendingName;
    public TextView pendingSize;
    public TextView pendingVersion;
    public CardView updateNowCard;

    public PendingAppViewHolder(View view) {
        super(view);

        // findViewById returns null for an id that the inflated layout lacks, so the row layout
        // must contain all five ids.
        pendingIcon = view.findViewById(R.id.pendingapp_icon_id);
        pendingName = view.findViewById(R.id.pending_appname_id);
        pendingSize = view.findViewById(R.id.pending_appsize_id);
        pendingVersion = view.findViewById(R.id.pending_appversion_id);
        updateNowCard = view.findViewById(R.id.updatenow_card_id);

    }
}
