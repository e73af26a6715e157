/*
 * Models a Gson-parsed list of home-page bubble guide records. Each record carries a start and end
 * date string and an optional Category that describes the bubble's text, location, target feature,
 * link, image and button event name. The three classes nest: HomeBubbleCDNTxt writes its records,
 * each Record writes its Category, and every creator reads back in exactly the write order. Each
 * nullable list or object is preceded by an int flag, 0 for null and 1 for present. The list also
 * stores its size, so a null list and an empty list come back as different values.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 首頁跳泡泡引導
 */
class HomeBubbleCDNTxt(

    @Expose
    @SerializedName("records")
    val records: List<Record>? = null

) : Parcelable {

    /*** Parcelable ***/

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeBubbleCDNTxt> = HomeBubbleCDNTxtCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout for a non-null list is 1, the size, then each Record's fields back to back; for
        // example, two records give 1, 2, record one, record two. A null list writes only 0.
        records?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { record ->
                record.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

    }

    class HomeBubbleCDNTxtCreator : Parcelable.Creator<HomeBubbleCDNTxt> {

        override fun createFromParcel(parcel: Parcel): HomeBubbleCDNTxt {
            return HomeBubbleCDNTxt(
                records = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    // count presizes the list, and a written empty list (count 0) comes back as an
                    // empty ArrayList rather than null.
                    val records = ArrayList<Record>(count)
                    repeat(count) {
                        // Each Record's creator reads from the current parcel position, so records
                        // must be consumed in order with nothing read in between.
                        records.add(Record.CREATOR.createFromParcel(parcel))
                    }
                    records
                }
            )
        }

        override fun newArray(size: Int): Array<HomeBubbleCDNTxt?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One bubble entry. effDateS and effDateE are kept as raw strings, and nothing here parses
     * them.
     */
    class Record(

        @Expose
        @SerializedName("eff_date_s")
        val effDateS: String? = null,

        @Expose
        @SerializedName("eff_date_e")
        val effDateE: String? = null,

        @Expose
        @SerializedName("category")
        val category: Category? = null

    ) : Parcelable {

        /*** Parcelable ***/

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Record> = RecordCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(effDateS)
            parcel.writeString(effDateE)
            // Uses the same presence-flag scheme as the outer list: 1 followed by the Category
            // fields, or 0 when category is null.
            category?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        class RecordCreator : Parcelable.Creator<Record> {

            override fun createFromParcel(parcel: Parcel): Record {
                return Record(
                    effDateS = parcel.readString(),
                    effDateE = parcel.readString(),
                    category = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Category.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * id is a non-null Int defaulting to 0 and is parceled with writeInt between type and
     * bubbleContent. Every other field is a nullable string.
     */
    class Category(

        @Expose
        @SerializedName("type")
        val type: String? = null,

        @Expose
        @SerializedName("id")
        val id: Int = 0,

        @Expose
        @SerializedName("bubble_content")
        val bubbleContent: String? = null, // 泡泡顯示文字

        @Expose
        @SerializedName("bubble_location")
        val bubbleLocation: String? = null,

        @Expose
        @SerializedName("feature_id")
        val featureId: String? = null,

        @Expose
        @SerializedName("activity_param")
        val activityParam: String? = null,

        @Expose
        @SerializedName("url")
        val url: String? = null,

        @Expose
        @SerializedName("figurepath")
        val figurePath: String? = null,

        @Expose
        @SerializedName("button_event_name")
        val buttonEventName: String? = null // 按鈕事件名稱

    ) : Parcelable {

        /*** Parcelable ***/

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeInt(id)
            parcel.writeString(bubbleContent)
            parcel.writeString(bubbleLocation)
            parcel.writeString(featureId)
            parcel.writeString(activityParam)
            parcel.writeString(url)
            parcel.writeString(figurePath)
            parcel.writeString(buttonEventName)
        }

        class CategoryCreator : Parcelable.Creator<Category> {

            /**
             * Mirrors writeToParcel field for field, including id as the second value read.
             */
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(
                    type = parcel.readString(),
                    id = parcel.readInt(),
                    bubbleContent = parcel.readString(),
                    bubbleLocation = parcel.readString(),
                    featureId = parcel.readString(),
                    activityParam = parcel.readString(),
                    url = parcel.readString(),
                    figurePath = parcel.readString(),
                    buttonEventName = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
