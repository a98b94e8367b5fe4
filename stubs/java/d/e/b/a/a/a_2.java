// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a;

/** Why a loaded ad could not be shown. */
public class a_2 {
}
