/*
 * Lets the user turn periodic update reminders on and off and choose how often they fire. A switch
 * and a radio group, restored from the "Softwareupdate" preferences, drive setFrequencyEnabled and
 * applyFrequency through two small listener classes. Each frequency cancels the other frequencies'
 * alarms, schedules an AlarmManager broadcast to AlarmReceiver, and records the active choice as
 * booleans. Alarms are told apart by their PendingIntent request code, 0 for daily and 2, 5, 7 or
 * 30 for the others. Each cancel method rebuilds the PendingIntent with the matching code to
 * remove that alarm.
 */
package com.DorvaTia.SoftwareUpdate.Main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import app.ads.BannerLoader;
import app.screens.PlayStoreActivity;

import common.util.AppContext;

import com.DorvaTia.SoftwareUpdate.Notify.AlarmReceiver;
import com.DorvaTia.SoftwareUpdate.R;

import java.util.Calendar;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class Notification extends PlayStoreActivity
{
    public RadioButton oneDayButton, twoDayButton, fiveDayButton, monthlyButton, weeklyButton;
    public RadioGroup frequencyGroup;
    public ImageView backButton;
    public Switch enableSwitch;
    /**
     * Holds the frequency choices; shown only while reminders are enabled.
     */
    public LinearLayout daysLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        BannerLoader bannerLoader = new BannerLoader(this, adMobView);
        bannerLoader.loadBanner();

        backButton = findViewById(R.id.notification_back_id);

        oneDayButton = findViewById(R.id.cb_1day_id);
        twoDayButton = findViewById(R.id.cb_2day_id);
        fiveDayButton = findViewById(R.id.cb_5day_id);
        weeklyButton = findViewById(R.id.cb_weekly_id);
        monthlyButton = findViewById(R.id.cb_monthly_id);

        frequencyGroup = findViewById(R.id.radiobutton_group_id);
        enableSwitch = findViewById(R.id.switchmain_id);
        daysLayout = findViewById(R.id.dayslayout_id);

        // The switch is restored before its listener is attached, so restoring it does not
        // reschedule any alarm.
        boolean isEnabled = getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFreq", false);
        enableSwitch.setChecked(isEnabled);

        // Writes back the value just read, so a missing key becomes an explicit false.
        if(enableSwitch.isChecked())
        {
            AppContext.saveBoolean(this, "isFreq", true);
            daysLayout.setVisibility(View.VISIBLE);
        }

        else
        {
            AppContext.saveBoolean(this, "isFreq", false);
            daysLayout.setVisibility(View.GONE);
        }

        enableSwitch.setOnCheckedChangeListener(new EnableSwitchListener(this));

        // Daily is checked first as the default; saveFrequencyPrefs stores only one frequency key
        // as true, so at most one of the checks below replaces it.
        oneDayButton.setChecked(true);
        if(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isTwoDays", false))
            twoDayButton.setChecked(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isTwoDays", false));

        // Weekly's state is kept under "isFifteenDays", the key the weekly case writes.
        if(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFifteenDays", false))
            weeklyButton.setChecked(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFifteenDays", false));

        if(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFiveDays", false))
            fiveDayButton.setChecked(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isFiveDays", false));

        if(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isMonthly", false))
            monthlyButton.setChecked(getSharedPreferences("Softwareupdate", Context.MODE_PRIVATE).getBoolean("isMonthly", false));

        // Attached after all restoring, so only later user changes and the setChecked calls in
        // applyFrequency reach it.
        frequencyGroup.setOnCheckedChangeListener(new FrequencyGroupListener(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Enabling applies Daily, even when Daily was already checked. Disabling only hides the choices
     * and stores false; no alarm is cancelled here.
     */
    public void setFrequencyEnabled(boolean isEnabled)
    {
        if(isEnabled)
        {
            applyFrequency(R.id.cb_1day_id);
            AppContext.saveBoolean(this, "isFreq", true);
            daysLayout.setVisibility(View.VISIBLE);
        }

        else
        {
            AppContext.saveBoolean(this, "isFreq", false);
            daysLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a radio button id to its schedule: each case cancels the four other schedules, sets its
     * own alarm, and stores its key as true and the others as false. An id not listed does
     * nothing.
     */
    public void applyFrequency(int checkedId)
    {
        switch (checkedId)
        {
            case R.id.cb_1day_id:
                cancelWeeklyAlarm();
                cancelFiveDayAlarm();
                cancelMonthlyAlarm();
                cancelTwoDayAlarm();
                // Keeps the group in step when this case is reached from the switch rather than
                // from a tap on the button.
                oneDayButton.setChecked(true);


                saveFrequencyPrefs("isDaily", "isTwoDays", "isFiveDays", "isFifteenDays", "isMonthly");


                // Request code 0 here matches cancelDailyAlarm; FLAG_UPDATE_CURRENT does not
                // change which alarm the PendingIntent matches.
                AlarmManager alarm1 = (AlarmManager)getSystemService(ALARM_SERVICE);

                Intent receiver1 = new Intent(this, AlarmReceiver.class);
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 0, receiver1, PendingIntent.FLAG_UPDATE_CURRENT);
                alarm1.cancel(pendingIntent1);

                Calendar now1 = Calendar.getInstance();

                Calendar calendar1 = Calendar.getInstance();
                // The first fire is 8:00:00 today in local time; milliseconds are kept from the
                // current time.
                calendar1.set(Calendar.HOUR_OF_DAY, 8);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);

                // If 8 am has already passed today, start tomorrow
                if (now1.after(calendar1))
                {
                    Log.d("Hey","Added a day");
                    // Example: at 9:30 the 8:00 target is already past, so the first alarm is
                    // tomorrow at 8:00; at 7:00 it fires today.
                    calendar1.add(Calendar.DATE, 1);
                }

                // RTC_WAKEUP uses wall-clock time and wakes the device; the alarm repeats every
                // INTERVAL_DAY after that first 8 am.
                alarm1.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);

                Log.d("Test", "Alarms set for everyday 8 am.");

                break;

            case R.id.cb_2day_id:
                twoDayButton.setChecked(true);
                cancelDailyAlarm();
                cancelWeeklyAlarm();
                cancelFiveDayAlarm();
                cancelMonthlyAlarm();
                // The day count doubles as the request code, so cancelTwoDayAlarm, which builds
                // code 2, finds this alarm.
                scheduleInexactAlarm(2, 2);

                saveFrequencyPrefs("isTwoDays", "isDaily", "isFiveDays", "isFifteenDays", "isMonthly");

                break;

            case R.id.cb_5day_id:
                fiveDayButton.setChecked(true);
                cancelDailyAlarm();
                cancelWeeklyAlarm();
                cancelTwoDayAlarm();
                cancelMonthlyAlarm();
                scheduleInexactAlarm(5, 5);

                saveFrequencyPrefs("isFiveDays", "isDaily", "isTwoDays", "isFifteenDays", "isMonthly");

                break;

            case R.id.cb_weekly_id:
                weeklyButton.setChecked(true);
                cancelTwoDayAlarm();
                cancelFiveDayAlarm();
                cancelMonthlyAlarm();
                cancelDailyAlarm();
                scheduleInexactAlarm(7, 7);

                // Weekly is saved under "isFifteenDays" even though it repeats every 7 days;
                // onCreate reads the same key.
                saveFrequencyPrefs("isFifteenDays", "isDaily", "isTwoDays", "isFiveDays", "isMonthly");
                break;

            case R.id.cb_monthly_id:
                monthlyButton.setChecked(true);
                cancelWeeklyAlarm();
                cancelFiveDayAlarm();
                cancelTwoDayAlarm();
                cancelDailyAlarm();
                // Thirty days, not a calendar month: the interval is 30 times INTERVAL_DAY.
                scheduleInexactAlarm(30, 30);

                saveFrequencyPrefs("isMonthly", "isDaily", "isTwoDays", "isFiveDays", "isFifteenDays");

                break;
        }
    }

    /**
     * The first key is stored true and the other four false, so at most one frequency key is true
     * after any call.
     */
    public final void saveFrequencyPrefs(String saveTrue, String saveFalse1, String saveFalse2, String saveFalse3, String saveFalse4)
    {
        AppContext.saveBoolean(Notification.this, saveTrue, true);

        AppContext.saveBoolean(Notification.this, saveFalse1, false);
        AppContext.saveBoolean(Notification.this, saveFalse2, false);
        AppContext.saveBoolean(Notification.this, saveFalse3, false);
        AppContext.saveBoolean(Notification.this, saveFalse4, false);
    }

    /**
     * Sets an alarm that repeats every i days and first fires i days from now, under the given
     * request code; each caller passes the same number for both.
     */
    public final void scheduleInexactAlarm(int i, int requestCode)
    {
        AlarmManager alarmManager1 = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent alertIntent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager1.cancel(pendingIntent);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);

        // Example: i = 5 gives 5 × 86,400,000 = 432,000,000 ms; int times long is computed as
        // long, so even 30 days does not overflow.
        long alarmTime2 = i*AlarmManager.INTERVAL_DAY;
        // ELAPSED_REALTIME_WAKEUP counts from boot, so wall-clock changes do not move the
        // schedule; inexact repeating lets the system shift delivery to batch alarms.
        alarmManager1.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + alarmTime2, alarmTime2, pendingIntent);
        Log.d("Test", "Alarms set for interval."+i);
    }

    /**
     * Rebuilds the daily PendingIntent with code 0; PendingIntents match on intent and request
     * code, not on flags, so this finds the alarm set with FLAG_UPDATE_CURRENT.
     */
    public final void cancelDailyAlarm()
    {
        AlarmManager alarm1 = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent receiver1 = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 0, receiver1, 0);
        Objects.requireNonNull(alarm1).cancel(pendingIntent1);
    }

    /**
     * Code 2 matches scheduleInexactAlarm(2, 2).
     */
    public final void cancelTwoDayAlarm()
    {
        AlarmManager alarm1 = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent receiver1 = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 2, receiver1, 0);
        Objects.requireNonNull(alarm1).cancel(pendingIntent1);
    }

    /**
     * Code 5 matches the five-day schedule.
     */
    public final void cancelFiveDayAlarm()
    {
        AlarmManager alarm1 = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent receiver1 = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 5, receiver1, 0);
        Objects.requireNonNull(alarm1).cancel(pendingIntent1);
    }

    /**
     * Code 7 matches the weekly schedule.
     */
    public final void cancelWeeklyAlarm()
    {
        AlarmManager alarm1 = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent receiver1 = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 7, receiver1, 0);
        Objects.requireNonNull(alarm1).cancel(pendingIntent1);
    }

    /**
     * Code 30 matches the monthly schedule.
     */
    public final void cancelMonthlyAlarm()
    {
        AlarmManager alarm1 = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent receiver1 = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 30, receiver1, 0);
        Objects.requireNonNull(alarm1).cancel(pendingIntent1);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Forwards switch changes to setFrequencyEnabled on the activity it was given.
     */
    public final class EnableSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        public final Notification activity;

        public EnableSwitchListener(Notification mainactivity) {
            this.activity = mainactivity;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
            this.activity.setFrequencyEnabled(isChecked);
        }
    }

    /**
     * Forwards the newly checked radio id to applyFrequency, including checks made in code by
     * setChecked once it is attached.
     */
    public final class FrequencyGroupListener implements RadioGroup.OnCheckedChangeListener {
        public final Notification activity;

        public FrequencyGroupListener(Notification activitty) {
            this.activity = activitty;
        }

        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int check)
        {
            activity.applyFrequency(check);
        }
    }
}
