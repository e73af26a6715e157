package tw.net.zalratec.m.openpoint.api.api_ols.model.response

import android.os.Parcel
import android.os.Parcelable

import n8.a_2
import n8.c_2

import tw.net.zalratec.m.openpoint.api.api_ols.model.OlsBaseResponse

class OlsGetMessageAndIconCount(
    @field:c_2("source") @field:a_2 private val source: String? = null,
    @field:c_2("status") @field:a_2 override val status: String? = null,
    @field:c_2("error_message") @field:a_2 private val errorMessage: String? = null,
    @field:c_2("icon_count") @field:a_2 val iconCount: Int = 0,
    @field:c_2("scrollingtext_records") @field:a_2 val scrollingTextRecords: String? = null
) : OlsBaseResponse(), Parcelable {

    /**
     * Order is source, status, errorMessage, iconCount, scrollingTextRecords, the same order the
     * CREATOR passes to the constructor. scrollingTextRecords is parcelled as one string.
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
        @field:c_2("message") @field:a_2 val message: String? = null,
        @field:c_2("feature_id") @field:a_2 val featureId: String? = null,
        @field:c_2("activity_param") @field:a_2 val activityParam: String? = null,
        @field:c_2("external_url") @field:a_2 val externalUrl: String? = null,
        @field:c_2("sort") @field:a_2 val sort: Int = 0
    ) : Parcelable {

        /**
         * Message, featureId, activityParam and externalUrl are written as strings, then sort as
         * an Int, matching the read order in CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(activityParam)
            dest.writeString(externalUrl)
            dest.writeInt(sort)
        }

        override fun describeContents(): Int = 0

        /**
         * A companion named CREATOR compiles to a static CREATOR field, which is where Parcelable
         * lookup expects it.
         */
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

    /**
     * Named CREATOR so the static field is found when unparcelling. The nested class has its own
     * CREATOR, separate from this one.
     */
    companion object CREATOR : Parcelable.Creator<OlsGetMessageAndIconCount> {
        override fun createFromParcel(parcel: Parcel): OlsGetMessageAndIconCount {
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
