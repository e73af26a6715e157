/*
 * Flattens a verify-OTP response, meaning its inherited return code, message and result, into a
 * Parcel and rebuilds it through CREATOR.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW003_verifyOtp

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiVerifyOtp() : WalletApiPayloadResponse() {
    /**
     * Write order must match the Parcel constructor's read order: code, message, then the nested
     * result; a mismatch misaligns every later read.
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
        // Passes Result's class loader so the nested Parcelable written by writeParcelable can be
        // resolved when it is read back.
        result = ParcelableReader.readParcelable(
            source,
            WalletApiPayloadResponse.Result::class.java.classLoader,
            WalletApiPayloadResponse.Result::class.java
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiVerifyOtp> = object : Parcelable.Creator<WalletApiVerifyOtp> {
            override fun createFromParcel(source: Parcel): WalletApiVerifyOtp = WalletApiVerifyOtp(source)
            override fun newArray(size: Int): Array<WalletApiVerifyOtp?> = arrayOfNulls(size)
        }
    }
}
