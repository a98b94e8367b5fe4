// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a;

/** An ad request, made by its builder a_2. */
public class f_2 {
    public f_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
