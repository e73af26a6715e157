/*
 * Adds extra input-type bits, asking the keyboard for no suggestions, when the WebView opens an
 * input connection. The flag is read at that moment, so setNoSuggestions only affects connections
 * created after it is called.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class MyCustomWebView extends WebView {

    private boolean noSuggestions = false;

    public MyCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The bits are OR-ed in after super has filled outAttrs, so they add to the type the
        // page's field set rather than replacing it.
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        if (noSuggestions) {
            // no-suggestions flag together with text variation bits 0xe0
            outAttrs.inputType |= 0x800e0;
        }

        return connection;
    }

    public MyCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoSuggestions(boolean noSuggestions) {
        this.noSuggestions = noSuggestions;
    }


}
