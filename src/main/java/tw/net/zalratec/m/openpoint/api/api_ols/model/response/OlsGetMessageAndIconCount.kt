/*
 * Holds a message-and-icon-count response from Gson and moves it through a Parcel as source,
 * status, error message, icon count and scrolling-text records, in that order. CREATOR reads the
 * fields in the same order. This class keeps the scrolling-text records as one raw string, while
 * the nested record type has its own parcel format. Both types use a companion object named
 * CREATOR as their Parcelable.Creator.
 */
package tw.net.zalratec.m.openpoint.api.api_ols.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_ols.model.OlsBaseResponse

class OlsGetMessageAndIconCount(
    @field:SerializedName("source") @field:Expose private val source: String? = null,
    @field:SerializedName("status") @field:Expose override val status: String? = null,
    @field:SerializedName("error_message") @field:Expose private val errorMessage: String? = null,
    @field:SerializedName("icon_count") @field:Expose val iconCount: Int = 0,
    @field:SerializedName("scrollingtext_records") @field:Expose val scrollingTextRecords: String? = null
) : OlsBaseResponse(), Parcelable {

    /**
     * Source and error message are private, yet they are still written here, so they survive a
     * round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(status)
        dest.writeString(errorMessage)
        dest.writeInt(iconCount)
        dest.writeString(scrollingTextRecords)
    }

    override fun describeContents(): Int = 0

    class OlsScrollingTextRecord(
        @field:SerializedName("message") @field:Expose val message: String? = null,
        @field:SerializedName("feature_id") @field:Expose val featureId: String? = null,
        @field:SerializedName("activity_param") @field:Expose val activityParam: String? = null,
        @field:SerializedName("external_url") @field:Expose val externalUrl: String? = null,
        @field:SerializedName("sort") @field:Expose val sort: Int = 0
    ) : Parcelable {

        /**
         * Sort is written last, after the four strings, and CREATOR reads it last too.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(activityParam)
            dest.writeString(externalUrl)
            dest.writeInt(sort)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<OlsScrollingTextRecord> {
            override fun createFromParcel(parcel: Parcel): OlsScrollingTextRecord {
                return OlsScrollingTextRecord(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<OlsScrollingTextRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OlsGetMessageAndIconCount> {
        override fun createFromParcel(parcel: Parcel): OlsGetMessageAndIconCount {
            // The order must match writeToParcel: the int comes fourth, between the error message
            // and the records string.
            return OlsGetMessageAndIconCount(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OlsGetMessageAndIconCount?> {
            return arrayOfNulls(size)
        }
    }
}
