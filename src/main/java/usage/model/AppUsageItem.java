package usage.model;

/**
 * One app's use in a period: its label, package, time in the foreground in ms and launches.
 */
public class AppUsageItem {
    public final String name, packageName;
    public long time;
    public int launchCount;

    public AppUsageItem(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
