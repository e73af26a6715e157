/*
 * Models the reply to a point-transfer OTP request. Gson fills rc, rm and a nested Result whose
 * mt_ fields serve as maintenance data and whose status_code, otp_code and otp_time carry the OTP
 * outcome. Both classes implement Parcelable by hand, and each CREATOR reads fields back in the
 * same fixed order that writeToParcel wrote them.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECH001_get_point_transfer_otp_result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class PointTransferOtpResult(
    @SerializedName("rc")
    @Expose
    override var returnCode: String? = null,

    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = null,

    @SerializedName("result")
    @Expose
    private val result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Exposes Result to the base response as its maintenance data, or null when "result" was
     * absent.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    fun getResult(): Result? = result

    /**
     * Writes rc, then rm, then 0 for a missing Result, or 1 followed by Result's seven strings;
     * CREATOR uses this flag to decide whether to read further.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(returnCode)
        writeString(returnMessage)
        if (result == null) writeInt(0)
        else {
            writeInt(1)
            result.writeToParcel(this, flags)
        }
    }

    /**
     * The three OTP fields are vals and fixed after construction, while the four mt_ fields change
     * through the overridden property setters below.
     */
    class Result(
        @SerializedName("mt_msg")
        @Expose
        private var mtMessage: String? = null,

        @SerializedName("mt_feature_id")
        @Expose
        private var mtFeatureId: String? = null,

        @SerializedName("mt_param")
        @Expose
        private var mtParam: String? = null,

        @SerializedName("mt_external_url")
        @Expose
        private var mtExternalUrl: String? = null,

        @SerializedName("status_code")
        @Expose
        private val statusCode: String? = null,

        @SerializedName("otp_code")
        @Expose
        private val otpCode: String? = null,

        @SerializedName("otp_time")
        @Expose
        private val otpTime: String? = null
    ) : MaintainResult() {

        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                mtFeatureId = featureId
            }

        override var message: String?
            get() = mtMessage
            set(message) {
                mtMessage = message
            }

        override fun describeContents(): Int = 0

        override var param: String?
            get() = mtParam
            set(param) {
                mtParam = param
            }

        fun getOtpCode(): String? = otpCode

        fun getOtpTime(): String? = otpTime

        // The reply holds no member id or merchant name; OPGetOTPVerifyResult gets them empty.
        fun getMemberId(): String? = null

        fun getMerchantName(): String? = null

        fun getStatusCode(): String? = statusCode

        /**
         * Writes seven strings with no presence flags, because writeString and readString carry
         * nulls themselves. This order must match the constructor order used in createFromParcel:
         * message, feature id, param, URL, status, OTP code, OTP time.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(mtMessage)
            writeString(mtFeatureId)
            writeString(mtParam)
            writeString(mtExternalUrl)
            writeString(statusCode)
            writeString(otpCode)
            writeString(otpTime)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = with(parcel) {
                Result(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PointTransferOtpResult> {
        /**
         * With a 0 flag no Result bytes were written, so nothing more is read from the parcel.
         */
        override fun createFromParcel(parcel: Parcel): PointTransferOtpResult = with(parcel) {
            PointTransferOtpResult(
                readString(),
                readString(),
                if (readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PointTransferOtpResult?> {
            return arrayOfNulls(size)
        }
    }
}
