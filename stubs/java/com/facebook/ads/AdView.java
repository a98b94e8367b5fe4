// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner view; it stays empty. */
public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public LoadConfig.Builder buildLoadAdConfig() {
        return new LoadConfig.Builder();
    }

    public void loadAd(LoadConfig config) {
        config.noFill(this);
    }
}
