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

import d.c.b.o;
import d.c.b.w.i;
import d.e.b.a.a.m;

/**
 * First screen. It requests the ad config from the server and copies the locally stored config
 * into AdConfig. After a 4 s delay it opens either the terms screen or home.
 */
public class SplashScreen extends PlayStoreActivity {
    public static final int initialState=0;
    public d.e.b.a.a.u.a_2.a_3 adLoadCallback;
    public DbHelper dbHelper;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sends the same request as onCreate, but with the fallback listeners.
     */
    public static void requestFallbackAdConfig(SplashScreen screen) {
        o requestQueue = b.r.a_2.P(screen);
        String url = b.r.a_2.a("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bd\u00cc\u00bf\u00bb\u00ce\u00c3\u00c9\u00c8\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9") + screen.getPackageName();
        requestQueue.a(new i(1, url, new AdConfigFallbackResponseListener(screen), new AdConfigFallbackErrorListener(screen)));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        dbHelper=new DbHelper(this);
        o requestQueue=b.r.a_2.P(this);
        String url=b.r.a_2.a("\u00c2\u00ce\u00ce\u00ca\u00cd\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bd\u00cc\u00bf\u00bb\u00ce\u00c3\u00c9\u00c8\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9")+getPackageName();
        i appConfigRequest= new i(1, url, new AdConfigResponseListener(SplashScreen.this), new AdConfigErrorListener(SplashScreen.this));
        requestQueue.a(appConfigRequest);
        // Copies whatever the local adview table holds at this point.
        loadAdConfig();

    }
    @Override
    public void onBackPressed() {
        h.a();
        // Cancels the pending navigation, so home or terms do not open after the user has backed
        // out.
        handler.removeCallbacksAndMessages(null);
    }
    public final void loadAdConfig() {
        // The last row read wins. An empty table leaves AdConfig unchanged. Each row must have at
        // least 50 columns, or getString throws.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from adview",null);
        while(cursor.moveToNext()){
            AdConfig.column0=cursor.getString(0);
            AdConfig.column1=cursor.getString(1);
            AdConfig.column2=cursor.getString(2);
            AdConfig.column3=cursor.getString(3);
            AdConfig.column4=cursor.getString(4);
            AdConfig.column5=cursor.getString(5);
            AdConfig.column6=cursor.getString(6);
            AdConfig.column7=cursor.getString(7);
            AdConfig.column8=cursor.getString(8);
            AdConfig.column9=cursor.getString(9);
            AdConfig.column10=cursor.getString(10);
            AdConfig.column11=cursor.getString(11);
            AdConfig.column12=cursor.getString(12);
            AdConfig.column13=cursor.getString(13);
            AdConfig.column14=cursor.getString(14);
            AdConfig.column15=cursor.getString(15);
            AdConfig.column16=cursor.getString(16);
            AdConfig.column17=cursor.getString(17);
            AdConfig.column18=cursor.getString(18);
            AdConfig.column19=cursor.getString(19);
            AdConfig.column20=cursor.getString(20);
            AdConfig.column21=cursor.getString(21);
            AdConfig.column22=cursor.getString(22);
            AdConfig.column23=cursor.getString(23);
            AdConfig.column24=cursor.getString(24);
            AdConfig.column25=cursor.getString(25);
            AdConfig.column26=cursor.getString(26);
            AdConfig.column27=cursor.getString(27);
            AdConfig.column28=cursor.getString(28);
            AdConfig.column29=cursor.getString(29);
            AdConfig.column30=cursor.getString(30);
            AdConfig.column31=cursor.getString(31);
            AdConfig.column32=cursor.getString(32);
            AdConfig.column33=cursor.getString(33);
            AdConfig.column34=cursor.getString(34);
            AdConfig.column35=cursor.getString(35);
            AdConfig.column36=cursor.getString(36);
            AdConfig.column37=cursor.getString(37);
            AdConfig.column38=cursor.getString(38);
            AdConfig.column39=cursor.getString(39);
            AdConfig.column40=cursor.getString(40);
            AdConfig.column41=cursor.getString(41);
            AdConfig.column42=cursor.getString(42);
            AdConfig.column43=cursor.getString(43);
            AdConfig.column44=cursor.getString(44);
            AdConfig.column45=cursor.getString(45);
            AdConfig.column46=cursor.getString(46);
            AdConfig.column47=cursor.getString(47);
            AdConfig.column48=cursor.getString(48);
            AdConfig.column49=cursor.getString(49);
        }
    }

    public void loadAd() {
        adLoadCallback = new d.e.b.a.a.u.a_2.a_3() {
            @Override
            public void b(Object obj) {
                d.e.b.a.a.u.a_2 interstitialAd = (d.e.b.a.a.u.a_2) obj;
                interstitialAd.c(SplashScreen.this);
            }

            @Override
            public void a(m loadAdError) {
            }
        };

        d.e.b.a.a.f_2 adRequest = new d.e.b.a.a.f_2(new d.e.b.a.a.f_2.a_2());

        d.e.b.a.a.u.a_2.a(AdConfig.appContext, AdConfig.column42, adRequest, 1, adLoadCallback);
    }


    public void onPause() {
        super.onPause();
        // Cancels the pending navigation while the screen is not in the foreground. onResume posts
        // it again.
        handler.removeCallbacksAndMessages(null);
    }

    protected void onResume() {
        super.onResume();
        // The 4000 ms delay starts again on every resume. Because this screen is not finished,
        // coming back to it schedules the navigation again.
        handler.postDelayed(new Runnable() {
            public void run() {
                // The "clickedallow" flag decides whether the terms screen is shown or skipped.
                if (b.r.a_2.z(SplashScreen.this,"clickedallow")) {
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
        // Makes sure no queued navigation runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }



}
