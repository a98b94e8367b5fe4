package app.ads;

import com.DorvaTia.SoftwareUpdate.AdaAds.AppOpen;

import d.e.b.a.a.a_2;
import d.e.b.a.a.l;

public class AppOpenCallback extends l {

    //Here you can see we are overriding defaults methods of App Open ads
    public final AppOpen appOpen;

    public AppOpenCallback(AppOpen appOpen) {
        this.appOpen = appOpen;

    }

    /**
     * Clears the current ad and the showing flag, then fetches another so one is ready next time.
     */
    @Override
    public void a() {
        appOpen.appOpenAd = null;
        AppOpen.isShowingAd = false;
        appOpen.fetchAd();
    }

    @Override
    public void b(a_2 adError) {
        final String errorString = adError.toString();

    }

    @Override
    public void c() {
        // Static flag, shared by every AppOpen instance.
        AppOpen.isShowingAd = true;
    }

}
