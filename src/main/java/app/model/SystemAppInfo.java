package app.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable system app: icon, name, version, size in whole MiB and package.
 */
public class SystemAppInfo {
    public final Drawable icon;
    public final String name, version, packageName;
    public final long size;

    public SystemAppInfo(Drawable icon, String name, String version, long size, String packageName) {
        this.icon = icon;
        this.name = name;
        this.version = version;
        this.size = size;
        this.packageName = packageName;
    }
}
