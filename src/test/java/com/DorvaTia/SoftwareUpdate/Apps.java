/*
 * Sets up the apps and servers the screen tests run against, and waits on them. Apps are
 * registered with the Robolectric package manager, each with an APK file of a chosen size and a
 * launcher entry, so the app lists and their size readings pick them up. Catalogue and ad-config
 * files go into a fresh temporary directory that is served to the app. Tests step the main looper
 * until their condition holds.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Installed apps, store catalogues and ad configs of the tests' making, and waiting. */
public class Apps {

    /** Starts the stand-in servers with these store rows and this app's ad-config rows. */
    public static StandInServer serve(String adConfig, String... storeRows) throws IOException {
        File data = Files.createTempDirectory("standin").toFile();
        new File(data, "adconfig").mkdir();
        // A null adConfig leaves the adconfig directory empty, so no ad config is served.
        if (adConfig != null) {
            Files.writeString(new File(data, "adconfig/com.DorvaTia.SoftwareUpdate.json").toPath(), adConfig);
        }
        // Tab-separated with a header row; each store row must give its columns in the header's
        // order.
        Files.writeString(new File(data, "store.tsv").toPath(),
                "id\tUpdated\tSize\tInstalls\tCurrent Version\n" + String.join("\n", storeRows) + "\n");
        return new StandInServer(data).use();
    }

    /** The row of the laid-out list whose view textId shows text. */
    public static View row(RecyclerView list, int textId, String text) {
        // Measuring and laying out the list in a 1000 by 4000 box makes it create its row views;
        // rows beyond that height would not be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Runs the main looper while background threads work, until done holds (10 s at most). */
    public static void until(BooleanSupplier done) {
        // A ten-second deadline turns a condition that never holds into a failure instead of a
        // hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs callbacks posted to the main looper, such as the usage list delivery.
            // The short sleep gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Installs a launchable app whose APK file has the given size in bytes. */
    public static void install(String pkg, String label, String version, boolean system, long apkBytes) throws IOException {
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file exactly apkBytes bytes, which the screens read as the app's
            // size.
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM decides whether the app falls in the system list or the user list.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        // The launcher entry makes the package resolve as a launchable app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }
}
