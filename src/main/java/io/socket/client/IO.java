/*
 * Creates Socket.IO client sockets, sharing one Manager per server id across calls unless a fresh
 * one is required. socket(URI, Options) parses the URI, derives an id, picks either a new Manager
 * or the cached one, copies the URI query into the options when none was given, and asks the
 * Manager for a socket on the URI path.
 */
package io.socket.client;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Exposes main API.
 */
public class IO {
    private static final Logger LOGGER = Logger.getLogger(IO.class.getName());

    public static int protocol = 4;

    /**
     * Shared across threads; putIfAbsent below keeps one Manager per id when callers race.
     */
    private final static ConcurrentHashMap<String, Manager> managers = new ConcurrentHashMap<String, Manager>();

    /**
     * Options for socket creation.
     */
	public static class Options extends Manager.Options {

		public boolean forceNew;

        /**
         * Whether to enable multiplexing. Default is true.
         */
		public boolean multiplex = true;

    }

    private IO() {}

    public static Socket socket(String uri, Options opts) throws URISyntaxException {
        return socket(new URI(uri), opts);
    }

    public static Socket socket(URI uri, Options opts) {
        if (opts == null) {
            opts = new Options();
        }

        URL parsed = Url.parse(uri);
        URI source = null;
        try {
            source = parsed.toURI();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        String id = Url.extractId(parsed);
        String path = parsed.getPath();
        // Asking again for a namespace the cached Manager already has forces a new connection, as
        // do forceNew and turning multiplexing off; such Managers are never stored in the cache.
        boolean sameNamespace = managers.containsKey(id) && managers.get(id).nsps.containsKey(path);
        boolean newConnection = opts.forceNew || !opts.multiplex || sameNamespace;

        Manager io;
        if (newConnection) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine(String.format("ignoring socket cache for %s", source));
            }
            io = new Manager(source, opts);
        } else {
            if (!managers.containsKey(id)) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine(String.format("new io instance for %s", source));
                }
                managers.putIfAbsent(id, new Manager(source, opts));
            }
            io = managers.get(id);
        }
        String query = parsed.getQuery();
        if (query != null && (opts.query == null || opts.query.isEmpty())) {
            opts.query = query;
        }
        return io.socket(parsed.getPath(), opts);
    }
}
