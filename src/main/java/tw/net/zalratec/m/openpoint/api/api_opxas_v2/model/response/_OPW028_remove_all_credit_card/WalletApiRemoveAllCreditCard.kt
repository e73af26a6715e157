/*
 * Lets a remove-all-credit-card response, based on SimpleResponseV2, move between Android
 * components as a Parcelable. writeToParcel writes the return code, the return message and the
 * result, and the Parcel constructor, reached through CREATOR, reads them in that same order. Both
 * sides must change together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelableReader
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class WalletApiRemoveAllCreditCard() : SimpleResponseV2(), Parcelable {

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // writeParcelable records the result's class name before its contents, so reading back
        // needs a class loader for SimpleResponseV2.Result.
        dest.writeParcelable(result, flags)
    }

    override
    fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalletApiRemoveAllCreditCard> {

            override fun createFromParcel(source: Parcel): WalletApiRemoveAllCreditCard {
                return WalletApiRemoveAllCreditCard(source)
            }

            override fun newArray(size: Int): Array<WalletApiRemoveAllCreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * CREATOR uses this constructor; it must read in writeToParcel's order.
     */
    constructor(parcel: Parcel) : this() {
        returnCode = parcel.readString()
        returnMessage = parcel.readString()

        // read result
        result = ParcelableReader.readParcelable(parcel, SimpleResponseV2.Result::class.java.classLoader, SimpleResponseV2.Result::class.java)
    }
}
