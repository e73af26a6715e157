package app.model3

import io.realm.RealmObject
import io.realm.d2_2
import io.realm.Realm
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Every parameter has a default, so Realm gets its no-argument constructor and each instance
 * starts with a fresh random UUID. This entry holds a card number, not a car number.
 */
open class ETagCardEntry(
    private var uuid: String = UUID.randomUUID().toString(),
    private var isNotify: Boolean = false,
    private var nickname: String = "",
    private var cardNo: String = "",
    private var apiId: String = "",
    private var functionId: String = "",
    private var subVenderId: String = ""
) : RealmObject(), Identified, d2_2 {
    override fun b(): String {
        return uuid
    }

    override fun i(notify: Boolean) {
        this.isNotify = notify
    }

    override fun j(): Boolean {
        return isNotify
    }

    override fun c(nickname: String) {
        this.nickname = nickname
    }

    override fun a(): String {
        return nickname
    }

    override fun X(cardNo: String) {
        this.cardNo = cardNo
    }

    override fun P(): String {
        return cardNo
    }

    override fun d(uuid: String) {
        this.uuid = uuid
    }

    override fun g(apiId: String) {
        this.apiId = apiId
    }

    override fun h(): String {
        return apiId
    }

    override fun e(functionId: String) {
        this.functionId = functionId
    }

    override fun f(): String {
        return functionId
    }

    override fun l(subVenderId: String) {
        this.subVenderId = subVenderId
    }

    override fun k(): String {
        return subVenderId
    }

    /**
     * realm is unused here. If managedUser or its eTagCards list is null, the entry is not stored.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        managedUser?.getETagCards()?.add(this)
    }

    companion object
}
