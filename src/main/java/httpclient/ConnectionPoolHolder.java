package httpclient;

import okhttp3.ConnectionPool;

/**
 * The one connection pool that the framework's HTTP clients share; RetrofitFactory creates it on
 * first use.
 */
public final class ConnectionPoolHolder {
    public static ConnectionPool pool;
}
