/*
 * Represents a phone contact stored in Realm, keyed by a random UUID. It can be compared against a
 * country code and number, and attached to a user record through linkTo.
 */
package app.model3

import contract.Identified
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class PhoneContact(
    uuid: String = UUID.randomUUID().toString(),
    nickname: String = "",
    countryCode: String = "",
    phone: String = ""
) : RealmObject(), Identified {

    /**
     * The default argument gives each contact built without an explicit uuid a freshly generated
     * key, assigned once in init.
     */
    @PrimaryKey
    val uuid: String

    var nickname: String

    var countryCode: String

    var phone: String

    init {
        this.uuid = uuid
        this.nickname = nickname
        this.countryCode = countryCode
        this.phone = phone
    }

    /**
     * True only when both parts match exactly, with no normalising, so a country code of "01" does
     * not match "1".
     */
    fun matches(countryCode: String, phone: String) = this.countryCode == countryCode && this.phone == phone

    // Adds this contact to the user's voucher friends, if the user has that list
    override fun linkTo(realm: Realm, managedUser: CDataUser?) {
        managedUser?.getVoucherFriends()?.add(this@PhoneContact)
    }

    companion object {

        @JvmStatic
        fun create(countryCode: String, phone: String): PhoneContact {
            // Uses the no-argument defaults, so nickname stays empty and uuid is newly generated.
            val contact = PhoneContact()
            contact.countryCode = countryCode
            contact.phone = phone
            return contact
        }
    }
}
