/*
 * Holds one saved store with a UUID, nickname, store name and store id; it has no notify flag or
 * API fields. The accessors read and write these fields directly. saveTo writes the entry straight
 * into the given Realm instead of adding it to a user list.
 */
package app.model3

import io.realm.RealmObject
import io.realm.app_model3_StoreEntryRealmProxyInterface
import io.realm.Realm
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Every field except uuid defaults to empty text; uuid gets a fresh random value unless one is
 * passed in.
 */
open class StoreEntry (
    private var uuid: String = UUID.randomUUID().toString(),
    private var nickname: String = "",
    private var storeName: String = "",
    private var storeId: String = ""
) : RealmObject(), Identified, app_model3_StoreEntryRealmProxyInterface {
    override fun `realmSet$storeId`(storeId: String) {
        this.storeId = storeId
    }

    override fun `realmGet$storeId`(): String {
        return storeId
    }

    override fun `realmSet$storeName`(storeName: String) {
        this.storeName = storeName
    }

    override fun `realmGet$storeName`(): String {
        return storeName
    }

    override fun `realmSet$nickname`(nickname: String) {
        this.nickname = nickname
    }

    override fun `realmSet$uuid`(uuid: String) {
        this.uuid = uuid
    }

    override fun `realmGet$uuid`(): String {
        return uuid
    }

    override fun `realmGet$nickname`(): String {
        return nickname
    }

    /**
     * Unlike the other entries, this ignores managedUser and passes the entry to realm.copyToRealmOrUpdate, even
     * when managedUser is null.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        // Realm's copyToRealmOrUpdate must run inside an open write transaction on this realm, so
        // callers need to call saveTo within one.
        realm.copyToRealmOrUpdate(this)
    }

    companion object
}
