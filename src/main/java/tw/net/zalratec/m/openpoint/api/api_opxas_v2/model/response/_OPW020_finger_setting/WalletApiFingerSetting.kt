/*
 * Gives this SimpleResponseV2 response a Parcelable form: writeToParcel stores returnCode,
 * returnMessage and the nested result, the Parcel constructor restores them, and CREATOR routes
 * unparcelling to that constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import kotlin.jvm.JvmField

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class WalletApiFingerSetting : SimpleResponseV2 {
    constructor() : super()
    /**
     * Starts from the empty constructor, then reads the fields in the order writeToParcel writes
     * them, loading the result with the class loader of SimpleResponseV2.Result.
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

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(returnCode)
        writeString(returnMessage)
        writeParcelable(result, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiFingerSetting> =
            object : Parcelable.Creator<WalletApiFingerSetting> {
                override fun createFromParcel(source: Parcel): WalletApiFingerSetting =
                    WalletApiFingerSetting(source)

                override fun newArray(size: Int): Array<WalletApiFingerSetting?> =
                    arrayOfNulls(size)
            }
    }
}
