/*
 * Holds the response of a coupon-list API: Gson fills it from JSON, and it can be written to and
 * read back from an Android Parcel. The top-level object carries rc and rm plus a nested Result.
 * That Result adds maintenance fields from MaintainResult and two lists, one of coupons and one of
 * coupon notices. Each class's writeToParcel writes its fields in a fixed order, and its Parcel
 * constructor must read them back in that same order. For nullable parts, an int flag comes first,
 * then a size, then the elements. toExchangePtcVoucher turns a Result into the
 * ExchangePtcVoucher.Result structure that the rest of the app uses.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result

import android.os.Parcel
import android.os.Parcelable

import app.misc.CommonUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher

/**
 * Parcel layout is returnCode, then returnMessage, then an int flag (0 for no result, 1 for a
 * result) followed by the Result's own layout.
 */
class JalleNexV2Result
	(
		@Expose
		@SerializedName("rc")
		override var returnCode: String? = null,
		@Expose
		@SerializedName("rm")
		override var returnMessage: String? = null,
		@Expose
		@SerializedName("result")
		val resultObject: Result? = null
	) : OpxasBaseResponse() {
	// Hands the nested Result to base-class code as its MaintainResult, so the mt_ fields are read
	// from it; this is null when the JSON had no "result".
	override val maintainResult: MaintainResult?
		get() = resultObject


    // Parcel layout is four strings (message, featureId, param, externalUrl), then each list
    // written as a flag, a size and its elements.
    class Result
		(
			@Expose
			@SerializedName("mt_msg")
			override var message: String? = null,
			@Expose
			@SerializedName("mt_feature_id")
			override var featureId: String? = null,
			@Expose
			@SerializedName("mt_param")
			override var param: String? = null,
			@Expose
			@SerializedName("mt_external_url")
			override var externalUrl: String? = null,
			@Expose
			@SerializedName("coupon_list")
			var couponList: List<JalleNexCoupon>? = null,
			@Expose
			@SerializedName("coupon_notice_list")
			var couponNoticeList: List<JalleNexCouponNotice>? = null

		) : MaintainResult() {
		// The reads run in exactly the order writeToParcel writes. For a couponList of 2 coupons
		// the stream holds 1, 2, then 24 strings per coupon, and only then the notice list's flag.
		constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			if (parcel.readInt() == 0) { // couponList
				null
			} else {
				// The size sets the exact number of elements to pull; each element's creator
				// consumes its own strings from the shared parcel position.
				val size = parcel.readInt()
				ArrayList<JalleNexCoupon>(size).apply{
					repeat(size){
						this.add(JalleNexCoupon.CREATOR.createFromParcel(parcel))
					}
				}
			},
			if (parcel.readInt() == 0) { // couponNoticeList
				null
			} else {
				val size = parcel.readInt()
				ArrayList<JalleNexCouponNotice>(size).apply{
					repeat(size){
						this.add(JalleNexCouponNotice.CREATOR.createFromParcel(parcel))
					}
				}
			}
		) {
		}

		// Any change here must be mirrored at the same position in the Parcel constructor, or
		// every later read is shifted.
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(message)
			parcel.writeString(featureId)
			parcel.writeString(param)
			parcel.writeString(externalUrl)
			if(couponList == null){
				parcel.writeInt(0)
			}else{
				parcel.writeInt(1)
				// The count is written ahead of the elements so the reader knows how many to
				// decode.
				parcel.writeInt(couponList!!.size)
				couponList!!.forEach{
					it.writeToParcel(parcel, flags)
				}
			}
			if(couponNoticeList == null){
				parcel.writeInt(0)
			}else{
				parcel.writeInt(1)
				parcel.writeInt(couponNoticeList!!.size)
				couponNoticeList!!.forEach{
					it.writeToParcel(parcel, flags)
				}
			}
		}

		// 0 declares that no special objects, such as file descriptors, are in the parcel.
		override fun describeContents(): Int {
			return 0
		}

		// @JvmField exposes CREATOR as a static field, which is the name the Android Parcelable
		// mechanism looks up; the converter sits in this same companion.
		companion object ResultConverter {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Result> {
				override fun createFromParcel(parcel: Parcel): Result {
					return Result(parcel)
				}

				override fun newArray(size: Int): Array<Result?> {
					return arrayOfNulls(size)
				}
			}

			/**
			 * 將 api response 轉換成目前 App 所要使用的資料結構
			 */
			@JvmStatic
			fun toExchangePtcVoucher(jalleNexResult: Result): ExchangePtcVoucher.Result {
				// Always assigns both lists to a new result, even when the source lists are null
				// or empty. For example, couponList null and two notices gives an empty
				// mallCouponList and a two-item mallCouponNoticeList, never null.
				return ExchangePtcVoucher.Result().also {result ->

					// i gift coupon 資料轉帶到 mallCouponList
					val mallCouponList: MutableList<ExchangePtcVoucher.MallCoupon> = arrayListOf()

					// i gift coupon notice 資料轉帶到 mallCouponNotice
					val mallCouponNoticeList: MutableList<ExchangePtcVoucher.MallCouponNotice> = arrayListOf()

					val jalleNexCouponList = jalleNexResult.couponList
					val jalleNexCouponNoticeList = jalleNexResult.couponNoticeList

					// region 轉換 coupon
					if(jalleNexCouponList!=null && jalleNexCouponList.isNotEmpty()){
						jalleNexCouponList.forEach { coupon ->
							val mallCoupon = ExchangePtcVoucher.MallCoupon()
							// Field-by-field copy. A field added to JalleNexCoupon is not carried
							// over unless it is also set here.
							mallCoupon.exchangeBucketType = coupon.exchangeBucketType
							mallCoupon.couponSource = coupon.couponSource
							mallCoupon.couponSourceName = coupon.couponSourceName
							mallCoupon.eventType = coupon.eventType
							mallCoupon.eventId = coupon.eventId
							mallCoupon.giftNo = coupon.giftNo
							mallCoupon.eventName = coupon.eventName
							mallCoupon.giftName = coupon.giftName
							mallCoupon.giftType = coupon.giftType
							mallCoupon.giftCategory = coupon.giftCategory
							mallCoupon.exchangeDateStart = coupon.exchangeDateStart
							mallCoupon.exchangeDateEnd = coupon.exchangeDateEnd
							mallCoupon.exchangeDate = coupon.exchangeDate
							mallCoupon.pincode = coupon.pincode
							mallCoupon.key1 = coupon.key1
							mallCoupon.key2 = coupon.key2
							mallCoupon.isReceiveCoupon = coupon.isReceiveCoupon
							mallCoupon.isCanShare = coupon.isCanShare
							mallCoupon.shareApiId = coupon.shareApiId
							mallCoupon.isSameStorePickup = coupon.isSameStorePickup
							mallCoupon.isCanSetUsed = coupon.isCanSetUsed
							mallCoupon.setUsedApiId = coupon.setUsedApiId
							mallCoupon.inventoryType = coupon.inventoryType
							mallCoupon.itemCode = coupon.itemCode

							// The check reads couponType on the new MallCoupon, which the copy
							// above does not set. Only coupons for which CommonUtils.matchesNumber
							// against 30 is false are added; the others are dropped.
							if(!CommonUtils.matchesNumber(mallCoupon.couponType, 30)) {
								mallCouponList.add(mallCoupon)
							}
						}
					}
					// endregion

					// region 轉換 coupon notice
					if(jalleNexCouponNoticeList!=null && jalleNexCouponNoticeList.isNotEmpty()){
						// Every notice is kept with no filter, and only these four fields carry
						// over.
						jalleNexCouponNoticeList.forEach {couponNotice ->
							val mallCouponNotice = ExchangePtcVoucher.MallCouponNotice()
							mallCouponNotice.couponSource = couponNotice.couponSource
							mallCouponNotice.eventId = couponNotice.eventId
							mallCouponNotice.giftNo = couponNotice.giftNo
							mallCouponNotice.descriptionBack = couponNotice.descriptionBack
							mallCouponNoticeList.add(mallCouponNotice)
						}
					}
					// endregion


					// 將轉換後的資料存入 ExchangePtcVoucher.Result(原來的資料結構) 中
					result.mallCouponList = mallCouponList
					// The lists assigned here are the new ones built above, not the response's own
					// lists.
					result.mallCouponNoticeList = mallCouponNoticeList

				}
			}
		}
	}

	// All 24 fields are nullable Strings, including the is-flags, so their values are passed along
	// as text without being parsed. Parcel layout is the 24 strings in declaration order.
	class JalleNexCoupon(
		@Expose
		@SerializedName("exchange_bucket_type")
		var exchangeBucketType: String? = null,

		@Expose
		@SerializedName("coupon_source")
		var couponSource: String? = null,

		@Expose
		@SerializedName("coupon_source_name")
		var couponSourceName: String? = null,

		@Expose
		@SerializedName("event_type")
		var eventType: String? = null,

		@Expose
		@SerializedName("event_id")
		var eventId: String? = null,

		@Expose
		@SerializedName("gift_no")
		var giftNo: String? = null,

		@Expose
		@SerializedName("event_name")
		var eventName: String? = null,

		@Expose
		@SerializedName("gift_name")
		var giftName: String? = null,

		@Expose
		@SerializedName("gift_type")
		var giftType: String? = null,

		@Expose
		@SerializedName("gift_category")
		var giftCategory: String? = null,

		@Expose
		@SerializedName("exchange_date_start")
		var exchangeDateStart: String? = null,

		@Expose
		@SerializedName("exchange_date_end")
		var exchangeDateEnd: String? = null,

		@Expose
		@SerializedName("exchange_date")
		var exchangeDate: String? = null,

		@Expose
		@SerializedName("pincode")
		var pincode: String? = null,

		@Expose
		@SerializedName("key_1")
		var key1: String? = null,

		@Expose
		@SerializedName("key_2")
		var key2: String? = null,

		@Expose
		@SerializedName("is_receive_coupon")
		var isReceiveCoupon: String? = null,

		@Expose
		@SerializedName("is_can_share")
		var isCanShare: String? = null,

		@Expose
		@SerializedName("share_api_id")
		var shareApiId: String? = null,

		@Expose
		@SerializedName("is_same_store_pickup")
		var isSameStorePickup: String? = null,

		@Expose
		@SerializedName("is_can_set_used")
		var isCanSetUsed: String? = null,

		@Expose
		@SerializedName("set_used_api_id")
		var setUsedApiId: String? = null,

		@Expose
		@SerializedName("inventory_type")
		var inventoryType: String? = null,

		@Expose
		@SerializedName("item_code")
		var itemCode: String? = null


	): Parcelable {

		// Reads the 24 strings in the order writeToParcel writes them. A new field must go in at
		// the same position in both places.
		constructor(
			parcel: Parcel
		) : this(
			parcel.readString(), // exchangeBucketType
			parcel.readString(), // couponSource
			parcel.readString(), // couponSourceName
			parcel.readString(), // eventType
			parcel.readString(), // eventId
			parcel.readString(), // giftNo
			parcel.readString(), // eventName
			parcel.readString(), // giftName
			parcel.readString(), // giftType
			parcel.readString(), // giftCategory
			parcel.readString(), // exchangeDateStart
			parcel.readString(), // exchangeDateEnd
			parcel.readString(), // exchangeDate
			parcel.readString(), // pincode
			parcel.readString(), // key1
			parcel.readString(), // key2
			parcel.readString(), // isReceiveCoupon
			parcel.readString(), // isCanShare
			parcel.readString(), // shareApiId
			parcel.readString(), // isSameStorePickup
			parcel.readString(), // isCanSetUsed
			parcel.readString(), // setUsedApiId
			parcel.readString(), // inventoryType
			parcel.readString() // itemCode
		)

		// Writes in declaration order, matching the Parcel constructor above it.
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(exchangeBucketType)
			parcel.writeString(couponSource)
			parcel.writeString(couponSourceName)
			parcel.writeString(eventType)
			parcel.writeString(eventId)
			parcel.writeString(giftNo)
			parcel.writeString(eventName)
			parcel.writeString(giftName)
			parcel.writeString(giftType)
			parcel.writeString(giftCategory)
			parcel.writeString(exchangeDateStart)
			parcel.writeString(exchangeDateEnd)
			parcel.writeString(exchangeDate)
			parcel.writeString(pincode)
			parcel.writeString(key1)
			parcel.writeString(key2)
			parcel.writeString(isReceiveCoupon)
			parcel.writeString(isCanShare)
			parcel.writeString(shareApiId)
			parcel.writeString(isSameStorePickup)
			parcel.writeString(isCanSetUsed)
			parcel.writeString(setUsedApiId)
			parcel.writeString(inventoryType)
			parcel.writeString(itemCode)
		}

		override fun describeContents(): Int {
			return 0
		}

		// The CREATOR is an instance of the named creator class below; Result reaches it as
		// JalleNexCoupon.CREATOR when it reads its list.
		companion object {
			@JvmField
			val CREATOR = JalleNexCouponCreator()
		}

		class JalleNexCouponCreator : Parcelable.Creator<JalleNexCoupon> {
			override fun createFromParcel(parcel: Parcel): JalleNexCoupon {
				return JalleNexCoupon(parcel)
			}

			override fun newArray(size: Int): Array<JalleNexCoupon?> {
				return arrayOfNulls(size)
			}
		}
	}

	// A notice has four nullable strings, written to and read from a parcel in declaration order.
	class JalleNexCouponNotice(
		@Expose
		@SerializedName("coupon_source")
		var couponSource: String? = null,

		@Expose
		@SerializedName("event_id")
		var eventId: String? = null,

		@Expose
		@SerializedName("gift_no")
		var giftNo: String? = null,

		@Expose
		@SerializedName("description_back")
		var descriptionBack: String? = null
	): Parcelable {

		/**
		 * Same order as writeToParcel: couponSource, eventId, giftNo, descriptionBack.
		 */
		constructor(
			parcel: Parcel
		) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString()
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(couponSource)
			parcel.writeString(eventId)
			parcel.writeString(giftNo)
			parcel.writeString(descriptionBack)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object {
			@JvmField
			val CREATOR = JalleNexCouponNoticeCreator()
		}

		class JalleNexCouponNoticeCreator : Parcelable.Creator<JalleNexCouponNotice> {
			override fun createFromParcel(parcel: Parcel): JalleNexCouponNotice {
				return JalleNexCouponNotice(parcel)
			}

			override fun newArray(size: Int): Array<JalleNexCouponNotice?> {
				return arrayOfNulls(size)
			}
		}
	}

	// Reads two strings, then a presence flag. A flag of 1 means the nested Result follows
	// directly at the current parcel position.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		if(parcel.readInt() == 0){ // result
			null
		}else{
			// Delegates to Result's creator, which goes on consuming the same parcel, including
			// both lists.
			Result.CREATOR.createFromParcel(parcel)
		}
	) {
	}

	// Mirrors the Parcel constructor: the strings first, then a flag, then the Result only when it
	// exists.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(returnCode)
		parcel.writeString(returnMessage)
		if(resultObject == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			// resultObject is a val, so after the null check it is smart-cast and needs no !!.
			resultObject.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = JalleNexV2ResultCreator()
	}

	// Result is read through this creator when the top-level object is unparceled, and newArray
	// returns an array of nulls of the requested size.
	class JalleNexV2ResultCreator : Parcelable.Creator<JalleNexV2Result> {
		override fun createFromParcel(parcel: Parcel): JalleNexV2Result {
			return JalleNexV2Result(parcel)
		}

		override fun newArray(size: Int): Array<JalleNexV2Result?> {
			return arrayOfNulls(size)
		}
	}
}
