/*
 * Dialog button listener that cancels the held JsResult when clicked, so the waiting JavaScript
 * dialog returns a cancel.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsCancelListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.cancel();
    }
}
