/*
 * Opens the store page for a pending update's package when its card is tapped. The package name is
 * read from the adapter's list at click time, using the position captured at bind time.
 */
package app.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MarketLinkClickListener implements View.OnClickListener {

    public final PendingUpdatesAdapter adapter;
    public final int position;

    public MarketLinkClickListener(PendingUpdatesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + adapter.apps.get(position).packageName));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.activity.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            // No store app installed: open the store page in a browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adapter.apps.get(position).packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.activity.startActivity(intent);
        }
    }
}
