/*
 * Realm-stored contact that files itself into one of a user's two contact lists, chosen by a
 * transient filterType tag that is set before linkToUser is called.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class Contact(
        open var uuid: String = UUID.randomUUID().toString(),
        open var nickname: String = "",
        open var fullName: String = "",
        open var phone: String = "",
        open var postalCode: String = "",
        open var address: String = "",
        // Not persisted; only picks the user's list the contact is added to
        @Ignore
        open var filterType: String = ""
) : RealmObject(), Identified {
    companion object {
        private val SENDER_TYPE = "iCatSender"
        private val RECEIVER_TYPE = "iCatReceiver"
    }

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) {
        // Matching is exact and case-sensitive, so any other filterType value, such as the
        // default, links the contact to neither list.
        if (filterType == SENDER_TYPE) {
            managedUser?.getICatSenderContacts()?.add(this)
        } else if (filterType == RECEIVER_TYPE) {
            managedUser?.getICatReceiverContacts()?.add(this)
        }
    }

}
