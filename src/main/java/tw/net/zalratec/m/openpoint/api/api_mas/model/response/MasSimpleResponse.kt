/*
 * Minimal response carrying only status, error code and error message, filled by Gson and passed
 * through a Parcel. writeToParcel writes the three strings in that order, and CREATOR reads them
 * back in the same order. isSuccess comes from the base class.
 */
package tw.net.zalratec.m.openpoint.api.api_mas.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_mas.model.MasBaseResponse

class MasSimpleResponse(
    @field:SerializedName("status") @field:Expose override val status: String? = null,
    @field:SerializedName("error_code") @field:Expose val errorCode: String? = null,
    @field:SerializedName("error_message") @field:Expose val errorMessage: String? = null
) : MasBaseResponse(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MasSimpleResponse> {
            // Reads are positional, so swapping two writes would silently swap errorCode and
            // errorMessage.
            override fun createFromParcel(parcel: Parcel) = MasSimpleResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<MasSimpleResponse>(size)
        }
    }
}
