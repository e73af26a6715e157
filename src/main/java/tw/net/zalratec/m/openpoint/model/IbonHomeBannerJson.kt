/*
 * Holds the home banner version string and its banner records as mapped by Gson, and flattens both
 * into a Parcel. The outer writeToParcel writes the version first, then a presence flag, a count
 * and each Record's fields inline. CREATOR reads them back in exactly that order through
 * Record.CREATOR, so the write and read sequences must stay aligned field for field.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 首頁 Banner 的資訊
 */
class IbonHomeBannerJson (
    @Expose @SerializedName("version")
    var version : String ?= null,
    @Expose @SerializedName("records")
    var records : List<Record> ?= null
) :Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // The version comes before the list flag, so createFromParcel must read the string first.
        // A null version is written and read back as null.
        writeString(version)
        // A null list writes only 0. Any list, empty included, writes 1 and its size. For example,
        // three banners give 1, 3 and then 27 values.
        records?.let {map->
            writeInt(1)
            writeInt(map.size)
            map.forEach {
                it.writeToParcel(parcel,flags)
            }
        }?: writeInt(0)
    }

    class Record (
        @Expose @SerializedName("ibo_s_homebanner_id") //不影響呼叫名稱
        var bannerId : Int = 0,
        @Expose @SerializedName("title")
        var title : String?=null,
        @Expose @SerializedName("feature_id")
        var featureId : String?=null,
        @Expose @SerializedName("activity_param")
        var activityParam : String?=null,
        @Expose @SerializedName("external_url")
        var externalUrl : String?=null,
        @Expose @SerializedName("sort")
        var sort : Int = 0,
        @Expose @SerializedName("img_url")
        var imgUrl : String?=null,
        @Expose @SerializedName("eff_date_s")
        var effDateS : String?=null,
        @Expose @SerializedName("eff_date_e")
        var effDateE : String?=null
    ) :Parcelable{

        override fun describeContents(): Int =0

        /**
         * The parcel order is int, four strings, int, three strings. The Record CREATOR reads by
         * position into the constructor, so both sequences must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int)= parcel.run {
            writeInt(bannerId)
            writeString(title)
            writeString(featureId)
            writeString(activityParam)
            writeString(externalUrl)
            writeInt(sort)
            writeString(imgUrl)
            writeString(effDateS)
            writeString(effDateE)
        }

        /**
         * Named CREATOR so that Record gets the static CREATOR field the Android framework looks
         * up for Parcelable types.
         */
        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(parcel: Parcel): Record = Record(
                parcel.readInt(),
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

    companion object CREATOR : Parcelable.Creator<IbonHomeBannerJson> {
        override fun createFromParcel(parcel: Parcel): IbonHomeBannerJson = IbonHomeBannerJson(
            parcel.readString(),
            parcel.run {
                // An empty list round-trips as an empty ArrayList, because the flag is 1 and
                // repeat then runs zero times.
                if(readInt() ==0) null //有無list
                else{
                    arrayListOf<Record>().also { list ->
                        repeat(readInt()){
                            list.add(Record.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        )
        override fun newArray(size: Int): Array<IbonHomeBannerJson?> = arrayOfNulls(size)
    }
}
