/*
 * Robolectric tests of the usage screen, with usage events added to the shadow UsageStatsManager.
 * open() installs two apps and records two Notes sessions and one Maps session today, at fractions
 * of the time since midnight. It also records one Maps session yesterday, then starts the screen.
 * Each test grants or denies usage access first.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.Main.AppUsage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import common.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AppUsageTest {
    private final long now = System.currentTimeMillis();
    private final long midnight;
    /** Time since midnight: today's use is put in fractions of it, so it lies before now. */
    private final long today;

    /**
     * Computes midnight the way the usage reader does, so the added events fall into the same
     * Today and Yesterday periods.
     */
    public AppUsageTest() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        midnight = calendar.getTimeInMillis();
        today = now - midnight;
    }

    /**
     * One session: a foreground event at from and a background event at to, which the reader pairs
     * into to minus from.
     */
    private void use(String pkg, long from, long to) {
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(pkg, from, Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent(pkg, to, Event.MOVE_TO_BACKGROUND);
    }

    private AppUsage open() throws Exception {
        Apps.install("com.example.notes", "Notes", "2.0", false, 1024);
        Apps.install("com.example.maps", "Maps", "1.0", false, 1024);
        // Notes totals about a fifth of today and Maps about two fifths, so Maps must come first.
        use("com.example.notes", midnight + today / 10, midnight + today / 5);
        use("com.example.notes", midnight + today * 3 / 10, midnight + today * 4 / 10);
        use("com.example.maps", midnight + today / 2, midnight + today * 9 / 10);
        // From five hours to one hour before midnight, 4 hours that only the Yesterday period
        // should see.
        use("com.example.maps", midnight - 5 * 3600_000, midnight - 3600_000);
        return Robolectric.setupActivity(AppUsage.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todayListsTheAppsMostUsedFirst() throws Exception {
        HomeTest.grantUsageAccess(AppOpsManager.MODE_ALLOWED);
        AppUsage screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Apps.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Uses the same integer divisions as open(), so the expected sums match to the
        // millisecond.
        long notes = today / 5 - today / 10 + today * 4 / 10 - today * 3 / 10, maps = today * 9 / 10 - today / 2;
        View first = Apps.row(list, R.id.appusage_app_name_id, "Maps");
        assertEquals(first, list.getChildAt(0));
        assertEquals(AppContext.formatTime(maps), text(first, R.id.appusage_time_id));
        assertEquals("1 time launched", text(first, R.id.appusage_launch_no_id));
        assertEquals("2 times launched", text(Apps.row(list, R.id.appusage_app_name_id, "Notes"), R.id.appusage_launch_no_id));
        // The header totals time and launches over all rows: 2 + 1 = 3 launches.
        assertEquals(AppContext.formatTime(notes + maps), screen.timeView.getText().toString());
        assertEquals("3 times launched", screen.launchCountView.getText().toString());
        // Binding the rows again must leave the adapter's totals as they were, not add the rows a
        // second time.
        list.getAdapter().notifyDataSetChanged();
        Apps.row(list, R.id.appusage_app_name_id, "Maps");
        assertEquals(notes + maps, screen.adapter.totalTime);
        assertEquals(3, screen.adapter.totalLaunches);
    }

    @Test
    public void yesterdayListsOnlyThatDaysUse() throws Exception {
        HomeTest.grantUsageAccess(AppOpsManager.MODE_ALLOWED);
        AppUsage screen = open();
        // Selecting the second spinner entry moves the screen to period 1.
        screen.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only yesterday's Maps session lies between yesterday's midnight and today's, which gives
        // one row.
        Apps.until(() -> screen.usagePeriod == 1 && list.getAdapter().getItemCount() == 1);
        View row = Apps.row(list, R.id.appusage_app_name_id, "Maps");
        assertEquals(AppContext.formatTime(4 * 3600_000), text(row, R.id.appusage_time_id));
    }

    @Test
    public void withoutUsageAccessTheListStaysHidden() throws Exception {
        // MODE_IGNORED denies usage access before the screen opens.
        HomeTest.grantUsageAccess(AppOpsManager.MODE_IGNORED);
        AppUsage screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.recyclerView.getVisibility());
    }
}
