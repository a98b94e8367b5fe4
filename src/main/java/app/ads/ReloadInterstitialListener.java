/*
 * Listens to an InterstitialLoader's third and last Facebook interstitial placement. On dismissal
 * it resets AdConfig.fbCountValue from fbCount, reloads owner.thirdInterstitial and starts the
 * loader's nextIntent if one is set. A load error is only logged, so the fallback chain stops
 * here.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ReloadInterstitialListener implements InterstitialAdListener {
    /**
     * Read at dismissal, so the loader's thirdInterstitial and nextIntent must be in place by
     * then.
     */
    public final InterstitialLoader owner;

    public ReloadInterstitialListener(InterstitialLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad placementId) {
        // Interstitial ad displayed callback
        Log.e("ContentValues", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad placementId) {
        // Interstitial dismissed callback
        AdConfig.fbCountValue = Integer.parseInt(AdConfig.fbCount);
        Log.e("ContentValues", "Interstitial ad dismissed.");
        owner.thirdInterstitial.loadAd();
        if (owner.nextIntent != null) {
            // Start the activity
            owner.context.startActivity(owner.nextIntent);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // No further placement is tried; the loader keeps a third interstitial that never loaded.
        Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Interstitial ad clicked callback
        Log.d("ContentValues", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged callback
        Log.d("ContentValues", "Interstitial ad impression logged!");
    }
}
