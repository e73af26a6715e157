package app.gift.coupon

import io.realm.RealmObject

/**
 * Open with every property defaulted, giving Realm its no-argument constructor.
 */
open class GiftCouponRequest(
    var uniqueId: String = "",
    var mid: String = "",
    var couponSource: String = "",
    var eventId: String = "",
    var giftNo: String = "",
    var descriptionBack: String = ""
) : RealmObject() {

    companion object RequestKeyFactory {
        /** Joins mid, eventId and giftNo with underscores to form a key. */
        @JvmStatic
        fun buildKey(mid: String, eventId: String, giftNo: String): String {
            // Mid "A1", eventId "E7" and giftNo "3" give "A1_E7_3".
            return "${mid}_${eventId}_$giftNo"
        }
    }
}
