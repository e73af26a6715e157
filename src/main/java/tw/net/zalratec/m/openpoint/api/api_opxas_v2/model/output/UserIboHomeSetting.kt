/*
 * Holds a member's home-screen layout: default button sort records and group sort records, each a
 * nullable list. Both lists go into one parcel in order: the default records block, then the group
 * records block. Each block is a presence flag, then a count and the inline items. The nested
 * Record and GroupRecord classes write their own fields. The outer ParcelCreator calls their
 * CREATORs while reading, so each item is read at the point where it was written.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserIboHomeSetting(
        @Expose @SerializedName("user_default_records")
        var userDefaultRecords: List<Record>? = null, // 會員排序預設紀錄
        @Expose @SerializedName("user_group_records")
        var userGroupRecords: List<GroupRecord>? = null, // user群組紀錄
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both lists share one stream, so the default records must be fully written before the group
     * records start.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val defaultRecords = userDefaultRecords
        if (defaultRecords == null) {
            // Writing 0 marks a null list and writes no count, so the reader must skip the count
            // when it sees 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(defaultRecords.size)
            for (_item: Record in defaultRecords) {
                _item.writeToParcel(out, flags)
            }
        }
        val groupRecords = userGroupRecords
        if (groupRecords == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groupRecords.size)
            for (_item: GroupRecord in groupRecords) {
                _item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * A single button ordering entry, parceled as its id string followed by its sort int.
     */
    class Record(
            @Expose @SerializedName("button_id")
            var buttonId: String? = null, // 會員設定紀錄
            @Expose @SerializedName("button_sort")
            var buttonSort: Int = 0 // 會員設定紀錄
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // String before int; Record's createFromParcel reads in this same order.
            out.writeString(buttonId)
            out.writeInt(buttonSort)
        }

        class ParcelCreator : Parcelable.Creator<Record?> {
            override fun createFromParcel(parcel: Parcel): Record {
                return Record(
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR = ParcelCreator() as Parcelable.Creator<Record>
        }

    }

    /**
     * A single group ordering entry, laid out in the parcel like Record as an id string followed
     * by a sort int.
     */
    class GroupRecord(
            @Expose @SerializedName("group_id")
            var groupId: String? = null, // 群組ID
            @Expose @SerializedName("group_sort")
            var groupSort: Int = 0, // 群組排序
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The group id goes first, so GroupRecord's createFromParcel must call readString
            // before readInt.
            out.writeString(groupId)
            out.writeInt(groupSort)
        }

        class ParcelCreator : Parcelable.Creator<GroupRecord?> {
            override fun createFromParcel(parcel: Parcel): GroupRecord {
                return GroupRecord(
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<GroupRecord?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR = ParcelCreator() as Parcelable.Creator<GroupRecord>
        }

    }

    class ParcelCreator : Parcelable.Creator<UserIboHomeSetting?> {
        /**
         * Reads the two blocks in the order writeToParcel wrote them; reading the group block
         * first would misread the record data as flags and counts.
         */
        override fun createFromParcel(parcel: Parcel): UserIboHomeSetting {
            var first: List<Record>? = null
            val first_flag: Int = parcel.readInt()
            // A nonzero flag means a list follows; for example flag 1 and count 3 makes three
            // Record.CREATOR reads, each taking one string and one int.
            if (first_flag != 0) {
                val count: Int = parcel.readInt()
                // The list is created even for a count of 0, so an empty list written as flag 1
                // and count 0 comes back empty, not null.
                first = ArrayList(count)
                if (count > 0) {
                    for (i in 0 until count) {
                        val x: Record = Record.CREATOR.createFromParcel(parcel)
                        first.add(x)
                    }
                }
            }
            var second: List<GroupRecord>? = null
            // This flag sits right after the last default record, so it is only correct if the
            // first block was consumed exactly.
            val second_flag: Int = parcel.readInt()
            if (second_flag != 0) {
                val count: Int = parcel.readInt()
                second = ArrayList(count)
                if (count > 0) {
                    for (i in 0 until count) {
                        val x: GroupRecord = GroupRecord.CREATOR.createFromParcel(parcel)
                        second.add(x)
                    }
                }
            }
            // first becomes userDefaultRecords and second becomes userGroupRecords, matching the
            // constructor parameter order.
            return UserIboHomeSetting(
                    first,
                    second)
        }

        override fun newArray(size: Int): Array<UserIboHomeSetting?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator() as Parcelable.Creator<UserIboHomeSetting>
    }

}
