// Stand-in for Google Analytics' GoogleAnalytics entry point (play-services-analytics; the only
// version the registry resolves is 8.4.0, which cannot sit beside play-services-basement 18):
// hands out trackers that record nothing.
package k3;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    /** The instance for a context. */
    public static c_2 k(Context context) {
        return new c_2();
    }

    /** Local dispatch period in seconds; nothing is dispatched. */
    public void o(int seconds) {
    }

    /** A tracker configured from an XML resource. */
    public i_2 m(int configResId) {
        return new i_2();
    }
}
