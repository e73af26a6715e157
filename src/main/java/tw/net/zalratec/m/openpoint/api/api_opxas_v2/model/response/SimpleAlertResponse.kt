/*
 * Holds a JSON reply with "rc", "rm" and an optional "result" that carries the shared maintenance
 * fields plus an alert title and text, and makes it Parcelable. Unlike the other responses, the
 * result field here is fully private, so callers reach it only as the MaintainResult returned by
 * maintainResult. Code and message are likewise read and written through returnCode and
 * returnMessage. Parceling writes rc, rm, a 0/1 presence int and then the six result strings, and
 * CREATOR reads them back in exactly that order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse

class SimpleAlertResponse constructor(rc: String? = null, rm: String? = null, result: Result? = null) :
    OpxasBaseResponse() {

    /**
     * Private backing field for returnCode; the override below has no field of its own, so Gson
     * reads and writes "rc" here.
     */
    @Expose
    @SerializedName("rc")
    private var resultCode = rc

    @Expose
    @SerializedName("rm")
    private var resultMessage = rm

    /**
     * Typed as the nested Result, but outside code sees it only as a MaintainResult, so the alert
     * fields cannot be read through that property.
     */
    @Expose
    @SerializedName("result")
    private var result = result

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
     * Same forwarding pattern as the other responses: each MaintainResult property maps onto a
     * private field named by its JSON key.
     */
    class Result constructor(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        alertTitle: String? = null,
        alertMsg: String? = null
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

        @Expose
        @SerializedName("alert_title")
        private var alertTitle = alertTitle

        @Expose
        @SerializedName("alert_msg")
        private var alertMsg = alertMsg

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
         * The order of these six writes is the wire format; adding or reordering a field here
         * without the same change in createFromParcel shifts every later string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(alertTitle)
            dest.writeString(alertMsg)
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
     * The presence int keeps a null result round-tripping as null; a present result writes 1 and
     * then its six strings.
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

    /**
     * Reads rc and rm first, then uses the marker to decide whether six more strings follow.
     */
    companion object CREATOR : Parcelable.Creator<SimpleAlertResponse> {
        override fun createFromParcel(parcel: Parcel): SimpleAlertResponse {
            return SimpleAlertResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SimpleAlertResponse?> {
            return arrayOfNulls(size)
        }
    }
}
