/*
 * Listener for the input validation dialog; pressing its button runs no code.
 */
package app.identity;

import android.content.DialogInterface;

/**
 * 錯誤狀況對話盒
 */
public final class ValidationErrorDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface view, int which) {
    }
}
