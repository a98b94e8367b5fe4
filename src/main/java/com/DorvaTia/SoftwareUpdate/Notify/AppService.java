/*
 * Background job that looks at the user's launchable, non-system apps, looks each one up on a
 * store page, and posts one notification listing the apps whose store version is higher than the
 * installed one. onHandleIntent runs the check only on a Wi-Fi or mobile connection.
 * checkInstalledApps then, for each app, confirms the page answers with isAppLive, scrapes the
 * version text beside "Current Version" with Jsoup, compares the two with isNewerVersion and
 * collects PendingUpdateInfo entries in updates. showUpdateNotification passes that list to
 * PendingUpdates through the notification's tap intent. The service goes to the foreground in
 * onCreate and again at the start of each job.
 */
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.DorvaTia.SoftwareUpdate.Main.PendingUpdates;
import com.DorvaTia.SoftwareUpdate.R;

import app.screens.PlayStoreActivity;

import app.model.PendingUpdateInfo;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppService extends IntentService
{
    /**
     * Version text scraped for the app being checked. It is reset to null before each app, so a
     * failed scrape cannot reuse the previous app's value.
     */
    public String latestVersion = null;
    /**
     * Counts the launchable non-system apps looked at, whether or not their page exists; nothing
     * in this class resets it.
     */
    public int checkedCount = 0;
    public int updateCount = 0;
    /**
     * Rebuilt at the start of each checkInstalledApps call and read by showUpdateNotification, so
     * that call must come first.
     */
    public ArrayList<PendingUpdateInfo> updates;

    public AppService()
    {
        // The name passed to IntentService labels its worker thread.
        super(AppService.class.getSimpleName());
    }

    public final void checkInstalledApps()
    {
        try
        {
            PackageManager pm = getPackageManager();
            // Flags 0 asks for the basic ApplicationInfo of every installed package; the checks
            // below narrow the list.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            updates = new ArrayList<>();

            for (ApplicationInfo packageInfo : packages)
            {
                // System apps are skipped before any network work.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                {
                    continue;
                }
                //don't return system apps
                if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null)
                {
                    checkedCount++;

                    // One request checks that the page answers 200, and a second one below fetches
                    // it. Apps that fail the first are skipped without any notice.
                    if(isAppLive(packageInfo.packageName))
                    {
                        latestVersion = null;
                        try
                        {
                            // hl=en asks for the English page, which the "Current Version" text
                            // match depends on.
                            Connection httpConnection = Jsoup.connect(PlayStoreActivity.storePageUrl() + packageInfo.packageName + "&hl=en");
                            // 30,000 ms gives the fetch a 30 second limit. A timeout lands in the
                            // catch and leaves latestVersion null.
                            httpConnection.timeout(30000);
                            httpConnection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                            httpConnection.referrer("http://www.google.com");
                            // With HTTP errors ignored, an error page is parsed like any other and
                            // simply yields no match instead of throwing.
                            httpConnection.ignoreHttpErrors(true);
                            Document document = httpConnection.get();

                            // The version is the text of an element beside the label. When there
                            // are several siblings or labels, the last one visited wins, and its
                            // text is what gets compared.
                            Elements elements = document.getElementsContainingOwnText("Current Version");
                            for (Element element : elements)
                            {
                                for (Element children : element.siblingElements())
                                {
                                    latestVersion = children.text();
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            // A null or empty value means no version was found, and the app is
                            // passed over.
                            if (latestVersion!=null && !latestVersion.isEmpty())
                            {
                                String appname = String.valueOf(packageInfo.loadLabel(pm));
                                String packagname = packageInfo.packageName;
                                // Both versions are compared part by part: installed "1.2.3"
                                // and store "1.3.0" differ first at 2 < 3, so an update is
                                // recorded.
                                String installVersion = pm.getPackageInfo(packagname, 0).versionName;
                                // Only the installed value is checked for digits and dots. A store
                                // value with other characters, or a part above 2,147,483,647,
                                // makes parseInt throw. The catch below handles it, and the app is
                                // skipped.
                                boolean checkDigits=TextUtils.isDigitsOnly(installVersion.replace(".",""));

                                // This store text has no number to compare, so the app is not
                                // listed.
                                if (latestVersion.equalsIgnoreCase("Varies with device"))
                                {
                                    Log.d("Constraints","ignore");
                                }
                                else if (checkDigits)
                                {
                                    // Only a strictly higher store version is recorded; equal
                                    // versions give false.
                                    if (isNewerVersion(installVersion, latestVersion))
                                    {
                                        updateCount++;
                                        updates.add(new PendingUpdateInfo(appname, packagname, installVersion, latestVersion));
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

            // Runs after the loop even when nothing was found; an exception that escapes the loop
            // skips it.
            showUpdateNotification();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Compares two dotted versions part by part as numbers, a missing part counting as 0, so store
     * "2.1" is newer than installed "2.0.5" and store "1.9.1" is older than installed "1.10".
     */
    public static boolean isNewerVersion(String installed, String latest)
    {
        // split takes a regex, so the dot must be escaped; an unescaped dot would match every
        // character.
        String[] installedParts = installed.split("\\."), latestParts = latest.split("\\.");
        // Runs over the longer list: installed "1.2" against store "1.2.1" compares 1 with 1, 2
        // with 2, then 0 with 1, and returns true.
        for (int i = 0; i < Math.max(installedParts.length, latestParts.length); i++)
        {
            int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            if (installedPart != latestPart)
            {
                return installedPart < latestPart;
            }
        }
        // All parts equal, as with "1.0" and "1", means not newer.
        return false;
    }

    /**
     * Posts the number of updates found once every app has been checked, whatever that number is,
     * so with nothing found it posts "We have found 0 updates for you".
     */
    public final void showUpdateNotification()
    {
        {
            Intent intent = new Intent(AppService.this, PendingUpdates.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The list goes in as a Serializable extra and holds this run's results only, since
            // updates was rebuilt before the loop.
            intent.putExtra("arrayList", updates);
            // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and replaces its
            // extras on each run, so a tap opens the newest list.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A null channel suits devices before Android O. On O and later the channel is set
            // below, before the notification is built.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppService.this,(String) null);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle("Check Update");
            builder.setContentText("We have found " + updates.size() + " updates for you");
            builder.setAutoCancel(true);

            Uri alarmSound = Settings.System.DEFAULT_NOTIFICATION_URI;
            builder.setSound(alarmSound);
            builder.setContentIntent(pendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                //======== notification channel id ======//
                String NOTIFICATION_CHANNEL_ID = "10001";
                String descritionNotification = "NOTIFICATION_CHANNEL_NAME";

                String channelId = NOTIFICATION_CHANNEL_ID;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, descritionNotification, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                // Values alternate between wait and vibrate durations in milliseconds, starting
                // with a 100 ms wait.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                builder.setChannelId(channelId);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // Id 0 makes each run replace the previous result notification instead of adding
            // another.
            mNotificationManager.notify(0, builder.build());
        }
    }

    /**
     * Does nothing before Android O. On O and later, a silent IMPORTANCE_NONE channel carries the
     * minimum-priority notification needed to run in the foreground. Any failure is printed and
     * ignored.
     */
    public final void startForegroundNotification() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel("ch_01", "intent_service", NotificationManager.IMPORTANCE_NONE);

                NotificationManager manager = (NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE));
                manager.createNotificationChannel(chan);
                String NOTIFICATION_CHANNEL_ID = "ch_01";
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                builder.setCategory("service");

                builder.setSmallIcon(R.drawable.ic_notification_green);
                builder.setPriority(NotificationCompat.PRIORITY_MIN);
                Notification notification = builder.build();

                // Id 101 differs from the result notification's id 0, so the two never replace
                // each other.
                startForeground(101, notification);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent)
    {
        try
        {
            // Called for each job as well as in onCreate, so every handled intent starts in the
            // foreground.
            startForegroundNotification();

            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only Wi-Fi and mobile data count as connected. Other network types, or no network,
            // end the job with no check and no notification.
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
     * Returns true only for an HTTP 200 answer; any other status, or any exception such as a lost
     * network, returns false.
     */
    public boolean isAppLive(String appPackageName)
    {
        try
        {
            URL url = new URL(PlayStoreActivity.storePageUrl() + appPackageName);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            int code = urlConnection.getResponseCode();
            urlConnection.disconnect();
            if (code == HttpURLConnection.HTTP_OK)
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
