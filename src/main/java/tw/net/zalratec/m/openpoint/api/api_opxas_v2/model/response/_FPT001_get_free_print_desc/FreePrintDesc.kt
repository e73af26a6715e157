/*
 * Holds the reply describing a free-print event: Gson maps rc, rm and result from JSON, and the
 * overridden returnCode, returnMessage and maintainResult properties expose them through the
 * OpxasBaseResponse contract. The nested Result combines the four mt_ fields of MaintainResult
 * with event details such as status, button text, dates, type, upload limit, postcard ids and a
 * function id. Parcel transport writes the code and the message, then a 0/1 flag, then, if the
 * flag is 1, fourteen Result values. The CREATORs must read them back in that same order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._FPT001_get_free_print_desc

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Every argument defaults to null, so an empty reply can be built and filled afterwards.
 */
class FreePrintDesc(
    rc: String? = null,
    rm: String? = null,
    result: Result? = null
) : OpxasBaseResponse() {
    /**
     * response code
     */
    @Expose
    @SerializedName("rc")
    private var responseCode: String? = rc
    /**
     * response message
     */
    @Expose
    @SerializedName("rm")
    private var responseMessage: String? = rm

    /**
     * Stored as the concrete Result so getTypedResult can reach the event getters, while
     * maintainResult exposes it only as a MaintainResult.
     */
    @Expose
    @SerializedName("result")
    private var result : Result ? = result

    /**
     * get Result
     *
     * @return Result
     */
    override val maintainResult: MaintainResult?
        get() {
            // Returns the same instance as getTypedResult, or null when the reply had no result.
            return result
        }

    /**
     * get return code
     * @return rc
     */
    override var returnCode: String?
        get() {
            return responseCode
        }
        set(rc) {
            responseCode = rc
        }

    /**
     * get return message
     * @return rm
     */
    override var returnMessage: String?
        get() {
            return responseMessage
        }
        set(rm) {
            responseMessage = rm
        }

    companion object CREATOR : Parcelable.Creator<FreePrintDesc> {
        override fun createFromParcel(parcel: Parcel): FreePrintDesc {
            // Reads the code, the message and the flag. A 0 flag yields a null result and stops;
            // any other value hands the remaining bytes to Result's creator.
            return FreePrintDesc(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FreePrintDesc?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 回應內容
     * @property eventStatus 活動狀態
     * @property buttonText 按鈕文案
     * @property eventContent 主題內容
     * @property actionDateStart 活動日期起
     * @property actionDateEnd 活動日期迄
     * @property uploadLimit 上傳次數限制
     * @property eventType 活動類型
     * @property postcardButtonId 點擊參數
     * @property postcardBrandId 品牌參數
     * @property functionId 功能id
     */
    class Result(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        eventStatus: String? = null,
        buttonText: String? = null,
        eventContent: String? = null,
        actionDateS: String? = null,
        actionDateE: String? = null,
        eventType: String? = null,
        uploadLimit: Int = 0,
        postcardButtonId: String? = null,
        postcardBrandId: String? = null,
        functionId: String? = null
    ) : MaintainResult() {

        /**
         * These four mt_ properties override MaintainResult members and are always the first four
         * values in this Result's parcel.
         */
        @Expose
        @SerializedName("mt_msg")
        override var message: String? = mtMessage
        @Expose
        @SerializedName("mt_feature_id")
        override var featureId: String? = mtFeatureId
        @Expose
        @SerializedName("mt_param")
        override var param: String? = mtParam
        @Expose
        @SerializedName("mt_external_url")
        override var externalUrl: String? = mtExternalUrl

        /**
         * Each event field maps one snake_case JSON key. Note the renames: action_date_s and
         * action_date_e arrive as actionDateStart and actionDateEnd.
         */
        @Expose @SerializedName("event_status") private var eventStatus: String? = eventStatus
        @Expose @SerializedName("button_text") private var buttonText: String? = buttonText
        @Expose @SerializedName("event_content") private var eventContent: String? = eventContent
        @Expose @SerializedName("action_date_s") private var actionDateStart: String? = actionDateS
        @Expose @SerializedName("action_date_e") private var actionDateEnd: String? = actionDateE
        @Expose @SerializedName("event_type") private var eventType: String? = eventType
        /**
         * This is a non-null Int, unlike the string fields. When upload_limit is absent it holds
         * 0, the constructor default.
         */
        @Expose @SerializedName("upload_limit") private var uploadLimit: Int = uploadLimit
        @Expose @SerializedName("postcard_button_id") private var postcardButtonId: String? = postcardButtonId
        @Expose @SerializedName("postcard_brand_id") private var postcardBrandId: String? = postcardBrandId
        @Expose @SerializedName("function_id") private var functionId: String? = functionId


        /**
         * 回傳活動狀態
         * @return 活動狀態
         */
        fun getEventStatus(): String? {
            return  eventStatus
        }

        /**
         * @return 按鈕文案
         */
        fun getButtonText(): String? {
            return  buttonText
        }

        /**
         * @return 主題內容
         */
        fun getEventContent(): String? {
            return eventContent
        }

        /**
         * @return 回傳活動類型
         */
        fun getEventType():String?{
            return eventType
        }

        /**
         * @return 上傳次數限制
         */
        fun getUploadLimit(): Int {
            // A result of 0 may mean the server sent 0 or that no limit was supplied; this getter
            // cannot tell the two apart.
            return  uploadLimit
        }

        /**
         * @return 點擊參數
         */
        fun getPostcardButtonId():String? {
            return postcardButtonId
        }

        /**
         * @return 品牌參數
         */
        fun getPostcardBrandId(): String ? {
            return postcardBrandId
        }

        /**
         * @return 功能id
         */
        fun getFunctionId(): String? {
            return functionId
        }

        /**
         * Writes fourteen values in a fixed order. Values 1 to 10 are strings, value 11 is
         * uploadLimit as an int, and values 12 to 14 are strings. The reader must use readInt at
         * the eleventh position, or every later field is misread.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(eventStatus)
            parcel.writeString(buttonText)
            parcel.writeString(eventContent)
            parcel.writeString(actionDateStart)
            parcel.writeString(actionDateEnd )
            parcel.writeString(eventType)
            // writeInt is used because uploadLimit is a primitive, so this slot never carries
            // null.
            parcel.writeInt(uploadLimit)
            parcel.writeString(postcardButtonId)
            parcel.writeString(postcardBrandId)
            parcel.writeString(functionId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Reads ten strings, one int, then three strings, matching writeToParcel position
                // by position. For example, the eighth value read is actionDateStart and binds to
                // the parameter actionDateS.
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseMessage)
        // a 0/1 flag tells whether a result follows
        val current = result
        if (current == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Result's values follow the flag directly, with no type marker, so the reader
            // must already know it is a FreePrintDesc.Result.
            current.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the concrete Result so callers can use the event getters without casting
     * maintainResult.
     */
    fun getTypedResult(): Result? {
        return result
    }
}
