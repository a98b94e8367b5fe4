package app.screens;

import android.util.Log;

import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;

import d.c.b.p;
import d.c.b.t;

/**
 * Error callback for the startup ad-config request.
 */
public class AdConfigErrorListener implements p.a_2
{
    public final SplashScreen splashScreen;

    public AdConfigErrorListener(SplashScreen splashScreen)
    {
        this.splashScreen = splashScreen;
    }

    @Override
    public void a(t error)
    {
        // Every error, whatever its kind, sends the startup request again before logging.
        SplashScreen.sendStartupRequest(splashScreen);
        Log.d("Error=", String.valueOf(error));
    }
}
