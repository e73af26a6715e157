/*
 * Represents a water notification entry stored in Realm, with a generated UUID and several string
 * identifiers. All fields are private except isNotify, which overrides the Notifiable member.
 * linkTo uses filterType to decide which of two user lists the entry joins, or whether it joins
 * none.
 */
package app.model3

import contract.Notifiable
import io.realm.Realm
import io.realm.RealmObject
import java.util.UUID
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser

open class WaterNotification(
    uuid: String = UUID.randomUUID().toString(),
    isNotify: Boolean = false,
    nickname: String = "",
    waterId: String = "",
    apiId: String = "",
    functionId: String = "",
    subvenderId: String = "",
    filterType: String = "",
) : RealmObject(), Notifiable {

    private var uuid: String

    /**
     * Read-only and set only in init, so the flag cannot change after construction.
     */
    final override val isNotify: Boolean

    private var nickname: String

    private var waterId: String

    private var apiId: String

    private var functionId: String

    private var subvenderId: String

    private var filterType: String

    companion object {

        /**
         * Only these exact lowercase strings are acted on by linkTo, so "Taipei" or "TAIWAN" would
         * link nothing.
         */
        private val CITY_TAIPEI = "taipei"
        private val REGION_TAIWAN = "taiwan"
    }

    init {
        this.uuid = uuid
        this.isNotify = isNotify
        this.nickname = nickname
        this.waterId = waterId
        this.apiId = apiId
        this.functionId = functionId
        this.subvenderId = subvenderId
        this.filterType = filterType
    }

    // Adds this entry to the user's list that matches its filter type
    override fun linkTo(realm: Realm, managedUser: CDataUser?) {
        // With a null user this does nothing.
        managedUser?.let { u ->
            if (filterType.isNotEmpty()) {
                when (filterType) {
                    CITY_TAIPEI -> u.getWaterTaipei().add(this@WaterNotification)
                    REGION_TAIWAN -> u.getWaterTaiwan().add(this@WaterNotification)
                }
            }
        }
    }
}
