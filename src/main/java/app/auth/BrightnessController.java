/*
 * Sets the current window of an Activity to full brightness through a shared instance that is
 * created on first use.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 螢幕亮度調節工具類
 */

public final class BrightnessController {
    // 單例實例
    public static BrightnessController instance;

    // 取得單例實例
    public static BrightnessController getInstance(Context context) {
        // The Context argument is never read; only the first call creates the instance, and later
        // calls return that same object.
        if (instance == null) {
            instance = new BrightnessController();
        }
        return instance;
    }

    // 單一職責：將螢幕亮度調整為最大（255）
    public final boolean applyMaxBrightness(Activity context) {
        if (context == null) {
            return false;
        }

        int brightness = 255;
        float level = (float)brightness;
        // 255 / 255.0F gives 1.0F, the top of the 0..1 range that screenBrightness takes; only
        // this window changes, not the system setting.
        float brightnessValue = level / 255.0F;
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = brightnessValue;
        // Writing the attributes back is what applies the new brightness to the window.
        context.getWindow().setAttributes(lp);
        return true;
    }
}
