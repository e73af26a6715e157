package network;

import java.io.IOException;

/**
 * A reply whose HTTP status is not 200, raised by the signature check so that the request fails
 * with the status it got.
 */
public class HttpError extends IOException {
    private final int statusCode;

    public HttpError(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
