/*
 * Persists a person-to-person contact as a Realm object and files it into exactly one of six
 * contact lists on the user, picked by filterType. Because filterType is marked @Ignore, Realm
 * does not store it, so it must be set on this instance before linkToUser runs.
 */
package app.model3

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.UUID
import contract.Identified
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class C2cContact constructor(
    var uuid: String = UUID.randomUUID().toString(),
    var nickname: String = "",
    var fullName: String = "",
    var phone: String = "",
    @Ignore var filterType: String = "",
) : RealmObject(), Identified {

    companion object{ // 用來決定要放哪一個
        private const val c2cSenderType = "c2cSender"
        private const val c2cReceiverType = "c2cReceiver"

        /**
         * Matching is exact and case-sensitive: these four use an uppercase C2C, unlike the two
         * above.
         */
        private const val largeC2cSenderType = "largeC2CSender"
        private const val largeC2cReceiverType = "largeC2CReceiver"
        private const val freezingC2cSenderType = "freezingC2CSender"
        private const val freezingC2cReceiverType = "freezingC2CReceiver"

    }

    override fun linkToUser(realm: Realm, managedUser: CDataUser?) { // user 是 管理好的 不能直接用
        // For example "freezingC2CReceiver" goes to the freezing receiver list, while an empty or
        // unknown value adds nothing.
        when (filterType) {
            c2cSenderType -> managedUser?.getC2cSenderContacts()?.add(this)
            c2cReceiverType -> managedUser?.getC2cReceiverContacts()?.add(this)
            largeC2cSenderType -> managedUser?.getC2cLargeSenderContacts()?.add(this)
            largeC2cReceiverType -> managedUser?.getC2cLargeReceiverContacts()?.add(this)
            freezingC2cSenderType -> managedUser?.getC2cFreezingSenderContacts()?.add(this)
            freezingC2cReceiverType -> managedUser?.getC2cFreezingReceiverContacts()?.add(this)
            else -> return@linkToUser
        }
    }

}
