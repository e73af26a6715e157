// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** RealmResults under its readable name; its short name g1_2 holds the members. */
public class RealmResults<E> extends g1_2<E> {
    RealmResults(n0_2 realm, RealmQuery<E> query, boolean loaded) {
        super(realm, query, loaded);
    }
}
