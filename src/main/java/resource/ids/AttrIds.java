/*
 * Fixed integer resource identifiers for two theme attributes, so callers refer to them by name.
 */
package resource.ids;

public final class AttrIds {

    public static final int themeAttrA = 0x7f01002b;

    public static final int themeAttrB = 0x7f01002c;
}
