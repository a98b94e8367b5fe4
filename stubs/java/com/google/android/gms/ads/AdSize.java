// Stand-in for the Google Mobile Ads SDK, written from this app's calls: there is no ad network
// here, so every load reports no fill.
package com.google.android.gms.ads;

/** Banner sizes. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
