/*
 * Realm-stored traffic entry with a notify flag: isNotifyOn returns isNotify, and linkToUser adds
 * the entry to a user's traffic list.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.UUID
import contract.Notifiable
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * Each new instance draws a random UUID as its uuid unless one is passed in.
 */
open class TrafficRecord(
        open var uuid: String = UUID.randomUUID().toString(),
        override var isNotify: Boolean = false,
        open var nickname: String = "",
        open var id: String = "",
        open var license: String = "",
        open var carType: String = "",
        open var apiId: String = "",
        open var functionId: String = "",
        open var subVenderId: String = "",
        // Not persisted
        @Ignore
        open var filterType: String = ""
) : RealmObject(), Notifiable {
    companion object {
        private val NORMAL_TYPE = "normal"
        private val INSTALLMENT_TYPE = "installment"
    }

    override fun isNotifyOn(): Boolean = isNotify

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) {
        // The entry goes to the getTraffic list whatever filterType holds, and a null user or list
        // skips the add.
        managedUser?.getTraffic()?.add(this)
    }

}
