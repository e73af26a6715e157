// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Marker of a model class. */
public interface RealmModel {
}
