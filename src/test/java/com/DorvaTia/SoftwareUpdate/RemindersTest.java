/*
 * Checks reminder scheduling from four entry points: the Notification screen's switch and interval
 * buttons, the boot broadcast, the alarm broadcast, and the AppService check that posts a
 * notification about pending updates. Alarms are read from the shadow AlarmManager and told apart
 * by the request code of their PendingIntent; the tests expect 0 for daily, 2 for "isTwoDays" and
 * 7 for weekly. The flags are saved booleans in AppContext, and "isFreq" gates both boot
 * scheduling and the alarm's service start.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.DorvaTia.SoftwareUpdate.Main.Notification;
import com.DorvaTia.SoftwareUpdate.Main.PendingUpdates;
import com.DorvaTia.SoftwareUpdate.Notify.AlarmReceiver;
import com.DorvaTia.SoftwareUpdate.Notify.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import app.model.PendingUpdateInfo;
import common.util.AppContext;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Application context through which the saved booleans and the system services are reached.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the list again on each call, so each check sees the state after the latest click.
     */
    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * The request code comes from the shadow of the PendingIntent that the alarm holds.
     */
    private static int requestCode(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getRequestCode();
    }

    @Test
    public void switchAndIntervalScheduleOneAlarmAndSaveTheFlags() {
        Notification screen = Robolectric.setupActivity(Notification.class);
        // The days layout stays hidden while reminders are off.
        assertEquals(View.GONE, screen.daysLayout.getVisibility());
        screen.enableSwitch.performClick();
        assertTrue(AppContext.getBoolean(app, "isFreq"));
        assertEquals(View.VISIBLE, screen.daysLayout.getVisibility());
        // Turning reminders on schedules exactly one alarm, the daily one with code 0, and saves
        // "isDaily".
        assertEquals(1, alarms().size());
        assertEquals(0, requestCode(alarms().get(0)));
        assertTrue(AppContext.getBoolean(app, "isDaily"));

        // Weekly replaces the daily alarm instead of adding a second one: there is still one
        // alarm, with code 7 and an interval of 7 × 86,400,000 = 604,800,000 ms.
        screen.weeklyButton.performClick();
        assertEquals(1, alarms().size());
        assertEquals(7, requestCode(alarms().get(0)));
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms().get(0).interval);
        assertTrue(AppContext.getBoolean(app, "isFifteenDays"));
        assertFalse(AppContext.getBoolean(app, "isDaily"));

        // Going back to daily gives one RTC_WAKEUP alarm with code 0 that fires at hour 8.
        screen.oneDayButton.performClick();
        assertEquals(1, alarms().size());
        ScheduledAlarm daily = alarms().get(0);
        assertEquals(0, requestCode(daily));
        assertEquals(AlarmManager.RTC_WAKEUP, daily.type);
        // Calendar.getInstance uses the default time zone, so the hour is read in local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(AppContext.getBoolean(app, "isDaily"));
        assertFalse(AppContext.getBoolean(app, "isFifteenDays"));

        // A second click turns reminders off and hides the days layout again.
        screen.enableSwitch.performClick();
        assertFalse(AppContext.getBoolean(app, "isFreq"));
        assertEquals(View.GONE, screen.daysLayout.getVisibility());
    }

    @Test
    public void bootSchedulesTheSavedReminderOnlyWhileRemindersAreOn() {
        // The interval flag is saved while "isFreq" is still false, so the first boot must
        // schedule nothing.
        AppContext.saveBoolean(app, "isTwoDays", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so idle must run before the receiver's
        // effects exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms().isEmpty());
        AppContext.saveBoolean(app, "isFreq", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms().size());
        // Code 2 matches the saved "isTwoDays" flag.
        assertEquals(2, requestCode(alarms().get(0)));
    }

    @Test
    public void alarmStartsTheCheckOnlyWhileRemindersAreOn() throws Exception {
        // The same explicit broadcast to AlarmReceiver is sent twice, once before and once after
        // "isFreq" is saved.
        PendingIntent alarm = PendingIntent.getBroadcast(app, 5, new Intent(app, AlarmReceiver.class), 0);
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        // With "isFreq" unset, the receiver starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AppContext.saveBoolean(app, "isFreq", true);
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void checkPostsTheNewerVersionsFoundAndItsTapOpensThem() throws Exception {
        // Each store row is tab-separated, and its last field is the store version that the checks
        // below compare with the installed one.
        StandInServer server = Apps.serve(null, "com.example.notes\tDec 1, 2026\t12M\t1,000+\t2.1.0",
                "com.example.weather\tNov 2, 2026\t8M\t500+\t1.0", "com.example.maps\tNov 3, 2026\t9M\t500+\t1.9.1");
        // Notes at 2.0 is behind the store's 2.1.0, Weather matches, and Offline is missing from
        // the store, so only Notes should count.
        Apps.install("com.example.notes", "Notes", "2.0", false, 1024);
        Apps.install("com.example.weather", "Weather", "1.0", false, 1024);
        Apps.install("com.example.offline", "Offline", "1.0", false, 1024);
        // Compared part by part, the installed 1.10 is newer than the store's 1.9.1.
        Apps.install("com.example.maps", "Maps", "1.10", false, 1024);
        // handleIntent runs the service's work directly on the test thread, so the notification
        // exists once this line returns.
        Robolectric.buildIntentService(AppService.class, new Intent(app, AppService.class)).create().handleIntent();
        server.stop();
        // The check posts its result as notification id 0.
        android.app.Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("We have found 1 updates for you", shadowOf(posted).getContentText().toString());
        // Sending the content intent starts PendingUpdates, which carries the found list under
        // "arrayList".
        posted.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PendingUpdates.class.getName(), opened.getComponent().getClassName());
        List<PendingUpdateInfo> updates = (List<PendingUpdateInfo>) opened.getSerializableExtra("arrayList");
        assertEquals(1, updates.size());
        assertEquals("com.example.notes", updates.get(0).packageName);
        assertEquals("2.0", updates.get(0).oldVersion);
        assertEquals("2.1.0", updates.get(0).newVersion);
    }
}
