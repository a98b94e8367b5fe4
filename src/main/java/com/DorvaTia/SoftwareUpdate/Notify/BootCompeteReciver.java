/*
 * Restores the update-check alarms after a boot, based on flags in the "Softwareupdate"
 * preferences. Nothing is scheduled unless isFreq is true. After that, each interval flag that is
 * set schedules its own alarm firing AlarmReceiver, so several flags set give several alarms.
 */
package com.DorvaTia.SoftwareUpdate.Notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.util.Calendar;

public class BootCompeteReciver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Each flag is read from the same private preferences file; a missing key counts as
            // false.
            if (context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFreq", false))
            {
                if (context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isMonthly", false))
                {
                    scheduleRepeatingAlarm(30,30,context);
                }
                if (context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isDaily", false))
                {
                    scheduleDailyAlarm(context);
                }
                if (context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isTwoDays", false))
                {
                    scheduleRepeatingAlarm(2,2,context);
                }
                if (context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFifteenDays", false))
                {
                    scheduleRepeatingAlarm(7,7,context);
                }
                if (context.getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFiveDays", false))
                {
                    scheduleRepeatingAlarm(5,5,context);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Repeats every days times INTERVAL_DAY, counted from now on the elapsed-time clock. For
     * example, days 2 gives a first alarm two days after this call and then one every two days,
     * inexact, so the system may shift it. requestcode keeps each interval's PendingIntent
     * separate, and the cancel first removes any earlier alarm with the same code.
     */
    public final void scheduleRepeatingAlarm(int days, int requestcode, Context context)
    {
        AlarmManager alarmManager;
        PendingIntent alarmIntent;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(context, requestcode, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);
        Calendar itsatimetoremember = Calendar.getInstance();
        itsatimetoremember.set(Calendar.HOUR_OF_DAY, 10);
        itsatimetoremember.set(Calendar.MINUTE, 0);
        itsatimetoremember.set(Calendar.SECOND, 0);
        // INTERVAL_DAY is a long, so the product is computed as a long and 30 days cannot overflow
        // an int.
        long interval = days * AlarmManager.INTERVAL_DAY;
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval,
                interval,
                alarmIntent);
        Log.d("Test", "Alarms set for interval." + days);
    }

    /**
     * Fires at 8:00 local time each day. It uses request code 0, so it never replaces an interval
     * alarm, whose codes are 2, 5, 7 or 30.
     */
    public final void scheduleDailyAlarm(Context context)
    {
        AlarmManager alarmManager;
        PendingIntent alarmIntent;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);
        Calendar calendar = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // If 8:00 today has already passed, for example at 9:15, the first alarm moves to 8:00
        // tomorrow so it does not fire at once.
        if (currentTime.after(calendar))
        {
            Log.d("Hey", "Added a day");
            calendar.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        Log.d("Test", "Alarms set for everyday 8 am.");
    }
}
