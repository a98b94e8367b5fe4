package com.DorvaTia.SoftwareUpdate.Notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import common.util.AppContext;

/**
 * Hears the reminder alarms and, while reminders are on, starts the update check in AppService,
 * as a foreground service where the system needs one.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppContext.getBoolean(context, "isFreq")) {
            ContextCompat.startForegroundService(context, new Intent(context, AppService.class));
        }
    }
}
