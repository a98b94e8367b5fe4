package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The application context and the helpers the screens share: saved flags in the preferences
 * "Softwareupdate", app icons and durations.
 */
public class AppContext {

    /** Set by the Application class when the app starts. */
    public static Context context;

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /** A saved flag, false until saved. */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    /** The installed app's icon, or the fallback resource when the package is not installed. */
    public static Drawable getAppIcon(String packageName, int fallbackRes) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return ContextCompat.getDrawable(context, fallbackRes);
        }
    }

    /** A duration in milliseconds as hours, minutes and seconds: 3725000 gives "1h 2m 5s". */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%dh %dm %ds", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE);
    }
}
