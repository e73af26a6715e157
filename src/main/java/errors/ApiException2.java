package errors;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;

/**
 * Raised by the signature check on a reply: the reply was unsigned, or its signature did not
 * match. It keeps the request path, and the parsed reply when there is one. A retry marks it
 * consumed so it is judged only once.
 */
public class ApiException2 extends ApiException {
    private final String urlPath;
    private boolean consumed;

    public ApiException2(String urlPath) {
        this(urlPath, null);
    }

    public ApiException2(String urlPath, BaseResBody resBody) {
        super(resBody, urlPath);
        this.urlPath = urlPath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed() {
        consumed = true;
    }
}
