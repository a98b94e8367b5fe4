/*
 * Tracks an app open ad's time on screen: AppOpen.isShowingAd is set while it shows and cleared on
 * dismissal, when the spent ad is dropped and a new one is fetched. A failure to show changes
 * nothing.
 */
package app.ads;

import com.DorvaTia.SoftwareUpdate.AdaAds.AppOpen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {

    //Here you can see we are overriding defaults methods of App Open ads
    public final AppOpen appOpen;

    public AppOpenCallback(AppOpen appOpen) {
        this.appOpen = appOpen;

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpen.appOpenAd = null;
        AppOpen.isShowingAd = false;
        appOpen.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpen.isShowingAd = true;
    }

}
