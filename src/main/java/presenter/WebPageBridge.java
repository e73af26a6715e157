/*
 * Copies a web screen's "title" and "url" launch extras into its WebPageParams.
 */
package presenter;

import android.os.Bundle;

import model.WebPageParams;
import tw.com.quanodex.weldefen.framework.web.WebViewActivity;

/**
 * Hands a web screen's launch extras ("title", "url") to its page parameters.
 */
public final class WebPageBridge {
    public final WebViewActivity activity;
    public final WebPageParams params;

    public WebPageBridge(WebViewActivity activity, WebPageParams params) {
        this.activity = activity;
        this.params = params;
    }

    public final void init(Bundle extras) {
        // With null extras, both fields keep their earlier values.
        if (extras != null) {
            params.title = extras.getString("title");
            params.url = extras.getString("url");
        }
    }
}
