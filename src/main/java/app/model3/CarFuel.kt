/*
 * Stores a car fuel entry in Realm with a Notifiable notify flag, a car number and API routing
 * ids.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class CarFuel  constructor(
    var uuid: String = UUID.randomUUID().toString(),
    override var isNotify: Boolean = false,
    var nickname: String = "",
    var carNo: String = "",
    var id: String = "",
    var apiId: String = "",
    var functionId: String = "",
    var subVenderId: String = "",
) : RealmObject(), Notifiable {

    companion object {}

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) { // user 是 管理好的 不能直接用
        // Appends to the user's car fuel list; the realm argument goes unused, and a null user
        // adds nothing.
        managedUser?.getCarFuel()?.add(this)
    }

}
