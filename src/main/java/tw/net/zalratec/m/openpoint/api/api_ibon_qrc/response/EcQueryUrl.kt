/*
 * Carries a reply that holds a url string beside the rc and rm codes. Gson reads it from JSON, and
 * it moves between components as a Parcelable. writeToParcel sends returnCode, returnMessage and
 * url as three strings, and EcQueryUrlCreator reads them back in that same order.
 */
package tw.net.zalratec.m.openpoint.api.api_ibon_qrc.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class EcQueryUrl(
    @Expose @SerializedName("rc") override var returnCode: String? = null,
    @Expose @SerializedName("rm") override var returnMessage: String? = null,
    @Expose @SerializedName("url") private var url: String? = null): OpxasBaseResponse() {

    /**
     * This reply never carries maintain data, so callers working through the base type always get
     * null here.
     */
    override val maintainResult: MaintainResult?
        get() {
            return null
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        parcel.writeString(url)
    }

    class EcQueryUrlCreator : Parcelable.Creator<EcQueryUrl> {

        override fun createFromParcel(parcel: Parcel): EcQueryUrl {
            // Reads the three strings by position, so their order must match writeToParcel.
            return EcQueryUrl(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<EcQueryUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcQueryUrl> = EcQueryUrlCreator()
    }
}
