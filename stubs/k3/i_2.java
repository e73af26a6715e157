// Stand-in for Google Analytics' Tracker (play-services-analytics, see c_2): records nothing.
package k3;

import java.util.Map;

public final class i_2 {

    i_2() {
    }

    /** Exception reporting on or off. */
    public void b(boolean enabled) {
    }

    /** Sends a hit; nothing is recorded. */
    public void e(Map<String, String> hit) {
    }
}
