/*
 * Carries an activate-card response through Android Parcels: writeToParcel flattens the inherited
 * code, message and result, and CREATOR rebuilds an instance via the Parcel constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW008_activate_card

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiActivateCard() : WalletApiPayloadResponse() {
    /**
     * The write sequence is a contract with the Parcel constructor; adding a field means adding it
     * at the same position on both sides.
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
        // The nested result is read with Result's own class loader so its class can be found when
        // unparcelling.
        result = ParcelableReader.readParcelable(
            source,
            WalletApiPayloadResponse.Result::class.java.classLoader,
            WalletApiPayloadResponse.Result::class.java
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiActivateCard> = object : Parcelable.Creator<WalletApiActivateCard> {
            override fun createFromParcel(source: Parcel): WalletApiActivateCard = WalletApiActivateCard(source)
            override fun newArray(size: Int): Array<WalletApiActivateCard?> = arrayOfNulls(size)
        }
    }

}
