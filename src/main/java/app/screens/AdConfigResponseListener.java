/*
 * Parses the primary ad-config reply: it reads the "message" array, clears the adview table, then
 * for each element copies every key into the static AdConfig fields, parses fb_count into
 * fbCountValue, saves a row through dbHelper and loads ads when show_ads is "yes". After the loop
 * the static fields hold the last element's values. Malformed JSON or a non-numeric fb_count sends
 * control to SplashScreen.requestFallbackAdConfig, the same path the matching error listener
 * takes.
 */
package app.screens;

import static app.ads.AdConfig.*;

import com.DorvaTia.SoftwareUpdate.Main.SplashScreen;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigResponseListener implements Response.Listener<String>
{
    /**
     * Supplies dbHelper for the table writes and loadAd for the success path.
     */
    public final SplashScreen splashScreen;

    public AdConfigResponseListener(SplashScreen splashScreen)
    {
        this.splashScreen=splashScreen;
    }

    @Override
    public void onResponse(String response)
    {
        try {

            JSONObject file = new JSONObject(response);
            // A body that is not an object, or one with no "message" array, throws here before any
            // table change, so stored rows survive a garbage reply.
            JSONArray jsonArray = file.getJSONArray("message");

            // Errors while clearing are swallowed so that a database problem does not stop the
            // in-memory config from being filled.
            try {
                splashScreen.dbHelper.getWritableDatabase().execSQL("delete from adview");
            } catch (Exception ignored) {
            }

            // One row is saved per element. An empty array leaves the table cleared and skips
            // loadAd.
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each getString throws on an absent key. Fields assigned earlier in this element
                // keep their new values, and later ones keep their previous values, so a failure
                // partway through leaves the static fields mixed.
                admobBanner     = jsonObject.getString("admob_banner");
                admobInter      = jsonObject.getString("admob_inter");
                admobBanner1    = jsonObject.getString("admob_banner1");
                admobInter1     = jsonObject.getString("admob_inter1");
                admobInterVideo = jsonObject.getString("admob_intervid");
                admobNative     = jsonObject.getString("admob_native");
                admobReward     = jsonObject.getString("admob_reward");

                fbBanner        = jsonObject.getString("fb_banner");
                fbInter         = jsonObject.getString("fb_inter");
                fbBanner1       = jsonObject.getString("fb_banner1");
                fbInter1        = jsonObject.getString("fb_inter1");
                fbReward        = jsonObject.getString("fb_reward");
                fbNative        = jsonObject.getString("fb_native");
                fbNativeBanner  = jsonObject.getString("fb_nativebanner");
                webLink         = jsonObject.getString("web_link");

                startApp        = jsonObject.getString("startapp");
                isUpdate        = jsonObject.getString("isupdate");
                console         = jsonObject.getString("console");
                loaderSec       = jsonObject.getString("loadersec");

                admobInter2     = jsonObject.getString("admob_inter2");
                admobInter3     = jsonObject.getString("admob_inter3");
                admobInter4     = jsonObject.getString("admob_inter4");
                admobBanner2    = jsonObject.getString("admob_banner2");
                admobBanner3    = jsonObject.getString("admob_banner3");
                admobBanner4    = jsonObject.getString("admob_banner4");
                admobNative1    = jsonObject.getString("admob_native1");
                admobNative2    = jsonObject.getString("admob_native2");
                admobNative3    = jsonObject.getString("admob_native3");
                admobNative4    = jsonObject.getString("admob_native4");

                fbInter2        = jsonObject.getString("fb_inter2");
                fbInter3        = jsonObject.getString("fb_inter3");
                fbInter4        = jsonObject.getString("fb_inter4");
                fbBanner2       = jsonObject.getString("fb_banner2");
                fbBanner3       = jsonObject.getString("fb_banner3");
                fbBanner4       = jsonObject.getString("fb_banner4");
                fbNative1       = jsonObject.getString("fb_native1");
                fbNative2       = jsonObject.getString("fb_native2");
                fbNative3       = jsonObject.getString("fb_native3");
                fbNative4       = jsonObject.getString("fb_native4");

                admobCount      = jsonObject.getString("admob_count");
                fbCount         = jsonObject.getString("fb_count");
                showAds         = jsonObject.getString("show_ads");
                admobOpen       = jsonObject.getString("admob_open");

                admobInterVideo1= jsonObject.getString("admob_intervid1");
                admobReward1    = jsonObject.getString("admob_reward1");
                fbInterVideo1   = jsonObject.getString("fb_intervid1");
                fbNativeBanner1 = jsonObject.getString("fb_nativebanner1");
                fbReward1       = jsonObject.getString("fb_reward1");
                link            = jsonObject.getString("link");
                link1           = jsonObject.getString("link1");

                // fb_count must be a decimal integer string. Any other value throws
                // NumberFormatException, which is handled like a malformed payload.
                fbCountValue = Integer.parseInt(fbCount);

                // The fb_count parse runs before this save. An element whose fb_count is "3.5" is
                // therefore not saved, yet its string fields, fbCount included, are already
                // overwritten; "12" parses to 12.
                splashScreen.dbHelper.saveAdConfig(admobBanner, admobInter, admobBanner1, admobInter1, admobInterVideo, admobNative, admobReward, fbBanner, fbInter, fbBanner1, fbInter1, fbReward, fbNative, fbNativeBanner, webLink, startApp, isUpdate, console, loaderSec, admobInter2, admobInter3, admobInter4, admobBanner2, admobBanner3, admobBanner4, admobNative1, admobNative2, admobNative3, admobNative4, fbInter2, fbInter3, fbInter4, fbBanner2, fbBanner3, fbBanner4, fbNative1, fbNative2, fbNative3, fbNative4, admobCount, fbCount, showAds, admobOpen, admobInterVideo1, admobReward1, fbInterVideo1, fbNativeBanner1, fbReward1, link, link1);

                // The match is case-sensitive, so "Yes" loads nothing. Two elements both set to
                // "yes" call loadAd twice.
                if (showAds.equals("yes")) {
                    splashScreen.loadAd();
                }
            }

        } catch (JSONException | NumberFormatException e) {
            // Both parse errors and number errors land here. Rows saved for earlier elements are
            // still in the table when the fallback request starts.
            SplashScreen.requestFallbackAdConfig(splashScreen);
            e.printStackTrace();
        }
    }
}
