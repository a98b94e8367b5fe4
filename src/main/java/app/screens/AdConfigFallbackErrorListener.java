package app.screens;

import android.util.Log;

import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;

import d.c.b.p;
import d.c.b.t;

/**
 * Error callback for the fallback ad-config request.
 */
public class AdConfigFallbackErrorListener implements p.a_2
{
  public final SplashScreen splashScreen;

  public AdConfigFallbackErrorListener(SplashScreen splashScreen)
    {
        this.splashScreen=splashScreen;
    }

    @Override
    public void a(t error)
    {
        // Every error, of any kind, goes to loadAdConfig before it is logged.
        splashScreen.loadAdConfig();
        Log.d("Error=", String.valueOf(error));

    }
}
