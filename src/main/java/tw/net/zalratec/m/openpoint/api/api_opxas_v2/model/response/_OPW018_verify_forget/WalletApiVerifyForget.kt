/*
 * Gives this SimpleResponseV2 response a Parcelable form holding returnCode, returnMessage and the
 * nested result, and CREATOR hands unparcelling to the Parcel constructor, which fills a freshly
 * built empty instance.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW018_verify_forget

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import kotlin.jvm.JvmField

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class WalletApiVerifyForget : SimpleResponseV2 {
    constructor() : super()

    /**
     * Must read the two strings and then the result in the same order writeToParcel writes them,
     * or every later value is read from the wrong place.
     */
    constructor(source: Parcel) : this() {
        returnCode = source.readString()
        returnMessage = source.readString()
        result = ParcelableReader.readParcelable(
            source,
            SimpleResponseV2.Result::class.java.classLoader,
            SimpleResponseV2.Result::class.java
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(returnCode)
        writeString(returnMessage)
        writeParcelable(result, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiVerifyForget> = object : Parcelable.Creator<WalletApiVerifyForget> {
            override fun createFromParcel(source: Parcel): WalletApiVerifyForget = WalletApiVerifyForget(source)
            override fun newArray(size: Int): Array<WalletApiVerifyForget?> = arrayOfNulls(size)

        }
    }
}
