/*
 * Holds a Gson-mapped list of trigger strings and carries it between Android components as a
 * Parcelable. writeToParcel stores the list with writeStringList, and the nested creator rebuilds
 * it with createStringArrayList, so those two calls must stay paired.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * GLBS04 回傳的 json 格式，其中 triggerList 為觸發清單
 */
class GLBS04TriggerJson(

    @SerializedName("GLBS04_Terigger_List")
    val triggerList: List<String>? = null

) : Parcelable {

    /*** Parcelable ***/

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GLBS04TriggerJson> = GLBS04TriggerJsonCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a null marker, and createStringArrayList returns null for it,
        // so null survives the round trip.
        parcel.writeStringList(triggerList)
    }

    class GLBS04TriggerJsonCreator : Parcelable.Creator<GLBS04TriggerJson> {

        override fun createFromParcel(parcel: Parcel): GLBS04TriggerJson {
            return GLBS04TriggerJson(
                triggerList = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GLBS04TriggerJson?> {
            return arrayOfNulls(size)
        }
    }
}
