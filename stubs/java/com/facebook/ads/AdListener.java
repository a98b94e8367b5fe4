// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

/** Hears how an ad load went. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
