// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a;

/** Why an ad did not load. */
public class m {
    @Override
    public String toString() {
        return "No fill";
    }
}
