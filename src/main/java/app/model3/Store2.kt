/*
 * Stores a saved store entry, holding a store name and id, in Realm.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class Store2 constructor(
    var uuid: String = UUID.randomUUID().toString(),
    var nickname: String = "",
    var storeName: String = "",
    var storeId: String = "",
) : RealmObject(), Identified {

    companion object {}

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) { // user 是 管理好的 不能直接用
        // Unlike the other models, this writes straight into the realm rather than into a user
        // list, so managedUser is ignored.
        realm.copyToRealmOrUpdate(this)
    }
}
