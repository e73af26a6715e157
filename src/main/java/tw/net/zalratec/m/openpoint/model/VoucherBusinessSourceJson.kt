/*
 * Holds a list of business-source records that Gson reads from JSON, and makes it Parcelable so it
 * can be passed between Android components. The outer class writes a presence flag, a count and
 * then each Record inline. Its CREATOR reads the same sequence back, calling Record.CREATOR once
 * for each counted item.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VoucherBusinessSourceJson(
    businessSourceRecords: List<Record>? = null
) : Parcelable {

    @Expose
    @SerializedName("business_source_records")
    val businessSourceRecords: List<Record>? = businessSourceRecords

    override fun describeContents(): Int = 0

    /**
     * A null list writes only 0; a list of three writes 1, then 3, then six strings, two for each
     * Record in field order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (businessSourceRecords == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(businessSourceRecords.size)

            for (record in businessSourceRecords) {
                record.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Each Record writes businessSource and then businessSourceName, and createFromParcel reads
     * them in that order because Kotlin evaluates the arguments left to right.
     */
    class Record(
        businessSource: String? = null,
        businessSourceName: String? = null
    ) : Parcelable {

        @Expose
        @SerializedName("business_source")
        var businessSource: String? = businessSource

        @Expose
        @SerializedName("business_source_name")
        var businessSourceName: String? = businessSourceName

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(businessSource)
            parcel.writeString(businessSourceName)
        }

        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record {
                return Record(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VoucherBusinessSourceJson> {

        override fun createFromParcel(parcel: Parcel): VoucherBusinessSourceJson {
            val list: ArrayList<Record>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(Record.CREATOR.createFromParcel(parcel))
                }
            }
            return VoucherBusinessSourceJson(list)
        }

        override fun newArray(size: Int): Array<VoucherBusinessSourceJson?> {
            return arrayOfNulls(size)
        }
    }
}
