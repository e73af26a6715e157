/*
 * Hides the soft keyboard for a view and clears its focus.
 */
package app.auth;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 鍵盤控制工具
 *
 * 清除焦點並收起鍵盤
 */
public final class KeyboardUtil {

    /**
     * 隱藏鍵盤並清除焦點
     *
     * @param view 目標 View
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without an InputMethodManager the view keeps its focus and the call does nothing.
        if (imm != null) {
            view.clearFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
