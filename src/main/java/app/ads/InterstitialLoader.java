package app.ads;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;

/**
 * Starts the screens home opens, showing an interstitial first once every fbCount launches. It
 * loads the first placement at once; its listeners fall back to the second and third placements
 * and start nextIntent when a shown ad is dismissed.
 */
public class InterstitialLoader {

    public final Context context;
    public Intent nextIntent;
    public InterstitialAd primaryInterstitial, secondInterstitial, thirdInterstitial;

    public InterstitialLoader(Context context) {
        this.context = context;
        primaryInterstitial = new InterstitialAd(context, AdConfig.fbInter);
        primaryInterstitial.loadAd(primaryInterstitial.buildLoadAdConfig()
                .withAdListener(new InterstitialListener(this, context)).build());
    }

    /**
     * Shows a loaded interstitial when the counter has run down, and its listener starts the
     * intent on dismissal; otherwise counts down and starts the intent at once.
     */
    public void launch(Intent intent) {
        nextIntent = intent;
        InterstitialAd loaded = loaded(primaryInterstitial, secondInterstitial, thirdInterstitial);
        if (AdConfig.fbCountValue <= 0 && loaded != null) {
            loaded.show();
        } else {
            AdConfig.fbCountValue--;
            context.startActivity(intent);
        }
    }

    private static InterstitialAd loaded(InterstitialAd... ads) {
        for (InterstitialAd ad : ads) {
            if (ad != null && ad.isAdLoaded()) {
                return ad;
            }
        }
        return null;
    }
}
