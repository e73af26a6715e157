/*
 * check throws AssertionError when its condition is false; fail always throws, leaving out the
 * message when it is null.
 */
package app.check;

public class Assertions {
    public static void fail(String message) {
        if (message == null) {
            throw new AssertionError();
        }
        throw new AssertionError(message);
    }

    public static void check(String message, boolean assertion) {
        if (!assertion) {
            fail(message);
        }
    }
}
