// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects stored under one configuration name, kept for the life of the process. A model's
 * stored fields are its instance fields below RealmObject that are neither static, transient nor
 * {@link Ignore}d. Objects held in the RealmList or link fields of stored objects are stored too.
 */
final class MemoryStore {
    /**
     * Stores live in this static map keyed by configuration name, so their data lasts only for the
     * process and is shared by every open of that name, while Realm keeps it in a file on disk.
     */
    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final List<Realm> open = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    final RealmSchema schema = new RealmSchema(this);
    private long version;

    // What begin() saw, put back by end(false).
    private Map<Class<?>, List<Object>> undoTables;
    private Map<Object, Object[]> undoValues;
    private Map<List<Object>, List<Object>> undoLists;

    private MemoryStore(long version) {
        this.version = version;
    }

    /**
     * A name opened for the first time starts empty at the configured version, as a new file
     * would. A later open with a higher version runs the configured migration in a transaction.
     */
    static MemoryStore open(RealmConfiguration config, Realm realm) {
        MemoryStore store;
        synchronized (STORES) {
            store = STORES.get(config.name);
            if (store == null) {
                store = new MemoryStore(config.schemaVersion);
                STORES.put(config.name, store);
            }
        }
        // A schemaVersion lower than the stored one is accepted here and the store keeps its own
        // version, whereas Realm refuses such an open with an IllegalArgumentException.
        if (config.schemaVersion > store.version) {
            store.begin();
            boolean done = false;
            try {
                if (config.schemaVersion > store.version) {
                    if (config.migration != null) {
                        config.migration.migrate(new DynamicRealm(store), store.version, config.schemaVersion);
                    }
                    store.version = config.schemaVersion;
                }
                done = true;
            } finally {
                store.end(done);
            }
        }
        synchronized (store.open) {
            store.open.add(realm);
        }
        return store;
    }

    static boolean delete(RealmConfiguration config) {
        synchronized (STORES) {
            // The name is dropped even while Realms opened on it are still open, and true is
            // always returned, whereas Realm.deleteRealm throws IllegalStateException while any
            // instance is open.
            STORES.remove(config.name);
        }
        return true;
    }

    void close(Realm realm) {
        synchronized (open) {
            open.remove(realm);
        }
    }

    static List<Field> fields(Class<?> type) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(type);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> k = type; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                FIELDS.put(type, list);
            }
            return list;
        }
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<Object> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /** Every stored object, in the order saved, each followed by what its fields hold. */
    synchronized List<Object> reachable() {
        List<Object> out = new ArrayList<>();
        Set<Object> seen = identitySet();
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                visit(o, seen, out);
            }
        }
        return out;
    }

    private void visit(Object o, Set<Object> seen, List<Object> out) {
        if (!seen.add(o)) {
            return;
        }
        out.add(o);
        if (o instanceof RealmObject) {
            ((RealmObject) o).store = this;
        }
        for (Field f : fields(o.getClass())) {
            Object v = get(f, o);
            if (v instanceof RealmList) {
                for (Object e : (RealmList<?>) v) {
                    if (e instanceof RealmModel) {
                        visit(e, seen, out);
                    }
                }
            } else if (v instanceof RealmModel) {
                visit(v, seen, out);
            }
        }
    }

    synchronized <E> List<E> all(Class<E> type) {
        List<E> out = new ArrayList<>();
        for (Object o : reachable()) {
            if (o.getClass() == type) {
                out.add(type.cast(o));
            }
        }
        return out;
    }

    /**
     * Stores o with what its fields hold and returns the stored object. An object already stored
     * stays as it is. With update, an unstored object whose {@link PrimaryKey} equals a stored
     * one's gives that one its values.
     */
    synchronized Object save(Object o, boolean update) {
        Set<Object> stored = identitySet();
        stored.addAll(reachable());
        return save(o, update, stored, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private Object save(Object o, boolean update, Set<Object> stored, Map<Object, Object> done) {
        if (stored.contains(o)) {
            return o;
        }
        Object target = done.get(o);
        if (target != null) {
            return target;
        }
        // Without update no key lookup is made, so an object whose primary key is already stored
        // is added beside the stored one, whereas Realm's copyToRealm throws
        // RealmPrimaryKeyConstraintException in that case.
        target = update ? findByKey(o, stored) : null;
        if (target == null) {
            target = o;
        }
        done.put(o, target);
        for (Field f : fields(o.getClass())) {
            Object v = get(f, o);
            if (v instanceof RealmList) {
                List<Object> items = new ArrayList<>();
                for (Object e : (RealmList<Object>) v) {
                    items.add(e instanceof RealmModel ? save(e, update, stored, done) : e);
                }
                RealmList<Object> list = (RealmList<Object>) get(f, target);
                if (list == null) {
                    list = new RealmList<>();
                    set(f, target, list);
                }
                list.clear();
                list.addAll(items);
            } else if (v instanceof RealmModel) {
                set(f, target, save(v, update, stored, done));
            } else if (target != o) {
                set(f, target, v);
            }
        }
        // The object passed in becomes the stored object itself, so later writes to its fields
        // change the store, whereas Realm's copyToRealm returns a new managed copy and leaves the
        // argument unmanaged.
        if (target == o) {
            tables.computeIfAbsent(o.getClass(), k -> new ArrayList<>()).add(o);
            stored.add(o);
        }
        if (target instanceof RealmObject) {
            ((RealmObject) target).store = this;
        }
        return target;
    }

    private static Object findByKey(Object o, Set<Object> stored) {
        for (Field f : fields(o.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                Object key = get(f, o);
                for (Object s : stored) {
                    if (s.getClass() == o.getClass() && Objects.equals(get(f, s), key)) {
                        return s;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /** Removes the objects from the store, from every list that holds them and from links. */
    synchronized void delete(Collection<?> objects) {
        Set<Object> gone = identitySet();
        gone.addAll(objects);
        List<Object> stored = reachable();
        for (List<Object> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (Object s : stored) {
            for (Field f : fields(s.getClass())) {
                Object v = get(f, s);
                if (v instanceof RealmList) {
                    ((RealmList<?>) v).removeIf(gone::contains);
                } else if (v != null && gone.contains(v)) {
                    set(f, s, null);
                }
            }
        }
        for (Object o : gone) {
            if (o instanceof RealmObject) {
                ((RealmObject) o).store = null;
            }
        }
    }

    /** A copy that belongs to no store, with copies of the objects its fields hold. */
    @SuppressWarnings("unchecked")
    static Object copy(Object o, Map<Object, Object> done) {
        Object c = done.get(o);
        if (c != null) {
            return c;
        }
        try {
            Constructor<?> k = o.getClass().getDeclaredConstructor();
            k.setAccessible(true);
            c = k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        done.put(o, c);
        for (Field f : fields(o.getClass())) {
            Object v = get(f, o);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<Object>) v) {
                    list.add(e instanceof RealmModel ? copy(e, done) : e);
                }
                v = list;
            } else if (v instanceof RealmModel) {
                v = copy(v, done);
            }
            set(f, c, v);
        }
        return c;
    }

    /** Starts a write transaction: one at a time per store, the rest wait. */
    @SuppressWarnings("unchecked")
    void begin() {
        writeLock.lock();
        synchronized (this) {
            undoTables = new LinkedHashMap<>();
            tables.forEach((k, v) -> undoTables.put(k, new ArrayList<>(v)));
            undoValues = new IdentityHashMap<>();
            undoLists = new IdentityHashMap<>();
            for (Object o : reachable()) {
                List<Field> fs = fields(o.getClass());
                Object[] values = new Object[fs.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fs.get(i), o);
                    if (values[i] instanceof RealmList) {
                        undoLists.put((List<Object>) values[i], new ArrayList<>((List<Object>) values[i]));
                    }
                }
                undoValues.put(o, values);
            }
        }
    }

    /** Commits, then tells the listeners of every open Realm; or puts back what begin() saw. */
    void end(boolean commit) {
        try {
            if (!commit) {
                synchronized (this) {
                    tables.clear();
                    tables.putAll(undoTables);
                    undoValues.forEach((o, values) -> {
                        List<Field> fs = fields(o.getClass());
                        for (int i = 0; i < values.length; i++) {
                            set(fs.get(i), o, values[i]);
                        }
                        if (o instanceof RealmObject) {
                            ((RealmObject) o).store = this;
                        }
                    });
                    undoLists.forEach((list, items) -> {
                        list.clear();
                        list.addAll(items);
                    });
                }
            }
        } finally {
            undoTables = null;
            undoValues = null;
            undoLists = null;
            writeLock.unlock();
        }
        // The changed() call for each open Realm runs at once on the committing thread, whereas
        // Realm delivers change notifications later through each thread's Looper.
        if (commit) {
            List<Realm> realms;
            synchronized (open) {
                realms = new ArrayList<>(open);
            }
            for (Realm realm : realms) {
                realm.changed();
            }
        }
    }
}
