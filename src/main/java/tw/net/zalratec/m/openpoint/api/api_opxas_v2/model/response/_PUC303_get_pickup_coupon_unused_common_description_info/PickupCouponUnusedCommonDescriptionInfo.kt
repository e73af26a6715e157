package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC303_get_pickup_coupon_unused_common_description_info

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Same envelope layout as the other responses: returnCode, returnMessage, a presence flag, then
 * the Result fields when the flag is 1.
 */
class PickupCouponUnusedCommonDescriptionInfo(
    @c_2("rc")
    @a_2
    override var returnCode: String? = null,
    @c_2("rm")
    @a_2
    override var returnMessage: String? = null,
    @c_2("result")
    @a_2
    private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Same instance that getResult() returns; null when the response carried no result.
     */
    override fun getMaintainResult(): MaintainResult? {
        return result
    }

    fun getResult(): Result? {
        return result
    }


    /**
     * Every field here is a nullable String, so each is written with writeString, which keeps
     * null, and needs no separate presence flag.
     */
    class Result(
        @c_2("mt_msg")
        @a_2
        override var message: String? = null,
        @c_2("mt_feature_id")
        @a_2
        override var featureId: String? = null,
        @c_2("mt_param")
        @a_2
        override var param: String? = null,
        @c_2("mt_external_url")
        @a_2
        override var externalUrl: String? = null,
        @c_2("gift_name")
        @a_2
        private var giftName: String? = null,
        @c_2("volume_status")
        @a_2
        private var volumeStatus: String? = null,
        @c_2("exchange_date")
        @a_2
        private var exchangeDate: String? = null,
        @c_2("receive_date")
        @a_2
        private var receiveDate: String? = null,
        @c_2("send_phone")
        @a_2
        private var sendPhone: String? = null,
        @c_2("transation_id")
        @a_2
        private var transationId: String? = null,
        @c_2("description_back")
        @a_2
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
         * Eleven strings in a fixed order; createFromParcel reads them in this same sequence, so a
         * field added or moved here must change there too.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            dest.writeString(giftName)
            // volumeStatus and transationId have no getter here but still go through the parcel,
            // so a restored copy keeps them.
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // Writes 0 for a missing result, or 1 followed by the Result fields, so the reader never
        // tries to read Result fields that were not written.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PickupCouponUnusedCommonDescriptionInfo> {
        override fun createFromParcel(parcel: Parcel): PickupCouponUnusedCommonDescriptionInfo {
            // Reads back in the order writeToParcel used, returnCode, then returnMessage, then the
            // flag.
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
