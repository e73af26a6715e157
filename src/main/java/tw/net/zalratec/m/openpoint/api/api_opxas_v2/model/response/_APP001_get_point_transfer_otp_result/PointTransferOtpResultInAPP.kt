/*
 * Holds a JSON-mapped response made of a code, a message and an optional nested Result, and lets
 * both objects travel through Android Parcels. The outer writeToParcel writes the code, the
 * message and a 0/1 presence flag, then hands the same Parcel to Result.writeToParcel.
 * PointTransferOtpResultCreator reads back in that same order and calls Result.CREATOR only when
 * the flag is nonzero. Result writes and reads eight strings in its constructor's parameter order,
 * so any reordering must be made on both sides.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._APP001_get_point_transfer_otp_result

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class PointTransferOtpResultInAPP(
    @Expose
    @SerializedName("rc")
    private var resultCode: String? = null,
    @Expose
    @SerializedName("rm")
    private var resultMessage: String? = null,
    @Expose
    @SerializedName("result")
    private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * The four mt_ fields implement MaintainResult's properties, and the other four are private;
     * otpTime has no accessor here and is only carried through the parcel.
     */
    class Result(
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
        @SerializedName("status_code")
        private var statusCode: String? = null,

        @Expose
        @SerializedName("status_msg")
        private var statusMsg: String? = null,

        @Expose
        @SerializedName("otp_code")
        private var otpCode: String? = null,

        @Expose
        @SerializedName("otp_time")
        private var otpTime: String? = null,
    ) : MaintainResult() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the positional arguments in
         * PointTransferResultCreator.createFromParcel; since all eight are strings, a swap would
         * not fail but would put a value such as statusCode into param.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(message)
            out.writeString(featureId)
            out.writeString(param)
            out.writeString(externalUrl)
            out.writeString(statusCode)
            out.writeString(statusMsg)
            out.writeString(otpCode)
            out.writeString(otpTime)
        }

        fun getOtpCode(): String? {
            return otpCode
        }

        fun getStatusCode(): String? {
            return statusCode
        }

        fun getStatusMsg(): String? {
            return statusMsg
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = PointTransferResultCreator()
        }

        class PointTransferResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Each readString call fills the next constructor parameter, message first and
                // otpTime last, and a null written by writeString comes back as null.
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns the nested Result as the base type's MaintainResult, or null when no result object
     * was present.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override var returnCode: String?
        get() {
            return resultCode
        }
        set(s) {
            resultCode = s
        }

    override var returnMessage: String?
        get() {
            return resultMessage
        }
        set(s) {
            resultMessage = s
        }

    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultCode)
        out.writeString(resultMessage)
        // This flag tells the reader whether Result data follows: 0 means null and nothing more is
        // written, 1 means Result's eight strings come next.
        if (result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // result is a mutable property, so Kotlin cannot smart-cast it after the null check
            // and the safe call checks it again.
            result?.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PointTransferOtpResultInAPP> = PointTransferOtpResultCreator()
    }

    class PointTransferOtpResultCreator : Parcelable.Creator<PointTransferOtpResultInAPP> {
        override fun createFromParcel(parcel: Parcel): PointTransferOtpResultInAPP =
            PointTransferOtpResultInAPP(
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let {
                    Result.CREATOR.createFromParcel(it)
                }
            )

        override fun newArray(size: Int): Array<PointTransferOtpResultInAPP?> {
            return arrayOfNulls(size)
        }
    }
}
