package app.model3

import io.realm.RealmObject
import io.realm.j2_2
import io.realm.Realm
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * There is no notify flag and no API fields, only names and a store id around a fresh random UUID.
 */
open class StoreEntry (
    private var uuid: String = UUID.randomUUID().toString(),
    private var nickname: String = "",
    private var storeName: String = "",
    private var storeId: String = ""
) : RealmObject(), Identified, j2_2 {
    override fun D(storeId: String) {
        this.storeId = storeId
    }

    override fun C(): String {
        return storeId
    }

    override fun x(storeName: String) {
        this.storeName = storeName
    }

    override fun G(): String {
        return storeName
    }

    override fun c(nickname: String) {
        this.nickname = nickname
    }

    override fun d(uuid: String) {
        this.uuid = uuid
    }

    override fun b(): String {
        return uuid
    }

    override fun a(): String {
        return nickname
    }

    /**
     * Unlike the other entries, this ignores managedUser and passes the entry to realm.copyToRealmOrUpdate, even
     * when managedUser is null.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        realm.copyToRealmOrUpdate(this)
    }

    companion object
}
