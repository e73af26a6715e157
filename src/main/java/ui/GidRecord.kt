/*
 * Realm-stored record of a name, GID type, value and update date.
 */
package ui

import io.realm.RealmObject

open class GidRecord(
    var name: String = "",
    var gidType: String = "",
    var value: String = "",
    var updateDate: String = ""
) : RealmObject() {
}
