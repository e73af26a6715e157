/*
 * Holds data that Gson maps through the SerializedName keys: a list of strings, a date string and
 * a list of MainRecord entries of nine nullable strings each. Both levels can travel through an
 * Android Parcel. The outer writeToParcel writes its own fields and then writes each record inline
 * through that record's writeToParcel. The outer Creator reads them back in the same order and
 * calls MainRecord.CREATOR once per record. No markers separate the fields, so the writer and the
 * reader must stay in step field for field.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShopCardMainFileJson(
    @SerializedName("card_close_ver")
    @Expose
    val cardCloseVer: List<String>? = null,
    @SerializedName("last_update_date")
    @Expose
    val lastUpdateDate: String? = null,
    @SerializedName("card_main_record")
    @Expose
    val mainRecord: List<MainRecord>? = null
) : Parcelable {

    /**
     * Nine nullable strings, and their constructor order is the order in which the Creator reads
     * them from a Parcel.
     */
    class MainRecord(
        @SerializedName("event_id")
        @Expose
        val eventId: String? = null,
        @SerializedName("event_name")
        @Expose
        val eventName: String? = null,
        @SerializedName("card_type")
        @Expose
        val cardType: String? = null,
        @SerializedName("type_name")
        @Expose
        val typeName: String? = null,
        @SerializedName("event_s")
        @Expose
        val eventS: String? = null,
        @SerializedName("event_e")
        @Expose
        val eventE: String? = null,
        @SerializedName("card_layout")
        @Expose
        val cardLayout: String? = null,
        @SerializedName("image_s")
        @Expose
        val imageS: String? = null,
        @SerializedName("image_o")
        @Expose
        val imageO: String? = null,
    ) : Parcelable {
        class MainRecordCreator : Parcelable.Creator<MainRecord> {
            /**
             * Reads the nine strings by position. Every field is a String, so a mismatch with
             * writeToParcel would not fail but would silently put values into the wrong fields.
             */
            override fun createFromParcel(parcel: Parcel): MainRecord = MainRecord(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<MainRecord?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Adding a field needs a write at the same position here and a read in createFromParcel,
         * or every later field shifts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(eventId)
            parcel.writeString(eventName)
            parcel.writeString(cardType)
            parcel.writeString(typeName)
            parcel.writeString(eventS)
            parcel.writeString(eventE)
            parcel.writeString(cardLayout)
            parcel.writeString(imageS)
            parcel.writeString(imageO)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainRecord> = MainRecordCreator()
        }
    }

    class ShopCardMainFileJsonCreator : Parcelable.Creator<ShopCardMainFileJson> {
        /**
         * For two records the parcel holds the string list, the date, 1, 2, then nine strings for
         * each record, and reading consumes them in that order.
         */
        override fun createFromParcel(parcel: Parcel): ShopCardMainFileJson = ShopCardMainFileJson(
            parcel.createStringArrayList(),
            parcel.readString(),
            // presence flag, then size, then each record without per-item markers
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<MainRecord>(size).apply {
                    repeat(size) { add(MainRecord.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun newArray(size: Int): Array<ShopCardMainFileJson?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cardCloseVer)
        parcel.writeString(lastUpdateDate)
        // An empty list writes 1 then 0 and comes back as an empty list, while null writes only 0
        // and comes back as null.
        if (mainRecord == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(mainRecord.size)
            for (record in mainRecord) {
                record.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCardMainFileJson> = ShopCardMainFileJsonCreator()
    }
}
