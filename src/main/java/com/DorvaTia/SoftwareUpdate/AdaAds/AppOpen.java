/*
 * The Application class: it fills AppContext.context at startup and shows an app-open ad each time
 * an activity starts. onActivityStarted shows the held ad if one is loaded and otherwise calls
 * fetchAd. A successful load stores the ad for the next activity start. The static isShowingAd
 * flag, set elsewhere, stops both the show and the fetch while an ad is on screen.
 */
package com.DorvaTia.SoftwareUpdate.AdaAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdConfig;
import app.ads.AppOpenCallback;
import common.util.AppContext;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The Application class: it sets the shared application context and shows an app-open ad when an
 * activity starts, fetching one when none is ready.
 */
public class AppOpen extends Application implements Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd;
    public static boolean isShowingAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks are registered, so code that reads AppContext.context, such as
        // the usage reader, finds it.
        AppContext.context = this;
        registerActivityLifecycleCallbacks(this);
    }

    /** Loads the admobOpen ad; a loaded ad gets an AppOpenCallback and waits for an activity. */
    public void fetchAd() {
        AppOpenAd.load(this, AdConfig.admobOpen, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                appOpenAd.setFullScreenContentCallback(new AppOpenCallback(AppOpen.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isShowingAd) {
            return;
        }
        // A freshly loaded ad is not shown until an activity starts after the load completes.
        if (appOpenAd != null) {
            appOpenAd.show(activity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
