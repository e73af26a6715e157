// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import java.util.Collections;

/** Base of the model classes; knows the store that holds it. */
public abstract class RealmObject implements RealmModel {
    transient MemoryStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not stored.");
        }
        store.delete(Collections.singletonList(this));
    }
}
