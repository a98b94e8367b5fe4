package app.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable user app: icon, name, version, size in whole MiB and package.
 */
public class UserAppInfo {
    public final Drawable icon;
    public final String name, version, packageName;
    public final long size;

    public UserAppInfo(Drawable icon, String name, String version, long size, String packageName) {
        this.icon = icon;
        this.name = name;
        this.version = version;
        this.size = size;
        this.packageName = packageName;
    }
}
