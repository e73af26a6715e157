/*
 * Holds one saved record with a record id, license, carType, notify flag, nickname, UUID and
 * apiId, functionId and subVenderId strings. A filterType string is also stored. Each
 * realmGet$/realmSet$ pair reads or writes one field directly. shouldNotify exposes the flag.
 * saveTo always appends the entry to one user list, whatever filterType holds.
 */
package app.model3

import io.realm.RealmObject
import io.realm.app_model3_ForceInsuranceEntryRealmProxyInterface
import io.realm.Realm
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * isNotify overrides a property of Notifiable, so it can be read and written through that
 * interface as well as through the realm accessors.
 */
open class ForceInsuranceEntry(
    private var uuid: String = UUID.randomUUID().toString(),
    override var isNotify: Boolean = false,
    private var nickname: String = "",
    private var id: String = "",
    private var license: String = "",
    private var carType: String = "",
    private var apiId: String = "",
    private var functionId: String = "",
    private var subVenderId: String = "",
    // 使用的類型 normal:普通、installment:分期
    private var filterType: String = ""
) : RealmObject(), Notifiable, app_model3_ForceInsuranceEntryRealmProxyInterface {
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

    /**
     * This record id is kept apart from the uuid that realmGet$uuid() returns.
     */
    override fun `realmSet$id`(recordId: String) {
        this.id = recordId
    }

    override fun `realmGet$id`(): String {
        return id
    }

    override fun `realmSet$license`(license: String) {
        this.license = license
    }

    override fun `realmGet$license`(): String {
        return license
    }

    override fun `realmSet$carType`(carType: String) {
        this.carType = carType
    }

    override fun `realmGet$carType`(): String {
        return carType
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
     * Returns the same isNotify flag that realmSet$isNotify() sets.
     */
    override fun shouldNotify(): Boolean {
        return `realmGet$isNotify`()
    }

    /**
     * Unlike ETagTollEntry, filterType does not choose the list here: every entry goes to
     * getForceInsurances(). Nothing is added when managedUser or that list is null.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        managedUser?.getForceInsurances()?.add(this)
    }

    companion object {
        /**
         * 普通
         */
        private const val NORMAL_TYPE = "normal"

        /**
         * 分期
         */
        private const val INSTALLMENT_TYPE = "installment"
    }
}
