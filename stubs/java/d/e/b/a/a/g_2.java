// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a;

/** Banner sizes: h is the standard banner. */
public class g_2 {
    public static final g_2 h = new g_2();
}
