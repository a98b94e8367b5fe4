// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a;

/** Hears a banner: b closed, c failed to load, f loaded. */
public abstract class c_2 {
    public void b() {
    }

    public void c(m loadAdError) {
    }

    public void f() {
    }
}
