package tw.net.zalratec.m.openpoint.api.api_mas.model.response

import android.os.Parcel
import android.os.Parcelable

import n8.a_2
import n8.c_2

import tw.net.zalratec.m.openpoint.api.api_mas.model.MasBaseResponse

/**
 * Carries only status and error fields. isSuccess is inherited, so it is true only for status "S".
 */
class MasSimpleResponse(
    @field:c_2("status") @field:a_2 override val status: String? = null,
    @field:c_2("error_code") @field:a_2 val errorCode: String? = null,
    @field:c_2("error_message") @field:a_2 val errorMessage: String? = null
) : MasBaseResponse(), Parcelable {

    /**
     * Three strings in constructor order. createFromParcel reads them back in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MasSimpleResponse> {
            override fun createFromParcel(parcel: Parcel) = MasSimpleResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<MasSimpleResponse>(size)
        }
    }
}
