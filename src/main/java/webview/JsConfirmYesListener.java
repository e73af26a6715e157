/*
 * Dialog button listener for a JavaScript confirm dialog. Clicking it confirms the held JsResult,
 * so the script's confirm call returns true.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmYesListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmYesListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
