/*
 * Models a response whose JSON keys rc, rm and result are mapped by Gson onto a return code, a
 * message and a nested Result, and lets that whole tree travel through an Android Parcel. Result
 * carries the mt_ maintenance fields plus an optional list of Record entries, each with an id, a
 * name and content. Writing and reading are mirrored by hand: each writeToParcel emits fields in
 * exactly the order its private Parcel constructor reads them back, with a 0/1 int marking whether
 * a nested object or list follows.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES002_get_usage_notice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class UsageNotice(@Expose @SerializedName("rc")
private var resultCode: String? = null,

@Expose @SerializedName("rm")
private var resultMessage: String? = null,

@Expose @SerializedName("result")
val result: Result? = null) : OpxasBaseResponse() {

    /**
     * Reads in writeToParcel's order: code, message, then a presence flag. Result is only decoded
     * when the flag is nonzero, so a null result comes back as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), if(parcel.readInt()==0) null else Result.CREATOR.createFromParcel(parcel))

    /**
     * Exposes the private Gson-filled rc field through the base class property, and the setter
     * writes straight back into it.
     */
    override var returnCode: String?
        get() = resultCode
        set(resultCode) {
            this.resultCode=resultCode
        }

    override var returnMessage: String?
        get() = resultMessage
        set(resultMessage) {
            this.resultMessage=resultMessage
        }

    /**
     * Result extends MaintainResult, so the nested object is handed out as the base type without
     * conversion. It is null when the JSON had no result.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeString(resultCode)
            writeString(resultMessage)
            // The 0/1 marker lets the reader tell a missing result apart from one whose fields are
            // all null.
            if(null==result)
                writeInt(0)
            else {
                writeInt(1)
                result.writeToParcel(parcel, i)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UsageNotice> {
        override fun createFromParcel(parcel: Parcel): UsageNotice = UsageNotice(parcel)
        override fun newArray(size: Int): Array<UsageNotice?> = arrayOfNulls(size)
    }

    class Result(@Expose
                 @SerializedName("mt_msg")
                 override var message: String? = null,

                 @Expose
                 @SerializedName("mt_feature_id")
                 override var featureId: String? = null,

                 @Expose
                 @SerializedName("mt_param")
                 override var param: String? = null,

                 @Expose
                 @SerializedName("mt_external_url")
                 override var externalUrl: String? = null,

                 @Expose
                 @SerializedName("list_records")
                 val records: List<Record>? = null) : MaintainResult() {
        /**
         * The four strings come first, in the same order writeToParcel writes them. The lambda
         * then rebuilds the optional list from its flag and count.
         */
        private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), kotlin.run {
            if(parcel.readInt()==0)
                null
            else {
                val recordList: ArrayList<Record> = arrayListOf()

                // The count is read once, when the range is built. With flag 1 and count 2,
                // exactly two Records are decoded, and a count of 0 yields an empty list rather
                // than null.
                for (i in 0 until parcel.readInt())
                    recordList.add(Record.CREATOR.createFromParcel(parcel))

                recordList
            }
        })

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, i: Int) {
            with(parcel) {
                writeString(message)
                writeString(featureId)
                writeString(param)
                writeString(externalUrl)

                // After the four strings the layout is 0 for a null list, or else 1, the size,
                // then each Record in order. For example, two records give 1, 2, A's fields, then
                // B's fields.
                if(null==records)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeInt(records.size)
                    for (record in records) {
                        record.writeToParcel(parcel, i)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = Result(parcel)
            override fun newArray(i: Int): Array<Result?> = arrayOfNulls(i)
        }
    }

    class Record(@Expose
                 @SerializedName("guide_id")
                 val guideId: Int = 0,

                 @Expose
                 @SerializedName("guide_name")
                 val guideName: String? = null,

                 @Expose
                 @SerializedName("guide_content")
                 val guideContent: String? = null) : Parcelable {
        /**
         * The order int, string, string must match writeToParcel below, since Parcel reads are
         * positional.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
            writeInt(guideId)
            writeString(guideName)
            writeString(guideContent)
        }

        companion object CREATOR: Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record = Record(parcel)
            override fun newArray(i: Int): Array<Record?> = arrayOfNulls(i)
        }
    }
}
