/*
 * Wraps a Gson-parsed list of dated content entries and makes it Parcelable. Each ContentRecord
 * writes its text and its start and end date strings in order, and ContentRecordCreator reads them
 * back the same way. The wrapper writes a null flag, then the count, then each record inline, and
 * PointDiscountBuSettingCreator reverses that layout exactly.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PointDiscountBuSettingJson(
    @SerializedName("content_records")
    @Expose
    val contentRecords: List<ContentRecord>? = null
) : Parcelable {

    class ContentRecord(
        @SerializedName("content")
        @Expose
        val content: String? = null,

        @SerializedName("content_date_s")
        @Expose
        val contentDateS: String? = null,

        @SerializedName("content_date_e")
        @Expose
        val contentDateE: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            dest.writeString(contentDateS)
            dest.writeString(contentDateE)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentRecord> = ContentRecordCreator()
        }

        class ContentRecordCreator : Parcelable.Creator<ContentRecord> {
            override fun createFromParcel(source: Parcel): ContentRecord {
                // Kotlin evaluates the arguments left to right, so the three reads map to content,
                // contentDateS and contentDateE in the order they are written.
                return ContentRecord(source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<ContentRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for a null list, or otherwise 1 and the size. For example, three records give
        // 1, 3 followed by nine strings.
        if (contentRecords == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(contentRecords.size)
            contentRecords.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PointDiscountBuSettingJson> = PointDiscountBuSettingCreator()
    }

    class PointDiscountBuSettingCreator : Parcelable.Creator<PointDiscountBuSettingJson> {
        override fun createFromParcel(source: Parcel): PointDiscountBuSettingJson {
            return PointDiscountBuSettingJson(
                if (source.readInt() == 0) null
                else source.readInt().let { length ->
                    List(length) {
                        ContentRecord.CREATOR.createFromParcel(source)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PointDiscountBuSettingJson?> {
            return arrayOfNulls(size)
        }
    }
}
