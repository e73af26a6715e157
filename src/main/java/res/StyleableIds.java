/*
 * Gives short aliases for the app's R.styleable entries that the shared layout components use for
 * their custom XML attributes, so widget code need not name the app's R class. Each int[] field is
 * an attribute array for obtainStyledAttributes. Each plain int field is an index into the
 * TypedArray that the array just above it yields.
 */
package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class StyleableIds {
    /**
     * Attribute array for BottomLayout; the four indexes after it read the left and right titles
     * and click handlers from the same TypedArray.
     */
    public static final int[] bottomLayout = tw.net.zalratec.m.openpoint.R.styleable.BottomLayout;
    public static final int bottomLayoutLeftTitle = tw.net.zalratec.m.openpoint.R.styleable.BottomLayout_fwLeftTitle;
    public static final int bottomLayoutLeftClick = tw.net.zalratec.m.openpoint.R.styleable.BottomLayout_fwLeftClick;
    public static final int bottomLayoutRightTitle = tw.net.zalratec.m.openpoint.R.styleable.BottomLayout_fwRightTitle;
    public static final int bottomLayoutRightClick = tw.net.zalratec.m.openpoint.R.styleable.BottomLayout_fwRightClick;
    /**
     * Attribute array for ButtonLayout; the two indexes after it belong to this array.
     */
    public static final int[] buttonLayout = tw.net.zalratec.m.openpoint.R.styleable.ButtonLayout;
    public static final int buttonLayoutTitle = tw.net.zalratec.m.openpoint.R.styleable.ButtonLayout_fwButtonTitle;
    public static final int buttonLayoutClick = tw.net.zalratec.m.openpoint.R.styleable.ButtonLayout_fwButtonClick;
    /**
     * Attribute array for ToolbarLayout; the title index and the left-arrow flag index after it
     * belong to this array.
     */
    public static final int[] toolbarLayout = tw.net.zalratec.m.openpoint.R.styleable.ToolbarLayout;
    public static final int toolbarLayoutTitle = tw.net.zalratec.m.openpoint.R.styleable.ToolbarLayout_fwToolbarTitle;
    public static final int toolbarLayoutShowLeftArrow = tw.net.zalratec.m.openpoint.R.styleable.ToolbarLayout_fwShowLeftArrow;
    /**
     * No index constants are kept here for this array or the next, so their attributes are read by
     * indexes taken straight from the app's R class.
     */
    public static final int[] arcImageView = tw.net.zalratec.m.openpoint.R.styleable.ArcImageView;
    public static final int[] autofitLayout = tw.net.zalratec.m.openpoint.R.styleable.AutofitLayout;
}
