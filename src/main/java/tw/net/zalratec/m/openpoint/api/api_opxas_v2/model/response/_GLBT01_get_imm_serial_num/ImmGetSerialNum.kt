/*
 * Holds a response that Gson fills from the "rc", "rm" and "result" keys, with a nested Result of
 * maintenance fields, alert texts and a feature id. The object is Parcelable. writeToParcel writes
 * two strings, a 0 or 1 flag, then the Result's seven strings, and ImmGetSerialNumCreator reads
 * them back in the same order. The base class gets the Result through maintainResult, while
 * callers may also read result and its alert fields directly.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBT01_get_imm_serial_num

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class ImmGetSerialNum(
    @Expose @SerializedName(value = "rc") override var returnCode: String? = null,
    @Expose @SerializedName(value = "rm") override var returnMessage: String? = null,
    @Expose @SerializedName(value = "result") val result: Result? = null
): OpxasBaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmGetSerialNum> = ImmGetSerialNumCreator()
    }

    class ImmGetSerialNumCreator : Parcelable.Creator<ImmGetSerialNum> {
        /**
         * Mirrors writeToParcel. A flag of 0 yields a null result, and any other value reads the
         * seven Result strings that follow.
         */
        override fun createFromParcel(parcel: Parcel) =
            ImmGetSerialNum (
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<ImmGetSerialNum>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)

        val resultParam = result
        if (resultParam == null) {
            // Writing 0 with no Result data lets the reader skip the nested object. The parcel
            // then holds only rc, rm and the flag.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultParam.writeToParcel(parcel, flags)
        }
    }

    /**
     * Two JSON keys feed separate ids: "mt_feature_id" goes to mtFeatureId, which is served as
     * featureId, while "feature_id" lands in immFeatureId.
     */
    class Result(
        @Expose @SerializedName(value = "mt_msg") private var mtMessage: String? = null,
        @Expose @SerializedName(value = "mt_feature_id") private var mtFeatureId: String? = null,
        @Expose @SerializedName(value = "mt_param") private var mtParam: String? = null,
        @Expose @SerializedName(value = "mt_external_url") private var mtExternalUrl: String? = null,
        @Expose @SerializedName(value = "alert_title") val alertTitle: String? = null,
        @Expose @SerializedName(value = "alert_msg") val alertMsg: String? = null,
        @Expose @SerializedName(value = "feature_id") val immFeatureId: String? = null
    ) : MaintainResult() {

        /**
         * These overrides route the MaintainResult properties to the private mt fields. Values set
         * through the base type are the ones writeToParcel saves.
         */
        override var externalUrl: String?
            get() = mtExternalUrl
            set(value) {
                mtExternalUrl = value
            }
        override var featureId: String?
            get() = mtFeatureId
            set(value) {
                mtFeatureId = value
            }
        override var message: String?
            get() = mtMessage
            set(value) {
                mtMessage = value
            }
        override var param: String?
            get() = mtParam
            set(value) {
                mtParam = value
            }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ImmGetSerialNumResultCreator()
        }

        class ImmGetSerialNumResultCreator : Parcelable.Creator<Result> {
            /**
             * The seven reads must match the write order in writeToParcel. A mismatch silently
             * swaps values between fields rather than failing.
             */
            override fun createFromParcel(parcel: Parcel) =
                Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Result>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mtMessage)
            parcel.writeString(mtFeatureId)
            parcel.writeString(mtParam)
            parcel.writeString(mtExternalUrl)
            parcel.writeString(alertTitle)
            parcel.writeString(alertMsg)
            parcel.writeString(immFeatureId)
        }

    }

    /**
     * Gives the base class the nested Result as a MaintainResult. It is null when "result" was
     * absent or the parcel flag was 0.
     */
    override val maintainResult: MaintainResult?
        get() = result
}
