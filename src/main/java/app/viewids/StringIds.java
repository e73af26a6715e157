/*
 * Holds two fixed integer constants, FIRST_ID and SECOND_ID, for reference.
 */
package app.viewids;

public final class StringIds {
    public static final int FIRST_ID = 2131757215;
    public static final int SECOND_ID = 2131757221;
}
