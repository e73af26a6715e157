/*
 * Abstract holder that pairs an event database with the sender runtime; closing the holder closes
 * the database, and its builder takes an application context before building one.
 */
package event.sender;

import android.content.Context;

import persistence.EventDatabase;

import java.io.Closeable;
import java.io.IOException;

abstract class ComponentHolder implements Closeable {
    @Override
    public void close() throws IOException {
        getEventStore().close();
    }

    abstract EventDatabase getEventStore();

    abstract EventSenderImpl getRuntime();

    interface ComponentBuilder {
        ComponentHolder build();
        ComponentBuilder applicationContext(Context context);
    }
}
