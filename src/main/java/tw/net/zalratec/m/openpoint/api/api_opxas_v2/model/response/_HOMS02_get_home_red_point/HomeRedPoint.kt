/*
 * Holds a response that Gson fills from the JSON keys rc, rm and result, and that can be written
 * to an Android Parcel and rebuilt from it. The outer object exposes the code and message through
 * the returnCode and returnMessage overrides, and hands out its Result as maintainResult. Result
 * carries four mt strings, served through the MaintainResult properties, plus an optional list of
 * Record entries, each holding a name and a last-update time. Writing goes top-down: the outer
 * strings, then a 0 or 1 flag and the nested Result, which writes its own strings, a flag, a count
 * and each Record. Each CREATOR reads the values back in exactly that order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS02_get_home_red_point

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Variables:
 * [HomeRedPoint.responseCode] 響應代碼
 * [HomeRedPoint.responseMessage] 響應訊息
 * [HomeRedPoint.result] 結果
 *
 *
 * Functions:
 * [HomeRedPoint.getReturnCode]
 * [HomeRedPoint.getReturnMessage]
 * [HomeRedPoint.maintainResult]
 * [HomeRedPoint.setReturnCode]
 * [HomeRedPoint.setReturnMessage]
 *
 *
 * Creator:
 * [HomeRedPointCreator]
 * [HomeRedPoint.Record.RecordCreator]
 * [HomeRedPoint.Result.ResultCreator]
 * [HomeRedPoint.CREATOR]
 */
class HomeRedPoint : OpxasBaseResponse {
    /**
     * Filled from the JSON key rc and private, so callers read and change it only through
     * returnCode.
     */
    @Expose
    @SerializedName("rc")
    private var responseCode: String? = null
    @Expose
    @SerializedName("rm")
    private var responseMessage: String? = null
    /**
     * Public read with a private write, so once Gson or a constructor sets it, outside code cannot
     * replace it.
     */
    @Expose
    @SerializedName("result")
    var result: Result? = null
        private set

    /**
     * The no-argument constructor leaves all three fields null for Gson to populate field by
     * field.
     */
    constructor() {}
    /**
     * HomeRedPointCreator calls this with values read in the order writeToParcel wrote them.
     */
    constructor(
        responseCode: String?,
        responseMessage: String?,
        result: Result?
    ) : super() {
        this.responseCode = responseCode
        this.responseMessage = responseMessage
        this.result = result
    }

    /**
     * Result implements MaintainResult, so the nested object itself serves as the maintenance
     * data; this is null when the response had no result.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override var returnCode: String?
        get() {
            return responseCode
        }
        set(returnCode) {
            responseCode = returnCode
        }

    override var returnMessage: String?
        get() {
            return responseMessage
        }
        set(returnMessage) {
            responseMessage = returnMessage
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the rc string, the rm string, then int 0 when result is null, or int 1
     * followed by the Result's own fields; HomeRedPointCreator must read in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode)
        dest.writeString(responseMessage)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because result is a mutable property, which the null check above
            // does not smart-cast.
            result!!.writeToParcel(dest, flags)
        }
    }

    class HomeRedPointCreator : Parcelable.Creator<HomeRedPoint> {
        override fun createFromParcel(source: Parcel): HomeRedPoint {
            // Kotlin evaluates arguments left to right, so both strings are consumed before the
            // presence flag, matching writeToParcel.
            return HomeRedPoint(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<HomeRedPoint?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Variables:
     * [HomeRedPoint.Result.mtMessage] 遮罩提示訊息
     * [HomeRedPoint.Result.mtFeatureId] 遮罩代號
     * [HomeRedPoint.Result.mtParam] 遮罩參數
     * [HomeRedPoint.Result.mtExternalUrl] 遮罩網址
     * [HomeRedPoint.Result.records] 紅點
     *
     *
     * Functions:
     * [HomeRedPoint.Result.getMessage]
     * [HomeRedPoint.Result.getParam]
     * [HomeRedPoint.Result.getFeatureId]
     * [HomeRedPoint.Result.getExternalUrl]
     * [HomeRedPoint.Result.setMessage]
     * [HomeRedPoint.Result.setParam]
     * [HomeRedPoint.Result.setFeatureId]
     * [HomeRedPoint.Result.setExternalUrl]
     *
     *
     * Creator:
     * [HomeRedPoint.Record.RecordCreator]
     * [HomeRedPoint.Result.ResultCreator]
     * [HomeRedPoint.Result.CREATOR]
     */
    class Result : MaintainResult {
        /**
         * The four mt fields reach callers only through the message, featureId, param and
         * externalUrl overrides below.
         */
        @Expose
        @SerializedName("mt_msg")
        private var mtMessage: String? = null
        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId: String? = null
        @Expose
        @SerializedName("mt_param")
        private var mtParam: String? = null
        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl: String? = null
        /**
         * Stays null when the JSON lacks records; the parcel methods keep a null list distinct
         * from an empty one by writing a flag.
         */
        @Expose
        @SerializedName("records")
        var records: List<Record>? = null
            private set

        constructor() {}
        constructor(
            mtMessage: String?,
            mtFeatureId: String?,
            mtParam: String?,
            mtExternalUrl: String?,
            records: List<Record>?
        ) : super() {
            this.mtMessage = mtMessage
            this.mtFeatureId = mtFeatureId
            this.mtParam = mtParam
            this.mtExternalUrl = mtExternalUrl
            this.records = records
        }

        override var message: String?
            get() {
                return mtMessage
            }
            set(mtMessage) {
                this.mtMessage = mtMessage
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(mtParam) {
                this.mtParam = mtParam
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(mtFeatureId) {
                this.mtFeatureId = mtFeatureId
            }

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(mtExternalUrl) {
                this.mtExternalUrl = mtExternalUrl
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: with two records the parcel gets the four strings, then 1, then 2, then the
         * name and time of the first Record and then the second. With records null, only a 0
         * follows the strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            if (records == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(records!!.size)
                for (i in records!!.indices) {
                    records!![i].writeToParcel(dest, flags)
                }
            }
        }

        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                // These locals are read in the order writeToParcel wrote the four strings;
                // reordering them would shift each value into the wrong field.
                val mt_message = source.readString()
                val mt_feature_id = source.readString()
                val mt_param = source.readString()
                val mt_external_url = source.readString()
                var records: ArrayList<Record>?
                if (source.readInt() == 0)
                    records =null
                else {
                    //註釋:數量
                    val size = source.readInt()
                    // Capacity comes from the count read from the parcel, and the loop then adds
                    // exactly that many Records.
                    records = ArrayList(size)
                    for (i in 0 until size) {
                        //註釋: 區塊底下的值
                        records.add( Record.CREATOR.createFromParcel(source))
                    }
                }
                // An empty list that was written as flag 1 and count 0 comes back as an empty
                // list, not null.
                return Result(
                    mt_message,
                    mt_feature_id,
                    mt_param,
                    mt_external_url,
                    records)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }
    }

    /**
     * Variables:
     * [HomeRedPoint.Record.redpointName] 紅點名稱
     * [HomeRedPoint.Record.lastUpdateDatetime] 最後更新時間
     *
     *
     * Creator:
     * [HomeRedPoint.Record.RecordCreator]
     * [HomeRedPoint.Record.CREATOR]
     */
    class Record(
        @field:Expose
        @field:SerializedName("redpoint_name")
        val redpointName: String? = null, @field:Expose
        @field:SerializedName("last_update_datetime")
        val lastUpdateDatetime: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the name, then the time; RecordCreator reads two strings in the same order, so
         * changing either side alone would swap the fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(redpointName)
            dest.writeString(lastUpdateDatetime)
        }

        class RecordCreator : Parcelable.Creator<Record> {
            override fun createFromParcel(source: Parcel): Record {
                return Record(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ResultCreator uses this to read each element of records.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = RecordCreator()
        }
    }

    /**
     * The top-level CREATOR, which rebuilds a whole HomeRedPoint, including its nested Result and
     * Records, from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeRedPoint> = HomeRedPointCreator()
    }
}
