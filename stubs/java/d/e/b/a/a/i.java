// Stand-in for the Google Mobile Ads SDK, under the shrunk names this app calls and written from
// those calls: there is no ad network here, so every load reports no fill.
package d.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner view; it stays empty. a loads it. */
public class i extends View {
    private c_2 listener;
    private String adUnitId;

    public i(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Reports no fill later, on the main thread, to the listener set by then. */
    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.c(new m());
                }
            }
        });
    }
}
