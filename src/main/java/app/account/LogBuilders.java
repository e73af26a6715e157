/*
 * Returns a new StringBuilder already holding the message, ready for further appends.
 */
package app.account;

public final class LogBuilders {

    public static StringBuilder newStringBuilder(String message) {
        return new StringBuilder().append(message);
    }
}
