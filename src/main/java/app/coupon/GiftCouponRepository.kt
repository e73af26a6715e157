/*
 * Keeps a local Realm copy of gift coupons and their notices for each member, and rebuilds an
 * API-shaped Result from it. The public object hands every call to one private LocalGiftStore.
 * Each store operation first moves any results still held in AppPreferences into Realm, then opens
 * its own Realm instance and transaction, which `use` closes. Reads and writes are limited to the
 * mid from UserSession, except the purge of expired entries, which scans every member. Loading is
 * not read-only: it stamps missing exchange dates and deletes expired entries before it reads.
 */
package app.coupon

import app.gift.coupon.GiftCouponEntry
import app.gift.coupon.GiftCouponRequest
import app.misc.CommonUtils
import app.preferences.AppPreferences
import app.preferences.UserSession
import api.opxas.CryptoUtil2
import io.realm.Realm
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result.JalleNexCoupon
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result.JalleNexCouponNotice
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result.Result
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication

object GiftCouponRepository {
    @JvmStatic
    @Throws(IOException::class)
    fun loadCoupons(): Result = localStore.collectResult()

    @JvmStatic
    @Throws(IOException::class)
    fun hasCoupon(pincode: String?): Boolean = localStore.hasCouponCode(pincode)

    @JvmStatic
    @Throws(IOException::class)
    fun refreshCoupons() = localStore.updateLocalCoupons()

    @JvmStatic
    @Throws(IOException::class)
    fun saveCoupons(result: Result?) = localStore.saveApiResult(result)

    @JvmStatic
    @Throws(IOException::class)
    fun deleteExpiredCoupons() = localStore.purgeExpired()

    /**
     * Holds no state of its own; all persistent state lives in Realm and AppPreferences, so the
     * single shared instance is enough.
     */
    private val localStore = LocalGiftStore()

    private class LocalGiftStore {
        @Throws(IOException::class)
        fun updateLocalCoupons() {
            // Migration runs first so that coupons just moved from preferences get exchange dates
            // in this same call.
            migrateIfNeeded()
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                realm.executeTransaction { fillExchangeDates(it) }
            }
        }

        @Throws(IOException::class)
        fun saveApiResult(result: Result?) {
            migrateIfNeeded()
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                realm.executeTransaction { writeApiResult(result, it) }
            }
        }

        @Throws(IOException::class)
        fun purgeExpired() {
            migrateIfNeeded()
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                realm.executeTransaction { deleteExpired(it) }
            }
        }

        @Throws(IOException::class)
        fun hasCouponCode(pincode: String?): Boolean {
            migrateIfNeeded()
            // A null code returns false only after migration has already run, so even a null
            // lookup can write to Realm.
            if (pincode == null) {
                return false
            }

            // Uppercasing with Locale.US avoids locale-specific case rules such as the Turkish
            // dotted i; a stored entry matches only if its pincode field equals
            // CryptoUtil2.encryptFirstKey of the uppercased code.
            val upperPincode = pincode.uppercase(Locale.US)
            val mid = UserSession.getMid()
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                val jalleNexLocal = realm.where(GiftCouponEntry::class.java)
                    .equalTo("mid", mid)
                    .equalTo("pincode", CryptoUtil2.encryptFirstKey(upperPincode))
                    .findFirst()
                // The return leaves the inline `use` block, which still closes the Realm instance
                // before the function returns.
                return jalleNexLocal != null
            }
        }

        @Throws(IOException::class)
        fun collectResult(): Result {
            migrateIfNeeded()
            // Stamping dates and purging before the queries means the returned list reflects both;
            // each call opens and commits its own transaction.
            updateLocalCoupons()
            purgeExpired()

            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                val mid = UserSession.getMid()
                // Notices come back in no set order, while entries are sorted by ascending mySort,
                // which follows the order in which API results were written.
                val jalleNexNoticeList = realm.where(GiftCouponRequest::class.java)
                    .equalTo("mid", mid)
                    .findAll()
                val jalleNexLocalList = realm.where(GiftCouponEntry::class.java)
                    .equalTo("mid", mid)
                    .sort("mySort")
                    .findAll()

                val result = Result()
                val list = ArrayList<JalleNexCoupon>()
                val noticeList = ArrayList<JalleNexCouponNotice>()

                if (!jalleNexLocalList.isEmpty()) {
                    for (jalleNexLocal in jalleNexLocalList) {
                        val data = JalleNexCoupon()
                        data.exchangeBucketType = jalleNexLocal.exchangeBucketType
                        data.couponSource = jalleNexLocal.couponSource
                        data.couponSourceName = jalleNexLocal.couponSourceName
                        data.eventType = jalleNexLocal.eventType
                        data.eventId = jalleNexLocal.eventId
                        data.giftNo = jalleNexLocal.giftNo
                        data.eventName = jalleNexLocal.eventName
                        data.giftName = jalleNexLocal.giftName
                        data.giftType = jalleNexLocal.giftType
                        data.giftCategory = jalleNexLocal.giftCategory
                        data.exchangeDateStart = jalleNexLocal.exchangeDateStart
                        data.exchangeDateEnd = jalleNexLocal.exchangeDateEnd
                        data.exchangeDate = jalleNexLocal.exchangeDate
                        data.pincode = jalleNexLocal.pincode
                        data.key1 = jalleNexLocal.key1
                        data.key2 = jalleNexLocal.key2
                        data.isReceiveCoupon = jalleNexLocal.isReceiveCoupon
                        data.isCanShare = jalleNexLocal.isCanShare
                        data.shareApiId = jalleNexLocal.shareApiId
                        data.isSameStorePickup = jalleNexLocal.isSameStorePickup
                        data.isCanSetUsed = jalleNexLocal.isCanSetUsed
                        data.setUsedApiId = jalleNexLocal.setUsedApiId
                        data.inventoryType = jalleNexLocal.inventoryType
                        data.itemCode = jalleNexLocal.itemCode

                        // This uses the same 30-day check as deleteExpired, so any entry that
                        // check flags is left out of the list even if it is still stored.
                        if (!CommonUtils.isExpiredOverDays(data.exchangeDateEnd, 30)) {
                            list.add(data)
                        }
                    }
                }

                if (!jalleNexNoticeList.isEmpty()) {
                    for (jalleNexNotice in jalleNexNoticeList) {
                        val notice = JalleNexCouponNotice()
                        notice.couponSource = jalleNexNotice.couponSource
                        notice.eventId = jalleNexNotice.eventId
                        notice.giftNo = jalleNexNotice.giftNo
                        notice.descriptionBack = jalleNexNotice.descriptionBack
                        noticeList.add(notice)
                    }
                }

                // Both lists are always set and never null; they are empty when this member has
                // nothing stored.
                result.couponList = list
                result.couponNoticeList = noticeList
                return result
            }
        }

        // Entries without an exchange date get the current time; every five entries the time moves on by one minute.
        private fun fillExchangeDates(realm: Realm) {
            val mid = UserSession.getMid()
            val jalleNexLocalList = realm.where(GiftCouponEntry::class.java)
                .equalTo("mid", mid)
                .sort("mySort")
                .findAll()

            if (!jalleNexLocalList.isEmpty()) {
                // The formatter and the calendar share a fixed GMT+08:00 zone, so the 14-digit
                // stamps are the same whatever the device's time zone.
                val tz = TimeZone.getTimeZone("GMT+08:00")
                val locale = Locale.US
                val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", locale)
                simpleDateFormat.setTimeZone(tz)

                val instance = Calendar.getInstance(tz, locale)
                var index = 0
                for (jalleNexLocal in jalleNexLocalList) {
                    if (jalleNexLocal.exchangeDate.isEmpty()) {
                        // Example with seven entries lacking a date: the first five get time T
                        // with index 1 to 5, the sixth finds index 5, moves to T plus one minute
                        // and resets, and the sixth and seventh both get T plus one minute.
                        // Entries that already have a date do not advance the index.
                        if (index >= 5) {
                            instance.add(12, 1)
                            index = 0
                        }

                        index++
                        jalleNexLocal.exchangeDate = simpleDateFormat.format(instance.getTime())
                        realm.insertOrUpdate(jalleNexLocal)
                    }
                }
            }
        }

        private fun writeApiResult(result: Result?, realm: Realm) {
            // Nothing is written unless both lists are non-null; a result carrying only coupons or
            // only notices is dropped completely.
            if (result?.couponList != null && result.couponNoticeList != null) {
                val mid = UserSession.getMid()
                val latestMySort = realm.where(GiftCouponEntry::class.java)
                    .equalTo("mid", mid)
                    .max("mySort")
                // New entries continue after the member's highest mySort. With a stored maximum of
                // 4, three coupons get 5, 6 and 7. With no entries, the maximum is null, so the
                // first coupon gets 0.
                var index = if (latestMySort != null) latestMySort.toInt() else -1

                for (item in result.couponList!!) {
                    index++
                    realm.insertOrUpdate(toCouponRealm(item, mid, index))
                }

                for (item in result.couponNoticeList!!) {
                    realm.insertOrUpdate(toNoticeRealm(item, mid))
                }
            }
        }

        private fun toCouponRealm(item: JalleNexCoupon, mid: String, mySort: Int): GiftCouponEntry {
            // The entry key is built from the mid and the pincode, each passed through
            // getEmptyStringOnNull. Saving a coupon with the same mid and pincode again produces
            // the same key for insertOrUpdate.
            val uniqueId = GiftCouponEntry.buildKey(
                CommonUtils.getEmptyStringOnNull(mid),
                CommonUtils.getEmptyStringOnNull(item.pincode)
            )
            val jalleNexLocal = GiftCouponEntry()
            jalleNexLocal.uniqueId = uniqueId
            jalleNexLocal.mid = CommonUtils.getEmptyStringOnNull(mid)
            jalleNexLocal.mySort = mySort
            jalleNexLocal.exchangeBucketType = CommonUtils.getEmptyStringOnNull(item.exchangeBucketType)
            jalleNexLocal.couponSource = CommonUtils.getEmptyStringOnNull(item.couponSource)
            jalleNexLocal.couponSourceName = CommonUtils.getEmptyStringOnNull(item.couponSourceName)
            jalleNexLocal.eventType = CommonUtils.getEmptyStringOnNull(item.eventType)
            jalleNexLocal.eventId = CommonUtils.getEmptyStringOnNull(item.eventId)
            jalleNexLocal.giftNo = CommonUtils.getEmptyStringOnNull(item.giftNo)
            jalleNexLocal.eventName = CommonUtils.getEmptyStringOnNull(item.eventName)
            jalleNexLocal.giftName = CommonUtils.getEmptyStringOnNull(item.giftName)
            jalleNexLocal.giftType = CommonUtils.getEmptyStringOnNull(item.giftType)
            jalleNexLocal.giftCategory = CommonUtils.getEmptyStringOnNull(item.giftCategory)
            jalleNexLocal.exchangeDateStart = CommonUtils.getEmptyStringOnNull(item.exchangeDateStart)
            jalleNexLocal.exchangeDateEnd = CommonUtils.getEmptyStringOnNull(item.exchangeDateEnd)
            // When the API sends no exchange date, this field ends up empty, and fillExchangeDates
            // later stamps it.
            jalleNexLocal.exchangeDate = CommonUtils.getEmptyStringOnNull(item.exchangeDate)
            jalleNexLocal.pincode = CommonUtils.getEmptyStringOnNull(item.pincode)
            jalleNexLocal.key1 = CommonUtils.getEmptyStringOnNull(item.key1)
            jalleNexLocal.key2 = CommonUtils.getEmptyStringOnNull(item.key2)
            jalleNexLocal.isReceiveCoupon = CommonUtils.getEmptyStringOnNull(item.isReceiveCoupon)
            jalleNexLocal.isCanShare = CommonUtils.getEmptyStringOnNull(item.isCanShare)
            jalleNexLocal.shareApiId = CommonUtils.getEmptyStringOnNull(item.shareApiId)
            jalleNexLocal.isSameStorePickup = CommonUtils.getEmptyStringOnNull(item.isSameStorePickup)
            jalleNexLocal.isCanSetUsed = CommonUtils.getEmptyStringOnNull(item.isCanSetUsed)
            jalleNexLocal.setUsedApiId = CommonUtils.getEmptyStringOnNull(item.setUsedApiId)
            jalleNexLocal.inventoryType = CommonUtils.getEmptyStringOnNull(item.inventoryType)
            jalleNexLocal.itemCode = CommonUtils.getEmptyStringOnNull(item.itemCode)
            return jalleNexLocal
        }

        private fun toNoticeRealm(item: JalleNexCouponNotice, mid: String): GiftCouponRequest {
            // A notice is keyed by mid, eventId and giftNo, so one notice is kept per gift of an
            // event for each member.
            val uniqueId = GiftCouponRequest.buildKey(
                CommonUtils.getEmptyStringOnNull(mid),
                CommonUtils.getEmptyStringOnNull(item.eventId),
                CommonUtils.getEmptyStringOnNull(item.giftNo)
            )
            val jalleNexNotice = GiftCouponRequest()
            jalleNexNotice.uniqueId = uniqueId
            jalleNexNotice.mid = CommonUtils.getEmptyStringOnNull(mid)
            jalleNexNotice.couponSource = CommonUtils.getEmptyStringOnNull(item.couponSource)
            jalleNexNotice.eventId = CommonUtils.getEmptyStringOnNull(item.eventId)
            jalleNexNotice.giftNo = CommonUtils.getEmptyStringOnNull(item.giftNo)
            jalleNexNotice.descriptionBack = CommonUtils.getEmptyStringOnNull(item.descriptionBack)
            return jalleNexNotice
        }

        private fun deleteExpired(realm: Realm) {
            // No mid filter here: expired entries are removed for every member on the device, not
            // only the current one.
            val jalleNexLocalList = realm.where(GiftCouponEntry::class.java).findAll()
            if (!jalleNexLocalList.isEmpty()) {
                for (jalleNexLocal in jalleNexLocalList) {
                    if (CommonUtils.isExpiredOverDays(jalleNexLocal.exchangeDateEnd, 30)) {
                        jalleNexLocal.deleteFromRealm()
                    }
                }
            }
        }

        // Moves results still kept in the preferences into Realm.
        @Throws(IOException::class)
        private fun migrateIfNeeded() {
            // Returning early when preferences hold no result avoids opening a Realm instance and
            // an extra transaction on ordinary calls.
            if (!AppPreferences.hasJalleNexV2Result()) {
                return
            }

            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                realm.executeTransaction { migrateMap(it) }
            }
        }

        private fun migrateMap(realm: Realm) {
            val resultMap = AppPreferences.readJalleNexV2ExchangeResults()
            // The map key is used as the mid, so each member's coupons are numbered from that
            // member's own highest mySort.
            for ((mid, result) in resultMap) {
                result.couponList?.let { couponList ->
                    val latestMySort = realm.where(GiftCouponEntry::class.java)
                        .equalTo("mid", mid)
                        .max("mySort")
                    var index = if (latestMySort != null) latestMySort.toInt() else -1

                    for (item in couponList) {
                        index++
                        realm.insertOrUpdate(toCouponRealm(item, mid, index))
                    }
                }
                // Unlike writeApiResult, coupons and notices are handled separately here, so a
                // missing list skips only its own part.
                result.couponNoticeList?.let { noticeList ->
                    for (item in noticeList) {
                        realm.insertOrUpdate(toNoticeRealm(item, mid))
                    }
                }
            }

            // Preferences are cleared only at the end of the transaction body, so an exception
            // while writing any member leaves the preference data for the next call to retry.
            AppPreferences.clearJalleNexExchangeResults()
        }
    }
}
