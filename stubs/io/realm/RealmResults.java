// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Live: each read runs the query again, so it shows the store as it is; iterating walks what
 * matched when the iteration began.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private volatile boolean loaded;
    private final List<RealmChangeListener<?>> listeners = new ArrayList<>();

    RealmResults(Realm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
    }

    List<E> snapshot() {
        return loaded ? query.evaluate() : Collections.emptyList();
    }

    @Override
    public E get(int index) {
        return snapshot().get(index);
    }

    @Override
    public int size() {
        return snapshot().size();
    }

    @Override
    public Iterator<E> iterator() {
        return snapshot().iterator();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public E first(E defaultValue) {
        List<E> all = snapshot();
        return all.isEmpty() ? defaultValue : all.get(0);
    }

    /** A query within these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, query.type, this);
    }

    /** The listener is called after each commit to the store while the Realm is open. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        realm.listen(this);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = snapshot();
        realm.store.delete(all);
        return !all.isEmpty();
    }

    void load() {
        loaded = true;
        notifyListeners();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void notifyListeners() {
        List<RealmChangeListener<?>> all;
        synchronized (listeners) {
            all = new ArrayList<>(listeners);
        }
        for (RealmChangeListener listener : all) {
            listener.onChange(this);
        }
    }
}
