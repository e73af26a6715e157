package httpclient;

import okhttp3.OkHttpClient;

/**
 * Starts the HTTP client of the framework's calls for one server environment (the stored index
 * that Environments maps to its hosts); callers add their own time-outs and interceptors.
 */
public final class HttpClientFactory {

    public static OkHttpClient.Builder newBuilder(int environment) {
        return new OkHttpClient.Builder();
    }
}
