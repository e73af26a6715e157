/*
 * Lets a remove-card response be written to and rebuilt from an Android Parcel, with CREATOR
 * delegating to the Parcel constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW010_remove_card

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiRemoveCard() : WalletApiPayloadResponse() {
    /**
     * The order here, code, then message, then result, must stay identical to the reads in the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        parcel.writeParcelable(result, flags)
    }

    override fun describeContents() = 0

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
        val CREATOR: Parcelable.Creator<WalletApiRemoveCard> = object : Parcelable.Creator<WalletApiRemoveCard> {
            override fun createFromParcel(source: Parcel): WalletApiRemoveCard = WalletApiRemoveCard(source)
            override fun newArray(size: Int): Array<WalletApiRemoveCard?> = arrayOfNulls(size)
        }
    }

}
