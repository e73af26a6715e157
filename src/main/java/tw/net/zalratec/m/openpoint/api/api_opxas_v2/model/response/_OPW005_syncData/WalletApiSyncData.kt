/*
 * Serializes a sync-data response into a Parcel and restores it, pairing writeToParcel with the
 * Parcel constructor that CREATOR calls.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW005_syncData

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiSyncData() : WalletApiPayloadResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        parcel.writeParcelable(result, flags)
    }

    /**
     * Zero signals no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents() = 0

    /**
     * Reads fields back in the order writeToParcel wrote them; the result needs an explicit class
     * loader because writeParcelable records its concrete class by name.
     */
    constructor(source: Parcel) : this() {
        returnCode = source.readString()
        returnMessage = source.readString()
        result = ParcelableReader.readParcelable(
            source,
            WalletApiPayloadResponse.Result::class.java.classLoader,
            WalletApiPayloadResponse.Result::class.java
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiSyncData> = object : Parcelable.Creator<WalletApiSyncData> {
            override fun createFromParcel(source: Parcel): WalletApiSyncData = WalletApiSyncData(source)
            override fun newArray(size: Int): Array<WalletApiSyncData?> = arrayOfNulls(size)
        }
    }

}
