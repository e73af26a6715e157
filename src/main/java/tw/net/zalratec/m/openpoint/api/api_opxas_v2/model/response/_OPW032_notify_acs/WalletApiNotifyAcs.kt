/*
 * Models the JSON reply of a wallet notify call, which Gson fills from the keys rc, rm and result,
 * and makes it Parcelable so it can pass between Android components. The private JSON-backed
 * fields reach callers only through the returnCode, returnMessage and maintainResult overrides of
 * OpxasBaseResponse. Parceling writes the two strings, then a 0 or 1 flag, then the nested
 * Result's six strings when one is present. The CREATORs read the values back in that same order,
 * so any field added on one side must be added at the same position on the other.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW032_notify_acs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiNotifyAcs(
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

    /**
     * Upcasts the nested Result, so an absent result key or a 0 flag in the parcel gives null
     * here.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * Of its six values, only the four mt_* ones are reachable through the MaintainResult
     * overrides below.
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
        @SerializedName("status_code")
        private var statusCode: String? = null,

        @Expose
        @SerializedName("status_message")
        private var statusMessage: String? = null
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
         * Writes six strings in constructor order; createFromParcel below reads them in that
         * order, and a null string comes back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                this.writeString(mtMessage)
                this.writeString(mtFeatureId)
                this.writeString(mtParam)
                this.writeString(mtExternalUrl)
                this.writeString(statusCode)
                this.writeString(statusMessage)
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    mtMessage = parcel.readString(),
                    mtFeatureId = parcel.readString(),
                    mtParam = parcel.readString(),
                    mtExternalUrl = parcel.readString(),
                    statusCode = parcel.readString(),
                    statusMessage = parcel.readString()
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
            this.writeString(responseCode)
            this.writeString(responseMessage)
            // The flag tells the reader whether a Result follows: with no result the parcel holds
            // rc, rm and 0 only, otherwise rc, rm, 1 and the six Result strings.
            if (result == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                result!!.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<WalletApiNotifyAcs> {
        override fun createFromParcel(parcel: Parcel): WalletApiNotifyAcs {
            return WalletApiNotifyAcs(
                responseCode = parcel.readString(),
                responseMessage = parcel.readString(),
                result = if (parcel.readInt() == 0) null else {
                    // Reached only after a non-zero flag, so reading continues right after it with
                    // the Result strings.
                    Result.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<WalletApiNotifyAcs?> {
            return arrayOfNulls(size)
        }
    }
}
