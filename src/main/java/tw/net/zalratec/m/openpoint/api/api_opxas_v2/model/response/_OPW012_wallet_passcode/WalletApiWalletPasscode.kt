/*
 * Models the OPW012 wallet passcode reply by reusing SimpleResponseV2's code, message and result
 * and adding Parcelable support. writeToParcel stores those three in order, and the Parcel
 * constructor, called through CREATOR, reads them back in the same order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode

import android.os.Parcel
import android.os.Parcelable
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2
import app.network.ParcelableReader

/**
 *  API: OPW012 - 錢包密碼
 */

class WalletApiWalletPasscode() : SimpleResponseV2() {
    /**
     * Reads must follow the write order: two strings, then the value that writeParcelable stored,
     * for which the Result class loader and class are handed to ParcelableReader.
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        dest.writeParcelable(result, flags)
    }

    override fun describeContents()=0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiWalletPasscode> = object : Parcelable.Creator<WalletApiWalletPasscode> {
            override fun createFromParcel(source: Parcel): WalletApiWalletPasscode = WalletApiWalletPasscode(source)
            override fun newArray(size: Int): Array<WalletApiWalletPasscode?> = arrayOfNulls(size)
        }
    }
}
