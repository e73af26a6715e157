/*
 * Lets an error-report response move between Android components as a Parcelable. writeToParcel
 * writes the return code, the return message and the result, in that order. The Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The two sides must stay
 * in step: a field added to only one side shifts every later read.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW024_report_error

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelableReader
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiReportErrorLog() : WalletApiPayloadResponse(), Parcelable {

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // writeParcelable stores the result's class name ahead of its contents, so the reader
        // needs a class loader that can find WalletApiPayloadResponse.Result.
        dest.writeParcelable(result, flags)
    }

    override
    fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalletApiReportErrorLog> {

            override fun createFromParcel(source: Parcel): WalletApiReportErrorLog {
                return WalletApiReportErrorLog(source)
            }

            override fun newArray(size: Int): Array<WalletApiReportErrorLog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * CREATOR calls this constructor; it reads fields in exactly the order writeToParcel wrote
     * them.
     */
    constructor(parcel: Parcel) : this() {
        returnCode = parcel.readString()
        returnMessage = parcel.readString()

        // read result
        result = ParcelableReader.readParcelable(parcel, WalletApiPayloadResponse.Result::class.java.classLoader, WalletApiPayloadResponse.Result::class.java)
    }
}
