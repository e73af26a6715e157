// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Change listener: onChange(results) is called after a commit or an async load. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
