/*
 * Models a service response holding a return code, a message and an optional result with coupon
 * and coupon-notice lists, filled from JSON through Gson annotations. The same objects are also
 * copied through Android Parcels. Every writeToParcel emits its fields in exactly the order the
 * matching Creator reads them back. A nullable nested object or list is preceded by an int flag, 0
 * for null and 1 for present, and a list also by its size. Result.toV2Result converts a result
 * into the V2 model, giving coupons generated exchange timestamps and dropping some by their end
 * date.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC002_get_jallenex_result

import android.os.Parcel
import android.os.Parcelable
import app.misc.CommonUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result

class JalleNexResult constructor(
    @Expose @SerializedName("rc") override var returnCode: String? = null,
    @Expose @SerializedName("rm") override var returnMessage: String? = null,
    @Expose @SerializedName("result") override val maintainResult: Result? = null
) : OpxasBaseResponse() {
    /**
     * Reads returnCode, returnMessage, then the presence flag for the nested Result. Changing this
     * order without changing writeToParcel the same way would shift every later read.
     */
    class JalleNexResultCreator : Parcelable.Creator<JalleNexResult> {
        override fun createFromParcel(parcel: Parcel): JalleNexResult {
            return JalleNexResult(
                returnCode = parcel.readString(),
                returnMessage = parcel.readString(),
                maintainResult = parcel.readInt().let {
                    // A zero flag means the result was null when written, so no Result fields
                    // follow in the parcel. Any other value means a Result's fields come next and
                    // are read in place.
                    if (it == 0) {
                        null
                    } else {
                        Result.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<JalleNexResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The flag argument is passed unchanged to the nested Result so it writes with the same
     * options.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)

        // The let block ends with a Unit-returning call, so it never yields null. That makes the
        // elvis branch run only when maintainResult itself is null, writing flag 0 and nothing
        // more.
        maintainResult?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flag)
        } ?: parcel.writeInt(0)
    }

    /**
     * The result payload. The four mt_ fields override MaintainResult, and the two lists carry the
     * coupons and their notices.
     */
    class Result constructor(
        @Expose @SerializedName("mt_msg") override var message: String? = null,
        @Expose @SerializedName("mt_feature_id") override var featureId: String? = null,
        @Expose @SerializedName("mt_param") override var param: String? = null,
        @Expose @SerializedName("mt_external_url") override var externalUrl: String? = null,
        @Expose @SerializedName("coupon_list") val coupons: List<JalleNexCoupon>? = null,
        @Expose @SerializedName("coupon_notice_list") val couponNotices: List<JalleNexCouponNotice>? = null
    ) : MaintainResult() {

        /**
         * Reads the four strings first, then each list as flag, size and elements, mirroring the
         * writer below.
         */
        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    message = parcel.readString(),
                    featureId = parcel.readString(),
                    param = parcel.readString(),
                    externalUrl = parcel.readString(),
                    coupons = parcel.readInt().let {
                        // Flag 0 restores null, while flag 1 with size 0 restores an empty list.
                        // This keeps null and empty distinct across the parcel.
                        if (it == 0) {
                            null
                        } else {
                            val list = mutableListOf<JalleNexCoupon>()

                            // The size is read once to bound the range. Each element then consumes
                            // its own 18 strings through JalleNexCoupon.CREATOR.
                            for (i in 0 until parcel.readInt()) {
                                list.add(JalleNexCoupon.CREATOR.createFromParcel(parcel))
                            }

                            list
                        }
                    },
                    couponNotices = parcel.readInt().let {
                        // Uses the same flag, size and elements layout as coupons. Each notice
                        // consumes three strings.
                        if (it == 0) {
                            null
                        } else {
                            val couponNoticeList = mutableListOf<JalleNexCouponNotice>()

                            for (i in 0 until parcel.readInt()) {
                                couponNoticeList.add(JalleNexCouponNotice.CREATOR.createFromParcel(parcel))
                            }

                            couponNoticeList
                        }
                    }
                )
            }
            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Example layout for two coupons and null notices: four strings, then 1, 2, the 36 coupon
         * strings, then 0.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            // A null list writes only the flag. A present list writes flag 1, its size, then each
            // element, which is the order ResultCreator expects.
            if (coupons == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)

                parcel.writeInt(coupons.size)

                coupons.forEach {
                    it.writeToParcel(parcel, flag)
                }
            }
            // Notices follow directly after the coupon block, so both blocks must stay in this
            // order on read and write.
            if (couponNotices == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)

                parcel.writeInt(couponNotices.size)

                couponNotices.forEach {
                    it.writeToParcel(parcel, flag)
                }
            }
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Result> = ResultCreator()

            /**
             * Builds a fresh V2 result from this result's coupons and notices. Both V2 lists are
             * always set, even when the source lists are null or empty.
             */
            @JvmStatic
            fun toV2Result(jalleNexResult: Result): JalleNexV2Result.Result {
                var jalleNexResultV2 = JalleNexV2Result.Result()
                var jalleNexCouponsV2 = arrayListOf<JalleNexV2Result.JalleNexCoupon>()
                var jalleNexCouponNoticesV2 = arrayListOf<JalleNexV2Result.JalleNexCouponNotice>()
                val oldJalleNexCoupons = jalleNexResult.coupons
                val oldJalleNexCouponNotices = jalleNexResult.couponNotices
                // All generated exchange times are fixed to the GMT+08:00 zone.
                val timeZone = TimeZone.getTimeZone("GMT+08:00")
                // Produces a 14-digit string running from year to second, with no separators.
                val simpleDF = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                // Starts at the current instant. Every exchangeDate is derived from this one
                // calendar as it advances.
                val cal = Calendar.getInstance(
                    timeZone,
                    Locale.US
                )
                // perCount counts the coupons already stamped with the current minute, and
                // diffCount is the number allowed per minute.
                var perCount = 0
                val diffCount = 5

                // Without setting the formatter's zone, it would format in the device default zone
                // rather than the calendar's GMT+08:00.
                simpleDF.timeZone = timeZone

                // 把舊格式一筆一筆轉
                if (!oldJalleNexCoupons.isNullOrEmpty()) {
                    // Trace: coupons 1 to 5 get the start minute, coupons 6 to 10 get one minute
                    // later, and coupon 11 gets two minutes later. Seconds stay unchanged. The
                    // counter advances before the end-date filter, so dropped coupons still use up
                    // slots.
                    oldJalleNexCoupons.forEach {
                        // every diffCount coupons the exchange time moves one minute later
                        if (perCount >= diffCount) {
                            cal.add(Calendar.MINUTE, 1)
                            perCount = 0
                        }
                        perCount++

                        JalleNexV2Result.JalleNexCoupon().let { jalleNexCouponV2 ->
                            jalleNexCouponV2.exchangeBucketType = "1"
                            // Source, name, event, gift, date range, pincode, keys and the share
                            // and set-used fields are copied from the old coupon. isPreorder is
                            // not carried over.
                            jalleNexCouponV2.couponSource = it.source
                            jalleNexCouponV2.couponSourceName = it.sourceName
                            // eventType "ITC", giftCategory "E", isReceiveCoupon "N",
                            // inventoryType "0", bucket type "1" and an empty itemCode are fixed
                            // values, not taken from the old coupon.
                            jalleNexCouponV2.eventType = "ITC"
                            jalleNexCouponV2.eventId = it.eventId
                            jalleNexCouponV2.giftNo = it.giftNo
                            jalleNexCouponV2.eventName = it.eventName
                            jalleNexCouponV2.giftName = it.giftName
                            jalleNexCouponV2.giftType = it.giftType
                            jalleNexCouponV2.giftCategory = "E"
                            jalleNexCouponV2.exchangeDateStart = it.exchangeDateStart
                            jalleNexCouponV2.exchangeDateEnd = it.exchangeDateEnd
                            // Formats the calendar's current value, so coupons in the same slot of
                            // five share an identical timestamp string.
                            jalleNexCouponV2.exchangeDate = simpleDF.format(cal.time)
                            jalleNexCouponV2.pincode = it.pincode
                            jalleNexCouponV2.key1 = it.key1
                            jalleNexCouponV2.key2 = it.key2
                            jalleNexCouponV2.isReceiveCoupon = "N"
                            jalleNexCouponV2.isCanShare = it.isCanShare
                            jalleNexCouponV2.shareApiId = it.shareApiId
                            jalleNexCouponV2.isSameStorePickup = it.isSameStorePickup
                            jalleNexCouponV2.isCanSetUsed = it.isCanSetUsed
                            jalleNexCouponV2.setUsedApiId = it.setUsedApiId
                            jalleNexCouponV2.inventoryType = "0"
                            jalleNexCouponV2.itemCode = ""

                            // A coupon is kept only when CommonUtils.isDateWithinDays returns
                            // false for its exchangeDateEnd and 3 * 10 = 30. Otherwise it is left
                            // out of the V2 list.
                            if (!CommonUtils.isDateWithinDays(jalleNexCouponV2.exchangeDateEnd, 3 * 10)) {
                                jalleNexCouponsV2.add(jalleNexCouponV2)
                            }
                        }
                    }
                }

                // Notices are never filtered. Each one becomes a V2 notice with couponSource set
                // to "ITC", whatever the source of its coupon.
                if (!oldJalleNexCouponNotices.isNullOrEmpty()) {
                    oldJalleNexCouponNotices.forEach {
                        JalleNexV2Result.JalleNexCouponNotice().let { jalleNexCouponNoticeV2 ->
                            jalleNexCouponNoticeV2.couponSource = "ITC"
                            jalleNexCouponNoticeV2.eventId = it.eventId
                            jalleNexCouponNoticeV2.giftNo = it.giftNo
                            jalleNexCouponNoticeV2.descriptionBack = it.descriptionBack

                            jalleNexCouponNoticesV2.add(jalleNexCouponNoticeV2)
                        }
                    }
                }

                // When either old list was null or empty, the matching V2 list is the empty list
                // created above rather than null.
                jalleNexResultV2.couponList = jalleNexCouponsV2
                jalleNexResultV2.couponNoticeList = jalleNexCouponNoticesV2

                return jalleNexResultV2
            }
        }
    }

    /**
     * A single coupon. All 18 fields are nullable strings, including flag-like ones such as
     * isCanShare, and every field is written and read as a string.
     */
    class JalleNexCoupon constructor(
        @Expose @SerializedName("source") val source: String? = null,
        @Expose @SerializedName("source_name") val sourceName: String? = null,
        @Expose @SerializedName("event_id") val eventId: String? = null,
        @Expose @SerializedName("gift_no") val giftNo: String? = null,
        @Expose @SerializedName("event_name") val eventName: String? = null,
        @Expose @SerializedName("gift_name") val giftName: String? = null,
        @Expose @SerializedName("gift_type") val giftType: String? = null,
        @Expose @SerializedName("exchange_date_start") val exchangeDateStart: String? = null,
        @Expose @SerializedName("exchange_date_end") val exchangeDateEnd: String? = null,
        @Expose @SerializedName("pincode") val pincode: String? = null,
        @Expose @SerializedName("key_1") val key1: String? = null,
        @Expose @SerializedName("key_2") val key2: String? = null,
        @Expose @SerializedName("is_can_share") val isCanShare: String? = null,
        @Expose @SerializedName("is_preorder") val isPreorder: String? = null,
        @Expose @SerializedName("is_same_store_pickup") val isSameStorePickup: String? = null,
        @Expose @SerializedName("is_can_set_used") val isCanSetUsed: String? = null,
        @Expose @SerializedName("share_api_id") val shareApiId: String? = null,
        @Expose @SerializedName("set_used_api_id") val setUsedApiId: String? = null
    ) : Parcelable {

        /**
         * Reads the 18 strings in the declared constructor order, which is also the order
         * writeToParcel uses.
         */
        class JalleNexCouponCreator : Parcelable.Creator<JalleNexCoupon> {
            override fun createFromParcel(parcel: Parcel): JalleNexCoupon {
                return JalleNexCoupon(
                    source = parcel.readString(),
                    sourceName = parcel.readString(),
                    eventId = parcel.readString(),
                    giftNo = parcel.readString(),
                    eventName = parcel.readString(),
                    giftName = parcel.readString(),
                    giftType = parcel.readString(),
                    exchangeDateStart = parcel.readString(),
                    exchangeDateEnd = parcel.readString(),
                    pincode = parcel.readString(),
                    key1 = parcel.readString(),
                    key2 = parcel.readString(),
                    isCanShare = parcel.readString(),
                    isPreorder = parcel.readString(),
                    isSameStorePickup = parcel.readString(),
                    isCanSetUsed = parcel.readString(),
                    shareApiId = parcel.readString(),
                    setUsedApiId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<JalleNexCoupon?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Adding or reordering a field here needs the same change in JalleNexCouponCreator, or
         * every later string in the parcel is misread.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeString(source)
            parcel.writeString(sourceName)
            parcel.writeString(eventId)
            parcel.writeString(giftNo)
            parcel.writeString(eventName)
            parcel.writeString(giftName)
            parcel.writeString(giftType)
            parcel.writeString(exchangeDateStart)
            parcel.writeString(exchangeDateEnd)
            parcel.writeString(pincode)
            parcel.writeString(key1)
            parcel.writeString(key2)
            parcel.writeString(isCanShare)
            parcel.writeString(isPreorder)
            parcel.writeString(isSameStorePickup)
            parcel.writeString(isCanSetUsed)
            parcel.writeString(shareApiId)
            parcel.writeString(setUsedApiId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<JalleNexCoupon> = JalleNexCouponCreator()
        }
    }

    /**
     * A notice keyed by event id and gift number, with a back-side description.
     */
    class JalleNexCouponNotice constructor(
        @Expose @SerializedName("event_id") val eventId: String? = null,
        @Expose @SerializedName("gift_no") val giftNo: String? = null,
        @Expose @SerializedName("description_back") val descriptionBack: String? = null
    ) : Parcelable {

        class JalleNexCouponNoticeCreator : Parcelable.Creator<JalleNexCouponNotice> {
            override fun createFromParcel(parcel: Parcel): JalleNexCouponNotice {
                // Positional arguments rely on the constructor order eventId, giftNo,
                // descriptionBack, which matches the write order below.
                return JalleNexCouponNotice(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<JalleNexCouponNotice?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.writeString(eventId)
            parcel.writeString(giftNo)
            parcel.writeString(descriptionBack)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<JalleNexCouponNotice> = JalleNexCouponNoticeCreator()
        }
    }

    /**
     * Returns 0 because the parcel holds only strings and ints.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * This is the entry point Android uses to rebuild a JalleNexResult from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<JalleNexResult> = JalleNexResultCreator()
    }
}
