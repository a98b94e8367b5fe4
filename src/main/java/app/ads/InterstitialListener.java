package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener for the first placement. On error it loads fbInter1 with
 * FallbackInterstitialListener, which carries the chain on to the third placement.
 */
public class InterstitialListener implements InterstitialAdListener {
    public final InterstitialLoader owner;
    public final Context context;
    public InterstitialListener(InterstitialLoader owner, Context context) {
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
        // The same placement is reloaded before moving on, so it is ready for the next show.
        owner.primaryInterstitial.loadAd();
        if (owner.nextIntent != null) {
            // Start the activity
            owner.context.startActivity(owner.nextIntent);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
        // fall back to the second interstitial placement
        InterstitialAd fallbackAd = new InterstitialAd(context, AdConfig.fbInter1);
        // Stored on the owner so FallbackInterstitialListener can reload this ad after it is
        // dismissed.
        owner.secondInterstitial = fallbackAd;
        FallbackInterstitialListener listener = new FallbackInterstitialListener(owner, context);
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
