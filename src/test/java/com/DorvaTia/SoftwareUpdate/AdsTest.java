/*
 * Robolectric tests of the ad chains. They cover the banner on the Notification screen, driven by
 * the four banner ids in AdConfig, and the interstitials the home screen loads.
 */
package com.DorvaTia.SoftwareUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.DorvaTia.SoftwareUpdate.Main.Notification;
import com.DorvaTia.SoftwareUpdate.Main.SoftwareUpdateHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdConfig;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The ids are set before the activity is created, so the new screen sees them; the banner
     * container is returned.
     */
    private static RelativeLayout banner(String fb, String fb1, String admob, String admob1) {
        AdConfig.fbBanner = fb;
        AdConfig.fbBanner1 = fb1;
        AdConfig.admobBanner = admob;
        AdConfig.admobBanner1 = admob1;
        return Robolectric.buildActivity(Notification.class).create().get().findViewById(R.id.adMobView11);
    }

    @Test
    public void bannerChainEndsWithTheAdmobFallbackId() {
        RelativeLayout view = banner("fb-1", "fb-2", "admob-1", "admob-2");
        assertEquals("fb-1", ((com.facebook.ads.AdView) view.getChildAt(0)).getPlacementId());
        // Waits until the chain reaches the last AdMob id. A single child shows that each step
        // replaced the previous banner instead of adding to it.
        Apps.until(() -> view.getChildAt(0) instanceof AdView && "admob-2".equals(((AdView) view.getChildAt(0)).getAdUnitId()));
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void bannerWithoutFacebookIdStartsWithAdmobAndKeepsItWithoutFallback() {
        // An empty Facebook id goes straight to AdMob. An empty AdMob fallback leaves admob-1 in
        // place after the looper idles.
        RelativeLayout view = banner("", "fb-2", "admob-1", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getChildCount());
        assertEquals("admob-1", ((AdView) view.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void homeLoadsTheInterstitialChain() {
        AdConfig.fbInter = "fb-inter-1";
        SoftwareUpdateHome home = Robolectric.setupActivity(SoftwareUpdateHome.class);
        Apps.until(() -> home.intentLauncher.thirdInterstitial != null);
        assertNotNull(home.intentLauncher.secondInterstitial);
    }
}
