/*
 * Holds the layout passed to LayoutInflater.inflate for each BaseTextAdapter row.
 */
package widget;

public final class LayoutIds {
    public static final int item_layout = 2131493374;
}
