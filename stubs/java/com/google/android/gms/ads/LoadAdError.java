// Stand-in for the Google Mobile Ads SDK, written from this app's calls: there is no ad network
// here, so every load reports no fill.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {
    @Override
    public String toString() {
        return "No fill";
    }
}
