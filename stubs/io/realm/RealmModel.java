// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Marker of a model class; the short name d1_2 is the same role. */
public interface RealmModel extends d1_2 {
}
