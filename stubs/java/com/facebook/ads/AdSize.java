// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

/** Banner sizes. */
public enum AdSize {
    BANNER_HEIGHT_50
}
