package app.styles;

import tw.net.zalratec.m.openpoint.R;

/**
 * The shared views' XML attributes (res/values/styleviews_attrs.xml and the scanner library's
 * zxing_finder); each view reads its array by index, in the order aapt gives.
 */
public final class AttrIds {
    public static final int[] autoSizeText = R.styleable.AutofitLayout;
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int[] viewfinderAttrs = R.styleable.zxing_finder;
    public static final int[] homeBannerAttrs = R.styleable.HomeBanner;
    public static final int[] roundishImageView = R.styleable.RoundishImageView;
}
