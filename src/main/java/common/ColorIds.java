/*
 * Color resource ids of the invoice library, named for normal and pressed text.
 */
package common;

import tw.net.zalratec.m.openpoint.R;

public class ColorIds {
    public static final int normal = R.color.invoicelib_text_normal;
    public static final int pressed = R.color.invoicelib_text_pressed;
}
