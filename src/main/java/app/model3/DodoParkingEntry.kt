/*
 * Holds one saved parking record: a UUID string, a notify flag, a nickname, a car number and
 * apiId, functionId and subvenderId strings. Every field except uuid defaults to empty text or
 * false. Each realmGet$/realmSet$ pair reads or writes one field directly, with no checks.
 * shouldNotify reports the stored flag, and saveTo attaches the entry to the user's parking list.
 */
package app.model3

import io.realm.RealmObject
import io.realm.app_model3_DodoParkingEntryRealmProxyInterface
import io.realm.Realm
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Each construction draws a fresh random UUID unless one is passed in, so two entries built with
 * defaults get different uuid values.
 */
open class DodoParkingEntry(
    private var uuid: String = UUID.randomUUID().toString(),
    override var isNotify: Boolean = false,
    private var nickname: String = "",
    private var carNo: String = "",
    private var apiId: String = "",
    private var functionId: String = "",
    private var subvenderId: String = ""
) : RealmObject(), Notifiable, app_model3_DodoParkingEntryRealmProxyInterface {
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

    override fun `realmGet$carNo`(): String {
        return carNo
    }

    override fun `realmSet$carNo`(carNo: String) {
        this.carNo = carNo
    }

    /**
     * Overwrites the UUID drawn at construction; realmGet$uuid() returns the new value from then on.
     */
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

    override fun `realmSet$subvenderId`(subVenderId: String) {
        this.subvenderId = subVenderId
    }

    override fun `realmGet$subvenderId`(): String {
        return subvenderId
    }

    /**
     * Reads the flag through realmGet$isNotify() instead of the field, so it returns whatever
     * realmSet$isNotify() last stored.
     */
    override fun shouldNotify(): Boolean {
        return `realmGet$isNotify`()
    }

    /**
     * Appends this entry to the list returned by managedUser.getDodoParking(). If managedUser is
     * null, or that call returns null, the safe calls stop and nothing is added.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        managedUser?.getDodoParking()?.add(this)
    }

    companion object
}
