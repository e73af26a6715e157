/*
 * Makes the wallet init response parcelable, carrying returnCode, returnMessage and a
 * WalletApiPayloadResponse.Result payload. The parcel constructor reads back the values that
 * writeToParcel writes, in the same order, and CREATOR delegates to that constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelableReader
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiInit() : WalletApiPayloadResponse() {
	constructor(parcel: Parcel) : this() {
		returnCode = parcel.readString()
		returnMessage = parcel.readString()
		// The result is read third, after the two strings, using Result's class loader; this
		// mirrors the writeParcelable call in writeToParcel.
		result = ParcelableReader.read(
			parcel,
			WalletApiPayloadResponse.Result::class.java.classLoader,
			WalletApiPayloadResponse.Result::class.java
		)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(returnCode)
		parcel.writeString(returnMessage)
		// writeParcelable accepts a null result, so the payload may be absent in the parcel.
		parcel.writeParcelable(result, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<WalletApiInit> {
			override fun createFromParcel(parcel: Parcel): WalletApiInit {
				return WalletApiInit(parcel)
			}

			override fun newArray(size: Int): Array<WalletApiInit?> {
				return arrayOfNulls(size)
			}
		}
	}
}
