/*
 * Parcelable form of the donate-setting response; unlike the wallet payload responses it extends
 * SimpleResponseV2, so its nested result is read as a SimpleResponseV2.Result.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW006_donate_setting

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class WalletApiDonateSetting() : SimpleResponseV2() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        parcel.writeParcelable(result, flags)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this() {
        returnCode = source.readString()
        returnMessage = source.readString()
        // Uses SimpleResponseV2.Result's class and loader, matching this class's parent, and reads
        // in the same order writeToParcel writes.
        result = ParcelableReader.readParcelable(
            source,
            SimpleResponseV2.Result::class.java.classLoader,
            SimpleResponseV2.Result::class.java
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiDonateSetting> = object : Parcelable.Creator<WalletApiDonateSetting> {
            override fun createFromParcel(source: Parcel): WalletApiDonateSetting = WalletApiDonateSetting(source)
            override fun newArray(size: Int): Array<WalletApiDonateSetting?> = arrayOfNulls(size)
        }
    }
}
