/*
 * Models the reply to an e-card thumbnail request. Gson fills the top-level rc and rm plus a
 * nested Result, which carries maintenance fields and a list of ECardM card groups, each with
 * ImgData image records. Every class implements Parcelable by hand, and each CREATOR reads fields
 * back in the order writeToParcel wrote them. A nullable child is preceded by a 0 or 1 flag, and a
 * list also writes its size after that flag, so the writer and reader of each class must change
 * together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD002_get_ecard_thumb_info

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Top-level reply: returnCode and returnMessage come from "rc" and "rm", and result can be reached
 * only through getResult or maintainResult.
 */
class ECardThumbInfo(
    @SerializedName("rc")
    @Expose
    override var returnCode: String? = null,

    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = null,

    @SerializedName("result")
    @Expose
    private val result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Gives the nested Result to the base response as its maintenance data; this is null when the
     * reply had no "result" object.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    fun getResult(): Result? = result

    /**
     * Writes rc, then rm, then a flag: 0 alone when result is null, or 1 followed by all of
     * Result's fields, which is the layout CREATOR expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(returnCode)
        writeString(returnMessage)
        if (result == null) writeInt(0)
        else {
            writeInt(1)
            result.writeToParcel(this, flags)
        }
    }

    /**
     * The four mt_ fields back the MaintainResult property overrides below, so setting
     * externalUrl, for example, changes what writeToParcel emits.
     */
    class Result(
        @SerializedName("mt_msg")
        @Expose
        private var mtMessage: String? = null,

        @SerializedName("mt_feature_id")
        @Expose
        private var mtFeatureId: String? = null,

        @SerializedName("mt_param")
        @Expose
        private var mtParam: String? = null,

        @SerializedName("mt_external_url")
        @Expose
        private var mtExternalUrl: String? = null,

        @SerializedName("e_card_m")
        @Expose
        private val eCardMs: List<ECardM>? = null
    ) : MaintainResult() {

        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                mtFeatureId = featureId
            }

        override var message: String?
            get() = mtMessage
            set(message) {
                mtMessage = message
            }

        override fun describeContents(): Int = 0

        override var param: String?
            get() = mtParam
            set(param) {
                mtParam = param
            }

        fun getECardMs(): List<ECardM>? = eCardMs

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(mtMessage)
            writeString(mtFeatureId)
            writeString(mtParam)
            writeString(mtExternalUrl)
            // A null list writes only 0. An empty list writes 1 then 0 and is read back as an
            // empty list, not null. With two cards the stream continues 1, 2, then each card's
            // fields in turn.
            if (eCardMs == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(eCardMs.size)
                for (eCardM in eCardMs) eCardM.writeToParcel(this, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            /**
             * Reads the four strings in the order they were written, then rebuilds the list
             * through ECardM.CREATOR directly, because writeToParcel stores no class name for the
             * elements.
             */
            override fun createFromParcel(parcel: Parcel): Result = with(parcel) {
                Result(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else {
                        val count = readInt()
                        // Each pass consumes exactly one ECardM's fields, so count must equal the
                        // size written by writeToParcel.
                        ArrayList<ECardM>(count).apply { for (i in 0 until count) add(ECardM.CREATOR.createFromParcel(parcel)) }
                    }
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One card group, made of a business type and its images, parceled with the same
     * flag-then-size layout as Result's card list.
     */
    class ECardM(
        @SerializedName("business_type")
        @Expose
        private val businessType: String? = null,

        @SerializedName("img_data")
        @Expose
        private val imgDatas: List<ImgData>? = null
    ) : Parcelable {

        fun getBusinessType(): String? = businessType

        fun getImgDatas(): List<ImgData>? = imgDatas

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(businessType)
            if (imgDatas == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(imgDatas.size)
                for (imgData in imgDatas) imgData.writeToParcel(this, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ECardM> {
            override fun createFromParcel(parcel: Parcel): ECardM = with(parcel) {
                ECardM(
                    readString(),
                    if (readInt() == 0) null else {
                        val count = readInt()
                        ArrayList<ImgData>(count).apply { for (i in 0 until count) add(ImgData.CREATOR.createFromParcel(parcel)) }
                    }
                )
            }

            override fun newArray(size: Int): Array<ECardM?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * sort is kept as a string, so comparing two values orders them as text, not as numbers: "10"
     * sorts before "9".
     */
    class ImgData(
        @SerializedName("sort")
        @Expose
        private val sort: String? = null,

        @SerializedName("img_id")
        @Expose
        private val imgId: String? = null,

        @SerializedName("app_img_url")
        @Expose
        private val appImgUrl: String? = null
    ) : Parcelable {

        fun getAppImgUrl(): String? = appImgUrl

        fun getImgId(): String? = imgId

        fun getSort(): String? = sort

        override fun describeContents(): Int = 0

        /**
         * createFromParcel passes these three reads positionally to the constructor, so reordering
         * either side silently swaps fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(sort)
            writeString(imgId)
            writeString(appImgUrl)
        }

        companion object CREATOR : Parcelable.Creator<ImgData> {
            override fun createFromParcel(parcel: Parcel): ImgData = with(parcel) {
                ImgData(readString(), readString(), readString())
            }

            override fun newArray(size: Int): Array<ImgData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ECardThumbInfo> {
        /**
         * Mirrors writeToParcel: two strings, then the flag decides whether Result's fields
         * follow.
         */
        override fun createFromParcel(parcel: Parcel): ECardThumbInfo = with(parcel) {
            ECardThumbInfo(
                readString(),
                readString(),
                if (readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ECardThumbInfo?> {
            return arrayOfNulls(size)
        }
    }
}
