/*
 * Groups four view resource ids as static final int constants.
 */
package ui.pulltorefresh;

public final class ViewIds {

    public final static int viewIdFirst = 2131298358;
    public final static int viewIdSecond = 2131298359;
    public final static int viewIdThird = 2131298361;
    public final static int viewIdFourth = 2131298362;

}
