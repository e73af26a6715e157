/*
 * Models a JSON response whose result carries maintenance fields plus an optional list of banner
 * entries, each with an id, title, links, a sort value and an image URL. Gson fills the objects
 * from the annotated keys, and every level can be flattened into an Android Parcel and rebuilt.
 * IbonHomeBanner writes its two strings and then a presence flag before Result. Result writes its
 * four strings, then a flag, a count and each HomeBannerItem in turn. The creators read these
 * values back in the same order, so writer and reader must stay in step.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO100_get_ibon_home_banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class IbonHomeBanner(@SerializedName("rc")
                     @Expose
                     override var returnCode: String? = null, @SerializedName("rm")
                     @Expose
                     override var returnMessage: String? = null, @SerializedName("result")
                     @Expose
                     private var result: Result? = null): OpxasBaseResponse() {

    // Returned code / 回傳碼

    // Returned message / 回傳訊息

    override val maintainResult: MaintainResult?
        get() {
            // Exposes the nested Result through the MaintainResult type it extends, and is null
            // when no result was received.
            return result
        }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.returnCode)
        dest.writeString(this.returnMessage)
        // The flag is 0 for a missing result and 1 when the Result fields follow.
        // IbonHomeBannerCreator reads it before it decides whether to read the Result.
        if(this.result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.result!!.writeToParcel(dest, flags)
        }

    }

    /**
     * One banner entry. bannerId and sort are non-null Ints that default to 0, so they go into the
     * parcel with writeInt and never need a presence flag.
     */
    class HomeBannerItem(@SerializedName("ibo_s_homebanner_id")
                         @Expose
                         private var bannerId: Int = 0, @SerializedName("title")
                         @Expose
                         private var title: String? = null, @SerializedName("feature_id")
                         @Expose
                         private var featureId: String? = null, @SerializedName("activity_param")
                         @Expose
                         private var activityParam: String? = null, @SerializedName("external_url")
                         @Expose
                         private var externalUrl: String? = null, @SerializedName("sort")
                         @Expose
                         private var sort: Int = 0, @SerializedName("img_url")
                         @Expose
                         private var imgUrl: String? = null): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order is bannerId, title, featureId, activityParam, externalUrl, sort,
            // imgUrl, and HomeBannerItemCreator passes the reads to the constructor in the same
            // order.
            parcel.writeInt(bannerId)
            parcel.writeString(title)
            parcel.writeString(featureId)
            parcel.writeString(activityParam)
            parcel.writeString(externalUrl)
            parcel.writeInt(sort)
            parcel.writeString(imgUrl)
        }

        class HomeBannerItemCreator : Parcelable.Creator<HomeBannerItem> {

            override fun createFromParcel(source: Parcel): HomeBannerItem {
                // The arguments are evaluated left to right, so each read lines up with the
                // matching write, including the two ints in first and sixth place.
                return HomeBannerItem(source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<HomeBannerItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<HomeBannerItem> = HomeBannerItemCreator()
        }
    }

    class Result(@SerializedName("mt_msg")
                         @Expose
                         override var message: String? = null, @SerializedName("mt_feature_id")
                         @Expose
                         override var featureId: String? = null, @SerializedName("mt_param")
                         @Expose
                         override var param: String? = null, @SerializedName("mt_external_url")
                         @Expose
                         override var externalUrl: String? = null,
                         @SerializedName("list")
                         @Expose
                         private var bannerItems: List<IbonHomeBanner.HomeBannerItem>? = null): MaintainResult() {

        // Maintain message / 維護訊息

        // feature id / 功能 id

        // maintain param / 功能 id 的參數

        // external url / 外部連結

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.message)
            dest.writeString(this.featureId)
            dest.writeString(this.param)
            dest.writeString(this.externalUrl)
            // A null list is written as the single int 0. Otherwise the code writes 1, then the
            // size, then each item's fields. For two items that gives 1, 2, the fields of item
            // one, then the fields of item two. An empty list writes 1 and 0 and comes back as an
            // empty list, not null.
            if(this.bannerItems == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(this.bannerItems!!.size)
                for (homeBannerItem in this.bannerItems!!) {
                    homeBannerItem.writeToParcel(dest, flags)
                }
            }


        }

        class IbonHomeBannerResultCreator : Parcelable.Creator<Result> {

            override fun createFromParcel(source: Parcel): Result {
                val message = source.readString()
                val featureId = source.readString()
                val param = source.readString()
                val url = source.readString()
                // This mirrors the list encoding: a 0 flag gives null, and any other value is
                // followed by a count and that many items.
                val itemList: MutableList<HomeBannerItem>? = if (source.readInt() == 0)
                    null
                else {
                    val size = source.readInt()
                    // The ArrayList is presized to the count that was read, and then it is filled
                    // by reading exactly that many items in sequence.
                    val list = ArrayList<HomeBannerItem>(size)
                    for (i in 0 until size) {
                        list.add(HomeBannerItem.CREATOR.createFromParcel(source))
                    }
                    list
                }


                // The MutableList is passed where the constructor expects a List, so the rebuilt
                // Result holds the new ArrayList or null.
                return Result(message, featureId, param, url, itemList)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = Result.IbonHomeBannerResultCreator()
        }
    }

    class IbonHomeBannerCreator : Parcelable.Creator<IbonHomeBanner> {

        override fun createFromParcel(source: Parcel): IbonHomeBanner {
            val returnCode = source.readString()
            val returnMessage = source.readString()
            // The strings are read into locals first so the order of reads is explicit before the
            // presence flag decides whether a Result follows.
            val result = if(source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)

            return IbonHomeBanner(returnCode, returnMessage, result)
        }

        override fun newArray(size: Int): Array<IbonHomeBanner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IbonHomeBanner> = IbonHomeBanner.IbonHomeBannerCreator()
    }
}
