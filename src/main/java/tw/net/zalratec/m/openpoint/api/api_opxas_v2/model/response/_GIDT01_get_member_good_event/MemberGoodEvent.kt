/*
 * Holds one response of member events: a code (JSON "rc"), a message ("rm") and an optional Result
 * that carries maintenance fields plus a list of event entries. Gson reads the JSON keys named in
 * the annotations, and the three types implement Android Parcelable so the object can be passed
 * through a Parcel. Writing nests from the outside in: the response writes its code, its message
 * and a 0/1 flag for the result; Result writes four strings, a flag and a count for the list; each
 * Data writes ten fields. Every createFromParcel reads those values back in the same order, so a
 * change to one side must be made on the other as well.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT01_get_member_good_event

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * 會員好康 - 好康活動
 */
class MemberGoodEvent(
        @Expose
        @SerializedName(value = "rc")
        private var responseCode: String? = null,

        @Expose
        @SerializedName(value = "rm")
        private var responseMessage: String? = null,

        @Expose
        @SerializedName(value = "result")
        val result: Result? = null

) : OpxasBaseResponse() {

    /**
     * Gives shared code the result as the base type so it can read the maintenance fields; this is
     * null when the response had no result.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * Backed by the private responseCode. The setter writes through to it, so a code set here is
     * what writeToParcel later stores.
     */
    override var returnCode: String?
        get() = responseCode
        set(returnCode) {
            responseCode = returnCode
        }

    override var returnMessage: String?
        get() = responseMessage
        set(returnMessage) {
            responseMessage = returnMessage
        }


    /**
     * Holds the maintenance fields (JSON keys starting "mt_") and the event list. The private
     * fields are reached only through the overridden properties below.
     */
    class Result constructor(
            @Expose
            @SerializedName(value = "mt_msg")
            private var mtMessage: String? = null,

            @Expose
            @SerializedName(value = "mt_feature_id")
            private var mtFeatureId: String? = null,

            @Expose
            @SerializedName(value = "mt_param")
            private var mtParam: String? = null,

            @Expose
            @SerializedName(value = "mt_external_url")
            private var mtExternalUrl: String? = null,

            @Expose
            @SerializedName(value = "list")
            val list: List<Data>? = null

    ) : MaintainResult() {

        override var message: String?
            get() = mtMessage
            set(message) {
                mtMessage = message
            }

        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                mtFeatureId = featureId
            }

        override var param: String?
            get() = mtParam
            set(param) {
                mtParam = param
            }

        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override fun describeContents(): Int = 0

        /**
         * The order here is message, feature id, param, external URL, then the list.
         * createFromParcel depends on this exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)

            // The flag keeps a null list apart from an empty one. A null list writes only 0. An
            // empty list writes 1 and then 0, so it reads back as an empty list. Three events
            // write 1, 3 and then three Data blocks.
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(list.size)
                for (data: Data in list) {
                    // Each entry is written inline with no marker of its own, so the reader knows
                    // where an entry ends only because Data reads back the same fields it wrote.
                    data.writeToParcel(dest, flags)
                }
            }
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                // The four strings are read positionally, and the next int is the list flag
                // written above.
                override fun createFromParcel(source: Parcel): Result {
                    return Result(
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            if (source.readInt() != 0) {
                                // The count serves both as the initial capacity of the list and as
                                // the number of entries read.
                                val listSize = source.readInt()
                                val list: MutableList<Data> = ArrayList<Data>(listSize)
                                for (i: Int in 0 until listSize) {
                                    // Each call consumes exactly one Data block and leaves the
                                    // parcel positioned at the next entry.
                                    list.add(Data.CREATOR.createFromParcel(source))
                                }
                                list
                            } else {
                                null
                            }
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }


    /**
     * One event entry. Every field except eventSort is a nullable string; eventSort is a non-null
     * Int with a default of 0. buttonStatus is the only var, so it is the one field that can
     * change after the entry is built.
     */
    class Data constructor(
            @Expose
            @SerializedName(value = "event_id")
            val eventId: String? = null,

            @Expose
            @SerializedName(value = "event_name")
            val eventName: String? = null,

            @Expose
            @SerializedName(value = "event_date_e")
            val eventDateE: String? = null,

            @Expose
            @SerializedName(value = "event_sort")
            val eventSort: Int = 0,

            @Expose
            @SerializedName(value = "image_path")
            val imagePath: String? = null,

            @Expose
            @SerializedName(value = "event_intro")
            val eventIntro: String? = null,

            @Expose
            @SerializedName(value = "event_desc")
            val eventDesc: String? = null,

            @Expose
            @SerializedName(value = "event_notice")
            val eventNotice: String? = null,

            @Expose
            @SerializedName(value = "event_remark")
            val eventRemark: String? = null,

            @Expose
            @SerializedName(value = "button_status")
            var buttonStatus: String? = null

    ) : Parcelable {

        override fun describeContents(): Int = 0
        /**
         * Ten values in constructor order. eventSort is the only int, and it sits in the fourth
         * slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(eventId)
            dest.writeString(eventName)
            dest.writeString(eventDateE)
            dest.writeInt(eventSort)
            dest.writeString(imagePath)

            dest.writeString(eventIntro)
            dest.writeString(eventDesc)
            dest.writeString(eventNotice)
            dest.writeString(eventRemark)
            dest.writeString(buttonStatus)
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                override fun createFromParcel(source: Parcel): Data {
                    // Reads back in the same order, with readInt in the fourth position to match
                    // eventSort. Any swap would silently shift the strings into the wrong fields.
                    return Data(
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readInt(),
                            source.readString(),

                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    override fun describeContents(): Int = 0
    /**
     * Code and message come first, and then a 0/1 flag so that a missing result reads back as
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode)
        dest.writeString(responseMessage)

        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberGoodEvent> = object : Parcelable.Creator<MemberGoodEvent> {
            override fun createFromParcel(source: Parcel): MemberGoodEvent {
                // Mirrors writeToParcel. Result.CREATOR runs only when the flag is non-zero;
                // otherwise nothing more is read.
                return MemberGoodEvent(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) Result.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<MemberGoodEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

}
