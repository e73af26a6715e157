package app.misc;

import events.EventDispatcher;

/**
 * Static shortcuts to the EventDispatcher singleton: postEvent enters a subscriber on the bus,
 * postSticky takes it off again, and postCode sends a code to every subscriber.
 */
public class EventPoster {

    public static void postEvent(Object event) {
        EventDispatcher.getInstance().register(event);
    }

    public static void postCode(Integer code) {
        EventDispatcher.getInstance().postCode(code);
    }

    public static void postSticky(Object event) {
        EventDispatcher.getInstance().unregister(event);
    }
}
