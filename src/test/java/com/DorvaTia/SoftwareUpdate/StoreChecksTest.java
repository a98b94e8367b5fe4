/*
 * Checks the screens that compare installed versions with store versions: the scan that lists
 * pending updates, its stop dialog, and the system and user detail screens with their cards and
 * buttons. storeAndApps starts a store server with two rows and installs three apps before each
 * test, and stop shuts the server down afterwards. A test that needs other store data stops that
 * server and stores its replacement in the same field, so stop still closes whichever one is
 * running. The tests wait with Apps.until for a screen's result before asserting on it.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.DorvaTia.SoftwareUpdate.Main.FetchUserInstallledApps;
import com.DorvaTia.SoftwareUpdate.Main.PendingUpdates;
import com.DorvaTia.SoftwareUpdate.Main.ScaningApps;
import com.DorvaTia.SoftwareUpdate.Main.SoftwareUpdateHome;
import com.DorvaTia.SoftwareUpdate.Main.SystemAppDetials;
import com.DorvaTia.SoftwareUpdate.Main.UserAppDetials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.PendingUpdateInfo;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreChecksTest {
    /**
     * Reassigned by the test that serves a store file without a version column.
     */
    private StandInServer server;

    /** Notes has a newer version on the store, Weather the same, Offline is not on it. */
    @Before
    public void storeAndApps() throws Exception {
        // The last tab-separated field is the store version, so Notes at 2.1.0 is ahead of the
        // installed 2.0 while Weather matches at 1.0.
        server = Apps.serve(null, "com.example.notes\tDec 1, 2026\t12M\t1,000+\t2.1.0",
                "com.example.weather\tNov 2, 2026\t8M\t500+\t1.0");
        Apps.install("com.example.notes", "Notes", "2.0", false, 1024);
        Apps.install("com.example.weather", "Weather", "1.0", false, 1024);
        Apps.install("com.example.offline", "Offline", "1.0", false, 1024);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void scanListsTheAppsWithANewerVersionOnTheStore() {
        ScaningApps scan = Robolectric.setupActivity(ScaningApps.class);
        // A one-element array lets the lambda record the intent it found, which a local variable
        // cannot do from inside a lambda.
        Intent[] next = new Intent[1];
        // The intent is caught at the moment it appears, because getNextStartedActivity removes it
        // and a second call would return null.
        Apps.until(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(PendingUpdates.class.getName(), next[0].getComponent().getClassName());
        List<String> found = new ArrayList<>();
        for (PendingUpdateInfo app : (List<PendingUpdateInfo>) next[0].getSerializableExtra("arrayList")) {
            found.add(app.packageName + " " + app.oldVersion + " " + app.newVersion);
        }
        // Sorting in natural order makes the check independent of the order in which the scan
        // found the apps.
        found.sort(null);
        assertEquals(Arrays.asList("com.example.notes 2.0 2.1.0"), found);
        assertEquals("Total update found: 1", ((TextView) scan.findViewById(R.id.total_appscount_id)).getText().toString());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void stopDialogContinuesOrStopsTheRunningScan() throws InterruptedException {
        // Only onCreate runs, and the back press then brings up the cancel dialog for the running
        // scan.
        ScaningApps scan = Robolectric.buildActivity(ScaningApps.class).create().get();
        scan.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel keeps the scan going: the dialog closes and the activity does not finish.
        dialog.findViewById(R.id.cancelscaning_btn_cancel_id).performClick();
        assertTrue(!dialog.isShowing() && !scan.isFinishing());
        // The back arrow brings up the dialog again; stop returns to home and finishes the scan.
        scan.findViewById(R.id.scaningnow_back_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.stopscaning_btn_stop_id).performClick();
        assertEquals(SoftwareUpdateHome.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
        // The scan's end opens nothing more once it was stopped.
        Thread.sleep(500);
        // The sleep gives the scan time to end, and idle runs whatever the scan posted; no further
        // screen may start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /**
     * Opens the system details with a "SystemappsList" extra of package, version and label, runs
     * the full lifecycle, and waits until the progress dialog closes. The version shown as current
     * comes from this extra, not from the installed app.
     */
    private static SystemAppDetials details(String pkg) {
        SystemAppDetials screen = Robolectric.buildActivity(SystemAppDetials.class, new Intent()
                .putExtra("SystemappsList", new ArrayList<>(Arrays.asList(pkg, "1.0", "App")))).setup().get();
        Apps.until(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    /**
     * Does the same for the user details screen, using the "InstalledAppsList" extra.
     */
    private static UserAppDetials userDetails(String pkg) {
        UserAppDetials screen = Robolectric.buildActivity(UserAppDetials.class, new Intent()
                .putExtra("InstalledAppsList", new ArrayList<>(Arrays.asList(pkg, "1.0", "App")))).setup().get();
        Apps.until(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    @Test
    public void detailsShowTheUpdateCardOnlyForANewerVersionOnTheStore() {
        // Notes shows the update card; the no-update card and the uninstall frame stay hidden on
        // the system screen.
        SystemAppDetials newer = details("com.example.notes");
        assertEquals("Current Version: 1.0", newer.versionView.getText().toString());
        assertEquals(View.VISIBLE, newer.updateCard.getVisibility());
        assertEquals(View.GONE, newer.noUpdateCard.getVisibility());
        assertEquals(View.GONE, newer.uninstallFrame.getVisibility());
        // A matching version and an app missing from the store both lead to the no-update card.
        for (SystemAppDetials same : Arrays.asList(details("com.example.weather"), details("com.example.offline"))) {
            assertEquals(View.GONE, same.updateCard.getVisibility());
            assertEquals(View.VISIBLE, same.noUpdateCard.getVisibility());
        }
        UserAppDetials user = userDetails("com.example.weather");
        assertEquals(View.GONE, user.updateCard.getVisibility());
        assertEquals(View.VISIBLE, user.noUpdateCard.getVisibility());
    }

    @Test
    public void detailsOfAStorePageWithoutAVersionShowNoUpdate() throws Exception {
        server.stop();
        // The store file has only a header and a row without a version column, and the new server
        // serves it in place of the one stopped above.
        File data = Files.createTempDirectory("standin").toFile();
        Files.writeString(new File(data, "store.tsv").toPath(), "id\tUpdated\tSize\ncom.example.notes\tDec 1, 2026\t12M\n");
        server = new StandInServer(data).use();
        // A store page without a version shows no update on both detail screens.
        assertEquals(View.VISIBLE, details("com.example.notes").noUpdateCard.getVisibility());
        assertEquals(View.VISIBLE, userDetails("com.example.notes").noUpdateCard.getVisibility());
    }

    @Test
    public void userDetailsLaunchOpenUninstallAndReopenTheList() {
        // The list screen is created first, so FetchUserInstallledApps.instance refers to a live
        // activity that the removal must finish.
        Robolectric.setupActivity(FetchUserInstallledApps.class);
        UserAppDetials screen = Robolectric.buildActivity(UserAppDetials.class, new Intent()
                .putExtra("InstalledAppsList", new ArrayList<>(Arrays.asList("com.example.notes", "2.0", "Notes")))).setup().get();
        Apps.until(() -> !screen.progressDialog.isShowing());
        assertEquals(View.VISIBLE, screen.updateCard.getVisibility());
        // Launch starts the app's package, open goes to its Play Store page, and uninstall sends
        // ACTION_DELETE with the package URI.
        screen.launchButton.performClick();
        assertEquals("com.example.notes", shadowOf(screen).getNextStartedActivity().getPackage());
        screen.openButton.performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"),
                shadowOf(screen).getNextStartedActivity().getData());
        screen.uninstallButton.performClick();
        Intent delete = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), delete.getData());
        // The package-removed broadcast signals that the uninstall is done, and idle delivers it;
        // the details screen then reopens the list and both old activities finish.
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FetchUserInstallledApps.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing() && FetchUserInstallledApps.instance.isFinishing());
    }
}
