// Stand-in for the Google Mobile Ads SDK, written from this app's calls: there is no ad network
// here, so every load reports no fill.
package com.google.android.gms.ads;

/** Hears a banner. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
