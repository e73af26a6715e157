/*
 * Makes the push-token registration response Parcelable, reusing the return code, message and
 * result from SimpleResponseV2 and adding no fields of its own.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN002_push_token_reg

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelableReader
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class PushTokenReg(
) : SimpleResponseV2(
), Parcelable {
    /**
     * Writes the code, the message, then the result through writeParcelable, and the Parcel
     * constructor reads them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(returnCode)
        writeString(returnMessage)
        writeParcelable(result, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushTokenReg> = object : Parcelable.Creator<PushTokenReg> {
            override fun createFromParcel(source: Parcel): PushTokenReg = PushTokenReg(source)
            override fun newArray(size: Int): Array<PushTokenReg?> = arrayOfNulls(size)
        }
    }

    constructor(
        source: Parcel
    ) : this() {
        returnCode = source.readString()
        returnMessage = source.readString()
        // Reads the result with Result's class loader and type, matching the writeParcelable call
        // in writeToParcel.
        result = ParcelableReader.readParcelable<SimpleResponseV2.Result>(source, SimpleResponseV2.Result::class.java.classLoader, SimpleResponseV2.Result::class.java)
    }
}
