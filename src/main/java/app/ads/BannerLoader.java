/*
 * Fills a RelativeLayout with one banner, trying up to four AdConfig ad unit ids in turn: the
 * Facebook id fbBanner, then fbBanner1 when that fails, then the admob id admobBanner, then
 * admobBanner1 when that fails. Each fallback starts from the failure callback of the step before,
 * so the chain keeps running after loadBanner returns. An empty admobBanner goes straight to
 * admobBanner1, and an empty admobBanner1 ends the chain. The view passed in must be a
 * RelativeLayout, since every step casts it. primaryBanner and secondaryBanner hold the admob
 * views created most recently.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerLoader {

    public Context context;
    public View view;
    /**
     * Admob view built from admobBanner; a new one is created each time that step runs.
     */
    public AdView primaryBanner;
    /**
     * Admob view built from admobBanner1, whether that step is reached directly or after
     * admobBanner fails.
     */
    public AdView secondaryBanner;


    /**
     * Only stores its arguments; nothing loads until loadBanner is called, and view must be a
     * RelativeLayout by then.
     */
    public BannerLoader(Context context, View view) {
        this.context=context;
        this.view=view;
    }

    public void loadBanner(){
        // An empty fbBanner skips both Facebook steps and goes straight to the admob ids.
        if (!AdConfig.fbBanner.isEmpty()){
            // First Facebook step: a 50 dp high banner, added to the layout before its load
            // starts.
            com.facebook.ads.AdView adView=new com.facebook.ads.AdView(context, AdConfig.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            ((RelativeLayout) view).addView(adView);
            com.facebook.ads.AdListener adListener=new com.facebook.ads.AdListener() {
                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Second Facebook step, reached only when fbBanner fails. The new view is
                    // added beside the first one, which stays in the layout until an admob step
                    // clears it.
                    com.facebook.ads.AdView facebookFallback=new com.facebook.ads.AdView(context, AdConfig.fbBanner1, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    ((RelativeLayout) view).addView(facebookFallback);
                    com.facebook.ads.AdListener adListener1=new com.facebook.ads.AdListener() {
                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            // With no primary admob id, admobBanner1 is loaded directly and gets
                            // no listener, so its failure ends the chain. With both admob ids
                            // empty, nothing more is shown.
                            if (AdConfig.admobBanner.isEmpty()){
                                if (!AdConfig.admobBanner1.isEmpty()){
                                    ((RelativeLayout) view).removeAllViews();
                                    // The layout was just cleared of the failed Facebook views, so
                                    // this admob banner is its only child.
                                    secondaryBanner=new AdView(context);
                                    secondaryBanner.setAdSize(AdSize.BANNER);
                                    secondaryBanner.setAdUnitId(AdConfig.admobBanner1);
                                    ((RelativeLayout) view).addView(secondaryBanner);
                                    secondaryBanner.loadAd(new AdRequest.Builder().build());
                                }
                            }else {
                                ((RelativeLayout) view).removeAllViews();
                                // Primary admob step; the failure listener below gives the last
                                // fallback.
                                primaryBanner=new AdView(context);
                                primaryBanner.setAdSize(AdSize.BANNER);
                                primaryBanner.setAdUnitId(AdConfig.admobBanner);
                                ((RelativeLayout) view).addView(primaryBanner);
                                primaryBanner.loadAd(new AdRequest.Builder().build());
                                // Only onAdFailedToLoad acts: it swaps in a banner with the admob
                                // fallback id, when one is set.
                                AdListener adListener2=new AdListener() {
                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Clearing the layout again swaps out the failed primary
                                        // banner, so the secondary one is not stacked beside it.
                                        if (!AdConfig.admobBanner1.isEmpty()){
                                            ((RelativeLayout) view).removeAllViews();
                                            secondaryBanner=new AdView(context);
                                            secondaryBanner.setAdSize(AdSize.BANNER);
                                            secondaryBanner.setAdUnitId(AdConfig.admobBanner1);
                                            ((RelativeLayout) view).addView(secondaryBanner);
                                            secondaryBanner.loadAd(new AdRequest.Builder().build());
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded() {

                                    }
                                };
                                primaryBanner.setAdListener(adListener2);
                            }
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    };
                    // This load starts only inside the first view's error callback, so the two
                    // Facebook requests never run at the same time.
                    facebookFallback.loadAd(facebookFallback.buildLoadAdConfig().withAdListener(adListener1).build());

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            };
            // Starts the chain; every later step is reached only through the error callbacks
            // above.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }else {
            // Same admob choice as in the second Facebook error handler, reached at once when no
            // Facebook id is set. For example, admobBanner empty and admobBanner1 set loads only
            // the secondary banner; both set loads admobBanner and keeps admobBanner1 for its
            // failure.
            if (AdConfig.admobBanner.isEmpty()){
                if (!AdConfig.admobBanner1.isEmpty()){
                    ((RelativeLayout) view).removeAllViews();
                    secondaryBanner=new AdView(context);
                    secondaryBanner.setAdSize(AdSize.BANNER);
                    secondaryBanner.setAdUnitId(AdConfig.admobBanner1);
                    ((RelativeLayout) view).addView(secondaryBanner);
                    secondaryBanner.loadAd(new AdRequest.Builder().build());
                }
            }else {
                ((RelativeLayout) view).removeAllViews();
                primaryBanner=new AdView(context);
                primaryBanner.setAdSize(AdSize.BANNER);
                primaryBanner.setAdUnitId(AdConfig.admobBanner);
                ((RelativeLayout) view).addView(primaryBanner);
                primaryBanner.loadAd(new AdRequest.Builder().build());
                AdListener adListener2=new AdListener() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // An empty admobBanner1 leaves the failed primary banner in place as the
                        // final state.
                        if (!AdConfig.admobBanner1.isEmpty()){
                            ((RelativeLayout) view).removeAllViews();
                            secondaryBanner=new AdView(context);
                            secondaryBanner.setAdSize(AdSize.BANNER);
                            secondaryBanner.setAdUnitId(AdConfig.admobBanner1);
                            ((RelativeLayout) view).addView(secondaryBanner);
                            secondaryBanner.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                };
                primaryBanner.setAdListener(adListener2);
            }
        }
    }
}
