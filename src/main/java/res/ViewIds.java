package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class ViewIds {
    public static final int fragment_container = tw.net.zalratec.m.openpoint.R.id.fragment_container;
    public static final int tabLayout = tw.net.zalratec.m.openpoint.R.id.tabLayout;
    public static final int toolbarLayout = tw.net.zalratec.m.openpoint.R.id.toolbarLayout;
    public static final int viewPager = tw.net.zalratec.m.openpoint.R.id.viewPager;
}
