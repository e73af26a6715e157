/*
 * Drawable resource id of the invoice library's default image, kept as one constant.
 */
package common;

import tw.net.zalratec.m.openpoint.R;

public class DrawableIds {
    public static final int defaultImage = R.drawable.invoicelib_default_image;
}
