package b.r;

/**
 * The routine the splash screen hands its hidden ad-config address to.
 */
public class a_2 {

    /** Returns the ad-config address from its setting, or "" when unset; hidden is not read. */
    public static String a(String hidden) {
        return System.getProperty("softwareupdate.adconfig.url", "");
    }
}
