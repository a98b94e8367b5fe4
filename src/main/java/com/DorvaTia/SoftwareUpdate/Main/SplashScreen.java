/*
 * Startup screen that queues a POST for the ad configuration and sends its response and error to
 * listener classes. It then copies the locally stored ad settings from the "adview" table into the
 * static fields of AdConfig. On each resume it waits four seconds on a main-thread handler, then
 * opens the home screen if the "clickedallow" flag is set, or the terms screen if not. Pausing,
 * going back or destruction removes the pending navigation, so leaving early cancels it and
 * returning restarts the wait.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdConfig;
import app.ads.DbHelper;
import app.screens.AdConfigErrorListener;
import app.screens.AdConfigFallbackErrorListener;
import app.screens.AdConfigFallbackResponseListener;
import app.screens.AdConfigResponseListener;
import app.screens.PlayStoreActivity;

import com.DorvaTia.SoftwareUpdate.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import common.util.AppContext;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashScreen extends PlayStoreActivity {
    public static final int initialState=0;
    public AppOpenAd.AppOpenAdLoadCallback adLoadCallback;
    public DbHelper dbHelper;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread;
     * removeCallbacksAndMessages(null) clears everything posted to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sends the same request as onCreate, to the same URL with the package name appended, but
     * routes the response and error to the fallback listeners; each call creates a new Volley
     * queue.
     */
    public static void requestFallbackAdConfig(SplashScreen screen) {
        RequestQueue requestQueue = Volley.newRequestQueue(screen);
        String url = b.r.a_2.a("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bd\u00cc\u00bf\u00bb\u00ce\u00c3\u00c9\u00c8\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9") + screen.getPackageName();
        requestQueue.add(new StringRequest(Request.Method.POST, url, new AdConfigFallbackResponseListener(screen), new AdConfigFallbackErrorListener(screen)));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        dbHelper=new DbHelper(this);
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        String url=b.r.a_2.a("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bd\u00cc\u00bf\u00bb\u00ce\u00c3\u00c9\u00c8\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9")+getPackageName();
        StringRequest appConfigRequest= new StringRequest(Request.Method.POST, url, new AdConfigResponseListener(SplashScreen.this), new AdConfigErrorListener(SplashScreen.this));
        // Volley delivers the result later, so loadAdConfig below runs first and reads the table
        // as it stands before this response is handled.
        requestQueue.add(appConfigRequest);
        loadAdConfig();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removed after super so the queued navigation cannot start a new screen once the user has
        // backed out.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Reads every row of "adview" and copies columns 0 to 49 by position, so the table's column
     * order must match these indices. Each row overwrites all fields, so with several rows the
     * last one wins; with no rows AdConfig keeps its previous values.
     */
    public final void loadAdConfig() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from adview",null);
        while(cursor.moveToNext()){
            AdConfig.admobBanner=cursor.getString(0);
            AdConfig.admobInter=cursor.getString(1);
            AdConfig.admobBanner1=cursor.getString(2);
            AdConfig.admobInter1=cursor.getString(3);
            AdConfig.admobInterVideo=cursor.getString(4);
            AdConfig.admobNative=cursor.getString(5);
            AdConfig.admobReward=cursor.getString(6);
            AdConfig.fbBanner=cursor.getString(7);
            AdConfig.fbInter=cursor.getString(8);
            AdConfig.fbBanner1=cursor.getString(9);
            AdConfig.fbInter1=cursor.getString(10);
            AdConfig.fbReward=cursor.getString(11);
            AdConfig.fbNative=cursor.getString(12);
            AdConfig.fbNativeBanner=cursor.getString(13);
            AdConfig.webLink=cursor.getString(14);
            AdConfig.startApp=cursor.getString(15);
            AdConfig.isUpdate=cursor.getString(16);
            AdConfig.console=cursor.getString(17);
            AdConfig.loaderSec=cursor.getString(18);
            AdConfig.admobInter2=cursor.getString(19);
            AdConfig.admobInter3=cursor.getString(20);
            AdConfig.admobInter4=cursor.getString(21);
            AdConfig.admobBanner2=cursor.getString(22);
            AdConfig.admobBanner3=cursor.getString(23);
            AdConfig.admobBanner4=cursor.getString(24);
            AdConfig.admobNative1=cursor.getString(25);
            AdConfig.admobNative2=cursor.getString(26);
            AdConfig.admobNative3=cursor.getString(27);
            AdConfig.admobNative4=cursor.getString(28);
            AdConfig.fbInter2=cursor.getString(29);
            AdConfig.fbInter3=cursor.getString(30);
            AdConfig.fbInter4=cursor.getString(31);
            AdConfig.fbBanner2=cursor.getString(32);
            AdConfig.fbBanner3=cursor.getString(33);
            AdConfig.fbBanner4=cursor.getString(34);
            AdConfig.fbNative1=cursor.getString(35);
            AdConfig.fbNative2=cursor.getString(36);
            AdConfig.fbNative3=cursor.getString(37);
            AdConfig.fbNative4=cursor.getString(38);
            AdConfig.admobCount=cursor.getString(39);
            AdConfig.fbCount=cursor.getString(40);
            AdConfig.showAds=cursor.getString(41);
            AdConfig.admobOpen=cursor.getString(42);
            AdConfig.admobInterVideo1=cursor.getString(43);
            AdConfig.admobReward1=cursor.getString(44);
            AdConfig.fbInterVideo1=cursor.getString(45);
            AdConfig.fbNativeBanner1=cursor.getString(46);
            AdConfig.fbReward1=cursor.getString(47);
            AdConfig.link=cursor.getString(48);
            AdConfig.link1=cursor.getString(49);
        }
        cursor.close();
    }

    /**
     * Requests an app-open ad for the unit in AdConfig.admobOpen, so loadAdConfig must have filled
     * that field first. A loaded ad is shown over this screen at once, and a failed load does
     * nothing.
     */
    public void loadAd() {
        adLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                appOpenAd.show(SplashScreen.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads through the static AppContext.context rather than this activity, with the ad fixed
        // to portrait.
        AppOpenAd.load(AppContext.context, AdConfig.admobOpen, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adLoadCallback);
    }


    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    protected void onResume() {
        super.onResume();
        // Posted again on every resume; because onPause clears the handler, coming back restarts
        // the full 4000 ms wait.
        handler.postDelayed(new Runnable() {
            public void run() {
                // When the stored "clickedallow" flag is true, the terms screen is skipped.
                if (AppContext.getBoolean(SplashScreen.this,"clickedallow")) {
                    Intent intent = new Intent(SplashScreen.this, SoftwareUpdateHome.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashScreen.this, TermsAndCondition.class);
                    startActivity(intent);
                }
            }
        }, 4000);
    }

    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }



}
