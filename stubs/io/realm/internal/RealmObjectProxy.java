// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm.internal;

/** Realm's generated subclasses implement this; the in-memory store makes none. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
