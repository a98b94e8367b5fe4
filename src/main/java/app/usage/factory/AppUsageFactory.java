/*
 * Turns the system's usage events into per-app totals for a chosen period. Callers take the single
 * factory instance, ask it for a Monitor bound to a UsageCallback and call setPeriod. setPeriod
 * works out the period's bounds, reads and totals the events on the calling thread, and posts the
 * list, most used first, to the callback on the main looper. Reading needs AppContext.context to
 * have been set.
 */
package app.usage.factory;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.util.AppContext;
import usage.model.AppUsageItem;
import usage.stats.core.callback.UsageCallback;

/**
 * Makes monitors that read the system's usage events for a period and sum them per app.
 */
public class AppUsageFactory {

    private static final AppUsageFactory INSTANCE = new AppUsageFactory();

    public static AppUsageFactory getInstance() {
        return INSTANCE;
    }

    public Monitor createMonitor(UsageCallback callback) {
        return new Monitor(callback);
    }

    public static class Monitor {
        private final UsageCallback callback;

        Monitor(UsageCallback callback) {
            this.callback = callback;
        }

        /**
         * Reads period 0 Today (since midnight), 1 Yesterday, 2 the last 7 days or 3 the last 30
         * days, and hands the apps that were used, most used first, to the callback through the
         * main looper.
         */
        public void setPeriod(int period) {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long now = System.currentTimeMillis();
            long day = 24L * 60 * 60 * 1000;
            // Indexed by period, so a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            // The 7- and 30-day periods count back from now, not from midnight: at 15:00 the 7-day
            // period starts at 15:00 seven days before.
            long[] begin = {midnight.getTimeInMillis(), midnight.getTimeInMillis() - day, now - 7 * day, now - 30 * day};
            // Only Yesterday stops at today's midnight, so it covers the 24 hours before it.
            long end = period == 1 ? midnight.getTimeInMillis() : now;
            final List<AppUsageItem> apps = read(begin[period], end);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onUsageReady(apps);
                }
            });
        }

        /**
         * Sums each app's time from coming to the foreground to leaving it (or to the end of the
         * period), and its arrivals.
         */
        private static List<AppUsageItem> read(long begin, long end) {
            Context context = AppContext.context;
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents events = manager.queryEvents(begin, end);
            Map<String, AppUsageItem> apps = new HashMap<>();
            Map<String, Long> since = new HashMap<>();
            UsageEvents.Event event = new UsageEvents.Event();
            // Events arrive in time order, so each foreground event pairs with the same package's
            // next background event.
            while (events.getNextEvent(event)) {
                String pkg = event.getPackageName();
                // A foreground event counts one launch and opens an interval; a second one before
                // any background event restarts the interval at its own time stamp.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    if (!apps.containsKey(pkg)) {
                        apps.put(pkg, new AppUsageItem(label(context, pkg), pkg));
                    }
                    apps.get(pkg).launchCount++;
                    since.put(pkg, event.getTimeStamp());
                } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && since.containsKey(pkg)) {
                    // An interval is only opened after the package's entry is made, so apps.get
                    // cannot miss here. Foreground at 1000 and background at 4000 add 3000 ms.
                    apps.get(pkg).time += event.getTimeStamp() - since.remove(pkg);
                }
            }
            // Intervals still open when the events run out are counted up to end.
            for (Map.Entry<String, Long> still : since.entrySet()) {
                apps.get(still.getKey()).time += end - still.getValue();
            }
            List<AppUsageItem> used = new ArrayList<>(apps.values());
            used.sort((a, b) -> Long.compare(b.time, a.time));
            return used;
        }

        private static String label(Context context, String pkg) {
            PackageManager pm = context.getPackageManager();
            try {
                return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                return pkg;
            }
        }
    }
}
