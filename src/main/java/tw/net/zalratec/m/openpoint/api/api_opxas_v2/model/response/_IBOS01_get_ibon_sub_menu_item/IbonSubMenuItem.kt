/*
 * Holds the Gson-mapped response of the IBOS01 sub-menu call and lets it be passed through an
 * Android Parcel. The nested types form a tree: the top-level object holds a Result, Result holds
 * Records, and each Record holds button groups (each with buttons) and optional banner data
 * (default and activity banners). Each class writes its fields in a fixed order in writeToParcel,
 * and its Creator must read them back in exactly that order. Each nullable child object or list is
 * preceded by an int flag (0 absent, 1 present), and lists add their size before the elements. The
 * base-class properties returnCode, returnMessage and maintainResult read and write the rc, rm and
 * result fields directly.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBOS01_get_ibon_sub_menu_item

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * api-opxas-v2
 * Api (IBOS01) IBOS01_get_ibon_sub_menu_item
 */
class IbonSubMenuItem(
    /**
     * Resultcode
     * 回傳代碼
     *
     */
    @Expose
    @SerializedName("rc")
    private var resultCode: String? = null,

    /**
     * Resultmessage
     * 回傳訊息
     *
     */
    @Expose
    @SerializedName("rm")
    private var resultMessage: String? = null,
    /**
     * Result
     *
     */
    @Expose
    @SerializedName("result")
    private var result: Result? = null
) :
    OpxasBaseResponse() {

    /**
     * Reads and writes go straight to the Gson-filled resultCode, so the base-class property and
     * the parsed "rc" value can never differ.
     */
    override var returnCode: String?
        get() = this.resultCode
        set(returnCode) {
            resultCode = returnCode
        }
    /**
     * Backed by resultMessage in the same way, so changing it through the base type also changes
     * what writeToParcel emits as the second string.
     */
    override var returnMessage: String?
        get() = this.resultMessage
        set(returnMessage) {
            resultMessage = returnMessage
        }
    /**
     * Returns the parsed result unchanged, because Result extends MaintainResult; it is null when
     * the JSON carried no "result" object, and it cannot be set from outside.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * Carries the maintenance notice fields (mt_*) plus the list of sub-menu records; the four
     * overridden properties below expose the notice fields through the MaintainResult type.
     */
    class Result(
        /**
         * Mt msg
         * 維護公告
         *
         */
        @Expose
        @SerializedName("mt_msg")
        private var mtMessage: String? = null,
        /**
         * Mt feature id
         * 功能代碼
         *
         */
        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId: String? = null,
        /**
         * Mt param
         * 功能參數
         *
         */
        @Expose
        @SerializedName("mt_param")
        private var mtParam: String? = null,
        /**
         * Mt external url
         * 功能連結
         *
         */
        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl: String? = null,
        /**
         * Records
         *
         */
        @Expose
        @SerializedName("records")
        private val records: List<Record>? = null
    ) : MaintainResult() {

        /**
         * Each overridden property reads and writes the matching private mt_* field, so Gson data
         * and base-class access use the same storage.
         */
        override var message: String?
            get() = mtMessage
            set(message) {
                mtMessage = message
            }
        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                mtFeatureId = featureId
            }
        override var param: String?
            get() = mtParam
            set(param) {
                mtParam = param
            }
        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        /**
         * Returns 0 because only strings, ints and nested objects are written, with no file
         * descriptors.
         */
        override fun describeContents() = 0
        /**
         * The order is four strings, then the records flag, then the size and each Record inline.
         * For two records the parcel holds the four strings, 1, 2, then the fields of record 0 and
         * then those of record 1. An empty list writes 1, 0 and is rebuilt as an empty list, not
         * as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.mtMessage)
            dest.writeString(this.mtFeatureId)
            dest.writeString(this.mtParam)
            dest.writeString(this.mtExternalUrl)
            val list = records
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(list.size)
                for (record in list) {
                    record.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }

        class ResultCreator : Parcelable.Creator<Result> {
            /**
             * Reads in exactly the order writeToParcel wrote; reading one field out of place would
             * shift every later read and corrupt the rest of the tree.
             */
            override fun createFromParcel(parcel: Parcel): Result {
                val mtMessage = parcel.readString()
                val mtFeatureId = parcel.readString()
                val mtParam = parcel.readString()
                val mtExternalUrl = parcel.readString()
                var records: MutableList<Record>? = null
                // A flag of 0 leaves records null, matching the null list that wrote it; any
                // non-zero flag is followed by a count.
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    // The list is pre-sized with the count read from the parcel, and the loop
                    // reads that many Records, each consuming its own full field sequence.
                    records = java.util.ArrayList(len)
                    for (i in 0 until len) records!!.add(
                        Record.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
                return Result(
                    mtMessage,
                    mtFeatureId,
                    mtParam,
                    mtExternalUrl,
                    records
                )
            }

            /**
             * Gives the Parcelable mechanism a typed array of the requested size with every slot
             * null.
             */
            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In this Opxas Api, there are several categories of Menu
     * 在這個 Opxas Api 中, 有好幾種表格
     *
     */
    class Record(
        /**
         * Ibo type
         * 表格的種類
         *
         */
        @Expose
        @SerializedName("ibo_type")
        private var iboType: String? = null,
        /**
         * Submenu button group
         * 按鈕群
         *
         */
        @Expose
        @SerializedName("group_records")
        private var groupRecords: List<SubMenuButtonGroup>? = null,
        /**
         * Submenu banner data
         *
         */
        @Expose
        @SerializedName("sub_banner_record")
        private var subBannerData: SubMenuBannerData? = null
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * Writes iboType, then the group list as flag, size and groups, then the banner flag
         * followed by the banner's own fields when present.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.iboType)
            val list = groupRecords
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(list.size)
                for (group in list) {
                    group.writeToParcel(dest, flags)
                }
            }
            // subBannerData is a mutable property, so Kotlin does not smart-cast it after the null
            // check; that is why the next write uses !!.
            if (subBannerData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                subBannerData!!.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = RecordCreator()
        }

        class RecordCreator : Parcelable.Creator<Record> {
            /**
             * Mirrors writeToParcel: the string first, then the group list, then the banner data.
             */
            override fun createFromParcel(parcel: Parcel): Record {
                val iboType = parcel.readString()
                var groupRecords: MutableList<SubMenuButtonGroup>? = null
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    groupRecords = java.util.ArrayList(len)
                    for (i in 0 until len) groupRecords!!.add(
                        SubMenuButtonGroup.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
                // The banner flag is read only after all groups have been consumed, because it was
                // written after them.
                var subBannerData: SubMenuBannerData? = null
                if (parcel.readInt() != 0) {
                    subBannerData = SubMenuBannerData.CREATOR.createFromParcel(parcel)
                }
                return Record(iboType, groupRecords, subBannerData)
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A button group, including the name of button group
     * 一個按鈕群
     *
     */
    class SubMenuButtonGroup(
        /**
         * Group id
         * group id
         *
         */
        @Expose
        @SerializedName("group_id")
        private var groupId: Int = 0,
        /**
         * Group name
         * group name
         *
         */
        @Expose
        @SerializedName("group_name")
        private var groupName: String? = null,
        /**
         * Group sort
         * group sort
         *
         */
        @Expose
        @SerializedName("group_sort")
        private var groupSort: Int = 0,
        /**
         * Group s
         * group S
         *
         */
        @Expose
        @SerializedName("group_s")
        private var groupS: String? = null,
        /**
         * Groupe
         * group E
         *
         */
        @Expose
        @SerializedName("gorup_e")
        private var groupE: String? = null,
        /**
         * Submenu buttons
         * 群裡的按鈕
         *
         */
        @Expose
        @SerializedName("button_records")
        private var buttonRecords: List<SubMenuButton>? = null
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * Writes groupId, groupName, groupSort, groupS and groupE in that order, then the button
         * list. The Int fields default to 0 and are never null, so they need no presence flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(groupId)
            dest.writeString(groupName)
            dest.writeInt(groupSort)
            dest.writeString(groupS)
            dest.writeString(groupE)
            val list = buttonRecords
            if (list == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(list.size)
                for (button in list) {
                    button.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubMenuButtonGroup> = SubMenuButtonGroupCreator()
        }

        class SubMenuButtonGroupCreator : Parcelable.Creator<SubMenuButtonGroup> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the reads below happen in
             * parameter order, which matches the write order. The last argument reads the list
             * flag before any count.
             */
            override fun createFromParcel(source: Parcel): SubMenuButtonGroup {
                return SubMenuButtonGroup(
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    when (source.readInt() == 0) {
                        // A flag of 0 means the group was written with a null button list.
                        true -> null
                        else -> {
                            // The count comes from the parcel; exactly that many SubMenuButtons
                            // are then read in sequence.
                            val len = source.readInt()
                            val buttons = java.util.ArrayList<SubMenuButton>(len)
                            for (i in 0 until len) buttons.add(SubMenuButton.CREATOR.createFromParcel(source))
                            buttons
                        }
                    })
            }

            override fun newArray(size: Int): Array<SubMenuButtonGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A single button under the groups
     * 一個單獨的按鈕
     *
     */
    class SubMenuButton(
        /**
         * Sort
         * 排序
         *
         */
        @Expose
        @SerializedName("sort")
        private var sort: Int = 0,
        /**
         * Button id
         * 按鈕id
         *
         */
        @Expose
        @SerializedName("button_id")
        private var buttonId: Int = 0,
        /**
         * Button name
         * 按鈕名稱
         *
         */
        @Expose
        @SerializedName("button_name")
        private var buttonName: String? = null,
        /**
         * Button s
         * 按鈕開始時間
         *
         */
        @Expose
        @SerializedName("button_s")
        private var buttonS: String? = null,
        /**
         * Button e
         * 按鈕結束時間
         *
         */
        @Expose
        @SerializedName("button_e")
        private var buttonE: String? = null,
        /**
         * Web url
         * 網頁地址
         *
         */
        @Expose
        @SerializedName("web_url")
        private var webUrl: String? = null
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * Writes two ints and then four strings with no flags; writeString handles null directly,
         * so a null name or URL comes back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(sort)
            dest.writeInt(buttonId)
            dest.writeString(buttonName)
            dest.writeString(buttonS)
            dest.writeString(buttonE)
            dest.writeString(webUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubMenuButton> = SubMenuButtonCreator()
        }

        class SubMenuButtonCreator : Parcelable.Creator<SubMenuButton> {
            /**
             * The arguments are read in write order: sort, buttonId, then buttonName, buttonS,
             * buttonE and webUrl.
             */
            override fun createFromParcel(source: Parcel): SubMenuButton {
                return SubMenuButton(
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<SubMenuButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Banner data of submenu
     * 子選單的 banner data
     *
     */
    class SubMenuBannerData(
        /**
         * Default banner
         * default banner
         *
         */
        @Expose
        @SerializedName("default_banner")
        private var defaultBanner: SubMenuBanner? = null,
        /**
         * Activity banner
         * 活動option
         *
         */
        @Expose
        @SerializedName("activity_banner")
        private var activityBanner: SubMenuBanner? = null
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * The two banners are written independently, each with its own flag. For example, a null
         * default banner and a present activity banner write 0, then 1, then the activity banner's
         * six strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val defaultValue: SubMenuBanner? = defaultBanner
            if (defaultValue == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                defaultValue.writeToParcel(dest, flags)
            }
            // The property is copied into a local val so it can be smart-cast after the null
            // check.
            val activityValue: SubMenuBanner? = activityBanner
            if (activityValue == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                activityValue.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubMenuBannerData> = SubMenuBannerDataCreator()
        }

        class SubMenuBannerDataCreator : Parcelable.Creator<SubMenuBannerData> {
            override fun createFromParcel(source: Parcel): SubMenuBannerData {
                // The first when reads the default banner's flag and body before the second when
                // reads the activity banner's, matching the order of the two constructor
                // parameters.
                return SubMenuBannerData(
                    when (source.readInt() == 0) {
                        true -> null
                        else -> SubMenuBanner.CREATOR.createFromParcel(source)
                    }, when (source.readInt() == 0) {
                        true -> null
                        else -> SubMenuBanner.CREATOR.createFromParcel(source)
                    }
                )
            }

            override fun newArray(size: Int): Array<SubMenuBannerData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A banner with feature ID and url
     * 一條有 Feature ID 和 url 的 banner
     *
     */
    class SubMenuBanner(
        /**
         * Feature id
         * 功能代碼
         *
         */
        @Expose
        @SerializedName("feature_id")
        private var featureId: String? = null,
        /**
         * Activity param
         * 功能參數
         *
         */
        @Expose
        @SerializedName("activity_param")
        private var activityParam: String? = null,
        /**
         * External url
         * 功能連結
         *
         */
        @Expose
        @SerializedName("external_url")
        private var externalUrl: String? = null,
        /**
         * Imagepath
         * 圖片連結
         *
         */
        @Expose
        @SerializedName("imagepath")
        private var imagePath: String? = null,
        /**
         * Banner s
         * Banner出現時間
         *
         */
        @Expose
        @SerializedName("banner_s")
        private var bannerS: String? = null,
        /**
         * Banner e
         * Banner結束時間
         *
         */
        @Expose
        @SerializedName("banner_e")
        private var bannerE: String? = null
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * Writes six strings with no flags in a fixed order: featureId, activityParam,
         * externalUrl, imagePath, bannerS, bannerE.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(featureId)
            dest.writeString(activityParam)
            dest.writeString(externalUrl)
            dest.writeString(imagePath)
            dest.writeString(bannerS)
            dest.writeString(bannerE)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubMenuBanner> = SubMenuBannerCreator()
        }

        class SubMenuBannerCreator : Parcelable.Creator<SubMenuBanner> {
            /**
             * Reads the six strings in the same order they were written; null strings come back as
             * null.
             */
            override fun createFromParcel(source: Parcel): SubMenuBanner {
                return SubMenuBanner(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<SubMenuBanner?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The top-level layout is rc and rm as strings, then a presence flag, then the full Result
     * subtree when it is present.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.resultCode)
        dest.writeString(this.resultMessage)
        if (this.result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // result is a mutable property, so after the null check it is still dereferenced with
            // !!.
            result!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Static CREATOR for the outer response, used when the whole response object is read back from
     * a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IbonSubMenuItem> =
            IbonSubMenuItemCreator()
    }


    class IbonSubMenuItemCreator : Parcelable.Creator<IbonSubMenuItem> {

        /**
         * Reads rc, then rm, then the result flag. A 0 flag gives a null result; otherwise
         * Result.CREATOR consumes the whole nested tree in the order Result.writeToParcel
         * produced.
         */
        override fun createFromParcel(source: Parcel): IbonSubMenuItem {
            return IbonSubMenuItem(
                source.readString(),
                source.readString(),
                when (source.readInt() == 0) {
                    true -> null
                    else -> Result.CREATOR.createFromParcel(source)
                },
            )
        }

        override fun newArray(size: Int): Array<IbonSubMenuItem?> {
            return arrayOfNulls(size)
        }
    }


}
