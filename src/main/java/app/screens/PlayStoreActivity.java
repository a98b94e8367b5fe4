/*
 * Activity holding helpers for the store listing. storePageUrl gives the base address,
 * isAppLiveOnPlayStore probes that address for an app id with a blocking HTTP request, and
 * openPlayStore hands a listing address to whichever app handles VIEW intents.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.net.HttpURLConnection;
import java.net.URL;

public class PlayStoreActivity extends AppCompatActivity
{
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // force the default night mode to "no" and re-apply it to all live delegates
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }


    /**
     * The store page address that network calls use: the store, unless a setting names another.
     */
    public static String storePageUrl()
    {
        // The id is appended directly to this value, so a configured value must end exactly where
        // the id begins, as the default does with its trailing "id=".
        return System.getProperty("softwareupdate.store.url", "https://play.google.com/store/apps/details?id=");
    }

    /**
     * Only status 200 counts as live. A 404, any I/O error, or a call on Android's main thread,
     * where network access throws, returns false through the catch.
     */
    public boolean isAppLiveOnPlayStore(String id)
    {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(storePageUrl() + id).openConnection();
            connection.setUseCaches(false);
            connection.connect();
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            return responseCode == HttpURLConnection.HTTP_OK;
        }
        catch (Exception e)
        {
            Log.e("isAppLiveOnPlayStore", e.toString());
            return false;
        }
    }

    public void openPlayStore(String id)
    {
        // The prefix here is fixed rather than taken from storePageUrl, so the property does not
        // affect this call.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));

    }
}
