/*
 * Holds a message id and a time string that Gson parses from JSON, and carries both through a
 * Parcel with the message id first.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LambdaAsyncQueryMessageModel(
    @Expose @SerializedName("messageId")
    var messageId: String = "",
    @Expose @SerializedName("time")
    var time: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LambdaAsyncQueryMessageModel> {
        override fun createFromParcel(parcel: Parcel): LambdaAsyncQueryMessageModel {
            // Both reads use !!, which throws NullPointerException if a null string is read;
            // writeToParcel writes two non-null String fields, so parcels it produced read back as
            // non-null.
            return LambdaAsyncQueryMessageModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LambdaAsyncQueryMessageModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }
}
