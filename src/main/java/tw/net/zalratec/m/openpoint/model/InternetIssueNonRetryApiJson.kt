/*
 * Holds a nullable list of API ids that Gson parses from the "apiid" key, and carries it through a
 * Parcel as a single string list.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InternetIssueNonRetryApiJson(
    @SerializedName("apiid")
    @Expose
    val apiid: List<String>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList records null separately, so createStringArrayList gives back null for a
        // null list and an empty list for an empty one.
        parcel.writeStringList(apiid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InternetIssueNonRetryApiJson> {
        override fun createFromParcel(parcel: Parcel): InternetIssueNonRetryApiJson {
            return InternetIssueNonRetryApiJson(
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<InternetIssueNonRetryApiJson?> {
            return arrayOfNulls(size)
        }
    }
}
