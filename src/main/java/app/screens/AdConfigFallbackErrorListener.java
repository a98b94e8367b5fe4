/*
 * Handles a failed fallback ad-config request by calling the screen's loadAdConfig, then logs the
 * Volley error at debug level.
 */
package app.screens;

import android.util.Log;

import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AdConfigFallbackErrorListener implements Response.ErrorListener
{
  public final SplashScreen splashScreen;

  public AdConfigFallbackErrorListener(SplashScreen splashScreen)
    {
        this.splashScreen=splashScreen;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // This is the same call the fallback success listener makes when its JSON cannot be
        // parsed.
        splashScreen.loadAdConfig();
        Log.d("Error=", String.valueOf(error));

    }
}
