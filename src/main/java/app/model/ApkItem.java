package app.model;

/**
 * One installed app's APK: its name, size in bytes, file path, package and version.
 */
public class ApkItem {
    public final String name, size, path, packageName, version;

    public ApkItem(String name, String size, String path, String packageName, String version) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.packageName = packageName;
        this.version = version;
    }
}
