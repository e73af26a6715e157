package app.misc;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Sizes of the ibon and title-bar parts, drawn for a 375 dp wide screen and scaled to this one's
 * width. The scale is what the apply methods take; item widths fit five buttons with 1 dp margins
 * in a row.
 */
public class ThemeHelper {
    private static final float DESIGN_WIDTH_DP = 375f;
    private static final int BUTTONS_PER_ROW = 5;
    private static ThemeHelper instance;

    private final float scale;
    private final float itemWidth;

    private ThemeHelper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        scale = metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP;
        itemWidth = (float) metrics.widthPixels / BUTTONS_PER_ROW - 2 * metrics.density;
    }

    public static synchronized ThemeHelper getInstance() {
        if (instance == null) {
            instance = new ThemeHelper(GlobalApplication.getAppContext());
        }
        return instance;
    }

    public static ThemeHelper create() {
        return getInstance();
    }

    public float getScale() {
        return scale;
    }

    public float getThemeColor() {
        return scale;
    }

    public float getCurrentTheme() {
        return scale;
    }

    public float getTextColor() {
        return scale;
    }

    public float getTypeface() {
        return scale;
    }

    /** Width in pixels of one button of a row. */
    public float getItemWidth() {
        return itemWidth;
    }

    public float getButtonWidth() {
        return itemWidth;
    }

    /** Sets the view's size from design dp times scale; a negative size is left as it is. */
    public static void applyIcon(View view, int widthDp, int heightDp, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        if (widthDp >= 0) {
            params.width = Math.round(widthDp * density * scale);
        }
        if (heightDp >= 0) {
            params.height = Math.round(heightDp * density * scale);
        }
        view.setLayoutParams(params);
    }

    public static void applyIconTheme(View view, int widthDp, int heightDp, float scale) {
        applyIcon(view, widthDp, heightDp, scale);
    }

    public static void applySize(View view, int widthDp, int heightDp, float scale) {
        applyIcon(view, widthDp, heightDp, scale);
    }

    public static void applyBox(View view, int widthDp, int heightDp, float scale) {
        applyIcon(view, widthDp, heightDp, scale);
    }

    /** Sets the text size from design sp times scale. */
    public static void applyTextColor(TextView textView, int sizeSp, float scale) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * scale);
    }

    public static void applyTextTheme(TextView textView, int sizeSp, float scale) {
        applyTextColor(textView, sizeSp, scale);
    }

    public static void applyTextStyle(TextView textView, int sizeSp, float scale) {
        applyTextColor(textView, sizeSp, scale);
    }

    public static void applyText(TextView textView, int sizeSp, float scale) {
        applyTextColor(textView, sizeSp, scale);
    }
}
