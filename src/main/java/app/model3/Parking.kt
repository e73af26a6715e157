/*
 * Realm-stored parking entry with a notify flag: isNotifyOn returns the stored isNotify value, and
 * linkToUser adds the entry to a user's parking list.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class Parking(
        open var uuid: String = UUID.randomUUID().toString(),
        override var isNotify: Boolean = false,
        open var nickname: String = "",
        open var carNo: String = "",
        open var carType: String = "",
        open var apiId: String = "",
        open var functionId: String = "",
        open var subVenderId: String = ""
) : RealmObject(), Notifiable {
    companion object {}

    override fun isNotifyOn(): Boolean = isNotify

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) {
        // Does nothing if the user is null or getParking returns null.
        managedUser?.getParking()?.add(this)
    }

}
