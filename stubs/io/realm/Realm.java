// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An open handle on the store of its configuration's name. Listeners are called on the Looper of
 * the thread that opened it, or at once on a thread without one.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    final MemoryStore store;
    private final Looper looper = Looper.myLooper();
    private final List<RealmResults<?>> listened = new ArrayList<>();
    private volatile boolean closed;

    Realm(RealmConfiguration configuration) {
        store = MemoryStore.open(configuration, this);
    }

    /** The in-memory store needs no files folder, so there is nothing to set up. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Drops everything stored under the configuration's name. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return MemoryStore.delete(configuration);
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type, null);
    }

    /** Runs the transaction and commits it; on an exception rolls it back and throws it on. */
    public void executeTransaction(Transaction transaction) {
        store.begin();
        boolean done = false;
        try {
            transaction.execute(this);
            done = true;
        } finally {
            store.end(done);
        }
    }

    /** Stores the object and returns the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        return (E) store.save(object, false);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return (E) store.save(object, true);
    }

    /** Stores each object as copyToRealm does. */
    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store.save(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        store.save(object, true);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        return (E) MemoryStore.copy(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) MemoryStore.copy(object, done));
        }
        return copies;
    }

    /** Ends this handle: its results' listeners are called no more. The data stays. */
    @Override
    public void close() {
        closed = true;
        synchronized (listened) {
            listened.clear();
        }
        store.close(this);
    }

    void listen(RealmResults<?> results) {
        synchronized (listened) {
            for (RealmResults<?> known : listened) {
                if (known == results) {
                    return;
                }
            }
            listened.add(results);
        }
    }

    /** After a commit to the store: each listened result set tells its listeners. */
    void changed() {
        List<RealmResults<?>> all;
        synchronized (listened) {
            all = new ArrayList<>(listened);
        }
        for (RealmResults<?> results : all) {
            deliver(results::notifyListeners);
        }
    }

    void deliver(Runnable task) {
        Runnable guarded = () -> {
            if (!closed) {
                task.run();
            }
        };
        if (looper != null) {
            new Handler(looper).post(guarded);
        } else {
            guarded.run();
        }
    }
}
