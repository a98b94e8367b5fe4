/*
 * Drives the terms screen and the home screen under Robolectric and checks which screen or
 * settings page each click opens, by reading the next started intent from each activity's shadow.
 * grantUsageAccess sets the usage-stats mode on the shadow AppOpsManager before the home activity
 * is created, because the usage card's target depends on that mode. AdConfig.fbCountValue is a
 * static that the home screen also reads and changes, so the card test sets it before the clicks
 * and checks it after them. The offline test swaps the active network on the shadow
 * ConnectivityManager to steer what the dialog's exit button does.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;

import com.DorvaTia.SoftwareUpdate.Main.ApkGenerator;
import com.DorvaTia.SoftwareUpdate.Main.AppUsage;
import com.DorvaTia.SoftwareUpdate.Main.FetchSystemApps;
import com.DorvaTia.SoftwareUpdate.Main.FetchUserInstallledApps;
import com.DorvaTia.SoftwareUpdate.Main.Notification;
import com.DorvaTia.SoftwareUpdate.Main.ScaningApps;
import com.DorvaTia.SoftwareUpdate.Main.SoftwareUpdateHome;
import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;
import com.DorvaTia.SoftwareUpdate.Main.TermsAndCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import common.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void termsAllowOpensHomeAndIsSavedWhileCancelClosesTheApp() {
        // setupActivity runs create, start and resume, so the buttons exist and respond before any
        // click.
        TermsAndCondition terms = Robolectric.setupActivity(TermsAndCondition.class);
        terms.findViewById(R.id.terms_allow_button_id).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // last click started.
        assertEquals(SoftwareUpdateHome.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        // "clickedallow" is the same saved flag that SplashTest sets to skip this screen.
        assertTrue(AppContext.getBoolean(terms, "clickedallow"));
        terms.findViewById(R.id.terms_cancel_button_id).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void cardsOpenTheirScreensThroughTheLauncher() {
        grantUsageAccess(AppOpsManager.MODE_ALLOWED);
        // With one decrement per launch, six card clicks take the value from 3 to 3 - 6 = -3.
        AdConfig.fbCountValue = 3;
        SoftwareUpdateHome home = Robolectric.setupActivity(SoftwareUpdateHome.class);
        // cards and screens are parallel arrays: index i of one pairs with index i of the other,
        // so reordering only one breaks the loop.
        int[] cards = {R.id.system_button_id, R.id.install_button_id, R.id.scan_button_id,
                R.id.appsusage_button_id, R.id.notification_button_id, R.id.apkgeneator_button_id};
        Class<?>[] screens = {FetchSystemApps.class, FetchUserInstallledApps.class, ScaningApps.class,
                AppUsage.class, Notification.class, ApkGenerator.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Each launch counts down; with no interstitial loaded the screen still opens at once.
        assertEquals(-3, AdConfig.fbCountValue);
    }

    @Test
    public void usageCardOpensTheAccessSettingsUntilAccessIsGranted() {
        // MODE_DEFAULT leaves usage access ungranted, so the card leads to the system settings
        // action instead of AppUsage.
        grantUsageAccess(AppOpsManager.MODE_DEFAULT);
        SoftwareUpdateHome home = Robolectric.setupActivity(SoftwareUpdateHome.class);
        home.findViewById(R.id.appsusage_button_id).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    /**
     * Sets the mode for the usage-stats op, keyed by this process's uid and the app's package
     * name; it must run before the home activity is created.
     */
    static void grantUsageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void offlineDialogReopensTheSplashOnlyOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that restoring it later brings the device back
        // online.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline, so creating the home screen shows
        // the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SoftwareUpdateHome home = Robolectric.setupActivity(SoftwareUpdateHome.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit).performClick();
        assertEquals("Please Turn On Internet", ShadowToast.getTextOfLatestToast());
        // While offline the click shows a toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.exit).performClick();
        // Once online, the same button opens the splash, dismisses the dialog and finishes home.
        assertEquals(SplashScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
