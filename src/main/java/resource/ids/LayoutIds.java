/*
 * Fixed integer resource identifiers for three layouts, so callers refer to them by name.
 */
package resource.ids;

public final class LayoutIds {

    public static final int layoutA = 0x7f0c01e2;

    public static final int layoutB = 0x7f0c022e;

    public static final int layoutC = 0x7f0c022f;
}
