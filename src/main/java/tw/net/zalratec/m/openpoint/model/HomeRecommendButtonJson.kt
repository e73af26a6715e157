/*
 * Models the home page's recommended service buttons as parsed by Gson: a version string and a
 * list of ButtonRecord entries. Each entry holds an id, a name, start and end date strings, a
 * feature id, an activity parameter, external and icon URLs, and a sort value. homButtonRecords is
 * a var, so callers can replace the list after parsing, while version stays fixed. Parceling
 * writes version, then a presence flag, then the list size and each record's nine strings, and the
 * creator reads them back in that same order.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 接收首頁支援服務按鈕推薦
 */
class HomeRecommendButtonJson(

    @Expose
    @SerializedName("version")
    val version: String? = null,

    @Expose
    @SerializedName("hom_button_records")
    var homButtonRecords: List<ButtonRecord>? = null

) : Parcelable {

    /*** Parcelable ***/

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeRecommendButtonJson> = HomeRecommendButtonJsonCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        // A null list writes only 0. A list of three records writes 1, 3 and then three blocks of
        // nine strings.
        homButtonRecords?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { record ->
                record.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

    }

    class HomeRecommendButtonJsonCreator : Parcelable.Creator<HomeRecommendButtonJson> {

        override fun createFromParcel(parcel: Parcel): HomeRecommendButtonJson {
            return HomeRecommendButtonJson(
                version = parcel.readString(),
                homButtonRecords = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val records = ArrayList<ButtonRecord>(count)
                    repeat(count) {
                        // Each ButtonRecord reads its nine strings from the current parcel
                        // position, so records must be consumed strictly in order.
                        records.add(ButtonRecord.CREATOR.createFromParcel(parcel))
                    }
                    records
                }
            )
        }

        override fun newArray(size: Int): Array<HomeRecommendButtonJson?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * buttonSort is kept as a string, and nothing here converts it or sorts by it.
     */
    class ButtonRecord(

        @Expose
        @SerializedName("hom_button_id")
        val homButtonId: String? = null,

        @Expose
        @SerializedName("button_name")
        val buttonName: String? = null,

        @Expose
        @SerializedName("button_date_s")
        val buttonDateS: String? = null,

        @Expose
        @SerializedName("button_date_e")
        val buttonDateE: String? = null,

        @Expose
        @SerializedName("feature_id")
        val featureId: String? = null,

        @Expose
        @SerializedName("activity_param")
        val activityParam: String? = null,

        @Expose
        @SerializedName("external_url")
        val externalUrl: String? = null,

        @Expose
        @SerializedName("icon_url")
        val iconUrl: String? = null,

        @Expose
        @SerializedName("button_sort")
        val buttonSort: String? = null

    ) : Parcelable {

        /*** Parcelable ***/

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ButtonRecord> = ButtonRecordCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(homButtonId)
            parcel.writeString(buttonName)
            parcel.writeString(buttonDateS)
            parcel.writeString(buttonDateE)
            parcel.writeString(featureId)
            parcel.writeString(activityParam)
            parcel.writeString(externalUrl)
            parcel.writeString(iconUrl)
            parcel.writeString(buttonSort)
        }

        class ButtonRecordCreator : Parcelable.Creator<ButtonRecord> {

            /**
             * Reads the nine strings in exactly the order writeToParcel writes them. Because every
             * field is a string, swapping any two on one side would mix up values without any
             * error.
             */
            override fun createFromParcel(parcel: Parcel): ButtonRecord {
                return ButtonRecord(
                    homButtonId = parcel.readString(),
                    buttonName = parcel.readString(),
                    buttonDateS = parcel.readString(),
                    buttonDateE = parcel.readString(),
                    featureId = parcel.readString(),
                    activityParam = parcel.readString(),
                    externalUrl = parcel.readString(),
                    iconUrl = parcel.readString(),
                    buttonSort = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ButtonRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
