/*
 * Robolectric tests of four app-list screens: system apps, user apps, the APK sharer and pending
 * updates. Each test installs launchable apps through Apps.install, starts the screen and waits
 * for its list adapter. It then finds a row by its name text and checks the version and size shown
 * and the intent a click starts.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvaTia.SoftwareUpdate.Main.ApkGenerator;
import com.DorvaTia.SoftwareUpdate.Main.FetchSystemApps;
import com.DorvaTia.SoftwareUpdate.Main.FetchUserInstallledApps;
import com.DorvaTia.SoftwareUpdate.Main.PendingUpdates;
import com.DorvaTia.SoftwareUpdate.Main.SystemAppDetials;
import com.DorvaTia.SoftwareUpdate.Main.UserAppDetials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.PendingUpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void systemAppsListLaunchableSystemAppsAndOpenDetails() throws Exception {
        // 3 MiB plus 5 bytes shows as "3 MBs", so system sizes are whole MiB rounded down. The
        // non-system Notes app must be left out, which leaves one row.
        Apps.install("com.example.clock", "Clock", "3.0", true, 3 * 1024 * 1024 + 5);
        Apps.install("com.example.notes", "Notes", "2.0", false, 1024);
        FetchSystemApps screen = Robolectric.setupActivity(FetchSystemApps.class);
        RecyclerView list = screen.findViewById(R.id.systemapps_recycler_id);
        Apps.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Apps.row(list, R.id.systemapp_name_id, "Clock");
        assertEquals("Version: 3.0", text(row, R.id.systemapp_version_id));
        assertEquals("Size: 3 MBs", text(row, R.id.systemapp_size_id));
        row.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemAppDetials.class.getName(), details.getComponent().getClassName());
        // The details screen receives a list of package, version and label under the key
        // SystemappsList.
        assertEquals(Arrays.asList("com.example.clock", "3.0", "Clock"), details.getSerializableExtra("SystemappsList"));
    }

    @Test
    public void userAppsListLaunchableUserAppsAndOpenDetails() throws Exception {
        Apps.install("com.example.clock", "Clock", "3.0", true, 1024);
        // Notes is a user app of exactly 2 MiB, shown as "2 MBs"; the system Clock app must be
        // left out.
        Apps.install("com.example.notes", "Notes", "2.0", false, 2 * 1024 * 1024);
        FetchUserInstallledApps screen = Robolectric.setupActivity(FetchUserInstallledApps.class);
        RecyclerView list = screen.findViewById(R.id.userapps_recycler_id);
        Apps.until(() -> list.getAdapter() != null);
        // This app itself is a launchable user app too.
        assertEquals(2, list.getAdapter().getItemCount());
        // The app under test lists itself with version 1.0.
        assertEquals("Version: 1.0", text(Apps.row(list, R.id.userapp_name_id, "Software Update"), R.id.userapp_version_id));
        View row = Apps.row(list, R.id.userapp_name_id, "Notes");
        assertEquals("Size: 2 MBs", text(row, R.id.userapp_size_id));
        row.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserAppDetials.class.getName(), details.getComponent().getClassName());
        assertEquals(Arrays.asList("com.example.notes", "2.0", "Notes"), details.getSerializableExtra("InstalledAppsList"));
    }

    @Test
    public void apkGeneratorListsUserAppsAndSharesTheApk() throws Exception {
        // 1,572,864 bytes is 1.5 MiB, shown with one decimal as "1.5 MB", unlike the whole-MiB
        // sizes of the other two lists.
        Apps.install("com.example.notes", "Notes", "2.0", false, 1_572_864);
        ApkGenerator screen = Robolectric.setupActivity(ApkGenerator.class);
        RecyclerView list = screen.findViewById(R.id.systemapps_recycler_id);
        Apps.until(() -> list.getAdapter() != null);
        // The two rows are Notes and the app under test.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = Apps.row(list, R.id.apkgenerator_app_name_id, "Notes");
        assertEquals("Size: 1.5 MB", text(row, R.id.apkgenerator_app_size_id));
        assertEquals("Ver: 2.0", text(row, R.id.apkgenerator_version_id));
        assertEquals("Ver: 1.0", text(Apps.row(list, R.id.apkgenerator_app_name_id, "Software Update"), R.id.apkgenerator_version_id));
        // The click goes on the card view, not on the row root.
        row.findViewById(R.id.apkgenerator_cardview_id).performClick();
        // The share intent comes wrapped in a chooser, so it is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", share.getType());
        Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream points at the installed APK file itself, its publicSourceDir.
        assertEquals(screen.getPackageManager().getApplicationInfo("com.example.notes", 0).publicSourceDir, apk.getPath());
    }

    @Test
    public void pendingUpdatesShowBothVersionsAndOpenTheStore() {
        ArrayList<PendingUpdateInfo> pending = new ArrayList<>();
        // Passed under the key arrayList, which works because PendingUpdateInfo is Serializable.
        pending.add(new PendingUpdateInfo("Notes", "com.example.notes", "2.0", "2.1.0"));
        PendingUpdates screen = Robolectric.buildActivity(PendingUpdates.class,
                new Intent().putExtra("arrayList", pending)).setup().get();
        View row = Apps.row(screen.findViewById(R.id.pendingupdate_recycler_id), R.id.pending_appname_id, "Notes");
        assertEquals("Old Ver: 2.0", text(row, R.id.pending_appversion_id));
        // The new version is shown in the view whose id names a size.
        assertEquals("New Ver: 2.1.0", text(row, R.id.pending_appsize_id));
        row.performClick();
        // A click opens the store's details URI for the package.
        assertEquals(Uri.parse("market://details?id=com.example.notes"), shadowOf(screen).getNextStartedActivity().getData());
        // Back leads to the home screen instead of only closing this one.
        screen.onBackPressed();
        assertEquals(com.DorvaTia.SoftwareUpdate.Main.SoftwareUpdateHome.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
