/*
 * Models the CUN007 reply as Gson-bound Kotlin classes that also travel between screens as
 * Parcelables. ExchangePtcVoucher wraps rc, rm and an optional Result. Result carries the
 * maintenance fields it overrides from MaintainResult, plus the coupon list and the notice list.
 * MallCoupon and MallCouponNotice are the entries of those lists. In each class, writeToParcel
 * writes its fields in a fixed order and the CREATOR reads them back positionally, so the two must
 * change together. The get and set functions add no state of their own: each one reads or writes a
 * constructor property.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * CUN007 reply: the member's exchange vouchers (mall coupons) and their notices. The i-gift reply
 * (ITC003) is turned into this shape by JalleNexV2Result.Result.toExchangePtcVoucher, so the
 * coupon fields it copies keep its names and keys. Callers read several fields under more than one
 * name; those names are one-line aliases of a single field.
 */
class ExchangePtcVoucher(
    @SerializedName("rc") @Expose override var returnCode: String? = null,
    @SerializedName("rm") @Expose override var returnMessage: String? = null,
    @SerializedName("result") @Expose var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Hands the base class the Result object itself, typed as MaintainResult, so its mt_msg,
     * mt_feature_id, mt_param and mt_external_url values are what maintainResult yields. It is
     * null whenever result is null, as when the reply JSON has no "result" key.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * These read returnCode, returnMessage and maintainResult on each call and keep no copy, so a
     * later change to returnCode is what getStatus returns next.
     */
    fun getStatus() = returnCode
    fun getMessage() = returnMessage
    fun getMaintain() = maintainResult

    /**
     * The first four constructor properties override MaintainResult's members, so Gson fills the
     * base-class view straight from the mt_ keys of the reply.
     */
    class Result(
        @SerializedName("mt_msg") @Expose override var message: String? = null,
        @SerializedName("mt_feature_id") @Expose override var featureId: String? = null,
        @SerializedName("mt_param") @Expose override var param: String? = null,
        @SerializedName("mt_external_url") @Expose override var externalUrl: String? = null,
        @SerializedName("result_code") @Expose var resultCode: String? = null,
        @SerializedName("notice_title") @Expose var noticeTitle: String? = null,
        @SerializedName("mall_coupon_list") @Expose var mallCouponList: List<MallCoupon>? = null,
        @SerializedName("mall_coupon_notice_list") @Expose var mallCouponNoticeList: List<MallCouponNotice>? = null
    ) : MaintainResult() {

        /**
         * getCouponNoticeList and getNoticeList both return mallCouponNoticeList. Nothing
         * substitutes an empty list, so callers see null when the key is absent.
         */
        fun getCouponList() = mallCouponList
        fun getCouponNoticeList() = mallCouponNoticeList
        fun getNoticeList() = mallCouponNoticeList

        override fun describeContents(): Int = 0

        // Six strings, then each list as typedList (null stays null). createFromParcel reads the
        // same order.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(message)
            out.writeString(featureId)
            out.writeString(param)
            out.writeString(externalUrl)
            out.writeString(resultCode)
            out.writeString(noticeTitle)
            out.writeTypedList(mallCouponList)
            out.writeTypedList(mallCouponNoticeList)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static field of that name on Result,
         * which is where the platform looks for a Parcelable's creator. The outer writeToParcel
         * and createFromParcel also call this object directly.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            /**
             * Kotlin evaluates the arguments left to right, so the six reads fill message,
             * featureId, param, externalUrl, resultCode and noticeTitle in that order, matching
             * the writes above.
             */
            override fun createFromParcel(parcel: Parcel): Result = Result(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.createTypedArrayList(MallCoupon.CREATOR),
                parcel.createTypedArrayList(MallCouponNotice.CREATOR)
            )

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    /**
     * One voucher. status: 1 usable, 2 exchanged, 3 transferred, 5 expired, 6 expiring. Codes
     * (pincode, key1 to key4) and the names of other members come encrypted with the first key.
     */
    class MallCoupon(
        @SerializedName("exchange_bucket_type") @Expose var exchangeBucketType: String? = null,
        @SerializedName("coupon_source") @Expose var couponSource: String? = null,
        @SerializedName("coupon_source_name") @Expose var couponSourceName: String? = null,
        @SerializedName("event_type") @Expose var eventType: String? = null,
        @SerializedName("event_id") @Expose var eventId: String? = null,
        @SerializedName("gift_no") @Expose var giftNo: String? = null,
        @SerializedName("event_name") @Expose var eventName: String? = null,
        @SerializedName("gift_name") @Expose var giftName: String? = null,
        @SerializedName("gift_type") @Expose var giftType: String? = null,
        @SerializedName("gift_category") @Expose var giftCategory: String? = null,
        @SerializedName("exchange_date_start") @Expose var exchangeDateStart: String? = null,
        @SerializedName("exchange_date_end") @Expose var exchangeDateEnd: String? = null,
        @SerializedName("exchange_date") @Expose var exchangeDate: String? = null,
        @SerializedName("pincode") @Expose var pincode: String? = null,
        @SerializedName("key_1") @Expose var key1: String? = null,
        @SerializedName("key_2") @Expose var key2: String? = null,
        @SerializedName("is_receive_coupon") @Expose var isReceiveCoupon: String? = null,
        @SerializedName("is_can_share") @Expose var isCanShare: String? = null,
        @SerializedName("share_api_id") @Expose var shareApiId: String? = null,
        @SerializedName("is_same_store_pickup") @Expose var isSameStorePickup: String? = null,
        @SerializedName("is_can_set_used") @Expose var isCanSetUsed: String? = null,
        @SerializedName("set_used_api_id") @Expose var setUsedApiId: String? = null,
        @SerializedName("inventory_type") @Expose var inventoryType: String? = null,
        @SerializedName("item_code") @Expose var itemCode: String? = null,
        @SerializedName("key_3") @Expose var key3: String? = null,
        @SerializedName("key_4") @Expose var key4: String? = null,
        @SerializedName("gift_seq") @Expose var giftSeq: String? = null,
        @SerializedName("product_no") @Expose var productNo: String? = null,
        @SerializedName("voucher_header_code") @Expose var voucherHeaderCode: String? = null,
        @SerializedName("nom_share_api_id") @Expose var nomShareApiId: String? = null,
        @SerializedName("coupon_status") @Expose var status: String? = null,
        @SerializedName("gift_image_url") @Expose var imageUrl: String? = null,
        @SerializedName("coupon_source_url") @Expose var channelUrl: String? = null,
        @SerializedName("additional_count") @Expose var additionalCount: String? = null,
        @SerializedName("exchange_serial_no") @Expose var exchangeSerialNo: String? = null,
        @SerializedName("order_code") @Expose var orderCode: String? = null,
        @SerializedName("order_code_type") @Expose var orderCodeType: String? = null,
        @SerializedName("order_item_no") @Expose var orderItemNo: String? = null,
        @SerializedName("sender_name") @Expose var senderName: String? = null,
        @SerializedName("receive_date") @Expose var receiveDate: String? = null,
        @SerializedName("receiver_name") @Expose var receiverName: String? = null,
        @SerializedName("transfer_time") @Expose var transferTime: String? = null,
        @SerializedName("used_time") @Expose var usedTime: String? = null,
        @SerializedName("used_msg") @Expose var usedMessage: String? = null
    ) : Parcelable {

        // The voucher kind (1x barcode formats, 4, 51, A to E): gift_category.
        val couponType: String? get() = giftCategory
        // getType and getMemberId read the same giftCategory as couponType, so with gift_category
        // "4" all three return "4".
        fun getType() = giftCategory
        fun getMemberId() = giftCategory

        // Where several getters share one property they always agree; getCouponId and
        // getBarcodeNo, for instance, both return exchangeBucketType.
        fun getCouponId() = exchangeBucketType
        fun getBarcodeNo() = exchangeBucketType
        fun getBrandId() = couponSource
        fun getCouponNum() = couponSource
        fun getSourceName() = couponSourceName
        fun getStoreName() = couponSourceName
        fun getChannelText() = couponSourceName
        fun getProductId() = eventId
        fun getMerchantId() = eventId
        fun getChannelId() = giftNo
        fun getBranchId() = giftNo
        fun getSubtitle() = eventName
        fun getTitle() = giftName
        fun getName() = giftName
        fun getCouponName() = giftName
        fun getDisplayName() = giftName
        fun getProductType() = giftType
        fun getStartDate() = exchangeDateStart
        fun getStartTime() = exchangeDateStart
        fun getEndDate() = exchangeDateEnd
        fun getExpiryDate() = exchangeDateEnd
        fun getExpireDate() = exchangeDateEnd
        // The numbered code getters run one ahead of the key names. getCode1 returns pincode,
        // getCode2 returns key1 (key_1), getCode3 returns key2, and so on up to getCode5, which
        // returns key4.
        fun getCouponCode() = pincode
        fun getOrderItemKey() = pincode
        fun getCode1() = pincode
        fun getPincode1() = pincode
        fun getBarcode1() = pincode
        fun getTicketType() = key1
        fun getCode2() = key1
        fun getPincode2() = key1
        fun getBarcode2() = key1
        fun getCode3() = key2
        fun getPincode3() = key2
        fun getCode4() = key3
        fun getPincode4() = key3
        fun getCode5() = key4
        fun getPincode5() = key4
        // All three return the raw is_receive_coupon string; nothing here turns it into a boolean.
        fun getReceived() = isReceiveCoupon
        fun getTransferred() = isReceiveCoupon
        fun getSpecialFlag() = isReceiveCoupon
        fun getTransferable() = isCanShare
        // setTransferable writes isCanShare, so getTransferable and the value written to the next
        // parcel change with it.
        fun setTransferable(value: String?) { isCanShare = value }
        fun getMemberCode() = shareApiId
        fun getNonMemberCode() = nomShareApiId
        fun getBasketRestriction() = isSameStorePickup
        fun getAllowMarkRedeem() = isCanSetUsed
        fun getApiCode() = setUsedApiId
        fun getStoreQueryType() = inventoryType
        fun getStorePin() = itemCode
        fun getStoreId() = eventType
        fun getSerialNo() = giftSeq
        fun getOrderNo() = giftSeq
        fun getVoucherId() = productNo
        fun getTransferCode() = voucherHeaderCode
        fun getOrderNum() = voucherHeaderCode
        // getTypeId returns status (coupon_status) and setNoticeStatus overwrites it. After
        // setNoticeStatus("5"), getTypeId returns "5" and the next parcel carries "5" at index 30.
        fun getTypeId() = status
        fun setNoticeStatus(value: String?) { status = value }
        // setNoticeText overwrites usedMessage, the used_msg field and the last entry of the
        // parcel array.
        fun setNoticeText(value: String?) { usedMessage = value }

        // Lists all 44 properties in constructor order, so each entry's index is the argument
        // position that createFromParcel uses: s[13] is pincode, s[30] is status, s[43] is
        // usedMessage. A new property must go into this list and into the index list at the same
        // position. Otherwise every later value lands in the wrong property.
        private fun strings() = arrayOf(
            exchangeBucketType, couponSource, couponSourceName, eventType, eventId, giftNo, eventName,
            giftName, giftType, giftCategory, exchangeDateStart, exchangeDateEnd, exchangeDate, pincode,
            key1, key2, isReceiveCoupon, isCanShare, shareApiId, isSameStorePickup, isCanSetUsed,
            setUsedApiId, inventoryType, itemCode, key3, key4, giftSeq, productNo, voucherHeaderCode,
            nomShareApiId, status, imageUrl, channelUrl, additionalCount, exchangeSerialNo, orderCode,
            orderCodeType, orderItemNo, senderName, receiveDate, receiverName, transferTime, usedTime,
            usedMessage
        )

        override fun describeContents(): Int = 0

        // All 44 strings in constructor order; createFromParcel reads them back the same way.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeStringArray keeps null elements, and createStringArray returns them as null, so
            // absent values come back as null.
            out.writeStringArray(strings())
        }

        companion object CREATOR : Parcelable.Creator<MallCoupon> {
            override fun createFromParcel(parcel: Parcel): MallCoupon {
                // createStringArray returns null only for an array written as null. writeToParcel
                // always writes a non-null array, so the !! holds for parcels this class wrote.
                val s = parcel.createStringArray()!!
                // An array with fewer than 44 entries fails here with an
                // ArrayIndexOutOfBoundsException.
                return MallCoupon(
                    s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12],
                    s[13], s[14], s[15], s[16], s[17], s[18], s[19], s[20], s[21], s[22], s[23], s[24],
                    s[25], s[26], s[27], s[28], s[29], s[30], s[31], s[32], s[33], s[34], s[35], s[36],
                    s[37], s[38], s[39], s[40], s[41], s[42], s[43]
                )
            }

            override fun newArray(size: Int): Array<MallCoupon?> = arrayOfNulls(size)
        }
    }

    /** A notice of a coupon, matched to it by source, event id and gift number. */
    class MallCouponNotice(
        @SerializedName("coupon_source") @Expose var couponSource: String? = null,
        @SerializedName("event_id") @Expose var eventId: String? = null,
        @SerializedName("gift_no") @Expose var giftNo: String? = null,
        @SerializedName("description_back") @Expose var descriptionBack: String? = null,
        @SerializedName("long_notice") @Expose var longNotice: String? = null
    ) : Parcelable {

        /**
         * setCategory writes couponSource and setDescription writes descriptionBack. After
         * setDescription("x"), getDescription, getNoticeText and getShortNotice all return "x".
         */
        fun getCategory() = couponSource
        fun setCategory(value: String?) { couponSource = value }
        fun getDescription() = descriptionBack
        fun setDescription(value: String?) { descriptionBack = value }
        fun getNoticeText() = descriptionBack
        fun getShortNotice() = descriptionBack

        override fun describeContents(): Int = 0

        /**
         * Writes the five strings in constructor order, and createFromParcel below reads them back
         * positionally; longNotice goes last.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(couponSource)
            out.writeString(eventId)
            out.writeString(giftNo)
            out.writeString(descriptionBack)
            out.writeString(longNotice)
        }

        companion object CREATOR : Parcelable.Creator<MallCouponNotice> {
            /**
             * Arguments are evaluated left to right, so the five reads map onto couponSource,
             * eventId, giftNo, descriptionBack and longNotice.
             */
            override fun createFromParcel(parcel: Parcel): MallCouponNotice = MallCouponNotice(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<MallCouponNotice?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // rc, rm, then a flag (0: no result) and the Result inline.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(returnCode)
        out.writeString(returnMessage)
        // The int flag lets createFromParcel tell a missing Result from a present one before it
        // reads any Result field.
        if (result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Result is written inline with no class name, so the reader must call
            // Result.createFromParcel itself rather than a generic readParcelable.
            result!!.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExchangePtcVoucher> {
        /**
         * Reads rc, then rm, then the flag, in write order. A flag of 0 gives a null result; any
         * other value makes Result.createFromParcel read from the parcel's current position.
         */
        override fun createFromParcel(parcel: Parcel): ExchangePtcVoucher = ExchangePtcVoucher(
            parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else Result.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ExchangePtcVoucher?> = arrayOfNulls(size)
    }
}
