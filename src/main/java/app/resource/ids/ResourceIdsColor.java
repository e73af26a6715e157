/*
 * Holds three int values, each set in its own static block rather than at declaration, so none is
 * a compile-time constant and none can serve as a switch case label.
 */
package app.resource.ids;

public final class ResourceIdsColor {

    public static final int firstId;

    static {
        firstId = 2131493403;
    }

    public static final int secondId;

    static {
        secondId = 2131493404;
    }

    public static final int thirdId;

    static {
        thirdId = 2131493412;
    }
}
