/*
 * Holds the decoded reply to a request for an unused pickup coupon's common description and lets
 * it be passed in a Parcel. Gson fills rc, rm and the nested Result from the named JSON keys.
 * Result adds the gift name, volume status, exchange and receive dates, send phone, transation id
 * and back description to the MaintainResult fields. Result's eleven strings go into the Parcel in
 * declaration order, and CREATOR reads them back in that same order. The outer object writes an
 * int flag before Result, so a missing result round-trips as null.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC303_get_pickup_coupon_unused_common_description_info

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class PickupCouponUnusedCommonDescriptionInfo(
    @SerializedName("rc")
    @Expose
    override var returnCode: String? = null,
    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = null,
    @SerializedName("result")
    @Expose
    private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Lets code that only knows OpxasBaseResponse read the message, feature id, param and external
     * URL; it is null when the JSON had no result object.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    fun getResult(): Result? {
        return result
    }


    /**
     * Every field is a nullable String, so its parcel code needs no presence flags:
     * Parcel.readString returns null where writeString was given null.
     */
    class Result(
        @SerializedName("mt_msg")
        @Expose
        override var message: String? = null,
        @SerializedName("mt_feature_id")
        @Expose
        override var featureId: String? = null,
        @SerializedName("mt_param")
        @Expose
        override var param: String? = null,
        @SerializedName("mt_external_url")
        @Expose
        override var externalUrl: String? = null,
        @SerializedName("gift_name")
        @Expose
        private var giftName: String? = null,
        @SerializedName("volume_status")
        @Expose
        private var volumeStatus: String? = null,
        @SerializedName("exchange_date")
        @Expose
        private var exchangeDate: String? = null,
        @SerializedName("receive_date")
        @Expose
        private var receiveDate: String? = null,
        @SerializedName("send_phone")
        @Expose
        private var sendPhone: String? = null,
        @SerializedName("transation_id")
        @Expose
        private var transationId: String? = null,
        @SerializedName("description_back")
        @Expose
        private var descriptionBack: String? = null
    ) : MaintainResult() {

        fun getDescriptionBack(): String? {
            return descriptionBack
        }

        fun getExchangeDate(): String? {
            return exchangeDate
        }

        fun getGiftName(): String? {
            return giftName
        }

        fun getReceiveDate(): String? {
            return receiveDate
        }

        fun getSendPhone(): String? {
            return sendPhone
        }


        override fun describeContents(): Int {
            return 0
        }

        /**
         * Inserting or moving a write here without the same change in createFromParcel makes each
         * later field take its neighbour's value. For example, swapping exchangeDate and
         * receiveDate here would swap the two dates after a round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            dest.writeString(giftName)
            dest.writeString(volumeStatus)
            dest.writeString(exchangeDate)
            dest.writeString(receiveDate)
            dest.writeString(sendPhone)
            dest.writeString(transationId)
            dest.writeString(descriptionBack)

        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    message = parcel.readString(),
                    featureId = parcel.readString(),
                    param = parcel.readString(),
                    externalUrl = parcel.readString(),
                    giftName = parcel.readString(),
                    volumeStatus = parcel.readString(),
                    exchangeDate = parcel.readString(),
                    receiveDate = parcel.readString(),
                    sendPhone = parcel.readString(),
                    transationId = parcel.readString(),
                    descriptionBack = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes rc and rm first, then 0 for a missing result, or 1 followed by all eleven of Result's
     * strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PickupCouponUnusedCommonDescriptionInfo> {
        /**
         * The int read after the two strings is the flag from writeToParcel: 0 yields a null
         * result, and any other value makes Result.createFromParcel consume the following eleven
         * strings.
         */
        override fun createFromParcel(parcel: Parcel): PickupCouponUnusedCommonDescriptionInfo {
            return PickupCouponUnusedCommonDescriptionInfo(
                returnCode = parcel.readString(),
                returnMessage = parcel.readString(),
                result = if (parcel.readInt() == 0) null else Result.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PickupCouponUnusedCommonDescriptionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
