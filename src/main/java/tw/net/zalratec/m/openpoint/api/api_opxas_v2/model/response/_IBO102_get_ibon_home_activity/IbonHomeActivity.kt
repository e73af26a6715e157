/*
 * Models a server response that Gson fills from JSON keys ("rc", "rm", "result"), and lets it pass
 * between Android components as a Parcelable. The response holds a return code, a message and an
 * optional Result. Result carries maintenance fields plus a list of HomeActivityItem entries. Each
 * writeToParcel writes its fields in a fixed order, and the matching CREATOR must read them back
 * in that same order. An int flag comes before each nullable nested object or list: 0 means null
 * and 1 means present.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO102_get_ibon_home_activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class IbonHomeActivity (
        @Expose
        @SerializedName("rc")
        override var returnCode: String? = null,
        @Expose
        @SerializedName("rm")
        override var returnMessage: String? = null,
        @Expose
        @SerializedName("result")
        private var result: IbonHomeActivity.Result? = null) : OpxasBaseResponse() {

    /**
     * Returns the same Result object typed as its MaintainResult supertype, or null when no result
     * is held.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    fun getResult(): IbonHomeActivity.Result? {
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Result is written directly rather than through writeParcelable, so no class name
            // goes into the parcel. The reader must therefore call Result.createFromParcel itself
            // after seeing the flag 1.
            result!!.writeToParcel(parcel, flags)
        }
    }

    class HomeActivityItem(
            @Expose
            @SerializedName("active_id")
            private var activeId: Int = 0,
            @Expose
            @SerializedName("active_title")
            private var activeTitle: String? = null,
            @Expose
            @SerializedName("active_content")
            private var activeContent: String? = null,
            @Expose
            @SerializedName("feature_id")
            private var featureId: String? = null,
            @Expose
            @SerializedName("activity_param")
            private var activityParam: String? = null,
            @Expose
            @SerializedName("external_url")
            private var external_url: String? = null,
            @Expose
            @SerializedName("sort")
            private var sort: Int = 0,
            @Expose
            @SerializedName("figurepath")
            private var figurePath: String? = null): Parcelable {
        fun getFigurePath(): String? {
            return figurePath
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes two ints and six strings in constructor parameter order, because createFromParcel
         * below rebuilds the item by position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(activeId)
            parcel.writeString(activeTitle)
            parcel.writeString(activeContent)
            parcel.writeString(featureId)
            parcel.writeString(activityParam)
            parcel.writeString(external_url)
            parcel.writeInt(sort)
            parcel.writeString(figurePath)
        }

        companion object CREATOR : Parcelable.Creator<HomeActivityItem> {
            override fun createFromParcel(parcel: Parcel): HomeActivityItem {
                // The reads are positional and map onto activeId, activeTitle, activeContent,
                // featureId, activityParam, external_url, sort and figurePath in turn. Swapping
                // two readString calls would silently swap fields with no error.
                return HomeActivityItem(parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<HomeActivityItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Result(
            @Expose
            @SerializedName("mt_msg")
            override var message: String? = null,
            @Expose
            @SerializedName("mt_feature_id")
            override var featureId: String? = null,
            @Expose
            @SerializedName("mt_param")
            override var param: String? = null,
            @Expose
            @SerializedName("mt_external_url")
            override var externalUrl: String? = null,
            @Expose
            @SerializedName("list")
            private var items: List<HomeActivityItem>? = null) : MaintainResult() {

        override fun describeContents(): Int {
            return 0
        }

        fun getItems(): List<HomeActivityItem>? {
            return items
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            // For example, a null list writes 0. A two-item list writes 1, then 2, then each
            // item's eight values. An empty list writes 1 then 0 and reads back as an empty list,
            // not null.
            if (items == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(items!!.size)
                    items!!.forEach{
                        it.writeToParcel(parcel, flags)
                    }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                val message = parcel.readString()
                val featureId = parcel.readString()
                val param = parcel.readString()
                val externalUrl = parcel.readString()
                // A leading 0 marks a null list
                val data: ArrayList<HomeActivityItem>?
                if (parcel.readInt() == 0) {
                    data = null
                } else {
                    val dataSize = parcel.readInt()
                    data = ArrayList<HomeActivityItem>(dataSize)
                    // Each createFromParcel call consumes exactly one item's eight values, which
                    // moves the parcel position to the next item.
                    for (i: Int in 0 until dataSize) {
                        data.add(HomeActivityItem.createFromParcel(parcel))
                    }
                }
                return Result(message, featureId, param, externalUrl, data)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IbonHomeActivity> {
        override fun createFromParcel(parcel: Parcel): IbonHomeActivity {
            val returnCode = parcel.readString()
            return IbonHomeActivity(
                    returnCode = returnCode,
                    returnMessage = parcel.readString(),
                    result = if (parcel.readInt() == 0) null else Result.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<IbonHomeActivity?> {
            return arrayOfNulls(size)
        }
    }
}
