/*
 * Holds a Gson-mapped update date plus a list of DistanceChange entries, each made of six nullable
 * strings, and makes both levels Parcelable. The outer writer puts the date, a presence flag, the
 * count and then each entry through the entry's own writeToParcel. The outer Creator reads in that
 * order and hands each entry to DistanceChange.CREATOR.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShopCardScheduleChangeJson(
    @SerializedName("CRDS02_update_date")
    @Expose
    val crds02UpdateDate: String? = null,
    @SerializedName("distance_chagne_list")
    @Expose
    val distanceChangeList: List<DistanceChange>? = null
) : Parcelable {

    /**
     * Six nullable strings, and the constructor parameter order doubles as the parcel layout that
     * the Creator reads.
     */
    class DistanceChange(
        @SerializedName("sort")
        @Expose
        val sort: String? = null,
        @SerializedName("distance_id")
        @Expose
        val distanceId: String? = null,
        @SerializedName("status")
        @Expose
        val status: String? = null,
        @SerializedName("distance_s")
        @Expose
        val distanceS: String? = null,
        @SerializedName("distance_e")
        @Expose
        val distanceE: String? = null,
        @SerializedName("update_date")
        @Expose
        val updateDate: String? = null
    ) : Parcelable {
        class DistanceChangeCreator : Parcelable.Creator<DistanceChange> {
            /**
             * Reads the six strings by position in the order writeToParcel wrote them, and strings
             * written as null come back as null.
             */
            override fun createFromParcel(parcel: Parcel): DistanceChange = DistanceChange(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<DistanceChange?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Any reordering here must be mirrored in createFromParcel, because the parcel stores no
         * field names or types.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sort)
            parcel.writeString(distanceId)
            parcel.writeString(status)
            parcel.writeString(distanceS)
            parcel.writeString(distanceE)
            parcel.writeString(updateDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DistanceChange> = DistanceChangeCreator()
        }
    }

    class ShopCardScheduleChangeJsonCreator : Parcelable.Creator<ShopCardScheduleChangeJson> {
        /**
         * An entry list of three writes the date, 1, 3, then eighteen strings, while a flag of 0
         * ends reading after the date with a null list.
         */
        override fun createFromParcel(parcel: Parcel): ShopCardScheduleChangeJson = ShopCardScheduleChangeJson(
            parcel.readString(),
            // presence flag, then size, then each entry without per-item markers
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<DistanceChange>(size).apply {
                    repeat(size) { add(DistanceChange.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun newArray(size: Int): Array<ShopCardScheduleChangeJson?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Null and empty lists stay distinct: null writes only 0, and an empty list writes 1 then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(crds02UpdateDate)
        if (distanceChangeList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(distanceChangeList.size)
            for (change in distanceChangeList) {
                change.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCardScheduleChangeJson> = ShopCardScheduleChangeJsonCreator()
    }
}
