/*
 * Models a JSON reply whose "result" adds "payload" and "status_message" to the shared maintenance
 * fields, with "rc" and "rm" as code and message, and writes it to an Android Parcel. Callers read
 * code and message through returnCode and returnMessage, the generic maintenance data through
 * maintainResult, and the payload via the public result property. payload and statusMessage have
 * private setters, so only construction, the CREATOR or Gson set them. The parcel holds rc, rm, a
 * 0/1 presence int, then six result strings.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse

open class WalletApiPayloadResponse constructor(
    rc: String? = null,
    rm: String? = null,
    result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Private backing field for returnCode; the override below has no storage, so this is where
     * Gson writes "rc".
     */
    @Expose
    @SerializedName("rc")
    private var resultCode = rc

    @Expose
    @SerializedName("rm")
    private var resultMessage = rm

    /**
     * Publicly settable, unlike the nested payload fields; maintainResult reads this same field,
     * so replacing it changes both views.
     */
    @Expose
    @SerializedName("result")
    var result = result

    override val maintainResult: MaintainResult?
        get() = result

    override var returnCode: String?
        get() {
            return resultCode
        }
        set(rc) {
            this.resultCode = rc
        }

    override var returnMessage: String?
        get() {
            return resultMessage
        }
        set(rm) {
            this.resultMessage = rm
        }

    /**
     * The first four constructor parameters match the MaintainResult fields and the last two are
     * wallet-specific; CREATOR fills them by position.
     */
    class Result constructor(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        payload: String? = null,
        statusMessage: String? = null
    ) : MaintainResult() {

        @Expose
        @SerializedName("mt_msg")
        private var mtMessage = mtMessage

        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId = mtFeatureId

        @Expose
        @SerializedName("mt_param")
        private var mtParam = mtParam

        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl = mtExternalUrl

        /**
         * Public read, private write; payload travels through JSON and the parcel unchanged, and
         * copyFrom never touches it because it is not a MaintainResult field.
         */
        @Expose
        @SerializedName("payload")
        var payload = payload
            private set

        @Expose
        @SerializedName("status_message")
        var statusMessage = statusMessage
            private set

        override var message: String?
            get() {
                return mtMessage
            }
            set(value) {
                mtMessage = value
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(value) {
                mtFeatureId = value
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(value) {
                mtParam = value
            }

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(value) {
                mtExternalUrl = value
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Positional layout: the two wallet strings go after the four shared ones, and
         * createFromParcel must read them in the same slots.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(payload)
            dest.writeString(statusMessage)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null result writes only 0 after rc and rm, so reading it back yields a null result rather
     * than one with empty strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultMessage)

        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<WalletApiPayloadResponse> {
        override fun createFromParcel(parcel: Parcel): WalletApiPayloadResponse {
            return WalletApiPayloadResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WalletApiPayloadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
