/*
 * Holds a JSON response made of a result code, a result message and an optional nested Result, and
 * lets it be written to and read back from an Android Parcel. Gson fills the private fields
 * through their serialized names, and the base-class properties returnCode, returnMessage and
 * maintainResult read or write those same fields. Writing goes top-down: the outer object writes
 * its two strings and a 0/1 marker, then hands the Parcel to Result, which writes its four strings
 * and its setting list. Each CREATOR must read back in exactly that order, since a Parcel carries
 * no field names.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDP02_get_push_group_setting

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserPushGroupSetting
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class PushGroupSetting(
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
     * Hands the nested Result to base-class code as its MaintainResult supertype, and is null when
     * the response had no result.
     */
    override val maintainResult: MaintainResult?
        get() = result
    /**
     * returnCode and returnMessage are plain views of resultCode and resultMessage, so setting one
     * changes what writeToParcel later writes.
     */
    override var returnCode: String?
        get() = resultCode
        set(returnCode) {
            this.resultCode = returnCode
        }
    override var returnMessage: String?
        get() = resultMessage
        set(returnMessage) {
            this.resultMessage = returnMessage
        }
    override fun describeContents(): Int = 0


    fun getResult(): Result? = result

    /**
     * Writes resultCode and resultMessage, then either 1 followed by the Result's own fields or a
     * lone 0 when result is null; a response with no result therefore yields two strings and the
     * int 0.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(this.resultCode)
        out.writeString(this.resultMessage)

        if (this.result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.result!!.writeToParcel(out, flag)
        }

    }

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
        @SerializedName("user_pushproject_setting")
        private var userPushProjectSetting: List<UserPushGroupSetting>? = null
    ) : MaintainResult() {

        override fun describeContents() = 0

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                this.mtFeatureId = featureId
            }

        override var param: String?
            get() = mtParam
            set(param) {
                this.mtParam = param
            }
        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                this.mtExternalUrl = externalUrl
            }
        override var message: String?
            get() = mtMessage
            set(message) {
                this.mtMessage = message
            }
        fun getUserPushProjectSetting(): List<UserPushGroupSetting>?  = userPushProjectSetting
        /**
         * Writes the four strings, then the list as 0 if it is null, or as 1, the size and each
         * item in order. An empty list becomes 1 then 0, so it reads back as an empty list rather
         * than null.
         */
        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeString(this.mtMessage)
            out.writeString(this.mtFeatureId)
            out.writeString(this.mtParam)
            out.writeString(this.mtExternalUrl)

            if (this.userPushProjectSetting == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.userPushProjectSetting!!.size)
                for (item in this.userPushProjectSetting!!) {
                    item.writeToParcel(out, flag)
                }
            }

        }


        /**
         * Reads the fields in the order writeToParcel wrote them. UserPushGroupSetting.CREATOR
         * must consume exactly what each item wrote, or every later item and field is misread.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                return Result(
                    mtMessage = source.readString(),
                    mtFeatureId = source.readString(),
                    mtParam = source.readString(),
                    mtExternalUrl = source.readString(),
                    userPushProjectSetting = if (source.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<UserPushGroupSetting>().run {
                            // The count is read once, when the range is built, and only after the
                            // presence marker; a stored size of 3 runs the loop three times.
                            for (i in 0 until source.readInt()) {
                                add(UserPushGroupSetting.CREATOR.createFromParcel(source))
                            }
                            this
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Rebuilds the outer object from two strings, then lets the marker decide whether
     * Result.CREATOR reads the nested fields. A 0 leaves result null and reads nothing more.
     */
    companion object CREATOR : Parcelable.Creator<PushGroupSetting> {
        override fun createFromParcel(source: Parcel): PushGroupSetting {
            return PushGroupSetting(
                resultCode = source.readString(),
                resultMessage = source.readString(),
                result = if (source.readInt() == 0) null else ( Result.CREATOR.createFromParcel(source))
            )


        }

        override fun newArray(size: Int): Array<PushGroupSetting?> {
            return arrayOfNulls(size)
        }
    }

}
