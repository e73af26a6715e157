/*
 * Holds one fixed integer constant, RESOURCE_ID, for other code to reference.
 */
package app.iconids;

public final class ResourceIdsB {
    public static final int RESOURCE_ID = 2131232198;
}
