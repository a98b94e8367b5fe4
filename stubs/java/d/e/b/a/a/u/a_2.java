// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a.u;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.e.b.a.a.f_2;
import d.e.b.a.a.l;
import d.e.b.a.a.m;

/** An app-open ad: a loads one, b sets its callback, c shows it. None ever loads here. */
public abstract class a_2 {
    /** Reports no fill to the callback later, on the main thread. */
    public static void a(Context context, String adUnitId, f_2 request, int orientation, final a_3 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new m());
            }
        });
    }

    public abstract void b(l callback);

    public abstract void c(Activity activity);

    /** Hears an app-open load: b loaded, a failed. */
    public abstract static class a_3 {
        public void b(Object ad) {
        }

        public void a(m loadAdError) {
        }
    }
}
