// Stand-in for the Google Mobile Ads SDK, written from this app's calls: there is no ad network
// here, so every load reports no fill.
package com.google.android.gms.ads;

/** An ad request, made by its Builder. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
