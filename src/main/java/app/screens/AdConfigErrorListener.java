/*
 * Handles a failed primary ad-config request by handing the screen over to
 * SplashScreen.requestFallbackAdConfig, then logs the Volley error at debug level.
 */
package app.screens;

import android.util.Log;

import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AdConfigErrorListener implements Response.ErrorListener
{
    public final SplashScreen splashScreen;

    public AdConfigErrorListener(SplashScreen splashScreen)
    {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The fallback request starts before the log call, on the same screen instance that made
        // the first request.
        SplashScreen.requestFallbackAdConfig(splashScreen);
        Log.d("Error=", String.valueOf(error));
    }
}
