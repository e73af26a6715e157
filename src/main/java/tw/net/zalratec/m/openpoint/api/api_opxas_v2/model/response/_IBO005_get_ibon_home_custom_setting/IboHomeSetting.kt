/*
 * Models a JSON response in which Gson fills a return code, a return message and a nested Result
 * from the keys rc, rm and result, and the whole tree can be written to an Android Parcel and
 * rebuilt from it. Result holds maintenance fields and an optional UserIboHomeSetting. Each
 * writeToParcel writes its fields in a fixed order and puts an int flag before each nullable
 * nested object: 0 means null, 1 means the object follows. Each Creator reads the values back in
 * exactly that order, so a field added to one side must be added at the same position on the
 * other.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO005_get_ibon_home_custom_setting

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserIboHomeSetting
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class IboHomeSetting(@SerializedName("rc")
        @Expose
        override var returnCode: String? = null, @SerializedName("rm")
        @Expose
        override var returnMessage: String? = null, @SerializedName("result")
        @Expose
        private var result: Result? = null) : OpxasBaseResponse() {

    // Returned code / 回傳碼

    // Returned message / 回傳訊息

    // Result data / 回傳資料
    val iboHomeSetting: Result? get() = result

    /**
     * Returns the same Result object. This works because Result extends MaintainResult, and it is
     * null when the response carried no result.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents(): Int {

        // Returning 0 tells Android that the parcel holds no special objects such as file
        // descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.returnCode)
        dest.writeString(this.returnMessage)
        // This is the presence flag. The creator reads it first and reads the nested Result only
        // when the flag is nonzero.
        if(this.result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested fields follow directly in the same parcel with no length prefix, so the
            // reader depends entirely on the field order.
            this.result!!.writeToParcel(dest, flags)
        }

    }

    class Result(@SerializedName("mt_msg")
                 @Expose
                 override var message: String? = null, @SerializedName("mt_feature_id")
                 @Expose
                 override var featureId: String? = null, @SerializedName("mt_param")
                 @Expose
                 override var param: String? = null, @SerializedName("mt_external_url")
                 @Expose
                 override var externalUrl: String? = null,
                 @SerializedName("user_ibohome_setting")
                 @Expose
                 private var userIboHomeSetting: UserIboHomeSetting? = null) : MaintainResult() {

        // Maintain message / 維護訊息

        // feature id / 功能 id

        // maintain param / 功能 id 的參數

        // external url / 外部連結

        // ibon home setting / ibon 首頁設定
        fun getUserIboHomeSetting(): UserIboHomeSetting? {
            return userIboHomeSetting
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order here is message, featureId, param, externalUrl, and it must match the
            // constructor argument order used by the creator below.
            dest.writeString(this.message)
            dest.writeString(this.featureId)
            dest.writeString(this.param)
            dest.writeString(this.externalUrl)
            if(this.userIboHomeSetting == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                this.userIboHomeSetting!!.writeToParcel(dest, flags)
            }


        }

        class IboHomeSettingResultCreator : Parcelable.Creator<Result> {

            override fun createFromParcel(source: Parcel): Result {
                // Kotlin evaluates arguments left to right, so the four readString calls fill
                // message, featureId, param and externalUrl in the order they were written. The
                // readInt flag then decides whether a UserIboHomeSetting is read.
                return Result(source.readString(), source.readString(), source.readString(), source.readString(), if(source.readInt() == 0) null else UserIboHomeSetting.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = Result.IboHomeSettingResultCreator()
        }
    }

    class IboHomeSettingCreator : Parcelable.Creator<IboHomeSetting> {

        override fun createFromParcel(source: Parcel): IboHomeSetting {
            // This mirrors writeToParcel: two strings, then the flag, and then the nested Result
            // only when the flag is 1.
            return IboHomeSetting(source.readString(), source.readString(), if(source.readInt() == 0) null else tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO005_get_ibon_home_custom_setting.IboHomeSetting.Result.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<IboHomeSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IboHomeSetting> = IboHomeSetting.IboHomeSettingCreator()
    }
}
