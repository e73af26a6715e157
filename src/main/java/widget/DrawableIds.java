/*
 * Holds three named int constants for callers to refer to.
 */
package widget;

public final class DrawableIds {
    public static final int drawable_first = 2131231899;
    public static final int drawable_second = 2131231900;
    public static final int drawable_third = 2131231903;
}
