/*
 * Realm-stored account entry with a notify flag: isNotifyOn reports that flag, and linkToUser
 * appends the entry to a user's list.
 */
package app.model3

import contract.Notifiable
import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class ApiAccount(
        open var uuid: String = UUID.randomUUID().toString(),
        override var isNotify: Boolean = false,
        open var nickname: String = "",
        open var phoneId: String = "",
        open var mima: String = "",
        open var apiId: String = "",
        open var functionId: String = "",
        open var subVenderId: String = ""

) : RealmObject(), Notifiable{
    companion object {}

    override fun isNotifyOn(): Boolean = isNotify

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) {
        // If the user is null, or getIBonMobile returns null, the safe calls skip the add and
        // nothing is linked.
        managedUser?.getIBonMobile()?.add(this)
    }
}
