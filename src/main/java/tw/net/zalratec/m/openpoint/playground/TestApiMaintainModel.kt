/*
 * A Gson-mappable model with four strings and one boolean that is also Parcelable. writeToParcel
 * stores the strings in declaration order and the boolean as an int. The creator reads the values
 * back by the same positions, so both sides must change together.
 */
package tw.net.zalratec.m.openpoint.playground

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TestApiMaintainModel(
        @SerializedName("api") @Expose
        val api: String,

        @SerializedName("message") @Expose
        val message: String,

        @SerializedName("feature") @Expose
        val feature: String,

        @SerializedName("param") @Expose
        val param: String,

        @SerializedName("url") @Expose
        val url: Boolean

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(api)
        out.writeString(message)
        out.writeString(feature)
        out.writeString(param)
        // Example: url = true writes 1, and createFromParcel turns any non-zero int back into true
        // and 0 into false.
        out.writeInt(if (url) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestApiMaintainModel> = TestApiMaintainModelCreator()
    }

    class TestApiMaintainModelCreator : Parcelable.Creator<TestApiMaintainModel> {
        override fun createFromParcel(parcel: Parcel): TestApiMaintainModel {
            // The !! calls expect non-null strings. This holds for parcels written by
            // writeToParcel, because all four fields are non-null String.
            return TestApiMaintainModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TestApiMaintainModel?> {
            return arrayOfNulls(size)
        }

    }
}
