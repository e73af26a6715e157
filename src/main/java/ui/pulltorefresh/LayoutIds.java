/*
 * Holds one layout resource id as a compile-time constant.
 */
package ui.pulltorefresh;

public final class LayoutIds {

    public final static int layoutId = 2131493032;

}
