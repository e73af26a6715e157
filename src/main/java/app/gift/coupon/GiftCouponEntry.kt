/*
 * Realm-persisted record of one gift coupon, storing its event, gift, exchange window, pincode and
 * status flags as strings, with a companion helper that derives a composite key from mid and
 * pincode.
 */
package app.gift.coupon

import io.realm.RealmObject

/**
 * Every property has a default, so Kotlin generates the no-argument constructor Realm needs; the
 * class is open because Realm subclasses model classes.
 */
open class GiftCouponEntry(
    var uniqueId: String = "",
    var mid: String = "",
    var mySort: Int = 0,
    var exchangeBucketType: String = "",
    var couponSource: String = "",
    var couponSourceName: String = "",
    var eventType: String = "",
    var eventId: String = "",
    var giftNo: String = "",
    var eventName: String = "",
    var giftName: String = "",
    var giftType: String = "",
    var giftCategory: String = "",
    var exchangeDateStart: String = "",
    var exchangeDateEnd: String = "",
    var exchangeDate: String = "",
    var pincode: String = "",
    var key1: String = "",
    var key2: String = "",
    var isReceiveCoupon: String = "",
    var isCanShare: String = "",
    var isSameStorePickup: String = "",
    var isCanSetUsed: String = "",
    var shareApiId: String = "",
    var setUsedApiId: String = "",
    var inventoryType: String = "",
    var itemCode: String = ""
) : RealmObject() {

    companion object CouponKeyFactory {
        /** Joins mid and pincode with an underscore to form a key. */
        @JvmStatic
        fun buildKey(mid: String, pincode: String): String {
            // For example, mid "M1" and pincode "P9" give "M1_P9", and two empty inputs give "_".
            return "${mid}_$pincode"
        }
    }
}
