/*
 * Checks the splash screen's ad configuration path and its navigation: it fetches the config from
 * the server that Apps.serve starts, stores it in the "adview" table through DbHelper, and copies
 * it into AdConfig's static fields. When the fetch fails or the answer is malformed, the screen
 * falls back to the stored row. The AdConfig statics live on across tests, so reset clears the
 * fields that the waits look at before each test, and stop shuts down any server afterwards.
 * Apps.until waits until a condition on those statics or on the screen holds.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;

import com.DorvaTia.SoftwareUpdate.Main.SoftwareUpdateHome;
import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;
import com.DorvaTia.SoftwareUpdate.Main.TermsAndCondition;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ads.AdConfig;
import app.ads.DbHelper;
import common.util.AppContext;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Stays null in the test that only sets a URL, which is why stop checks for null.
     */
    private StandInServer server;

    /** One ad-config row: each value is its key with "-id", fb_count 3. */
    static String config(String showAds) throws Exception {
        JSONObject row = new JSONObject();
        for (String column : DbHelper.COLUMNS) {
            row.put(column, column + "-id");
        }
        // fb_count and show_ads are put after the loop, so they override any column with the same
        // name; the row is wrapped in brackets to make a one-element JSON array.
        return "[" + row.put("fb_count", "3").put("show_ads", showAds) + "]";
    }

    @Before
    public void reset() {
        // The chained assignment empties both fields, so no wait can pass on values left over from
        // an earlier test.
        AdConfig.fbBanner = AdConfig.admobOpen = "";
        AdConfig.fbCountValue = 0;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void configAnswerIsStoredAndFillsAdConfig() throws Exception {
        server = Apps.serve(config("no"));
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Apps.until(() -> AdConfig.fbBanner.equals("fb_banner-id"));
        assertEquals("admob_open-id", AdConfig.admobOpen);
        assertEquals(3, AdConfig.fbCountValue);
        // Counts the rows that match both admob_open and link1; exactly one must have been stored.
        assertEquals(1, DatabaseUtils.queryNumEntries(splash.dbHelper.getReadableDatabase(), "adview",
                "admob_open = ? and link1 = ?", new String[]{"admob_open-id", "link1-id"}));
        // With show_ads "no", no app-open load is started and the callback stays null; the "yes"
        // test waits for it to become non-null.
        assertNull(splash.adLoadCallback);
    }

    @Test
    public void showAdsYesAsksForTheAppOpenAd() throws Exception {
        server = Apps.serve(config("yes"));
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Apps.until(() -> splash.adLoadCallback != null);
    }

    @Test
    public void blankFbCountIsTakenAsAMalformedAnswer() throws Exception {
        // The replace edits the JSON text, which depends on JSONObject writing "fb_count":"3" with
        // no spaces; the banner still fills, but fbCountValue stays at the 0 set by reset.
        server = Apps.serve(config("no").replace("\"fb_count\":\"3\"", "\"fb_count\":\"\""));
        Robolectric.setupActivity(SplashScreen.class);
        Apps.until(() -> AdConfig.fbBanner.equals("fb_banner-id"));
        assertEquals(0, AdConfig.fbCountValue);
    }

    @Test
    public void unreachableServerFallsBackToTheStoredConfig() {
        // Points the ad config URL property at a loopback address that the fetch cannot reach.
        System.setProperty(StandInServer.AD_CONFIG_URL, "http://127.0.0.1:1/adconfig?pkg=");
        // create runs only onCreate, so the row is saved after that first read of the table and
        // before any answer arrives.
        saveStoredConfig(Robolectric.buildActivity(SplashScreen.class).create().get());
        Apps.until(() -> AdConfig.fbBanner.equals("stored-fb"));
    }

    @Test
    public void malformedAnswerFallsBackToTheStoredConfig() throws Exception {
        server = Apps.serve("{not json");
        saveStoredConfig(Robolectric.buildActivity(SplashScreen.class).create().get());
        Apps.until(() -> AdConfig.fbBanner.equals("stored-fb"));
    }

    /** Saved after onCreate read the empty table and before any answer, so only a later read finds it. */
    private static void saveStoredConfig(SplashScreen splash) {
        String[] values = new String[DbHelper.COLUMNS.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = "stored-" + i;
        }
        // Index 7 holds the value that the fallback tests wait for in AdConfig.fbBanner.
        values[7] = "stored-fb";
        splash.dbHelper.saveAdConfig(values);
    }

    @Test
    public void opensTermsFirstThenHomeOnceAllowed() {
        // On a first run with no saved flag the splash opens the terms screen; once "clickedallow"
        // is saved it opens home.
        assertEquals(TermsAndCondition.class.getName(), screenAfterSplash());
        AppContext.saveBoolean(RuntimeEnvironment.getApplication(), "clickedallow", true);
        assertEquals(SoftwareUpdateHome.class.getName(), screenAfterSplash());
    }

    private static String screenAfterSplash() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Advancing the main looper clock by 4 s runs the delayed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void backCancelsTheNavigation() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Back is pressed before the delay ends; 5 s of looper time shows that nothing starts even
        // after the delay.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
