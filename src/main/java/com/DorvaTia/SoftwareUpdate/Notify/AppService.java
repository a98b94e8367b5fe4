package com.DorvaTia.SoftwareUpdate.Notify;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import b.i.b.i;

import com.DorvaTia.SoftwareUpdate.Main.PendingUpdates;
import com.DorvaTia.SoftwareUpdate.R;

import app.updater.core.model.PendingUpdateInfo;

import f.a.a_2;
import f.a.f.d_2;
import f.a.h.f_2;
import f.a.h.h;
import f.a.j.e_2;
import f.a.j.g_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Background service that scans installed apps that are launchable and not system apps. It
 * compares each one's installed version with the version read from its store page, then posts one
 * notification listing the apps found behind.
 */
public class AppService extends IntentService
{
    /**
     * latestVersion is reset for each app. checkedCount counts every launchable non-system app,
     * including ones with no store page. updateCount and updates grow only when a newer version is
     * found.
     */
    public String latestVersion = null;
    public int checkedCount = 0;
    public int updateCount = 0;
    public ArrayList<PendingUpdateInfo> updates;

    public AppService()
    {
        super(AppService.class.getSimpleName());
    }

    /**
     * Each app's fetch and compare has its own catch, so one failing app does not stop the scan.
     * The outer catch skips the notification only if listing the packages itself fails.
     */
    public final void checkInstalledApps()
    {
        try
        {
            PackageManager pm = getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            updates = new ArrayList<>();

            for (ApplicationInfo packageInfo : packages)
            {
                // System apps are skipped before the launch intent check, so they never count
                // toward checkedCount.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                {
                    continue;
                }
                //don't return system apps
                if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null)
                {
                    // The count goes up before the store check, so apps whose page does not exist
                    // still count as checked.
                    checkedCount++;

                    // A first request only checks that the page exists before a second request
                    // reads and parses it.
                    if(isAppLive(packageInfo.packageName))
                    {
                        // Reset so a version read for the previous app is never reused when this
                        // app's fetch fails.
                        latestVersion = null;
                        try
                        {
                            a_2 connection = d.e.b.b.a_2.a("https://play.google.com/store/apps/details?id=" + packageInfo.packageName + "&hl=en");
                            d_2 httpConnection = (d_2) connection;
                            httpConnection.e(30000);
                            httpConnection.f("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                            httpConnection.d("http://www.google.com");
                            httpConnection.a.k = true;
                            f_2 document = httpConnection.b();

                            e_2.m ownText = new e_2.m("Current Version");
                            f.a.j.d_2 elements = new f.a.j.d_2();

                            g_2.a(new f.a.j.a_2(document, elements, ownText), document);
                            // Every inner iteration overwrites latestVersion, so only the last
                            // value read is kept.
                            for (h element : elements)
                            {
                                element.P();
                                for (h children : element.P())
                                {
                                    String v = children.Q();
                                    latestVersion = v;
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            // Null or empty means no version was read, so the app is skipped but
                            // stays counted.
                            if (latestVersion!=null && !latestVersion.isEmpty())
                            {
                                String appname = String.valueOf(packageInfo.loadLabel(pm));
                                String packagname = packageInfo.packageName;
                                // Dots are stripped so both versions compare as whole numbers.
                                // Installed "1.2.3" becomes 123 and store "1.3.0" becomes 130;
                                // since 123 < 130, an update is recorded.
                                String installVersion = pm.getPackageInfo(packagname, 0).versionName.replace(".","");
                                String new_Version = latestVersion.replace(".","");
                                // Only the installed value is checked for digits. A store value
                                // with other characters, or either value above 2,147,483,647,
                                // makes parseInt throw. The catch below handles it, and the app is
                                // skipped.
                                boolean checkDigits=TextUtils.isDigitsOnly(installVersion);

                                // Pages showing "Varies with device" carry no number to compare.
                                if (latestVersion.equalsIgnoreCase("Varies with device"))
                                {
                                    Log.d("Constraints","ignore");
                                }
                                else if (checkDigits)
                                {
                                    if (Integer.parseInt(installVersion)<Integer.parseInt(new_Version))
                                    {
                                        updateCount++;
                                        updates.add(new PendingUpdateInfo(appname, packagname, installVersion, new_Version));
                                    }
                                }
                            }

                            Log.d("TAG", "onHandleIntent: noti: "+updates.size());

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Log.d("TAG", "onPostExecute: " + e.getMessage());
                        }
                    }
                }
            }

            // Called once after the loop, whether or not any update was found.
            showUpdateNotification();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts only when checkedCount equals the number of updates found. With nothing checked and
     * nothing found (0 == 0), it posts "We have found 0 updates for you".
     */
    public final void showUpdateNotification()
    {
        if (checkedCount == updates.size())
        {
            ArrayList<PendingUpdateInfo> updatesfinal = updates;

            Intent intent = new Intent(AppService.this, PendingUpdates.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The list travels as a Serializable extra, so PendingUpdateInfo has to stay
            // serializable.
            intent.putExtra("arrayList", updates);
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier intent,
            // so tapping always opens the latest list.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            i builder = new i(AppService.this,null);
            builder.n.icon = R.mipmap.ic_launcher;
            builder.d("Check Update");
            builder.c("We have found " + updatesfinal.size() + " updates for you");
            builder.b(true);

            Uri alarmSound = Settings.System.DEFAULT_NOTIFICATION_URI;
            builder.n.sound = alarmSound;
            builder.n.audioStreamType = -1;
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            builder.n.audioAttributes = audioAttributes;
            builder.g = pendingIntent;

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a notification must name an existing channel. Older versions have no
            // channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                //======== notification channel id ======//
                String NOTIFICATION_CHANNEL_ID = "10001";
                String descritionNotification = "NOTIFICATION_CHANNEL_NAME";

                String channelId = NOTIFICATION_CHANNEL_ID;
                // Creating a channel whose id already exists is allowed. After the first creation
                // the system keeps its importance and user settings.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, descritionNotification, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                builder.l = channelId;
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // Fixed id 0, so each run replaces the previous update notification instead of adding
            // another.
            mNotificationManager.notify(0, builder.a());
        }
    }

    /**
     * Puts the service in the foreground using a channel with IMPORTANCE_NONE, so no visible alert
     * is made. Below Android O nothing happens, and any failure is only printed.
     */
    public final void startForegroundNotification() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel("ch_01", "intent_service", NotificationManager.IMPORTANCE_NONE);

                NotificationManager manager = (NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE));
                manager.createNotificationChannel(chan);
                String NOTIFICATION_CHANNEL_ID = "ch_01";
                i builder = new i(this, NOTIFICATION_CHANNEL_ID);
                builder.j_2 = "service";

                builder.n.icon = R.drawable.ic_notification_green;
                builder.h = -2;
                Notification notification = builder.a();

                // Id 101 differs from the update notification's id 0, so neither replaces the
                // other.
                startForeground(101, notification);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scan runs only on Wi-Fi or mobile data. No network, or any other network type, skips it.
     */
    @Override
    public void onHandleIntent(Intent intent)
    {
        try
        {
            startForegroundNotification();

            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
            if (isConnected) {
                checkInstalledApps();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * True only for HTTP status 200. Any other status or any exception gives false.
     */
    public boolean isAppLive(String appPackageName)
    {
        try
        {
            URL url = new URL("https://play.google.com/store/apps/details?id=" + appPackageName);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            int code = urlConnection.getResponseCode();
            urlConnection.disconnect();
            if (code == 200)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            Log.e("isAppLiveOnPlayStore",e.toString());
            return false;
        }
    }
    /**
     * Foreground is requested as soon as the service is created, before any intent is handled.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
                startForegroundNotification();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
