/*
 * Models the get-notice response that Gson fills from JSON and that Android parcels carry between
 * components. Notice holds a return code, a return message and an optional Result. Result adds
 * maintenance fields and a list of Record entries. At each level, writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor reads them back in that same order; nested objects
 * are handled by calling the child's writeToParcel or CREATOR. A leading int of 0 marks a null
 * nested object or list, so the reader knows to skip it.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class Notice(

    @SerializedName("rc")
    @Expose
    override var returnCode: String? = null,

    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = null,

    @SerializedName("result")
    @Expose
    val result: Result? = null

) : OpxasBaseResponse() {

    /**
     * Exposes the same Result object through the base type's MaintainResult view, and it is null
     * whenever the response carried no result.
     */
    override val maintainResult: MaintainResult?
        get() {
            return this.result
        }

    class Result(

        @SerializedName("mt_msg")
        @Expose
        override var message: String? = null,

        @SerializedName("mt_feature_id")
        @Expose
        override var featureId: String? = null,

        @SerializedName("mt_param")
        @Expose
        override var param: String? = null,

        @SerializedName("mt_external_url")
        @Expose
        override var externalUrl: String? = null,

        @SerializedName("records")
        @Expose
        val records: List<Record>? = null

    ) : MaintainResult(), Parcelable {

        // The list is written as a presence flag, its size and then each record without per-item markers
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // This runs only after a presence flag of 1. The next int is the count, so a
                    // parcel holding 1, 0 yields an empty list, which stays distinct from a null
                    // list.
                    val size = parcel.readInt()
                    val list = ArrayList<Record>(size)
                    var index = 0
                    // Reads exactly size records in sequence, and each createFromParcel call
                    // consumes one record's fourteen fields. Any change to the record layout must
                    // be mirrored in both Record's writeToParcel and its Parcel constructor.
                    while (index != size) {
                        list.add(Record.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    list
                }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            // For example, two records write 1, then 2, then both records' fields. A null list
            // writes only 0, which the Parcel constructor turns back into null.
            if (records == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(records.size)
                for (record in records) {
                    record.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one notice entry as sent by the server. pushType is read from outside only through
     * isActivity, and noticeType only travels through parceling.
     */
    class Record(

        @SerializedName("push_id")
        @Expose
        val id: String? = null,

        @SerializedName("push_date")
        @Expose
        val date: String? = null,

        @SerializedName("push_title")
        @Expose
        val title: String? = null,

        @SerializedName("push_content")
        @Expose
        val content: String? = null,

        @SerializedName("push_type")
        @Expose
        private val pushType: String? = null,

        @SerializedName("notice_type")
        @Expose
        private val noticeType: String? = null,

        @SerializedName("feature_id")
        @Expose
        val featureId: String? = null,

        @SerializedName("activity_param")
        @Expose
        val activityParam: String? = null,

        @SerializedName("url")
        @Expose
        val url: String? = null,

        @SerializedName("img")
        @Expose
        val img: String? = null,

        @SerializedName("sn")
        @Expose
        val sn: Int = 0,

        @SerializedName("push_type_name")
        @Expose
        val pushTypeName: String? = null,

        @SerializedName("apply_item")
        @Expose
        val applyItem: String? = null,

        @SerializedName("pl_push_ID")
        @Expose
        val plPushId: String? = null
    ) : Parcelable {

        /**
         * Holds local-only state: it is marked transient so Gson skips it, and writeToParcel does
         * not write it, so it resets to false after a parcel round trip.
         */
        @Transient
        var isRead: Boolean = false

        /**
         * Likewise, this is never serialized or parceled, so a Record rebuilt from a parcel has a
         * null localPath.
         */
        @Transient
        var localPath: String? = null

        /**
         * An activity notice: of the two push types that the app's push handler (PushNotifier)
         * counts as activity; any other type is personal.
         */
        fun isActivity(): Boolean = "推播類型:廣發" == pushType || "推播類型:偏好設定" == pushType

        /**
         * Reads in the exact order that writeToParcel writes: thirteen strings, with the Int sn in
         * eleventh position. Swapping any two reads silently assigns values to the wrong fields.
         */
        constructor(parcel: Parcel) : this(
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
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(date)
            parcel.writeString(title)
            parcel.writeString(content)
            parcel.writeString(pushType)
            parcel.writeString(noticeType)
            parcel.writeString(featureId)
            parcel.writeString(activityParam)
            parcel.writeString(url)
            parcel.writeString(img)
            // sn is a non-null Int that defaults to 0, so it is written as a plain int with no
            // presence flag.
            parcel.writeInt(sn)
            parcel.writeString(pushTypeName)
            parcel.writeString(applyItem)
            parcel.writeString(plPushId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record {
                return Record(parcel)
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Mirrors writeToParcel: two strings, then a flag int, where 0 means there is no Result and
     * any other value means a Result follows.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Delegates to Result, which writes its four strings and its list after the flag
            // written just above.
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild Notice objects, and arrays of them, from parcels.
     */
    companion object CREATOR : Parcelable.Creator<Notice> {
        override fun createFromParcel(parcel: Parcel): Notice {
            return Notice(parcel)
        }

        override fun newArray(size: Int): Array<Notice?> {
            return arrayOfNulls(size)
        }
    }

}
