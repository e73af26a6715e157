/*
 * Holds one saved eTag card record: a UUID, a notify flag, a nickname, a card number and apiId,
 * functionId and subVenderId strings. Each accessor pair reads or writes one field with no checks.
 * saveTo places the entry in the user's card list. Unlike the parking and insurance entries,
 * isNotify here is private and there is no shouldNotify.
 */
package app.model3

import io.realm.RealmObject
import io.realm.app_model3_ETagCardEntryRealmProxyInterface
import io.realm.Realm
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * uuid gets a new random value for each instance unless one is passed in, and realmSet$uuid can
 * replace it later.
 */
open class ETagCardEntry(
    private var uuid: String = UUID.randomUUID().toString(),
    private var isNotify: Boolean = false,
    private var nickname: String = "",
    private var cardNo: String = "",
    private var apiId: String = "",
    private var functionId: String = "",
    private var subVenderId: String = ""
) : RealmObject(), Identified, app_model3_ETagCardEntryRealmProxyInterface {
    override fun `realmGet$uuid`(): String {
        return uuid
    }

    override fun `realmSet$isNotify`(notify: Boolean) {
        this.isNotify = notify
    }

    override fun `realmGet$isNotify`(): Boolean {
        return isNotify
    }

    override fun `realmSet$nickname`(nickname: String) {
        this.nickname = nickname
    }

    override fun `realmGet$nickname`(): String {
        return nickname
    }

    override fun `realmSet$cardNo`(cardNo: String) {
        this.cardNo = cardNo
    }

    override fun `realmGet$cardNo`(): String {
        return cardNo
    }

    override fun `realmSet$uuid`(uuid: String) {
        this.uuid = uuid
    }

    override fun `realmSet$apiId`(apiId: String) {
        this.apiId = apiId
    }

    override fun `realmGet$apiId`(): String {
        return apiId
    }

    override fun `realmSet$functionId`(functionId: String) {
        this.functionId = functionId
    }

    override fun `realmGet$functionId`(): String {
        return functionId
    }

    override fun `realmSet$subVenderId`(subVenderId: String) {
        this.subVenderId = subVenderId
    }

    override fun `realmGet$subVenderId`(): String {
        return subVenderId
    }

    /**
     * Adds only when managedUser and getETagCards() are both non-null; otherwise the safe calls
     * skip the add.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        managedUser?.getETagCards()?.add(this)
    }

    companion object
}
