package realmutil;

import io.realm.Realm;
import io.realm.g1_2;

/**
 * Deletes the given results from the Realm when the transaction runs.
 */
public final class RealmTransaction implements Realm.Transaction {

    private final g1_2<?> results;

    public RealmTransaction(g1_2<?> results) {
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        results.deleteAllFromRealm();
    }
}
