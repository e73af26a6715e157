/*
 * Models a JSON reply with a code "rc", a message "rm" and an optional "result" object, and makes
 * it writable to an Android Parcel. The outer class exposes code and message through the
 * overridden returnCode and returnMessage properties, and hands its nested Result to callers as
 * maintainResult. Result holds the four shared maintenance fields plus a message id. writeToParcel
 * and CREATOR.createFromParcel must agree on the order: two strings, a presence int, then the five
 * Result strings.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse

open class LambdaAsyncQueryResponse constructor(
    rc: String? = null,
    rm: String? = null,
    result: Result? = null
) :
    OpxasBaseResponse() {

    /**
     * Kept private so JSON and parcel code use the raw field while callers go through returnCode;
     * the override below has no backing field of its own, so Gson binds only this one.
     */
    @Expose
    @SerializedName("rc")
    private var resultCode = rc

    @Expose
    @SerializedName("rm")
    private var resultMessage = rm

    /**
     * The setter is private, so outside code can read the result but only the constructor, the
     * parcel CREATOR or Gson's reflective field writes fill it.
     */
    @Expose
    @SerializedName("result")
    var result = result
        private set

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
     * Each overridden MaintainResult property forwards to a private annotated field, so one stored
     * value serves both the JSON key and the common interface.
     */
    class Result constructor(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        messageId: String? = null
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
        @SerializedName("message_id")
        var messageId = messageId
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

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(messageId)
        }

        /**
         * Reads the five strings in the same order writeToParcel wrote them; null strings come
         * back as null through the Parcel's own string encoding.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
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
     * The 0/1 marker lets createFromParcel tell a missing result from a present one; for example,
     * a null result writes rc, rm and 0, and nothing more follows.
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

    companion object CREATOR : Parcelable.Creator<LambdaAsyncQueryResponse> {
        override fun createFromParcel(parcel: Parcel): LambdaAsyncQueryResponse {
            return LambdaAsyncQueryResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LambdaAsyncQueryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
