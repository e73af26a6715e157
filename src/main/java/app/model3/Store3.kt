package app.model3

import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class Store3(
        open var uuid: String = UUID.randomUUID().toString(),
        open var nickname: String = "",
        open var storeName: String = "",
        open var storeId: String = ""
) : RealmObject(), Identified {
    companion object {}

    /**
     * Unlike the other models, this ignores managedUser and passes the object to realm.copyToRealmOrUpdate.
     */
    override fun linkToUser(realm: Realm, managedUser: CDataUser?) {
        realm.copyToRealmOrUpdate(this)
    }

}
