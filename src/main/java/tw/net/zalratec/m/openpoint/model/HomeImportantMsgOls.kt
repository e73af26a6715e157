/*
 * Carries the home-page important-message data parsed by Gson: an icon count, a scrolling-text
 * string and a last-call time, all declared non-null. It is parceled as one int followed by two
 * strings, and the creator reads them back in that order.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 首頁重要訊息
 */
class HomeImportantMsgOls(

    @Expose
    @SerializedName("icon_count")
    val iconCount: Int,

    @Expose
    @SerializedName("scrollingtext_records")
    val scrollingTextRecords: String,

    @Expose
    @SerializedName("last_call_time")
    val lastCallTime: String

) : Parcelable {

    /*** Parcelable ***/

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeImportantMsgOls> = HomeImportantMsgOlsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconCount)
        parcel.writeString(scrollingTextRecords)
        parcel.writeString(lastCallTime)
    }

    class HomeImportantMsgOlsCreator : Parcelable.Creator<HomeImportantMsgOls> {

        override fun createFromParcel(parcel: Parcel): HomeImportantMsgOls {
            // The !! assertions rely on writeToParcel having written non-null strings. The
            // non-null constructor parameters ensure this for parcels produced by this class.
            return HomeImportantMsgOls(
                iconCount = parcel.readInt(),
                scrollingTextRecords = parcel.readString()!!,
                lastCallTime = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HomeImportantMsgOls?> {
            return arrayOfNulls(size)
        }
    }
}
