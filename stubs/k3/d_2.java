// Stand-in for Google Analytics' event hit builder (play-services-analytics, see c_2): collects
// the event's fields into the map that i_2.e takes.
package k3;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {

    private final Map<String, String> hit = new HashMap<>();

    public d_2() {
        hit.put("type", "event");
    }

    /** Category. */
    public d_2 d(String category) {
        hit.put("category", category);
        return this;
    }

    /** Action. */
    public d_2 c(String action) {
        hit.put("action", action);
        return this;
    }

    /** Label. */
    public d_2 e(String label) {
        hit.put("label", label);
        return this;
    }

    /** Value. */
    public d_2 f(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    /** The built hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
