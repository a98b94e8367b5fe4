// Stand-in for the Facebook Audience Network SDK, written from this app's calls: there is no ad
// network here, so no ad ever loads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What one load call is given: the listener that hears the result. */
public class LoadConfig {
    private final AdListener listener;

    LoadConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill to the listener later, on the main thread, as a network answer would. */
    void noFill(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
