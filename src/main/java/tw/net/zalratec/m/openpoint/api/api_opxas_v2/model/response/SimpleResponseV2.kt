/*
 * Carries the basic reply shape: "rc", "rm" and an optional "result" holding only the four shared
 * maintenance fields, filled by Gson and Parcelable for Android. The outer class is open and its
 * result has a public setter, so callers may replace the result after parsing. returnCode and
 * returnMessage forward to private annotated fields, and maintainResult returns the same Result
 * object. The parcel layout is rc, rm, a 0/1 presence int, then four strings, and the CREATOR
 * reads it back in that order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse

open class SimpleResponseV2 constructor(rc: String? = null, rm: String? = null, result: Result? = null) :
    OpxasBaseResponse() {

    /**
     * Private backing field for returnCode; the overriding property stores nothing itself, so Gson
     * maps "rc" onto this field.
     */
    @Expose
    @SerializedName("rc")
    private var resultCode = rc

    @Expose
    @SerializedName("rm")
    private var resultMessage = rm

    /**
     * Publicly settable; assigning null makes the next writeToParcel emit a 0 marker and
     * maintainResult return null.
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
     * Declares no fields beyond those MaintainResult defines, so copyFrom between two of these
     * Result objects copies every value.
     */
    class Result constructor(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null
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
         * Four strings in this exact order; createFromParcel reads them by position, so both must
         * change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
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
     * Example: a reply with rc set and no result writes rc, rm, then 0, and createFromParcel
     * rebuilds it with a null result.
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

    companion object CREATOR : Parcelable.Creator<SimpleResponseV2> {
        override fun createFromParcel(parcel: Parcel): SimpleResponseV2 {
            return SimpleResponseV2(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SimpleResponseV2?> {
            return arrayOfNulls(size)
        }
    }
}
