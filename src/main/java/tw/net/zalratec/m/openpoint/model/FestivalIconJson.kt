/*
 * Holds a list of FestivalInfo entries, which Gson reads from the "festival_info" key. Each entry
 * is a platform string with a list of Condition records: an app version, an icon name and two
 * change dates kept as strings. Parceling nests two levels: the outer object writes a 1/0 marker,
 * a count and each FestivalInfo. Each FestivalInfo writes its platform and then the same marker,
 * count and item layout for its conditions, and each Condition writes four strings. Nothing in the
 * stream names the fields, so a read order that differs from the write order shifts every later
 * value instead of failing.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FestivalIconJson(
    @SerializedName("festival_info")
    @Expose
    val festivalInfo: List<FestivalInfo>? = null
) : Parcelable {

    /**
     * For one entry with two conditions, the parcel holds 1 and 1, then the platform, then 1 and
     * 2, then eight strings, four per condition.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; otherwise 1, the size, then each item
        val infos = festivalInfo
        if (infos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(infos.size)
            for (info in infos) {
                info.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FestivalIconJson> {
        /**
         * A marker of 0 gives null; any other marker reads a count, so an empty list (1, 0) comes
         * back as an empty list.
         */
        override fun createFromParcel(parcel: Parcel): FestivalIconJson {
            val list: ArrayList<FestivalInfo>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                repeat(size) {
                    list.add(FestivalInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return FestivalIconJson(list)
        }

        override fun newArray(size: Int): Array<FestivalIconJson?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Neither list writes a per-item null marker, so entries in both lists must be non-null.
     */
    class FestivalInfo(
        @SerializedName("platform")
        @Expose
        val platform: String? = null,
        @SerializedName("condition")
        @Expose
        val condition: List<Condition>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(platform)
            // 0 marks a null list; otherwise 1, the size, then each item
            val conditions = condition
            if (conditions == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(conditions.size)
                for (item in conditions) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FestivalInfo> {
            override fun createFromParcel(parcel: Parcel): FestivalInfo {
                // The platform must be read before the list marker, because writeToParcel writes
                // it first.
                val platform = parcel.readString()
                val list: ArrayList<Condition>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    repeat(size) {
                        list.add(Condition.CREATOR.createFromParcel(parcel))
                    }
                }
                return FestivalInfo(platform, list)
            }

            override fun newArray(size: Int): Array<FestivalInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The two change dates stay raw strings; nothing here parses or compares them.
     */
    class Condition(
        @SerializedName("app_version")
        @Expose
        val appVersion: String? = null,
        @SerializedName("icon_name")
        @Expose
        val iconName: String? = null,
        @SerializedName("change_s_date")
        @Expose
        val changeSDate: String? = null,
        @SerializedName("change_e_date")
        @Expose
        val changeEDate: String? = null,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appVersion)
            parcel.writeString(iconName)
            parcel.writeString(changeSDate)
            parcel.writeString(changeEDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Condition> {
            override fun createFromParcel(parcel: Parcel): Condition {
                // The four reads fill appVersion, iconName, changeSDate and changeEDate by
                // position, so their order must match writeToParcel exactly.
                return Condition(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Condition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
