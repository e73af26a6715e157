/*
 * Holds a Gson-parsed list taken from a "records" JSON key, where each record is eight nullable
 * strings, and lets the whole list cross an Android Parcel. writeToParcel writes a 0/1 presence
 * flag, the list size, and then each Record's eight strings in turn. CheckAppVersionJsonCreator
 * reads the flag and the size, then calls Record.CREATOR that many times. A null list and an empty
 * list stay distinct across the round trip.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckAppVersionJson(
        @SerializedName("records")
        @Expose
        val records: List<Record>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two records write 1, 2 and then 16 strings, and an empty list writes 1, 0
        // and reads back as an empty list. A null list writes only 0.
        if (records == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(records.size)
            records.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckAppVersionJson> = CheckAppVersionJsonCreator()
    }

    class CheckAppVersionJsonCreator : Parcelable.Creator<CheckAppVersionJson> {

        override fun createFromParcel(parcel: Parcel): CheckAppVersionJson {
            val records: MutableList<Record>? = if (parcel.readInt() == 0) {
                null
            } else {
                // List(n) runs its initializer for indices 0 until n in order, so records come
                // back in the order they were written. Each call moves the Parcel past one
                // Record's eight strings.
                List(parcel.readInt()) {
                    Record.CREATOR.createFromParcel(parcel)
                }.toMutableList()
            }
            return CheckAppVersionJson(records)
        }

        override fun newArray(size: Int): Array<CheckAppVersionJson?> {
            return arrayOfNulls(size)
        }
    }

    class Record(
            @SerializedName("app_ver")
            @Expose
            val appVer: String? = null,

            @SerializedName("date_s")
            @Expose
            val dateS: String? = null,

            @SerializedName("date_e")
            @Expose
            val dateE: String? = null,

            @SerializedName("alert_title")
            @Expose
            val alertTitle: String? = null,

            @SerializedName("alert_msg")
            @Expose
            val alertMsg: String? = null,

            @SerializedName("url")
            @Expose
            val url: String? = null,

            @SerializedName("is_show_msg")
            @Expose
            val isShowMsg: String? = null,

            @SerializedName("show_msg_date")
            @Expose
            val showMsgDate: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match the eight positional readString calls in
         * CheckAppVersionRecordCreator, or values shift into the wrong properties.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appVer)
            parcel.writeString(dateS)
            parcel.writeString(dateE)
            parcel.writeString(alertTitle)
            parcel.writeString(alertMsg)
            parcel.writeString(url)
            parcel.writeString(isShowMsg)
            parcel.writeString(showMsgDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = CheckAppVersionRecordCreator()
        }

        class CheckAppVersionRecordCreator : Parcelable.Creator<Record> {

            override fun createFromParcel(parcel: Parcel): Record {
                // The arguments bind by position to appVer, dateS, dateE, alertTitle, alertMsg,
                // url, isShowMsg and showMsgDate.
                return Record(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            /**
             * The framework uses this to allocate typed arrays, and every slot starts null.
             */
            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }
}
