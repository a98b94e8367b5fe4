// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; it never loads, so it is never shown. */
public class InterstitialAd implements Ad {
    private LoadConfig config;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig.Builder buildLoadAdConfig() {
        return new LoadConfig.Builder();
    }

    public void loadAd(LoadConfig config) {
        this.config = config;
        config.noFill(this);
    }

    /** Loads again with the listener of the last load. */
    public void loadAd() {
        loadAd(config);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
