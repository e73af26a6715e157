// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's classes by name: a stored model class under its simple name, and the classes a
 * migration created.
 */
public class RealmSchema {
    private final MemoryStore store;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(MemoryStore store) {
        this.store = store;
    }

    /** The class of that name, or null when the store has none. */
    public RealmObjectSchema get(String name) {
        RealmObjectSchema schema = classes.get(name);
        if (schema == null) {
            for (Object o : store.reachable()) {
                if (o.getClass().getSimpleName().equals(name)) {
                    schema = new RealmObjectSchema(store, o.getClass());
                    classes.put(name, schema);
                    break;
                }
            }
        }
        return schema;
    }

    public RealmObjectSchema create(String name) {
        RealmObjectSchema schema = new RealmObjectSchema(store, null);
        classes.put(name, schema);
        return schema;
    }
}
