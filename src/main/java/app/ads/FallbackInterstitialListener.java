/*
 * Listens to an InterstitialLoader's second Facebook interstitial placement, the one built from
 * fbInter1 after the first fails. On dismissal it resets the shared AdConfig.fbCountValue,
 * requests a new ad for the same placement and opens the loader's pending activity. On a load
 * error it moves to a third placement from fbInter2, whose ReloadInterstitialListener ends the
 * chain.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FallbackInterstitialListener implements InterstitialAdListener {
    public final InterstitialLoader owner;
    public final Context context;

    public FallbackInterstitialListener(InterstitialLoader owner, Context context) {
        this.owner = owner;
        this.context = context;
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
        // Asks for a new ad on the same secondInterstitial object right after the shown one is
        // closed.
        owner.secondInterstitial.loadAd();
        if (owner.nextIntent != null) {
            // Start the activity
            owner.context.startActivity(owner.nextIntent);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
        // fall back to the third interstitial placement
        InterstitialAd fallbackAd = new InterstitialAd(context, AdConfig.fbInter2);
        // Stored on the loader before loading, so ReloadInterstitialListener can reload this same
        // ad after it is dismissed.
        owner.thirdInterstitial = fallbackAd;
        ReloadInterstitialListener listener = new ReloadInterstitialListener(owner);
        fallbackAd.loadAd(fallbackAd.buildLoadAdConfig().withAdListener(listener).build());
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
