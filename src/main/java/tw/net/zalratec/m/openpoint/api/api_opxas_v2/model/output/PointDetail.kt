/*
 * Holds one sorted point entry read from JSON, with three generic text fields plus a point symbol
 * and a description. Its parcel layout is one int followed by five strings in fixed order, and
 * PointMonth reads entries inline through CREATOR.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PointDetail(
        @Expose @SerializedName("sort")
        var sort: Int = 0,
        @Expose @SerializedName("feild_1")
        var field1: String? = null,
        @Expose @SerializedName("feild_2")
        var field2: String? = null,
        @Expose @SerializedName("feild_3")
        var field3: String? = null,
        @Expose @SerializedName("points_symbol")
        var pointsSymbol: String? = null, // 點數符號
        @Expose @SerializedName("points_desc")
        var pointsDesc: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // sort goes first, so the reader must take readInt before the five readString calls.
        out.writeInt(sort)
        out.writeString(field1)
        out.writeString(field2)
        out.writeString(field3)
        out.writeString(pointsSymbol)
        out.writeString(pointsDesc)
    }

    class ParcelCreator : Parcelable.Creator<PointDetail> {
        override fun createFromParcel(parcel: Parcel): PointDetail {
            // The argument order maps each readString back to field1, field2, field3, pointsSymbol
            // and pointsDesc, matching the writes above.
            return PointDetail(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PointDetail?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PointDetail> = ParcelCreator()
    }

}
