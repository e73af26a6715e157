/*
 * Dialog button listener for a WebView JavaScript alert. Clicking it confirms the held JsResult,
 * which lets the waiting script carry on.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsAlertOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsAlertOkListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
