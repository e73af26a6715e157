/*
 * Models a banner response whose result, a MaintainResult carrying a list of BannerFrontApiModel,
 * is exposed to the base class as maintainResult, while rc and rm back returnCode and
 * returnMessage. Gson fills the fields by JSON key. The Parcel layout nests: rc, rm, a presence
 * flag and the inline Result. Result writes its four mt_ strings, then a flag, the list size and
 * each banner. Each creator reads these back in that order.
 */
package tw.net.zalratec.m.openpoint.task.usecase_pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.BannerFrontApiModel
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class SimpleBanner(
    @SerializedName("rc") @Expose private var rc: String? = null,
    @SerializedName("rm") @Expose private var rm: String? = null,
    @SerializedName("result") @Expose var result: Result? = null
) : OpxasBaseResponse() {

    override var returnCode: String?
        get() { return rc }
        set(returnCode) { this.rc = returnCode }

    override var returnMessage: String?
        get() { return rm }
        set(returnMessage) { this.rm = returnMessage }

    /**
     * Returns the same object as result, so MaintainResult users and callers of result share one
     * instance.
     */
    override val maintainResult: MaintainResult?
        get() {     return result }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(rc)
            writeString(rm)
            // result is written inline, not with writeParcelable, so SimpleBannerCreator must read
            // the 0/1 flag and call Result.CREATOR directly.
            if (result == null) { writeInt(0) }
            else { writeInt(1); result?.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleBanner> = SimpleBannerCreator()
    }


    /**
     * models is public, unlike the mt_ fields, which are reached only through the MaintainResult
     * overrides.
     */
    class Result(
        @SerializedName("mt_msg") @Expose private var mtMessage: String? = null,
        @SerializedName("mt_feature_id") @Expose private var mtFeatureId: String? = null,
        @SerializedName("mt_param") @Expose private var mtParam: String? = null,
        @SerializedName("mt_external_url") @Expose private var mtExternalUrl: String? = null,

        @SerializedName("models") @Expose var models: List<BannerFrontApiModel>? = null
    ) : MaintainResult() {

        override var message: String?
            get() { return mtMessage }
            set(value) { this.mtMessage = value }

        override var featureId: String?
            get() { return mtFeatureId }
            set(value) { this.mtFeatureId = value }

        override var param: String?
            get() { return mtParam }
            set(value) { this.mtParam = value }

        override var externalUrl: String?
            get() { return mtExternalUrl }
            set(value) { this.mtExternalUrl = value }

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)

                // The local copy lets Kotlin smart-cast to non-null, which it will not do for the
                // mutable models property.
                val list = models
                // A null list writes only 0, while an empty list writes 1 and then size 0, so the
                // two stay distinct after reading. For two banners the stream is 1, 2, then each
                // banner with its class name.
                if (list == null) { writeInt(0) }
                else { writeInt(1); writeInt(list.size); list.forEach { writeParcelable(it, flags) } }
            }
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = SimpleBannerResultCreator()
        }


        class SimpleBannerResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                with(parcel) {
                    return Result(
                        readString(), readString(), readString(), readString(),

                        if (readInt() == 0) null else {
                            // The count written by writeToParcel sizes the ArrayList and bounds
                            // the loop; a count of 0 gives an empty, non-null list.
                            val count = readInt()
                            // Elements are read as written, null entries included
                            ArrayList<BannerFrontApiModel?>(count).apply {
                                for (i in 0 until count) {
                                    // Result's class loader is passed so readParcelable can load
                                    // the banner class named in the stream.
                                    this.add(this@with.readParcelable<BannerFrontApiModel>(Result::class.java.classLoader))
                                }
                            } as List<BannerFrontApiModel>
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<Result?> { return arrayOfNulls(size) }
        }
    }


    class SimpleBannerCreator : Parcelable.Creator<SimpleBanner> {
        override fun createFromParcel(parcel: Parcel): SimpleBanner {
            with(parcel) {
                return SimpleBanner(
                    readString(), readString(),
                    if (readInt() == 0) null else Result.CREATOR.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<SimpleBanner?> { return arrayOfNulls(size) }
    }

}
