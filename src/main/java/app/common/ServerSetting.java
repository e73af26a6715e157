package app.common;

/**
 * Where the app's servers are. Every server address the app builds passes through url(). When the
 * Java system property "openpoint.server" is set (for example "http://127.0.0.1:8080", no
 * trailing slash), it replaces the scheme and host of each address and the path is kept; unset,
 * each address stays as given. The property is read on each call, so a later setting applies to
 * the clients built after it.
 */
public final class ServerSetting {
    public static final String PROPERTY = "openpoint.server";

    private ServerSetting() {
    }

    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int host = url.indexOf("://");
        if (host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
