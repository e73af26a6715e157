/*
 * Holds the home-page activity records that Gson fills from the JSON "records" array and flattens
 * them into a Parcel. The outer writeToParcel writes a presence flag, a count and then each
 * Record's fields inline. The outer CREATOR reads these back in the same order by calling
 * Record.CREATOR directly. No class name is written, so both sides must agree on the exact field
 * sequence.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 首頁的 activity 資料
 */
class IbonHomeActivityJson (
    @Expose @SerializedName("records")
    private var records : List<Record> ?= null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run{
        // A null list is written as the single int 0. Any list, even an empty one, is written as 1
        // followed by its size, so an empty list comes back empty rather than null.
        records?.let { map ->
            writeInt(1)
            writeInt(map.size)
            // Each record appends its eleven values straight after the count. createFromParcel
            // reads exactly size records, so the count must match what is written.
            map.forEach { record ->
                record.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
    }

    class Record (
        @Expose @SerializedName("active_type")
        private var activeType: String? =null,
        @Expose @SerializedName("active_id")
        private var activeId: Int=0,
        @Expose @SerializedName("active_title")
        private var activeTitle: String? =null,
        @Expose @SerializedName("active_content")
        private var activeContent: String? =null,
        @Expose @SerializedName("feature_id")
        private var featureId: String? =null,
        @Expose @SerializedName("activity_param")
        private var activityParam: String? =null,
        @Expose @SerializedName("external_url")
        private var external_url: String? =null,
        @Expose @SerializedName("sort")
        private var sort: Int=0,
        @Expose @SerializedName("figurepath")
        private var figurePath: String? =null,
        @Expose @SerializedName("eff_date_s")
        private var effDateS: String? =null,
        @Expose @SerializedName("eff_date_e")
        private var effDateE: String? =null
    ): Parcelable {

        override fun describeContents(): Int = 0

        /**
         * This field order is the parcel layout: string, int, five strings, int, three strings.
         * createFromParcel passes the reads to the constructor by position, so reordering either
         * side shifts every later value into the wrong parameter.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int)= parcel.run {
            writeString(activeType)
            writeInt(activeId)
            writeString(activeTitle)
            writeString(activeContent)
            writeString(featureId)
            writeString(activityParam)
            writeString(external_url)
            writeInt(sort)
            writeString(figurePath)
            writeString(effDateS)
            writeString(effDateE)
        }

        /**
         * Naming the companion CREATOR gives Record a static CREATOR field, which is where the
         * Android framework looks for a Parcelable's creator.
         */
        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record = Record(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<IbonHomeActivityJson> {
        override fun createFromParcel(parcel: Parcel): IbonHomeActivityJson = IbonHomeActivityJson(
            parcel.run {
                // A list of two records arrives as 1, 2 and then 22 values. This readInt consumes
                // the flag, and the readInt inside repeat consumes the count.
                if(readInt() == 0) null //有無list
                else{
                    arrayListOf<Record>().apply {
                        repeat(readInt()){
                            add(Record.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        )
        override fun newArray(size: Int): Array<IbonHomeActivityJson?> = arrayOfNulls(size)
    }


}
