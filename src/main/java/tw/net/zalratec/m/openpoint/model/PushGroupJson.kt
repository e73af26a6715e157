/*
 * Models a Gson-parsed list of push project groups and makes it Parcelable. Each PushGroup writes
 * its strings and one Int sort value in constructor order, and PushGroupCreator reads them back by
 * position. The wrapper writes a presence flag, the count and each group inline, and
 * PushGroupJsonCreator reverses that. Each writer and reader pair must change together, since a
 * Parcel carries no field names.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PushGroupJson(
    @SerializedName("pushproject_content")
    @Expose
    val pushProjectContent: List<PushGroup>? = null

) : Parcelable {

    /**
     * Unlike the other fields, pushProjectSort is a non-null Int that defaults to 0 when the group
     * is constructed without it.
     */
    class PushGroup(
        @SerializedName("push_project_id")
        @Expose
        val pushProjectId: String? = null,

        @SerializedName("push_project_title")
        @Expose
        val pushProjectTitle: String? = null,

        @SerializedName("push_project_description")
        @Expose
        val pushProjectDescription: String? = null,

        @SerializedName("push_project_sort")
        @Expose
        val pushProjectSort: Int = 0,

        @SerializedName("push_project_date_s")
        @Expose
        val pushProjectDateS: String? = null,

        @SerializedName("push_project_date_e")
        @Expose
        val pushProjectDateE: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(pushProjectId)
            dest.writeString(pushProjectTitle)
            dest.writeString(pushProjectDescription)
            // The sort value sits fourth, as an int between strings. createFromParcel must call
            // readInt at that same position, or every string after it is misread.
            dest.writeInt(pushProjectSort)
            dest.writeString(pushProjectDateS)
            dest.writeString(pushProjectDateE)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PushGroup> = PushGroupCreator()
        }

        class PushGroupCreator : Parcelable.Creator<PushGroup> {
            override fun createFromParcel(source: Parcel): PushGroup {
                return PushGroup(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PushGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is 0 for null, or 1, the size, then each group. For example, two groups write
        // 1, 2 and then two runs of five strings and one int.
        if (pushProjectContent == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(pushProjectContent.size)
            pushProjectContent.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushGroupJson> = PushGroupJsonCreator()
    }

    class PushGroupJsonCreator : Parcelable.Creator<PushGroupJson> {
        override fun createFromParcel(source: Parcel): PushGroupJson {
            return PushGroupJson(
                if (source.readInt() == 0) null
                else source.readInt().let { count ->
                    List(count) { PushGroup.CREATOR.createFromParcel(source) }
                }
            )
        }

        override fun newArray(size: Int): Array<PushGroupJson?> {
            return arrayOfNulls(size)
        }
    }
}
