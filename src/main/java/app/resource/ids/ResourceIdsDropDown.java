/*
 * Holds three int values, each set in its own static block rather than at declaration, so none is
 * a compile-time constant and none can serve as a switch case label.
 */
package app.resource.ids;

public final class ResourceIdsDropDown {

    public static final int firstId;

    static {
        firstId = 2130968626;
    }

    public static final int secondId;

    static {
        secondId = 2130969033;
    }

    public static final int thirdId;

    static {
        thirdId = 2130969238;
    }
}
