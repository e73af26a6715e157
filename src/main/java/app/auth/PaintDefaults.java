/*
 * Holds a zero constant; loading the class builds an anti-aliased, filtered, dithered Paint.
 */
package app.auth;

import android.graphics.Paint;

public final class PaintDefaults {

    public static final int DEFAULT_VALUE = 0;

    static {
        new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG
                | Paint.DITHER_FLAG);
    }
}
