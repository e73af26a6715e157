/*
 * Pairs an oldName with a newName, which Gson fills from the JSON keys of the same names, and
 * passes them through a Parcel as two strings in that order.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields are var, so they can change after parsing or unparceling; the parcel carries
 * whatever they hold when it is written.
 */
class FeatureIdMappingModel(
    @SerializedName("oldName")
    @Expose
    var oldName: String? = null,
    @SerializedName("newName")
    @Expose
    var newName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oldName)
        parcel.writeString(newName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeatureIdMappingModel> {
        override fun createFromParcel(parcel: Parcel): FeatureIdMappingModel {
            // oldName is read first and newName second, mirroring writeToParcel; a string written
            // as null comes back as null.
            return FeatureIdMappingModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeatureIdMappingModel?> {
            return arrayOfNulls(size)
        }
    }
}
