package app.model3

import io.realm.RealmObject
import io.realm.h2_2
import io.realm.Realm
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Every parameter has a default, so Realm gets its no-argument constructor and each instance
 * starts with a fresh random UUID. Per its own note, filterType is normal or installment.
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
) : RealmObject(), Notifiable, h2_2 {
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

    /**
     * This record id is kept apart from the uuid that b() returns.
     */
    override fun n(recordId: String) {
        this.id = recordId
    }

    override fun m(): String {
        return id
    }

    override fun V(license: String) {
        this.license = license
    }

    override fun O(): String {
        return license
    }

    override fun H(carType: String) {
        this.carType = carType
    }

    override fun w(): String {
        return carType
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
     * Returns the same isNotify flag that i() sets.
     */
    override fun shouldNotify(): Boolean {
        return j()
    }

    /**
     * filterType is not read here, so every entry joins forceInsurances whatever its type. Nothing
     * is stored when managedUser or that list is null.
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
