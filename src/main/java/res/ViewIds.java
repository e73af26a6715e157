/*
 * Gives view ids from the app's R.id under the same names, so screens can find views in their
 * inflated layouts without naming the app's R class. Each field holds the same value as the R.id
 * field of that name, so it follows any change to the layouts when resources are compiled again.
 * An id is only useful with a layout that declares it.
 */
package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class ViewIds {
    /**
     * findViewById and fragment transactions need the id to exist in the current layout; with a
     * layout that lacks it, findViewById returns null.
     */
    public static final int fragment_container = tw.net.zalratec.m.openpoint.R.id.fragment_container;
    public static final int tabLayout = tw.net.zalratec.m.openpoint.R.id.tabLayout;
    public static final int toolbarLayout = tw.net.zalratec.m.openpoint.R.id.toolbarLayout;
    public static final int viewPager = tw.net.zalratec.m.openpoint.R.id.viewPager;
    public static final int elvBank = tw.net.zalratec.m.openpoint.R.id.elvBank;
    public static final int etSearch = tw.net.zalratec.m.openpoint.R.id.etSearch;
    public static final int itemList = tw.net.zalratec.m.openpoint.R.id.itemList;
    public static final int ivOnlineBankInfo = tw.net.zalratec.m.openpoint.R.id.ivOnlineBankInfo;
    public static final int rlFragmentContainer = tw.net.zalratec.m.openpoint.R.id.rlFragmentContainer;
    public static final int rlOnlineBankInfo = tw.net.zalratec.m.openpoint.R.id.rlOnlineBankInfo;
    public static final int tvOnlineBankInfo = tw.net.zalratec.m.openpoint.R.id.tvOnlineBankInfo;
    public static final int webView = tw.net.zalratec.m.openpoint.R.id.webView;
    public static final int webviewInfoProgressBar = tw.net.zalratec.m.openpoint.R.id.webviewInfoProgressBar;
    /**
     * These six ids belong to a message row: the row itself, its delete button, date, subject,
     * type and unread dot. A recycled row must look up each one inside that row's own view, not
     * the whole screen.
     */
    public static final int deleteButton = tw.net.zalratec.m.openpoint.R.id.deleteButton;
    public static final int messageDate = tw.net.zalratec.m.openpoint.R.id.messageDate;
    public static final int messageRow = tw.net.zalratec.m.openpoint.R.id.messageRow;
    public static final int messageSubject = tw.net.zalratec.m.openpoint.R.id.messageSubject;
    public static final int messageType = tw.net.zalratec.m.openpoint.R.id.messageType;
    public static final int unreadDot = tw.net.zalratec.m.openpoint.R.id.unreadDot;
}
