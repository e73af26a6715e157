/*
 * Writes this response to a Parcel and rebuilds it from one, in the order return code, return
 * message, then result. The Parcel constructor must read the same three values in that order. It
 * declares no fields of its own beyond those it sets.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW014_redeem_setting

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class WalletApiRedeemSetting() : SimpleResponseV2() {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(returnCode)
        writeString(returnMessage)
        writeParcelable(result, flags)
    }

    constructor(parcel: Parcel) : this() {
        returnCode = parcel.readString()
        returnMessage = parcel.readString()
        // The result is written with writeParcelable above, so it is read back using the class
        // loader of SimpleResponseV2.Result. This must stay the third read.
        result = ParcelableReader.readParcelable(parcel, SimpleResponseV2.Result::class.java.classLoader,
                SimpleResponseV2.Result::class.java)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalletApiRedeemSetting> {
            override fun createFromParcel(parcel: Parcel): WalletApiRedeemSetting {
                return WalletApiRedeemSetting(parcel)
            }

            override fun newArray(size: Int): Array<WalletApiRedeemSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

}
