/*
 * Holds the home-screen button configuration that Gson parses from the JSON keys named in
 * @SerializedName, and lets it move between Android components as a Parcelable. The outer object
 * has a version string and three optional lists: default button entries, groups that each hold
 * their own button entries, and full button descriptions. A Parcel has no field names, so
 * writeToParcel and the companion CREATOR must handle fields in the same order: version, then
 * default records, group records and button info. SimpleButtonInfo entries go through
 * writeParcelable and readParcelable, while GroupRecord and ButtonInfo are written inline and read
 * back through their own CREATOR.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IbonHomeButtonJson(
    @Expose @SerializedName("version")
    val version: String? = null,
    @Expose @SerializedName("default_records")
    val defaultRecords: List<SimpleButtonInfo>? = null,
    @Expose @SerializedName("group_records")
    val groupRecords: List<GroupRecord>? = null,
    @Expose @SerializedName("button_info")
    val buttonInfo: List<ButtonInfo>? = null
) : Parcelable {

    // Each list is written as a presence flag (0 = null), followed by its size and items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The version is written first because createFromParcel reads this string before any list
        // flag.
        parcel.writeString(version)
        if (defaultRecords == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Example: two default entries write 1, 2 and then two parcelables, while an empty
            // list writes 1, 0 and reads back as an empty list rather than null.
            parcel.writeInt(defaultRecords.size)
            for (r in defaultRecords) {
                // writeParcelable also records the class name, so the reader has to use
                // readParcelable with a class loader instead of calling a CREATOR directly.
                parcel.writeParcelable(r, flags)
            }
        }
        if (groupRecords == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(groupRecords.size)
            for (r in groupRecords) {
                // Each group is written inline with no class name, so the reader must call
                // GroupRecord.CREATOR at this same position; changing one side's style without the
                // other breaks the read.
                r.writeToParcel(parcel, flags)
            }
        }
        if (buttonInfo == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(buttonInfo.size)
            for (r in buttonInfo) {
                // Button descriptions use the same inline style as groups, and each one is read
                // back with ButtonInfo.CREATOR.
                r.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    /**
     * Pairs a button id with its sort value and is used both for the top-level default records and
     * inside each GroupRecord; the class is open, and writeParcelable puts its concrete class name
     * into the parcel.
     */
    open class SimpleButtonInfo(
        @Expose @SerializedName("button_id")
        val buttonId: String? = null,
        @Expose @SerializedName("button_sort")
        val buttonSort: Int = 0
    ) : Parcelable {

        /**
         * createFromParcel reads these back in the same order: the id string, then the sort int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(buttonId)
            parcel.writeInt(buttonSort)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SimpleButtonInfo> {
            override fun createFromParcel(parcel: Parcel): SimpleButtonInfo {
                return SimpleButtonInfo(
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SimpleButtonInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a named group with a sort value and its own optional list of button id and sort
     * entries, encoded with the same flag, size and items scheme as the outer lists.
     */
    class GroupRecord(
        @Expose @SerializedName("group_id")
        val groupId: String? = null,
        @Expose @SerializedName("group_name")
        val groupName: String? = null,
        @Expose @SerializedName("group_sort")
        val groupSort: Int = 0,
        @Expose @SerializedName("button_records")
        val buttonRecords: List<SimpleButtonInfo>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(groupId)
            parcel.writeString(groupName)
            parcel.writeInt(groupSort)
            // A 0 flag alone means null, and a 1 is followed by the size and then that many
            // parcelable entries.
            if (buttonRecords == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(buttonRecords.size)
                for (s in buttonRecords) {
                    parcel.writeParcelable(s, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GroupRecord> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GroupRecord {
                // Kotlin evaluates arguments left to right, which matches the write order: id,
                // name, sort, then the flag, size and entries of buttonRecords.
                return GroupRecord(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt().let {
                            // The list has nullable elements because readParcelable returns a
                            // nullable type, and the cast below to List<SimpleButtonInfo> is
                            // unchecked; the Suppress annotation silences that warning.
                            mutableListOf<SimpleButtonInfo?>().run {
                                for (i in 0 until it) {
                                    // GroupRecord's class loader resolves the class name that
                                    // writeParcelable stored.
                                    this.add(parcel.readParcelable(GroupRecord::class.java.classLoader))
                                }
                                this
                            }
                        } as List<SimpleButtonInfo>
                )
            }

            override fun newArray(size: Int): Array<GroupRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Describes one button in full, keyed by button id, and every field is nullable.
     */
    class ButtonInfo(
        @Expose @SerializedName("button_id")
        val buttonId: String? = null,
        @Expose @SerializedName("button_name")
        val buttonName: String? = null,
        @Expose @SerializedName("button_date_s")
        val buttonDateS: String? = null,
        @Expose @SerializedName("button_date_e")
        val buttonDateE: String? = null,
        @Expose @SerializedName("function_type")
        val functionType: String? = null,
        @Expose @SerializedName("feature_id")
        val featureId: String? = null,
        @Expose @SerializedName("ibonweb_eid")
        val ibonwebEid: String? = null,
        @Expose @SerializedName("activity_param")
        val activityParam: String? = null,
        @Expose @SerializedName("external_url")
        val externalUrl: String? = null,
        @Expose @SerializedName("icon_url")
        var iconUrl: String? = null,
        @Expose @SerializedName("search_key")
        val searchKey: List<String>? = null,
        @Expose @SerializedName("button_type")
        val buttonType: String? = null,
        @Expose @SerializedName("button_type_date_s")
        val buttonTypeDateS: String? = null,
        @Expose @SerializedName("button_type_date_e")
        val buttonTypeDateE: String? = null,
        @Expose @SerializedName("button_type_icon_url")
        val buttonTypeIconUrl: String? = null
    ) : Parcelable {

        /**
         * Fifteen values are written in declaration order and createFromParcel reads the same
         * sequence, so adding, removing or reordering a field means changing both methods
         * together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(buttonId)
            parcel.writeString(buttonName)
            parcel.writeString(buttonDateS)
            parcel.writeString(buttonDateE)
            parcel.writeString(functionType)
            parcel.writeString(featureId)
            parcel.writeString(ibonwebEid)
            parcel.writeString(activityParam)
            parcel.writeString(externalUrl)
            parcel.writeString(iconUrl)
            // writeStringList keeps a null list apart from an empty one, and createStringArrayList
            // on the read side returns null for it.
            parcel.writeStringList(searchKey)
            parcel.writeString(buttonType)
            parcel.writeString(buttonTypeDateS)
            parcel.writeString(buttonTypeDateE)
            parcel.writeString(buttonTypeIconUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ButtonInfo> {
            override fun createFromParcel(parcel: Parcel): ButtonInfo {
                // These positional arguments must line up with the write order: the eleventh value
                // is the search key list, and every other value is a string.
                return ButtonInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ButtonInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds the outer object in the order writeToParcel used; each list argument reads its own
     * presence flag first, so a null list uses up only one int.
     */
    companion object CREATOR : Parcelable.Creator<IbonHomeButtonJson> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): IbonHomeButtonJson {
            return IbonHomeButtonJson(
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt().let {
                        mutableListOf<SimpleButtonInfo?>().run {
                            for (i in 0 until it) {
                                // Default records are resolved with the outer class's class
                                // loader, and as in GroupRecord the list of nullable elements is
                                // cast below.
                                this.add(parcel.readParcelable(IbonHomeButtonJson::class.java.classLoader))
                            }
                            this
                        }
                    } as List<SimpleButtonInfo>,
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt().let {
                        mutableListOf<GroupRecord>().run {
                            for (i in 0 until it) {
                                // Each GroupRecord is read inline, which matches the direct
                                // writeToParcel call that wrote no class name.
                                this.add(GroupRecord.CREATOR.createFromParcel(parcel))
                            }
                            this
                        }
                    },
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt().let {
                        mutableListOf<ButtonInfo>().run {
                            for (i in 0 until it) {
                                // Each ButtonInfo is read inline in the same way, and its fifteen
                                // values must be consumed in full before the next entry starts.
                                this.add(ButtonInfo.CREATOR.createFromParcel(parcel))
                            }
                            this
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<IbonHomeButtonJson?> {
            // This only allocates an array of the requested size filled with nulls, for the
            // framework to fill in.
            return arrayOfNulls(size)
        }
    }

}
