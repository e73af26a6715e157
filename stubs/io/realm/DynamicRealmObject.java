// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** A stored object as a migration's transform sees it. */
public class DynamicRealmObject {
    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    /** Writes the named field of the stored object. */
    public void set(String field, Object value) {
        MemoryStore.set(MemoryStore.field(object.getClass(), field), object, value);
    }
}
