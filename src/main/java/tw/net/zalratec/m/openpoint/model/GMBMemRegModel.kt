/*
 * Models a response envelope parsed by Gson through @Expose and @SerializedName: a request id, a
 * status code and message, an optional nested Result, and error fields. isErrorAbsent judges
 * success from the error fields alone. writeToParcel and the creator's createFromParcel must read
 * and write fields in exactly the same order. The nested Result is guarded by an int presence
 * flag: 1 means present and 0 means null.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response Message :
 *  {
 *  "request_id":"561223456788938aa52f55c0299c1a",
 *  "returnCode":"1000”,
 *  "returnMessage":"成功",
 *  "result":{
 *      "request_time": "1498888366749",
 *      "mask":”9DC208ohPd0hsLN6I+lJxY0GckugeW9l …."
 *      },
 *  "errorCode": "ANYAYABCD",
 *  "errorMessage": "xxxxx出現錯誤請聯絡客服",
 *  }
 */
class GMBMemRegModel(

    @Expose
    @SerializedName("request_id") // 請求編號
    private val requestId: String? = null,

    @Expose
    @SerializedName("returnCode") // 回覆狀態碼
    private val returnCode: String? = null,

    @Expose
    @SerializedName("returnMessage") //回覆訊息
    private val returnMessage: String? = null,

    @Expose
    @SerializedName("result") // result object
    private val result: Result? = null,

    @Expose
    @SerializedName("errorCode") // 錯誤代碼
    val errorCode: String? = null,

    @Expose
    @SerializedName("errorMessage") // 錯誤訊息
    val errorMessage: String? = null

) : Parcelable {

    /**
     * True only when both errorCode and errorMessage are null or empty. For example, errorCode ""
     * with errorMessage null gives true, while any non-empty errorMessage gives false. returnCode
     * is not consulted.
     */
    val isErrorAbsent: Boolean
        get() {
            return errorCode.isNullOrEmpty() && errorMessage.isNullOrEmpty()
        }

    /*** Parcelable ***/

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GMBMemRegModel> = GMBMemRegModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // Writes 1 and then the Result's fields, or 0 alone when result is null, so the reader
        // knows whether Result fields follow.
        result?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
    }

    class GMBMemRegModelCreator : Parcelable.Creator<GMBMemRegModel> {

        /**
         * Reads in the order writeToParcel wrote: three strings, the presence flag, the optional
         * Result, then the two error strings. Reordering either side shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): GMBMemRegModel {
            return GMBMemRegModel(
                requestId = parcel.readString(),
                returnCode = parcel.readString(),
                returnMessage = parcel.readString(),
                result = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The Result's fields sit inline at the current parcel position, so its own
                    // creator reads them directly from here.
                    Result.CREATOR.createFromParcel(parcel)
                },
                errorCode = parcel.readString(),
                errorMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GMBMemRegModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nested payload holding the request time and the mask as strings, parceled as two strings in
     * declaration order.
     */
    class Result(

        @Expose
        @SerializedName("request_time") // 處理日期時間
        private val requestTime: String? = null,

        @Expose
        @SerializedName("mask")
        private val mask: String? = null

    ) : Parcelable {

        /*** Parcelable ***/

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(requestTime)
            parcel.writeString(mask)
        }

        class ResultCreator : Parcelable.Creator<Result> {

            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    requestTime = parcel.readString(),
                    mask = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
