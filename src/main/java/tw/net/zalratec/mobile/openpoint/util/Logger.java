package tw.net.zalratec.mobile.openpoint.util;

import app.util.Logger2;

/**
 * The name under which the older screens call app.util.Logger2 (debug, info, error by level).
 */
public class Logger extends Logger2 {
    /** Numbers and other values, logged by their String.valueOf (the icash card screens). */
    public static void debug(String tag, Object message) { debug(tag, String.valueOf(message)); }

    public static void error(String tag, Object message) { error(tag, String.valueOf(message)); }
}
