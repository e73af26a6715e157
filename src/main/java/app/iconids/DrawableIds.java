/*
 * Holds one fixed integer constant, ICON_ID, for other code to reference.
 */
package app.iconids;

public final class DrawableIds {
    public static final int ICON_ID = 2130837526;
}
