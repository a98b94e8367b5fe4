package usage.stats.core.callback;

import java.util.List;

import usage.model.AppUsageItem;

/**
 * Hears the per-app usage of the period a monitor was set to, on the main thread.
 */
public interface UsageCallback {
    void onUsageReady(List<AppUsageItem> apps);
}
