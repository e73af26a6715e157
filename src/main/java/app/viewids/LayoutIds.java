/*
 * Holds one fixed integer constant, LAYOUT_ID, for other code to reference.
 */
package app.viewids;

public final class LayoutIds {
    public static final int LAYOUT_ID = 2131493090;
}
