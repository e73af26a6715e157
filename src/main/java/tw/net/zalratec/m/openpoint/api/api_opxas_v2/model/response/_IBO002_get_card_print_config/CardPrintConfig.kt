/*
 * Models a card-print configuration response that Gson fills from rc, rm and result, and that can
 * be written to an Android Parcel and restored from it as one tree. The tree nests four levels
 * deep. Result holds four mt strings and an optional list of Buttons. Each Buttons holds an
 * optional list of PostcardInfos, and each PostcardInfos holds an optional list of MaterialInfos.
 * Each optional list is written either as a 0 flag when null, or as a 1 flag, a count and each
 * element in turn, and the matching creator reads the flag, the count and the elements in that
 * same order. The result field is private, so maintainResult is the only way to reach it from
 * outside.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO002_get_card_print_config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Variables:
 * [CardPrintConfig.responseCode] 返回代碼
 * [CardPrintConfig.responseMessage] 返回訊息
 * [CardPrintConfig.result] 結果
 *
 *
 * Functions:
 * [CardPrintConfig.getReturnCode]
 * [CardPrintConfig.getReturnMessage]
 * [CardPrintConfig.maintainResult]
 * [CardPrintConfig.setReturnCode]
 * [CardPrintConfig.setReturnMessage]
 *
 *
 * Creator:
 * [CardPrintConfigCreator]
 * [CardPrintConfig.MaterialInfos.MaterialInfosCreator]
 * [CardPrintConfig.PostcardInfos.PostcardInfosCreator]
 * [CardPrintConfig.Buttons.ButtonsCreator]
 * [CardPrintConfig.Result.ResultCreator]
 * [CardPrintConfig.CREATOR]
 */
class CardPrintConfig : OpxasBaseResponse {
    @Expose
    @SerializedName("rc")
    private var responseCode: String? = null
    @Expose
    @SerializedName("rm")
    private var responseMessage: String? = null
    /**
     * Private with no getter of its own; outside code reaches it only as the MaintainResult
     * returned by maintainResult.
     */
    @Expose
    @SerializedName("result")
    private var result: Result? = null

    /**
     * Gson uses this constructor and then sets the annotated fields directly.
     */
    constructor() {}
    /**
     * CardPrintConfigCreator calls this with values in parcel order.
     */
    constructor(
        responseCode: String?,
        responseMessage: String?,
        result: Result?
    ) : super() {
        this.responseCode = responseCode
        this.responseMessage = responseMessage
        this.result = result
    }

    override val maintainResult: MaintainResult?
        get() = result

    override var returnCode: String?
        get() {
            return responseCode
        }
        set(returnCode) {
            this.responseCode = returnCode
        }

    override var returnMessage: String?
        get() {
            return responseMessage
        }
        set(returnMessage) {
            this.responseMessage = returnMessage
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is rc, rm, then int 0 for a null result, or int 1 followed by everything
     * Result.writeToParcel writes, down through the buttons, postcard infos and materials.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode)
        dest.writeString(responseMessage)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because result is a mutable property, which the null check above
            // does not smart-cast.
            result!!.writeToParcel(dest, flags)
        }
    }

    class CardPrintConfigCreator : Parcelable.Creator<CardPrintConfig> {
        override fun createFromParcel(source: Parcel): CardPrintConfig {
            // Arguments are evaluated left to right, so the two strings are consumed before the
            // presence flag, as writeToParcel laid them out.
            return CardPrintConfig(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        /**
         * Supplies an array of nulls of the requested length, as Parcelable.Creator expects for
         * typed array reads.
         */
        override fun newArray(size: Int): Array<CardPrintConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Variables:
     * [CardPrintConfig.Result.mtMessage] 遮罩提示訊息
     * [CardPrintConfig.Result.mtParam] 遮罩參數
     * [CardPrintConfig.Result.mtFeatureId] 遮罩代號
     * [CardPrintConfig.Result.mtExternalUrl] 遮罩網址
     * [CardPrintConfig.Result.buttons] 按鈕設定
     *
     *
     * Functions:
     * [CardPrintConfig.Result.getMessage]
     * [CardPrintConfig.Result.getParam]
     * [CardPrintConfig.Result.getFeatureId]
     * [CardPrintConfig.Result.getExternalUrl]
     * [CardPrintConfig.Result.setMessage]
     * [CardPrintConfig.Result.setParam]
     * [CardPrintConfig.Result.setFeatureId]
     * [CardPrintConfig.Result.setExternalUrl]
     *
     *
     * Creator:
     * [CardPrintConfig.Result.ResultCreator]
     * [CardPrintConfig.Result.CREATOR]
     */
    class Result : MaintainResult {
        @Expose
        @SerializedName("mt_msg")
        private var mtMessage: String? = null
        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId: String? = null
        @Expose
        @SerializedName("mt_param")
        private var mtParam: String? = null
        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl: String? = null
        /**
         * Private and read within this class only by writeToParcel; null and empty are kept apart
         * across the parcel by the presence flag.
         */
        @Expose
        @SerializedName("buttons")
        private var buttons: List<Buttons>? = null

        constructor() {}
        constructor(
            mtMessage: String?,
            mtFeatureId: String?,
            mtParam: String?,
            mtExternalUrl: String?,
            buttons: List<Buttons>?
        ) : super() {
            this.mtMessage = mtMessage
            this.mtFeatureId = mtFeatureId
            this.mtParam = mtParam
            this.mtExternalUrl = mtExternalUrl
            this.buttons = buttons
        }

        /**
         * These four overrides map the MaintainResult message, param, featureId and externalUrl
         * properties one to one onto the mt fields.
         */
        override var message: String?
            get() {
                return mtMessage
            }
            set(message) {
                mtMessage = message
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                mtParam = param
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                mtFeatureId = featureId
            }

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The strings go out as message, featureId, param, externalUrl, which is not the order of
         * the overrides above; ResultCreator must read them in this written order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            // Example: with two buttons, the stream after the four strings is 1, 2, then the first
            // Buttons' full record, then the second's; a null list writes only 0.
            if (buttons == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(buttons!!.size)
                for (i in buttons!!.indices) {
                    buttons!![i].writeToParcel(dest, flags)
                }
            }
        }

        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                val mtMessage = source.readString()
                val mtFeatureId = source.readString()
                val mtParam = source.readString()
                val mtExternalUrl = source.readString()
                var buttons: ArrayList<Buttons>?
                buttons = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    // Pre-sized to the count read; the loop consumes exactly that many Buttons
                    // records, leaving the parcel positioned just past the last one.
                    val list = ArrayList<Buttons>(size)
                    for (i in 0 until size) {
                        list.add(Buttons.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return Result(
                    mtMessage,
                    mtFeatureId,
                    mtParam,
                    mtExternalUrl,
                    buttons
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ResultCreator is reached through this static field when CardPrintConfigCreator rebuilds
         * the result.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }
    }

    /**
     * Variables:
     * [CardPrintConfig.Buttons.buttonId] 按鈕ID
     * [CardPrintConfig.Buttons.buttonName] 按鈕名稱
     * [CardPrintConfig.Buttons.buttonSort] 按鈕排序
     * [CardPrintConfig.Buttons.postcardInfos] 明信片資訊
     *
     *
     * Creator:
     * [CardPrintConfig.Buttons.ButtonsCreator]
     * [CardPrintConfig.Buttons.CREATOR]
     */
    class Buttons : Parcelable {
        /**
         * Int fields start at 0, so a button_id or button_sort missing from the JSON reads as 0
         * rather than null.
         */
        @Expose
        @SerializedName("button_id")
        private var buttonId = 0
        @Expose
        @SerializedName("button_name")
        private var buttonName: String? = null
        @Expose
        @SerializedName("button_sort")
        private var buttonSort = 0
        /**
         * An optional nested list; the parcel methods keep null and empty apart with the presence
         * flag.
         */
        @Expose
        @SerializedName("postcard_infos")
        private var postcardInfos: List<PostcardInfos>? = null

        /**
         * The no-arg constructor lets Gson build the object; the fields keep their defaults until
         * the JSON sets them.
         */
        constructor() {}
        constructor(
            buttonId: Int,
            buttonName: String?,
            buttonSort: Int,
            postcardInfos: List<PostcardInfos>?
        ) {
            this.buttonId = buttonId
            this.buttonName = buttonName
            this.buttonSort = buttonSort
            this.postcardInfos = postcardInfos
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the id as an int, the name, the sort as an int, then the flagged postcardInfos
         * list; ButtonsCreator puts readInt and readString in matching positions.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(buttonId)
            dest.writeString(buttonName)
            dest.writeInt(buttonSort)
            if (postcardInfos == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(postcardInfos!!.size)
                for (i in postcardInfos!!.indices) {
                    postcardInfos!![i].writeToParcel(dest, flags)
                }
            }
        }

        class ButtonsCreator : Parcelable.Creator<Buttons> {
            override fun createFromParcel(source: Parcel): Buttons {
                // Parcel stores values back to back with no field names, so reading the sort
                // before the name would misread the stream.
                val buttonId = source.readInt()
                val buttonName = source.readString()
                val buttonSort = source.readInt()
                val postcardInfos: ArrayList<PostcardInfos>?
                postcardInfos = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<PostcardInfos>(size)
                    for (i in 0 until size) {
                        list.add(PostcardInfos.CREATOR.createFromParcel(source))
                    }
                    list
                }
                // An absent list comes back null, and a written empty list comes back as an empty
                // ArrayList.
                return Buttons(
                    buttonId,
                    buttonName,
                    buttonSort,
                    postcardInfos
                )
            }

            override fun newArray(size: Int): Array<Buttons?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ResultCreator uses this for each element while it rebuilds the buttons list.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Buttons> = ButtonsCreator()
        }
    }

    /**
     * Variables:
     * [CardPrintConfig.PostcardInfos.brandId] 廣告品牌代號
     * [CardPrintConfig.PostcardInfos.brandSort] 廣告排序
     * [CardPrintConfig.PostcardInfos.brandImagePath] 廣告圖片路徑
     * [CardPrintConfig.PostcardInfos.brandDateS] 廣告有效日期(起)
     * [CardPrintConfig.PostcardInfos.brandDateE] 廣告有效日期(訖)
     * [CardPrintConfig.PostcardInfos.brandIsShow] 廣告是否顯示
     * [CardPrintConfig.PostcardInfos.materialInfos] 素材資訊
     *
     *
     * Creator:
     * [CardPrintConfig.PostcardInfos.PostcardInfosCreator]
     * [CardPrintConfig.PostcardInfos.CREATOR]
     */
    class PostcardInfos : Parcelable {
        /**
         * All seven fields are private with no accessors; within this class, only the constructors
         * and writeToParcel touch them.
         */
        @Expose
        @SerializedName("brand_id")
        private var brandId: String? = null

        /**
         * Stored as an Int that defaults to 0 when brand_sort is absent, while the dates and the
         * show flag stay strings as received.
         */
        @Expose
        @SerializedName("brand_sort")
        private var brandSort: Int = 0

        @Expose
        @SerializedName("brand_image_path")
        private var brandImagePath: String? = null

        @Expose
        @SerializedName("brand_date_s")
        private var brandDateS: String? = null

        @Expose
        @SerializedName("brand_date_e")
        private var brandDateE: String? = null

        @Expose
        @SerializedName("brand_is_show")
        private var brandIsShow: String? = null

        @Expose
        @SerializedName("material_infos")
        private var materialInfos: List<MaterialInfos>? = null

        constructor() {}
        /**
         * The parameter order matches the read order in PostcardInfosCreator.
         */
        constructor(
            brand_id: String?,
            brand_sort: Int,
            brand_image_path: String?,
            brand_date_s: String?,
            brand_date_e: String?,
            brand_is_show: String?,
            material_infos: List<MaterialInfos>?
        ) {
            brandId = brand_id
            brandSort = brand_sort
            brandImagePath = brand_image_path
            brandDateS = brand_date_s
            brandDateE = brand_date_e
            brandIsShow = brand_is_show
            materialInfos = material_infos
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The sequence is brandId, brandSort as an int, brandImagePath, brandDateS, brandDateE,
         * brandIsShow, then the flagged materialInfos. Example: with one material, the six values
         * are followed by 1, 1, then that material's eight values.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(brandId)
            dest.writeInt(brandSort)
            dest.writeString(brandImagePath)
            dest.writeString(brandDateS)
            dest.writeString(brandDateE)
            dest.writeString(brandIsShow)
            if (materialInfos == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(materialInfos!!.size)
                for (i in materialInfos!!.indices) {
                    materialInfos!![i].writeToParcel(dest, flags)
                }
            }
        }

        class PostcardInfosCreator : Parcelable.Creator<PostcardInfos> {
            override fun createFromParcel(source: Parcel): PostcardInfos {
                // Each local takes the next value in the stream, so the order of these reads must
                // mirror writeToParcel.
                val brand_id = source.readString()
                val brand_sort = source.readInt()
                val brand_image_path = source.readString()
                val brand_date_s = source.readString()
                val brand_date_e = source.readString()
                val brand_is_show = source.readString()

                val material_infos: ArrayList<MaterialInfos>?
                material_infos = if (source.readInt() == 0) {
                    null
                } else {
                    // Reads the count, then that many MaterialInfos, each of which consumes eight
                    // values from the parcel.
                    val size = source.readInt()
                    val list = ArrayList<MaterialInfos>(size)
                    for (i in 0 until size) {
                        list.add(MaterialInfos.CREATOR.createFromParcel(source))
                    }
                    list
                }
                return PostcardInfos(brand_id, brand_sort, brand_image_path, brand_date_s, brand_date_e, brand_is_show, material_infos)
            }

            override fun newArray(size: Int): Array<PostcardInfos?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ButtonsCreator uses this for each element of postcardInfos.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostcardInfos> = PostcardInfosCreator()
        }
    }

    /**
     * Variables:
     * [CardPrintConfig.MaterialInfos.materialId] 素材ID
     * [CardPrintConfig.MaterialInfos.materialImagePath] 圖片路徑
     * [CardPrintConfig.MaterialInfos.materialSort] 素材排序
     * [CardPrintConfig.MaterialInfos.materialType] 素材類型
     * [CardPrintConfig.MaterialInfos.materialIsPortrait] 素材圖片版型
     * [CardPrintConfig.MaterialInfos.materialDateS] 素材有效日期(起)
     * [CardPrintConfig.MaterialInfos.materialDateE] 素材有效日期(訖)
     * [CardPrintConfig.MaterialInfos.materialIsShow] 素材是否顯示
     *
     *
     * Creator:
     * [CardPrintConfig.MaterialInfos.MaterialInfosCreator]
     * [CardPrintConfig.MaterialInfos.CREATOR]
     */
    class MaterialInfos : Parcelable {
        /**
         * The leaf of the tree has no nested lists, so its parcel form is a fixed record of eight
         * values.
         */
        @Expose
        @SerializedName("material_id")
        private var materialId: String? = null

        @Expose
        @SerializedName("material_image_path")
        private var materialImagePath: String? = null

        /**
         * Defaults to 0 when material_sort is absent from the JSON.
         */
        @Expose
        @SerializedName("material_sort")
        private var materialSort: Int = 0

        @Expose
        @SerializedName("material_type")
        private var materialType: String? = null

        @Expose
        @SerializedName("material_is_portrait")
        private var materialIsPortrait: String? = null

        @SerializedName("material_date_s")
        private var materialDateS: String? = null

        @Expose
        @SerializedName("material_date_e")
        private var materialDateE: String? = null

        @Expose
        @SerializedName("material_is_show")
        private var materialIsShow: String? = null

        constructor() {}
        constructor(
            material_id: String?,
            material_image_path: String?,
            material_sort: Int,
            material_type: String?,
            material_is_portrait: String?,
            material_date_s: String?,
            material_date_e: String?,
            material_is_show: String?
        ) {
            materialId = material_id
            materialImagePath = material_image_path
            materialSort = material_sort
            materialType = material_type
            materialIsPortrait = material_is_portrait
            materialDateS = material_date_s
            materialDateE = material_date_e
            materialIsShow = material_is_show
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The single int is third in the record, and MaterialInfosCreator places its readInt third
         * to match.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(materialId)
            dest.writeString(materialImagePath)
            dest.writeInt(materialSort)
            dest.writeString(materialType)
            dest.writeString(materialIsPortrait)
            dest.writeString(materialDateS)
            dest.writeString(materialDateE)
            dest.writeString(materialIsShow)
        }

        class MaterialInfosCreator : Parcelable.Creator<MaterialInfos> {
            override fun createFromParcel(source: Parcel): MaterialInfos {
                // Kotlin evaluates these arguments left to right, which keeps the reads aligned
                // with the write order: a string, a string, an int, then five strings.
                return MaterialInfos(
                    source.readString(), source.readString(), source.readInt(),
                    source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<MaterialInfos?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * PostcardInfosCreator uses this for each entry of materialInfos.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MaterialInfos> = MaterialInfosCreator()
        }
    }

    /**
     * The static CREATOR for the top-level response; restoring it pulls in Result, Buttons,
     * PostcardInfos and MaterialInfos through their own CREATOR fields.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPrintConfig> = CardPrintConfigCreator()
    }
}
