// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** A query over one model class, or over a result set; fields are named as the class names them. */
public class RealmQuery<E> {
    private final Realm realm;
    final Class<E> type;
    private final RealmResults<E> base;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Field sortField;

    RealmQuery(Realm realm, Class<E> type, RealmResults<E> base) {
        this.realm = realm;
        this.type = type;
        this.base = base;
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        Field f = MemoryStore.field(type, field);
        conditions.add(o -> test.test(MemoryStore.get(f, o)));
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return add(field, v -> {
            for (String value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Ascending. */
    public RealmQuery<E> sort(String field) {
        sortField = MemoryStore.field(type, field);
        return this;
    }

    /** What matches now, from the store or from the result set this query narrows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> evaluate() {
        List<E> out = new ArrayList<>();
        for (E o : base != null ? base.snapshot() : realm.store.all(type)) {
            if (conditions.stream().allMatch(c -> c.test(o))) {
                out.add(o);
            }
        }
        if (sortField != null) {
            out.sort(Comparator.comparing(o -> (Comparable) MemoryStore.get(sortField, o),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, true);
    }

    /** Empty until loaded on this thread's Looper; then the listeners are called. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(realm, this, false);
        realm.deliver(results::load);
        return results;
    }

    public E findFirst() {
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    /** The largest value of a number field, or null when nothing matches. */
    public Number max(String field) {
        Field f = MemoryStore.field(type, field);
        Number max = null;
        for (E o : evaluate()) {
            Number v = (Number) MemoryStore.get(f, o);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = v;
            }
        }
        return max;
    }
}
