/*
 * Builds a new EventSenderImpl on every get. It asks each of its five providers for a value and
 * passes them in constructor order as wall clock, uptime clock, transport, config and initializer.
 * create is a static route to the constructor, and newInstance builds straight from values without
 * any providers.
 */
package event.sender;

import clock.Clock;
import app.api.request.Factory;
import inject.Provider;
import scheduling.Transport;
import upload.Initializer;
import upload.Segment;

public final class RuntimeFactory implements Factory<EventSenderImpl> {
    private final Provider<Clock> clockProvider;
    private final Provider<Clock> uptimeProvider;
    private final Provider<Transport> eventStoreProvider;
    private final Provider<Segment> configProvider;
    private final Provider<Initializer> builderProvider;

    public RuntimeFactory(
            Provider<Clock> clockProvider,
            Provider<Clock> uptimeProvider,
            Provider<Transport> eventStoreProvider,
            Provider<Segment> configProvider,
            Provider<Initializer> builderProvider) {
        this.clockProvider = clockProvider;
        this.uptimeProvider = uptimeProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.builderProvider = builderProvider;
    }

    public static RuntimeFactory create(
            Provider<Clock> clockProvider,
            Provider<Clock> uptimeProvider,
            Provider<Transport> eventStoreProvider,
            Provider<Segment> configProvider,
            Provider<Initializer> builderProvider) {
        return new RuntimeFactory(
                clockProvider, uptimeProvider, eventStoreProvider, configProvider, builderProvider);
    }

    /**
     * Building here also runs the initializer's init, because the EventSenderImpl constructor
     * calls it.
     */
    public static EventSenderImpl newInstance(
            Clock wallTime,
            Clock monotonicTime,
            Transport eventStore,
            Segment config,
            Initializer initializer) {
        return new EventSenderImpl(wallTime, monotonicTime, eventStore, config, initializer);
    }

    @Override
    public EventSenderImpl get() {
        // The two Clock providers are not interchangeable: the first becomes the wall clock and
        // the second the monotonic clock, so swapping them swaps the two timestamps in every job
        // info.
        return newInstance(
                clockProvider.get(),
                uptimeProvider.get(),
                eventStoreProvider.get(),
                configProvider.get(),
                builderProvider.get());
    }
}
