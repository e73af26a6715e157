/*
 * Static logging hooks whose bodies do nothing with their arguments.
 */
package app.util2;

public class Logger2 {

    public static void logWithCode(int i, String msg1, String msg2) {
    }

    public static void logPair(String key, String val) {
    }
}
