// Stand-in for the Google Mobile Ads SDK, written from this app's calls: there is no ad network
// here, so every load reports no fill.
package com.google.android.gms.ads;

/** Why a loaded ad could not be shown. */
public class AdError {
}
