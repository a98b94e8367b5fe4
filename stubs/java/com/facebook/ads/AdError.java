// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
