package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Parcel layout is returnCode, returnMessage, then an int flag: 0 for a null result, or 1 followed
 * directly by the result's own fields.
 */
class Notice(

    @c_2("rc")
    @a_2
    override var returnCode: String? = null,

    @c_2("rm")
    @a_2
    override var returnMessage: String? = null,

    @c_2("result")
    @a_2
    val result: Result? = null

) : OpxasBaseResponse() {

    /**
     * Exposes the same result object as the base type's maintenance data. It is null whenever no
     * result was parsed or parceled.
     */
    override val maintainResult: MaintainResult?
        get() {
            return this.result
        }

    class Result(

        @c_2("mt_msg")
        @a_2
        override var message: String? = null,

        @c_2("mt_feature_id")
        @a_2
        override var featureId: String? = null,

        @c_2("mt_param")
        @a_2
        override var param: String? = null,

        @c_2("mt_external_url")
        @a_2
        override var externalUrl: String? = null,

        @c_2("records")
        @a_2
        val records: List<Record>? = null

    ) : MaintainResult(), Parcelable {

        // The list is written as a presence flag, its size and then each record without per-item markers
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // A present but empty list is written as flag 1 and size 0, so it comes back
                    // empty rather than null.
                    val size = parcel.readInt()
                    val list = ArrayList<Record>(size)
                    var index = 0
                    while (index != size) {
                        // Records carry no type marker, so each one is read with Record's own
                        // creator, in the order written.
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
            if (records == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For example, two records write the ints 1 and 2, then both records' fields back
                // to back.
                parcel.writeInt(records.size)
                for (record in records) {
                    record.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR gives the class the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Record(

        @c_2("push_id")
        @a_2
        val id: String? = null,

        @c_2("push_date")
        @a_2
        val date: String? = null,

        @c_2("push_title")
        @a_2
        val title: String? = null,

        @c_2("push_content")
        @a_2
        val content: String? = null,

        @c_2("push_type")
        @a_2
        private val pushType: String? = null,

        @c_2("notice_type")
        @a_2
        private val noticeType: String? = null,

        @c_2("feature_id")
        @a_2
        val featureId: String? = null,

        @c_2("activity_param")
        @a_2
        val activityParam: String? = null,

        @c_2("url")
        @a_2
        val url: String? = null,

        @c_2("img")
        @a_2
        val img: String? = null,

        @c_2("sn")
        @a_2
        val sn: Int = 0,

        @c_2("push_type_name")
        @a_2
        val pushTypeName: String? = null,

        @c_2("apply_item")
        @a_2
        val applyItem: String? = null,

        @c_2("pl_push_ID")
        @a_2
        val plPushId: String? = null
    ) : Parcelable {

        /**
         * Neither this flag nor localPath is a constructor parameter or written to the parcel. A
         * record rebuilt from a parcel therefore has isRead false and localPath null.
         */
        @Transient
        var isRead: Boolean = false

        @Transient
        var localPath: String? = null

        /**
         * Reads must follow writeToParcel exactly: ten strings, the int sn, then three strings.
         * Reordering either side shifts every later field.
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
     * A 0 flag means no result. Any other value means the result's fields follow immediately.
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
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Notice> {
        override fun createFromParcel(parcel: Parcel): Notice {
            return Notice(parcel)
        }

        override fun newArray(size: Int): Array<Notice?> {
            return arrayOfNulls(size)
        }
    }

}
