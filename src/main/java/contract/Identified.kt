package contract

import io.realm.Realm
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

/**
 * A common-data item that the member keeps: saving one puts it on its list of the stored user
 * (or stores it alone). Each model overrides one of the three names; the others hand on to it.
 */
interface Identified {
    fun saveTo(realm: Realm, managedUser: CDataUser?) = linkToUser(realm, managedUser)

    fun linkToUser(realm: Realm, managedUser: CDataUser?) = linkTo(realm, managedUser)

    fun linkTo(realm: Realm, managedUser: CDataUser?) {}
}
