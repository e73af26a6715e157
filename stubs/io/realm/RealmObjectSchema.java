// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One class of the schema: its field names and types. A model's instances keep the fields that
 * its Java class declares; transform reaches the stored instances of that class.
 */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final MemoryStore store;
    private final Class<?> modelClass;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(MemoryStore store, Class<?> modelClass) {
        this.store = store;
        this.modelClass = modelClass;
        if (modelClass != null) {
            for (Field f : MemoryStore.fields(modelClass)) {
                fields.put(f.getName(), f.getType());
            }
        }
    }

    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        fields.put(name, type);
        return this;
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema elementClass) {
        fields.put(name, RealmList.class);
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        fields.put(to, fields.remove(from));
        return this;
    }

    public RealmObjectSchema removeField(String name) {
        fields.remove(name);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        if (modelClass != null) {
            for (Object o : store.all(modelClass)) {
                function.apply(new DynamicRealmObject(o));
            }
        }
        return this;
    }
}
