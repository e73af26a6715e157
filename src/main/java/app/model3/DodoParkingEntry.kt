package app.model3

import io.realm.RealmObject
import io.realm.b2_2
import io.realm.Realm
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Every parameter has a default, so Kotlin also emits the no-argument constructor Realm needs.
 * Each new instance draws a fresh random UUID.
 */
open class DodoParkingEntry(
    private var uuid: String = UUID.randomUUID().toString(),
    override var isNotify: Boolean = false,
    private var nickname: String = "",
    private var carNo: String = "",
    private var apiId: String = "",
    private var functionId: String = "",
    private var subvenderId: String = ""
) : RealmObject(), Notifiable, b2_2 {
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

    override fun p(): String {
        return carNo
    }

    override fun t(carNo: String) {
        this.carNo = carNo
    }

    /**
     * Overwrites the UUID drawn at construction; b() returns the new value from then on.
     */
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

    override fun E(subVenderId: String) {
        this.subvenderId = subVenderId
    }

    override fun z(): String {
        return subvenderId
    }

    override fun shouldNotify(): Boolean {
        return j()
    }

    /**
     * realm is unused here. When managedUser or its dodoParking list is null, nothing is added.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        managedUser?.getDodoParking()?.add(this)
    }

    companion object
}
