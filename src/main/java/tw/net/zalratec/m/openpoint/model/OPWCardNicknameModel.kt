/*
 * Pairs a card number with a user nickname for Gson and makes the pair Parcelable. It writes the
 * two strings in constructor order, and NicknameCreator reads them back by position.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OPWCardNicknameModel(

    @SerializedName("cardNo")
    @Expose
    val cardNo: String,

    @SerializedName("nickname")
    @Expose
    var nickname: String

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNo)
        dest.writeString(nickname)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPWCardNicknameModel> = NicknameCreator()
    }

    class NicknameCreator : Parcelable.Creator<OPWCardNicknameModel> {
        override fun createFromParcel(source: Parcel): OPWCardNicknameModel {
            // Both fields are non-null, so a null read from the parcel throws NullPointerException
            // through the !! operators instead of building the object.
            return OPWCardNicknameModel(
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OPWCardNicknameModel?> {
            return arrayOfNulls(size)
        }
    }
}
