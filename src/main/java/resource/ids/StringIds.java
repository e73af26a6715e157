/*
 * Fixed integer resource identifiers for two string resources, so callers refer to them by name.
 */
package resource.ids;

public final class StringIds {

    public static final int stringA = 0x7f11030b;

    public static final int stringB = 0x7f11031d;
}
