/*
 * Holds one saved eTag toll record. Besides the shared UUID, notify, nickname and
 * apiId/functionId/subVenderId fields, it has a car number, a record id and a filterType. The
 * accessor pairs read and write these fields directly. saveTo uses filterType to choose which of
 * three lists on the user receives the entry, so filterType must already be set when saveTo runs.
 */
package app.model3

import io.realm.RealmObject
import io.realm.app_model3_ETagTollEntryRealmProxyInterface
import io.realm.Realm
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * filterType defaults to empty text, which matches none of the three companion constants.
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
) : RealmObject(), Identified, app_model3_ETagTollEntryRealmProxyInterface {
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
     * This record id is kept apart from the uuid that realmGet$uuid() returns.
     */
    override fun `realmSet$id`(recordId: String) {
        this.id = recordId
    }

    override fun `realmGet$id`(): String {
        return id
    }

    override fun saveTo(realm: Realm, managedUser: CDataUser?) {
        // Matching is exact and case-sensitive: "tolls" goes to getETagTolls(), "replacement" goes
        // to getETagReplacement() and "balance" goes to getETagBalance(). Any other value, such as
        // the empty default, adds the entry to no list.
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
                // As in the other branches, a null managedUser or a null balance list skips the
                // add.
                managedUser?.getETagBalance()?.add(this)
            }
        }
    }

    /**
     * These three strings are the only filterType values that saveTo acts on.
     */
    companion object {
        private const val TOLLS_TYPE = "tolls"
        private const val REPLACEMENT_TYPE = "replacement"
        private const val BALANCE_TYPE = "balance"
    }
}
