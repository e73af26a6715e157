/*
 * Stores a cable TV entry in Realm, with a nickname, six generic key fields and API routing ids,
 * and adds it to the user's cable TV list when linked.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class CableTv constructor(
    var uuid: String = UUID.randomUUID().toString(),
    var nickname: String = "",
    var key1: String = "",
    var key2: String = "",
    var key3: String = "",
    var key4: String = "",
    var key5: String = "",
    var key6: String = "",
    var apiId: String = "",
    var functionId: String = "",
    var subVenderId: String = "",
) : RealmObject(), Identified {

    companion object {}

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) { // user 是 管理好的 不能直接用
        // A null user leaves the entry unattached.
        managedUser?.getCableTVs()?.add(this)
    }
}
