/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): string helpers.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

public final class StringFormatUtil {
    private StringFormatUtil() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }
}
