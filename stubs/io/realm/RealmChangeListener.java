// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Change listener under its readable name; onChange is what a(T) calls. */
public interface RealmChangeListener<T> extends u0_2<T> {
    void onChange(T t);

    @Override
    default void a(T t) {
        onChange(t);
    }
}
