/*
 * A process-wide event sender. initialize builds one ComponentHolder through double-checked
 * locking on the class, and getInstance returns the runtime that holder carries, throwing
 * IllegalStateException until initialize has run. send turns an EventContext into two things: a
 * spec carrying its encoding bytes, and job info stamped with both clocks. It hands both, with the
 * callback, to the transport. newFactory wraps a spec's name, metadata and supported encodings in
 * a sender tied to this runtime.
 */
package event.sender;

import android.content.Context;

import clock.Clock;
import scheduling.Transport;
import transport.Encoding;
import transport.EventCallback;
import transport.EventSender;
import upload.Initializer;
import upload.Segment;

import java.util.Collections;
import java.util.Set;

public class EventSenderImpl implements EventSenderFactory {

    private final Transport eventStore;
    private final Clock wallClock;
    private final Clock monotonicClock;
    private final Segment config;

    EventSenderImpl(Clock wallClock, Clock monotonicClock, Transport eventStore, Segment config, Initializer init) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.eventStore = eventStore;
        this.config = config;
        // The initializer runs inside the constructor, so every constructed instance has already
        // run it.
        init.init();
    }

    /**
     * Volatile so that a thread passing the unsynchronized first check on a non-null holder also
     * sees that holder fully built.
     */
    private static volatile ComponentHolder instance;

    private static Set<Encoding> getSupportedEncodings(EventSpec eventSpec) {
        // An ExtendedEventSpec contributes a read-only view of its own encodings; any other spec
        // supports only the "proto" encoding.
        if (eventSpec instanceof ExtendedEventSpec) {
            return Collections.unmodifiableSet(((ExtendedEventSpec) eventSpec).getEncodings());
        } else {
            return Collections.singleton(Encoding.of("proto"));
        }
    }

    public static EventSenderImpl getInstance() {
        ComponentHolder localRef = instance;
        if (localRef == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return localRef.getRuntime();
    }

    @Override
    public void send(final EventContext eventContext, EventCallback callback) {
        EventSpec spec = eventContext.getEventSpec().withEncoding(eventContext.getEncodingInfo().getBytes());
        eventStore.send(spec, buildJobInfo(eventContext), callback);
    }

    public static void initialize(Context applicationContext) {
        if (instance == null) {
            synchronized (EventSenderImpl.class) {
                if (instance == null) {
                    instance = VersionChecker.builder().applicationContext(applicationContext).build();
                }
            }
        }
    }

    public EventSender newFactory(final EventSpec eventSpec) {
        return new BasketItemHolder(getSupportedEncodings(eventSpec),
                BitCursor.builder().setName(eventSpec.getName()).setCode(eventSpec.getMetadata())
                        .build(), this);
    }

    public Segment getConfig() { return config; }

    private JobInfoBuilder buildJobInfo(EventContext eventContext) {
        // Both clocks are read when send runs, so the wall time and the uptime describe the moment
        // of sending, not the moment the context was built.
        return JobInfoBuilder.builder().setWallTime(wallClock.now())
                .setUptimeMillis(monotonicClock.now())
                .setEventName(eventContext.getEventName())
                .setEncodedPayload(new EncodedPayload(eventContext.getPayload(), eventContext.getExtras()))
                .setEncoding(eventContext.getEncodingInfo().build())
                .build();
    }
}
