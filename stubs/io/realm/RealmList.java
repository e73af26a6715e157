// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model. Objects in the list of a stored object are stored too: queries find
 * them, and deleting one removes it from every list.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
