package realmutil;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Deletes the given results from the Realm when the transaction runs.
 */
public final class RealmTransaction implements Realm.Transaction {

    private final RealmResults<?> results;

    public RealmTransaction(RealmResults<?> results) {
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        results.deleteAllFromRealm();
    }
}
