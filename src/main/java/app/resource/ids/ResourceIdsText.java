/*
 * Holds one int value, assigned once in a static block when the class is initialized.
 */
package app.resource.ids;

public final class ResourceIdsText {

    public static final int resourceId;

    static {
        resourceId = 2131100074;
    }
}
