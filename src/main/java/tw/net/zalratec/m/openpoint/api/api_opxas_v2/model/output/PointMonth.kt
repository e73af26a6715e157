/*
 * Groups point entries under a year and month for JSON and parcels. writeToParcel writes year,
 * month, then a nullable list as a presence flag, a count and each PointDetail inline;
 * ParcelCreator reads back in that exact order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PointMonth(
        @Expose @SerializedName("year")
        var year: Int = 0, // 年
        @Expose @SerializedName("month")
        var month: Int = 0, // 月
        @Expose @SerializedName("point_details")
        var pointDetails: List<PointDetail>? = null, // 點數
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(year)
        out.writeInt(month)
        val details = pointDetails
        // A 0 flag stands for a null list; 1 is followed by the size and the items, so null and
        // empty lists stay distinct.
        if (details == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(details.size)
            for (_item: PointDetail in details) {
                _item.writeToParcel(out, flags)
            }
        }
    }

    class ParcelCreator : Parcelable.Creator<PointMonth?> {
        override fun createFromParcel(parcel: Parcel): PointMonth {
            // Despite the names, last holds the year and second holds the month, read in the order
            // they were written.
            val last: Int = parcel.readInt()
            val second: Int = parcel.readInt()
            var third: List<PointDetail>? = null
            val third_flag: Int = parcel.readInt()
            // Any nonzero flag is treated as present; with a count of 2, two PointDetail records
            // are read from the stream in sequence.
            if (third_flag != 0) {
                val count: Int = parcel.readInt()
                // A count of 0 yields an empty list rather than null, because the flag was 1.
                third = ArrayList(count)
                if (count > 0) {
                    for (i in 0 until count) {
                        val x: PointDetail = PointDetail.CREATOR.createFromParcel(parcel)
                        third.add(x)
                    }
                }
            }
            return PointMonth(
                    last,
                    second,
                    third)
        }

        override fun newArray(size: Int): Array<PointMonth?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator() as Parcelable.Creator<PointMonth>
    }

}
