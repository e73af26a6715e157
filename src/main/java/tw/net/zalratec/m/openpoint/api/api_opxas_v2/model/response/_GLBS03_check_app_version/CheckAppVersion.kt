/*
 * Holds a response that Gson fills from the JSON keys "rc", "rm" and "result", with the nested
 * Result carrying both maintenance fields and upgrade-prompt fields. The object also crosses
 * process boundaries as an Android Parcel. writeToParcel writes the two strings, then a 0 or 1
 * flag, then the Result's nine strings, and CheckAppVersionCreator reads them back in that same
 * order. Callers reach the Result only as the MaintainResult returned by maintainResult.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS03_check_app_version

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * @property alertTitle 是否升級提示標題
 * @property alertMsg 是否升級提示訊息
 * @property url 是否升級網址
 * @property isUpdate 升級類型
 */
class CheckAppVersion(
    @Expose @SerializedName(value = "rc") override var returnCode: String? = null,
    @Expose @SerializedName(value = "rm") override var returnMessage: String? = null,
    @Expose @SerializedName(value = "result") private val result: Result? = null,
): OpxasBaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckAppVersion> = CheckAppVersionCreator()
    }

    class CheckAppVersionCreator : Parcelable.Creator<CheckAppVersion> {
        /**
         * The reads mirror writeToParcel: return code, return message, then the flag. A flag of 0
         * gives a null result, and any other value parses a Result from the current parcel
         * position.
         */
        override fun createFromParcel(parcel: Parcel) =
            CheckAppVersion(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<CheckAppVersion>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)

        val resultParam = result
        if (resultParam == null) {
            // The flag tells createFromParcel whether Result data follows. For example, a reply
            // without "result" writes rc, rm and 0, and nothing after them.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultParam.writeToParcel(parcel, flags)
        }
    }

    /* result */

    class Result(
        @Expose @SerializedName(value = "mt_msg") private var mtMessage: String? = null,
        @Expose @SerializedName(value = "mt_feature_id") private var mtFeatureId: String? = null,
        @Expose @SerializedName(value = "mt_param") private var mtParam: String? = null,
        @Expose @SerializedName(value = "mt_external_url") private var mtExternalUrl: String? = null,
        @Expose @SerializedName(value = "check_status") private val checkStatus: String? = null,
        @Expose @SerializedName(value = "alert_title") private val alertTitle: String? = null,
        @Expose @SerializedName(value = "alert_msg") private val alertMsg: String? = null,
        @Expose @SerializedName(value = "url") private val url: String? = null,
        @Expose @SerializedName(value = "is_update") private val isUpdate: String? = null
    ) : MaintainResult() {

        /**
         * Each MaintainResult property below reads and writes its matching mt field. A change made
         * through the base type is therefore what writeToParcel later saves.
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
            val CREATOR: Parcelable.Creator<Result> = CheckAppVersionResultCreator()
        }

        /**
         * The nine strings are read in exactly the order writeToParcel writes them. Adding or
         * moving a field means editing both lists together, or every later field shifts into the
         * wrong slot.
         */
        class CheckAppVersionResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel) =
                Result(
                    parcel.readString(),
                    parcel.readString(),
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
            parcel.writeString(checkStatus)
            parcel.writeString(alertTitle)
            parcel.writeString(alertMsg)
            parcel.writeString(url)
            parcel.writeString(isUpdate)
        }

    }

    /**
     * Returns the nested Result through the base type. It is null when the JSON had no "result" or
     * the parcel flag was 0.
     */
    override val maintainResult: MaintainResult?
        get() = result
}
