/*
 * Request body carrying one URL alongside the fields BaseRequest stamps at serialization.
 */
package tw.com.quanodex.weldefen.framework.api.req;

public class WebViewRequest extends BaseRequest {
    public String URL;

    public WebViewRequest(String url) {
        this.URL = url;
    }
}
