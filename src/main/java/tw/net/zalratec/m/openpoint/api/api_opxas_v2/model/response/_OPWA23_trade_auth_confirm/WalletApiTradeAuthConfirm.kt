/*
 * Models the JSON reply of a wallet trade-auth confirm call, which Gson fills from rc, rm and
 * result, and makes it Parcelable for passing between Android components. The return code and
 * message reach callers through the OpxasBaseResponse overrides. The nested Result is available
 * through maintainResult as a MaintainResult, or through getResult2 as its concrete type.
 * Parceling writes the two strings, a 0 or 1 presence flag, then Result's nine strings, and the
 * CREATORs read them back in exactly that order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPWA23_trade_auth_confirm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiTradeAuthConfirm(
    @Expose
    @SerializedName("rc")
    private var responseCode: String? = null,
    @Expose
    @SerializedName("rm")
    private var responseMessage: String? = null,
    @Expose
    @SerializedName("result")
    private var result: Result? = null
) : OpxasBaseResponse() {
    override var returnCode: String?
        get() = responseCode
        set(value) {
            responseCode = value
        }
    override var returnMessage: String?
        get() = responseMessage
        set(value) {
            responseMessage = value
        }

    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * Unlike maintainResult, this returns the concrete Result type, which callers need in order to
     * read paymentStatus, statusCode, statusMessage and acsUrl, since those are not among the
     * overrides here.
     */
    fun getResult2(): Result? {
        return result
    }

    /**
     * Besides the four mt_* values behind the MaintainResult overrides, it carries payment status,
     * status code and message, trace id and acs_url. statusCode, statusMessage, traceId and acsUrl
     * are vals, so only paymentStatus can change after construction.
     */
    class Result(

        @Expose
        @SerializedName("mt_msg")
        private var mtMessage: String? = null,

        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId: String? = null,

        @Expose
        @SerializedName("mt_param")
        private var mtParam: String? = null,

        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl: String? = null,

        @Expose
        @SerializedName("payment_status")
        var paymentStatus: String? = null,

        @Expose
        @SerializedName("status_code")
        val statusCode: String? = null,

        @Expose
        @SerializedName("status_message")
        val statusMessage: String? = null,

        @Expose
        @SerializedName("traceid")
        private val traceId: String? = null,

        @Expose
        @SerializedName("acs_url")
        val acsUrl: String? = null
    ) : MaintainResult() {
        override var message: String?
            get() = mtMessage
            set(value) {
                mtMessage = value
            }
        override var featureId: String?
            get() = mtFeatureId
            set(value) {
                mtFeatureId = value
            }
        override var param: String?
            get() = mtParam
            set(value) {
                mtParam = value
            }
        override var externalUrl: String?
            get() = mtExternalUrl
            set(value) {
                mtExternalUrl = value
            }

        override fun describeContents(): Int =
            0

        /**
         * Writes nine strings in constructor order. createFromParcel below must read them in this
         * same sequence, because Parcel stores values by position and a swap would shift every
         * later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)
                writeString(paymentStatus)
                writeString(statusCode)
                writeString(statusMessage)
                writeString(traceId)
                writeString(acsUrl)
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    mtMessage = parcel.readString(),
                    mtFeatureId = parcel.readString(),
                    mtParam = parcel.readString(),
                    mtExternalUrl = parcel.readString(),
                    paymentStatus = parcel.readString(),
                    statusCode = parcel.readString(),
                    statusMessage = parcel.readString(),
                    traceId = parcel.readString(),
                    acsUrl = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(responseCode)
            writeString(responseMessage)
            // also passes result as it, so the null check and the write use a single read of the
            // var; for a null result only the 0 flag is written and nothing follows.
            result.also {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<WalletApiTradeAuthConfirm> {
        override fun createFromParcel(parcel: Parcel): WalletApiTradeAuthConfirm {
            return WalletApiTradeAuthConfirm(
                responseCode = parcel.readString(),
                responseMessage = parcel.readString(),
                result = if (parcel.readInt() == 0) null else {
                    // Reached only when the flag is non-zero, and it continues right after the
                    // flag with Result's nine strings.
                    Result.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<WalletApiTradeAuthConfirm?> {
            return arrayOfNulls(size)
        }
    }
}
