/*
 * Holds a list of in-app notice records that Gson parses from JSON and passes them through an
 * Android Parcel. The outer writeToParcel writes a presence flag, the size and then each
 * TypeRecord inline. CREATOR reads them back in that order, calling TypeRecord.CREATOR for each
 * entry. Each TypeRecord carries a notice type, a message and a sort value.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InAppNoticeMsgCDNJson(
    @Expose @SerializedName("type_records")
    val typeRecords: List<TypeRecord>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while a list of three records writes 1, 3 and then three
        // type, message and sort triples.
        if (typeRecords == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(typeRecords.size)
            typeRecords.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class TypeRecord(
        @Expose @SerializedName("notice_type")
        val noticeType: String? = null,
        @Expose @SerializedName("notice_msg")
        val noticeMsg: String? = null,
        @Expose @SerializedName("sort")
        val sort: Int = 0
    ) : Parcelable {

        /**
         * TypeRecord.CREATOR must read these in the same order: type, message, sort.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(noticeType)
            parcel.writeString(noticeMsg)
            parcel.writeInt(sort)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TypeRecord> {
            override fun createFromParcel(parcel: Parcel): TypeRecord {
                return TypeRecord(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TypeRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<InAppNoticeMsgCDNJson> {
        override fun createFromParcel(parcel: Parcel): InAppNoticeMsgCDNJson {
            return InAppNoticeMsgCDNJson(
                if (parcel.readInt() == 0)
                    null
                else
                    (0 until parcel.readInt()).map {
                        TypeRecord.CREATOR.createFromParcel(parcel)
                    }.toList()
            )
        }

        override fun newArray(size: Int): Array<InAppNoticeMsgCDNJson?> {
            return arrayOfNulls(size)
        }
    }
}
