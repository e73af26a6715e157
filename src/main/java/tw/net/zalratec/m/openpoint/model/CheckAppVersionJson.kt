package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2

class CheckAppVersionJson(
        @c_2("records")
        @a_2
        val records: List<Record>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
            @c_2("app_ver")
            @a_2
            val appVer: String? = null,

            @c_2("date_s")
            @a_2
            val dateS: String? = null,

            @c_2("date_e")
            @a_2
            val dateE: String? = null,

            @c_2("alert_title")
            @a_2
            val alertTitle: String? = null,

            @c_2("alert_msg")
            @a_2
            val alertMsg: String? = null,

            @c_2("url")
            @a_2
            val url: String? = null,

            @c_2("is_show_msg")
            @a_2
            val isShowMsg: String? = null,

            @c_2("show_msg_date")
            @a_2
            val showMsgDate: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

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

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }
}
