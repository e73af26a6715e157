package tw.net.zalratec.m.openpoint.uiux_api.callback;

/**
 * Listeners of the other version's ApiResponseHandler.
 */
public interface ApiCallbacks {

    /** A reply that the handler passed as a success, with its HTTP status. */
    interface ApiResponseListener<T> {
        void onResponse(T responseData, int statusCode);
    }
}
