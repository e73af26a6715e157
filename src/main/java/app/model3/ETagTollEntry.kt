package app.model3

import io.realm.RealmObject
import io.realm.f2_2
import io.realm.Realm
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Every parameter has a default, which gives Realm its no-argument constructor, and each instance
 * gets a fresh random UUID. filterType is only ever set here.
 */
open class ETagTollEntry(
    private var uuid: String = UUID.randomUUID().toString(),
    private var isNotify: Boolean = false,
    private var nickname: String = "",
    private var carNo: String = "",
    private var id: String = "",
    private var apiId: String = "",
    private var functionId: String = "",
    private var subVenderId: String = "",
    // 使用的類型：tolls、replacement、balance
    private var filterType: String = ""
) : RealmObject(), Identified, f2_2 {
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
     * This record id is kept apart from the uuid that b() returns.
     */
    override fun n(recordId: String) {
        this.id = recordId
    }

    override fun m(): String {
        return id
    }

    /**
     * filterType must match one of the three constants exactly, case included. Any other value,
     * including the empty default, stores the entry nowhere. A null managedUser also stores
     * nothing.
     */
    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        when (filterType) {
            TOLLS_TYPE -> {
                // 通行費
                managedUser?.getETagTolls()?.add(this)
            }
            REPLACEMENT_TYPE -> {
                // 汰換換票
                managedUser?.getETagReplacement()?.add(this)
            }
            BALANCE_TYPE -> {
                managedUser?.getETagBalance()?.add(this)
            }
        }
    }

    companion object {
        private const val TOLLS_TYPE = "tolls"
        private const val REPLACEMENT_TYPE = "replacement"
        private const val BALANCE_TYPE = "balance"
    }
}
