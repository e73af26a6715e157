/*
 * Wraps only the "rc" and "rm" fields of a response and keeps a typed payload beside them. Its
 * parcel form carries just those two strings, written and read back in the same order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class OpxasConvertResponse<T>(
        @Expose @SerializedName("rc")
        override var returnCode: String? = null,
        @Expose @SerializedName("rm")
        override var returnMessage: String? = null) : OpxasBaseResponse() {

    /**
     * The payload is not written by writeToParcel, so an instance rebuilt from a parcel has a null
     * payload.
     */
    var payload: T? = null // 轉換為其他通用型態

    /**
     * This response type never supplies a maintenance result.
     */
    override val maintainResult: MaintainResult?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here must match the two readString calls in createFromParcel: code first, then
        // message.
        out.writeString(returnCode)
        out.writeString(returnMessage)
    }

    class ParcelCreator<T> : Parcelable.Creator<OpxasConvertResponse<T>?> {
        override fun createFromParcel(parcel: Parcel): OpxasConvertResponse<T> {
            return OpxasConvertResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<OpxasConvertResponse<T>?> {
            return arrayOfNulls<OpxasConvertResponse<T>>(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = ParcelCreator<Any>()
    }
}
