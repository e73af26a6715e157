/*
 * Holds one response of the same shape as the event list: a code ("rc"), a message ("rm") and an
 * optional Result, mapped by Gson annotations and carried through Android Parcels. Here Result
 * holds the four maintenance strings plus a receive status, an alert title, an alert message and a
 * second feature id. All eight are nullable strings written flat, with no flags or counts. The
 * response writes its code, its message and a 0/1 flag before the result, and the creators read
 * these back in the same order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT02_get_member_good_result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * 會員好康 - 領取好康
 */
class MemberGoodResult(
        @Expose
        @SerializedName(value = "rc")
        private var responseCode: String? = null,

        @Expose
        @SerializedName(value = "rm")
        private var responseMessage: String? = null,

        @Expose
        @SerializedName(value = "result")
        val result: Result? = null

) : OpxasBaseResponse() {

    override val maintainResult: MaintainResult?
        get() = result

    override var returnCode: String?
        get() = responseCode
        set(returnCode) {
            responseCode = returnCode
        }

    override var returnMessage: String?
        get() = responseMessage
        set(returnMessage) {
            responseMessage = returnMessage
        }


    /**
     * Every field is a nullable string. The maintenance fields are private and are reached only
     * through the overridden properties below.
     */
    class Result constructor(
            @Expose
            @SerializedName(value = "mt_msg")
            private var mtMessage: String? = null,

            @Expose
            @SerializedName(value = "mt_feature_id")
            private var mtFeatureId: String? = null,

            @Expose
            @SerializedName(value = "mt_param")
            private var mtParam: String? = null,

            @Expose
            @SerializedName(value = "mt_external_url")
            private var mtExternalUrl: String? = null,

            @Expose
            @SerializedName(value = "is_receive")
            val isReceive: String? = null,

            @Expose
            @SerializedName(value = "alert_title")
            val alertTitle: String? = null,

            @Expose
            @SerializedName(value = "alert_msg")
            val alertMsg: String? = null,

            @Expose
            @SerializedName(value = "feature_id")
            private val featureId2: String? = null

    ) : MaintainResult() {

        /**
         * featureId2 is private, so this getter is its only accessor. It returns the JSON
         * "feature_id" value, while the featureId override returns "mt_feature_id".
         */
        fun getFeatureId2(): String? = featureId2

        override var message: String?
            get() = mtMessage
            set(message) {
                mtMessage = message
            }

        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                mtFeatureId = featureId
            }

        override var param: String?
            get() = mtParam
            set(param) {
                mtParam = param
            }

        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override fun describeContents(): Int = 0
        /**
         * Eight strings in constructor order. writeString also handles null, so no presence flags
         * are needed.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(isReceive)
            dest.writeString(alertTitle)
            dest.writeString(alertMsg)
            dest.writeString(featureId2)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(source: Parcel): Result {
                    // Reads the eight strings positionally. Reordering either this call or
                    // writeToParcel would silently swap values between fields, such as the alert
                    // title and message.
                    return Result(
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString()
                    )
                }
                override fun newArray(size: Int): Array<Result?> =
                        arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int = 0
    /**
     * Writes the same 0/1 flag scheme as the event response: 0 alone for a missing result, and 1
     * followed by the result's eight strings otherwise.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode)
        dest.writeString(responseMessage)

        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberGoodResult> = object : Parcelable.Creator<MemberGoodResult> {
            // Reads code and message, then calls Result.CREATOR only when the flag is non-zero.
            override fun createFromParcel(source: Parcel): MemberGoodResult =
                    MemberGoodResult(
                            source.readString(),
                            source.readString(),
                            if (source.readInt() != 0) Result.CREATOR.createFromParcel(source) else null
                    )

            override fun newArray(size: Int): Array<MemberGoodResult?> =
                    arrayOfNulls(size)
        }
    }

}
