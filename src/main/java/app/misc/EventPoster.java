/*
 * Static shortcuts that forward each call to the shared EventDispatcher instance, so callers need
 * no reference to it.
 */
package app.misc;

import events.EventDispatcher;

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
