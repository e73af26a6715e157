/*
 * Makes the nickname-setting response Parcelable on top of SimpleResponseV2 without adding fields
 * of its own. writeToParcel emits returnCode, returnMessage, then result. The Parcel constructor
 * reads them back in that same order, and CREATOR builds instances through that constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW030_set_card_nickname

import android.os.Parcel
import android.os.Parcelable

import app.network.ParcelableReader

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2

class WalletApiSetCardNickname : SimpleResponseV2 {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // writeParcelable stores the object's class name before its contents, or a null marker
        // when result is null. The read side therefore uses a class-aware reader rather than
        // calling a CREATOR directly.
        dest.writeParcelable(result, flags)
    }

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        returnCode = parcel.readString()
        returnMessage = parcel.readString()
        // Passes SimpleResponseV2.Result's class loader and class so the stored class name can be
        // resolved and the result typed on read.
        result = ParcelableReader.Companion.readParcelable<Result>(
            parcel,
            SimpleResponseV2.Result::class.java.classLoader,
            SimpleResponseV2.Result::class.java
        )
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiSetCardNickname> = object : Parcelable.Creator<WalletApiSetCardNickname> {
            override fun createFromParcel(parcel: Parcel): WalletApiSetCardNickname {
                return WalletApiSetCardNickname(parcel)
            }

            override fun newArray(size: Int): Array<WalletApiSetCardNickname?> {
                return arrayOfNulls(size)
            }
        }
    }


}
