package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus. Screens and views marked with app.nav.TypeMarker register themselves while
 * they live, and receive the integer codes that postCode sends to their @Subscribe methods.
 */
public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    private final EventBus bus = EventBus.getDefault();

    public static EventDispatcher getInstance() {
        return instance;
    }

    /**
     * A subscriber already registered is left as it is.
     */
    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void postCode(Integer code) {
        bus.post(code);
    }
}
