/*
 * Models the JSON response that carries a url inside its result object. The keys rc and rm map to
 * the return code and message, and result maps to a nested Result. That nested object extends
 * MaintainResult with the mt_* maintenance fields plus url. Both classes can be written to and
 * rebuilt from a Parcel. The outer class writes a 1/0 flag before the nested data, so a missing
 * result survives the round trip as null.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LIF001_get_thousand_love_url

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class GetThousandLoveUrl(
    rc:String? = null,
    rm:String? = null,
    result: Result? = null
): OpxasBaseResponse() {

    @SerializedName("rc") @Expose override var returnCode: String? = rc
    @SerializedName("rm") @Expose override var returnMessage: String? = rm
    @SerializedName("result") @Expose private var result: Result? = result

    /**
     * Gives the concrete Result so callers can reach getUrl, which maintainResult's base type does
     * not offer.
     */
    fun getResult(): Result? = result

    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes rc, rm and then a presence int. When result exists, its five strings follow: for
     * example rc, rm, 1, msg, featureId, param, externalUrl, url.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.returnCode)
        dest.writeString(this.returnMessage)

        // Because run rebinds the receiver to Result, the writeToParcel call here is the nested
        // class's method rather than a recursive call.
        this.result?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    class Result(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        url: String? = null
    ) : MaintainResult() {

        /**
         * Gson reads and writes mt_msg through this private field. message simply forwards to it,
         * since that property has no backing field of its own.
         */
        @Expose @SerializedName("mt_msg")
        private var msg: String? = mtMessage

        override var message: String?
            get() {
                return msg
            }
            set(msg) {
                this.msg = msg
            }

        @Expose @SerializedName("mt_feature_id")
        override var featureId: String? = mtFeatureId

        @Expose @SerializedName("mt_param")
        override var param: String? = mtParam

        @Expose @SerializedName("mt_external_url")
        override var externalUrl: String? = mtExternalUrl

        /**
         * Maps the JSON key url; null if the server omitted it.
         */
        @Expose @SerializedName("url")
        private var url: String? = url

        fun getUrl(): String? = url

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = GetThousandLoveUrlResultCreator()
        }

        class GetThousandLoveUrlResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    mtMessage = parcel.readString(),
                    mtFeatureId = parcel.readString(),
                    mtParam = parcel.readString(),
                    mtExternalUrl = parcel.readString(),
                    url = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Must mirror GetThousandLoveUrlResultCreator field for field; adding a property means
         * adding it in both places at the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.msg)
            dest.writeString(this.featureId)
            dest.writeString(this.param)
            dest.writeString(this.externalUrl)
            dest.writeString(this.url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetThousandLoveUrl> = GetThousandLoveUrlCreator()
    }

    class GetThousandLoveUrlCreator: Parcelable.Creator<GetThousandLoveUrl> {
        override fun createFromParcel(parcel: Parcel): GetThousandLoveUrl {
            return GetThousandLoveUrl(
                rc = parcel.readString(),
                rm = parcel.readString(),
                result = parcel.readInt().let { flag ->
                    when(flag) {
                        // Flag 0 stops reading here. Any other value makes the nested creator
                        // consume the next five strings from the same Parcel.
                        0 -> { null }
                        else -> {
                            Result.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<GetThousandLoveUrl?> {
            return arrayOfNulls(size)
        }
    }
}
