/*
 * In-process publish and subscribe keyed by topic string. Each topic maps to a concurrent queue of
 * callbacks. publish runs every queued callback on the caller's thread in subscription order,
 * subscribe appends, and unsubscribe removes the first matching entry. subscribeOnce wraps a
 * callback in Subscription, which removes itself and runs its callback at most once, even under
 * concurrent publishes.
 */
package eventbus;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventBus {
    /**
     * A topic's queue is created on its first subscribe. It stays in the map when it becomes
     * empty, until removeTopic or clear runs.
     */
    private ConcurrentMap<String, ConcurrentLinkedQueue<Callback>> topics;

    private class Subscription implements Callback {
        public final String topic;
        public final Callback callback;
        private final AtomicBoolean called = new AtomicBoolean(false);

        public Subscription(String topic, Callback callback) {
            this.topic = topic;
            this.callback = callback;
        }

        @Override
        public void call(Object... args) {
            // compareAndSet lets exactly one caller through; for example, if two threads publish
            // together, only one of them runs the wrapped callback.
            if (!called.compareAndSet(false, true)) {
                return;
            }
            // The subscription is removed before the callback runs, so a publish made from inside
            // the callback does not reach it again.
            unsubscribe(topic, this);
            callback.call(args);
        }
    }

    public EventBus() {
        this.topics = new ConcurrentHashMap<>();
    }

    private static boolean matches(Callback callback, Callback other) {
        // Either the entry itself or the callback inside a Subscription matches, so the callback
        // originally given to subscribeOnce can be used to unsubscribe.
        if (callback.equals(other)) {
            return true;
        } else if (other instanceof Subscription) {
            return callback.equals(((Subscription) other).callback);
        }
        return false;
    }

    public EventBus publish(String topic, Object... args) {
        final ConcurrentLinkedQueue<Callback> topicQueue = topics.get(topic);
        if (topicQueue != null) {
            // The queue's iterator tolerates changes, so a once-only subscription removing itself
            // during this loop does not throw.
            for (Callback callback : topicQueue) {
                callback.call(args);
            }
        }
        return this;
    }

    public EventBus subscribe(String topic, Callback callback) {
        ConcurrentLinkedQueue<Callback> topicQueue = topics.get(topic);
        if (topicQueue == null) {
            topicQueue = new ConcurrentLinkedQueue<>();
            // putIfAbsent resolves a race with another subscriber: the queue stored first wins,
            // and this one is discarded.
            ConcurrentLinkedQueue<Callback> oldQueue = topics.putIfAbsent(topic, topicQueue);
            if (oldQueue != null) {
                topicQueue = oldQueue;
            }
        }
        // Duplicates are allowed; a callback added twice runs twice per publish, and each
        // unsubscribe removes only one copy.
        topicQueue.add(callback);
        return this;
    }

    public EventBus subscribeOnce(final String topic, final Callback callback) {
        subscribe(topic, new Subscription(topic, callback));
        return this;
    }

    public EventBus unsubscribe(String topic, Callback callback) {
        ConcurrentLinkedQueue<Callback> topicQueue = topics.get(topic);
        if (topicQueue != null) {
            for (Iterator<Callback> i = topicQueue.iterator(); i.hasNext(); ) {
                if (matches(callback, i.next())) {
                    i.remove();
                    // Stops after the first match, so only one entry is removed per call.
                    break;
                }
            }
        }
        return this;
    }

    public EventBus removeTopic(String topic) {
        topics.remove(topic);
        return this;
    }

    public EventBus clear() {
        topics.clear();
        return this;
    }

    /**
     * Extends the socket emitter's Listener, so the same callback object can also be registered
     * with that emitter.
     */
    public interface Callback extends io.socket.emitter.Emitter.Listener {
        void call(Object... args);
    }
}
