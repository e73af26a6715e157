/*
 * Makes the resend-OTP response Parcelable so it can travel between Android components; its fields
 * are written and read in one fixed order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW004_resentOtp

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiResentOtp() : WalletApiPayloadResponse() {

    /**
     * Fields go out as returnCode, returnMessage, result; the Parcel constructor below depends on
     * exactly this sequence.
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
        val CREATOR: Parcelable.Creator<WalletApiResentOtp> = object : Parcelable.Creator<WalletApiResentOtp> {
            override fun createFromParcel(source: Parcel): WalletApiResentOtp = WalletApiResentOtp(source)
            override fun newArray(size: Int): Array<WalletApiResentOtp?> = arrayOfNulls(size)
        }
    }
}
