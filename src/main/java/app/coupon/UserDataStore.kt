/*
 * Wraps one Realm instance to query and update the current member's CDataUser rows. The instance
 * opens at construction and must be released with close. findUsers should run before syncPhone,
 * because syncPhone passes on the results that findUsers stored, which are null until then.
 */
package app.coupon

import app.model3.PhoneContact
import app.preferences.UserSession
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.Realm
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication

class UserDataStore {
    private val realm: Realm = Realm.getInstance(GlobalApplication.getRealmConfiguration())
    private var currentUsers: RealmResults<CDataUser>? = null

    fun findUsers(): RealmResults<CDataUser>? {
        val mid = UserSession.getMid()
        // findAllAsync returns results that load in the background; this stored reference is what
        // syncPhone later uses.
        currentUsers = realm.where(CDataUser::class.java)
            .equalTo("mid", mid)
            .findAllAsync()
        return currentUsers
    }

    fun <E : RealmModel> copyFromRealm(realmObjects: Iterable<E>): List<E> {
        return realm.copyFromRealm(realmObjects)
    }

    fun syncPhone(countryCode: String, phone: String) {
        CommonDataHelper.updateLocalUser(realm, currentUsers, PhoneContact.create(countryCode, phone))
    }

    fun close() {
        realm.close()
    }

    companion object {
        @JvmStatic
        fun isLoggedIn(): Boolean = UserSession.isLoggedIn()

        @JvmStatic
        fun hasPhoneInList(list: MutableList<out PhoneContact>, countryCode: String, phone: String): Boolean {
            return list.any { it.matches(countryCode, phone) }
        }

        @JvmStatic
        fun isBatchFull(list: MutableList<out RealmModel>): Boolean {
            // A list counts as full once it holds 20 or more items.
            return list.size >= 20
        }
    }
}
