/*
 * Makes the wallet bind-card response parcelable, with the same layout as the init response: two
 * strings followed by a WalletApiPayloadResponse.Result payload written with writeParcelable. The
 * parcel constructor reads the fields back in the order writeToParcel writes them, and CREATOR
 * builds instances through that constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelableReader
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.WalletApiPayloadResponse

class WalletApiBindCard() : WalletApiPayloadResponse() {
	constructor(parcel: Parcel) : this() {
		returnCode = parcel.readString()
		returnMessage = parcel.readString()
		// The result is read last, with Result's class loader, to match the third write in
		// writeToParcel; reordering either side would misalign the strings.
		result = ParcelableReader.read(
			parcel,
			WalletApiPayloadResponse.Result::class.java.classLoader,
			WalletApiPayloadResponse.Result::class.java
		)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(returnCode)
		parcel.writeString(returnMessage)
		// A null result is allowed here, since writeParcelable handles null.
		parcel.writeParcelable(result, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<WalletApiBindCard> {
			override fun createFromParcel(parcel: Parcel): WalletApiBindCard {
				return WalletApiBindCard(parcel)
			}

			override fun newArray(size: Int): Array<WalletApiBindCard?> {
				return arrayOfNulls(size)
			}
		}
	}
}
