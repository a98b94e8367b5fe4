package com.DorvaTia.SoftwareUpdate.AdaAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdConfig;
import app.ads.AppOpenCallback;
import common.util.AppContext;

import d.e.b.a.a.f_2;
import d.e.b.a.a.m;
import d.e.b.a.a.u.a_2;

/**
 * The Application class: it sets the shared application context and shows an app-open ad when an
 * activity starts, fetching one when none is ready.
 */
public class AppOpen extends Application implements Application.ActivityLifecycleCallbacks {

    public a_2 appOpenAd;
    public static boolean isShowingAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        registerActivityLifecycleCallbacks(this);
    }

    /** Loads the admobOpen ad; a loaded ad gets an AppOpenCallback and waits for an activity. */
    public void fetchAd() {
        a_2.a(this, AdConfig.admobOpen, new f_2(new f_2.a_2()), 1, new a_2.a_3() {
            @Override
            public void b(Object ad) {
                appOpenAd = (a_2) ad;
                appOpenAd.b(new AppOpenCallback(AppOpen.this));
            }

            @Override
            public void a(m loadAdError) {
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isShowingAd) {
            return;
        }
        if (appOpenAd != null) {
            appOpenAd.c(activity);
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
