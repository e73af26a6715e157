package app.auth;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * EditText 輸入限制集中處理
 *
 * 輸入自動轉為大寫
 * 最大長度 10 字
 */
public final class EditTextFilters {

    /**
     * 套用大寫與長度輸入限制
     *
     * @param editText 目標輸入框
     */
    public static void applyInputFilters(EditText editText) {
        // Replaces any filters already on the field. The 10-character limit counts the upper-cased
        // text.
        editText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(10)
        });
    }
}
