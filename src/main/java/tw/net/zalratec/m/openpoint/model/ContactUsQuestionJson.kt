/*
 * Holds a list of question groups, each with its own list of type records, which Gson reads from
 * the "question_opt" JSON key; the tree can also be passed through an Android Parcel. Each class's
 * fields come from the JSON keys named in its annotations, and a missing key leaves a field at its
 * default of null or 0. Writing goes top-down: the outer object writes its list, each QuestionOps
 * writes its fields and then its TypeRecord list, and each TypeRecord writes four fields. Each
 * CREATOR reads back in the same order its writeToParcel used, so any new field must go at the
 * same position on both sides.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactUsQuestionJson(
    @SerializedName("question_opt")
    @Expose
    val questionOps: List<QuestionOps>? = null
) : Parcelable {

    /**
     * For two groups holding one record each, the parcel carries 1 and 2, then for each group its
     * id, sort and name, then 1 and 1 and the record's four fields, all in one flat stream.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; otherwise 1, the size, then each item
        val ops = questionOps
        if (ops == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ops.size)
            for (op in ops) {
                // Items are written with no per-item null marker, so elements must be non-null,
                // and each item's fields follow inline.
                op.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returning 0 says the object holds nothing that needs special handling, such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactUsQuestionJson> {
        override fun createFromParcel(parcel: Parcel): ContactUsQuestionJson {
            // Any nonzero marker counts as present; an empty list was written as 1 then 0, so it
            // comes back as an empty list, not null.
            val list: ArrayList<QuestionOps>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // Capacity comes from the size just read, and the loop reads exactly that many
                // items, so the parcel is left just past the list.
                list = ArrayList(size)
                repeat(size) {
                    list.add(QuestionOps.CREATOR.createFromParcel(parcel))
                }
            }
            return ContactUsQuestionJson(list)
        }

        override fun newArray(size: Int): Array<ContactUsQuestionJson?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * groupId is private, yet it is written and restored, so it survives a parcel round trip while
     * staying unreadable outside the class.
     */
    class QuestionOps(
        @SerializedName("group_id")
        @Expose
        private val groupId: String? = null,
        @SerializedName("group_sort")
        @Expose
        val groupSort: Int = 0,
        @SerializedName("group_name")
        @Expose
        val groupName: String? = null,
        @SerializedName("type_records")
        @Expose
        val typeRecords: List<TypeRecord>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Field order must match the reads in CREATOR: id, sort, name, then the marked list.
            parcel.writeString(groupId)
            parcel.writeInt(groupSort)
            parcel.writeString(groupName)
            // 0 marks a null list; otherwise 1, the size, then each item
            val records = typeRecords
            if (records == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(records.size)
                for (record in records) {
                    record.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<QuestionOps> {
            override fun createFromParcel(parcel: Parcel): QuestionOps {
                val groupId = parcel.readString()
                val groupSort = parcel.readInt()
                val groupName = parcel.readString()
                val list: ArrayList<TypeRecord>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    repeat(size) {
                        list.add(TypeRecord.CREATOR.createFromParcel(parcel))
                    }
                }
                return QuestionOps(groupId, groupSort, groupName, list)
            }

            override fun newArray(size: Int): Array<QuestionOps?> {
                return arrayOfNulls(size)
            }
        }

    }

    class TypeRecord(
        @SerializedName("type_id")
        @Expose
        val typeId: String? = null,
        @SerializedName("type_sort")
        @Expose
        val typeSort: Int = 0,
        @SerializedName("type_name")
        @Expose
        val typeName: String? = null,
        @SerializedName("email")
        @Expose
        private val email: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeId)
            parcel.writeInt(typeSort)
            parcel.writeString(typeName)
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TypeRecord> {
            override fun createFromParcel(parcel: Parcel): TypeRecord {
                // The arguments are positional, so the reads must keep the order typeId, typeSort,
                // typeName, email; swapping two string reads would not fail but would swap their
                // values.
                return TypeRecord(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TypeRecord?> {
                return arrayOfNulls(size)
            }
        }

    }
}
