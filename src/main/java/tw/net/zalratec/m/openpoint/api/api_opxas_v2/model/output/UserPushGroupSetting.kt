/*
 * Carries one push group id and its on/off switch value, both strings, for Gson and Android
 * parcels. The writer and ParcelCreator share a two-string layout where id comes before switch.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserPushGroupSetting(
        @Expose @SerializedName("push_project_id")
        var pushProjectId: String? = null, // 推播群組 ID
        @Expose @SerializedName("push_project_switch")
        var pushProjectSwitch: String? = null // 推播群組開關
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Both fields are strings, so swapping this order would still read back without error but
        // exchange the two values.
        out.writeString(pushProjectId)
        out.writeString(pushProjectSwitch)
    }

    class ParcelCreator : Parcelable.Creator<UserPushGroupSetting> {
        override fun createFromParcel(parcel: Parcel): UserPushGroupSetting {
            // Reads the id first, then the switch, matching writeToParcel; either may be null
            // because readString returns what was written.
            return UserPushGroupSetting(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserPushGroupSetting?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPushGroupSetting> = ParcelCreator()
    }

}
