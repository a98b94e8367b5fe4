package app.ads;

/**
 * The ad config, as the ad-config server names its values, shared by every screen.
 */
public class AdConfig {

    public static String admobBanner = "", admobInter = "", admobBanner1 = "", admobInter1 = "", admobInterVideo = "";
    public static String admobNative = "", admobReward = "", fbBanner = "", fbInter = "", fbBanner1 = "";
    public static String fbInter1 = "", fbReward = "", fbNative = "", fbNativeBanner = "", webLink = "";
    public static String startApp = "", isUpdate = "", console = "", loaderSec = "", admobInter2 = "";
    public static String admobInter3 = "", admobInter4 = "", admobBanner2 = "", admobBanner3 = "", admobBanner4 = "";
    public static String admobNative1 = "", admobNative2 = "", admobNative3 = "", admobNative4 = "", fbInter2 = "";
    public static String fbInter3 = "", fbInter4 = "", fbBanner2 = "", fbBanner3 = "", fbBanner4 = "";
    public static String fbNative1 = "", fbNative2 = "", fbNative3 = "", fbNative4 = "", admobCount = "";
    public static String fbCount = "", showAds = "", admobOpen = "", admobInterVideo1 = "", admobReward1 = "";
    public static String fbInterVideo1 = "", fbNativeBanner1 = "", fbReward1 = "", link = "", link1 = "";

    /** Launches left before the next interstitial; fbCount is where it starts again. */
    public static int fbCountValue = 0;
}
