/*
 * Holds a JSON response with a result code, a result message and an optional Result. That Result
 * carries four strings and a list of Record entries, each Record holding a type string and a list
 * of Setting name/value/date triples. Gson fills every level from its serialized names, and every
 * level writes itself to a Parcel and has a CREATOR to read it back. Each writeToParcel writes its
 * own strings, then each list as a 0/1 presence marker, the size and each element by delegation,
 * so data flows from GidConfig to Result to Record to Setting. Each CREATOR reads the same fields
 * in the same order, so a change to one writer must be matched in its reader.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDS01_get_gid_config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class GidConfig(
    @Expose
    @SerializedName("rc")
    private var resultCode: String? = null,

    @Expose
    @SerializedName("rm")
    private var resultMessage: String? = null,

    @Expose
    @SerializedName("result")
    private var result: Result? = null

) : OpxasBaseResponse() {
    /**
     * maintainResult exposes the nested Result through its MaintainResult supertype and is null
     * when result is null. returnCode and returnMessage read and write resultCode and
     * resultMessage directly.
     */
    override val maintainResult: MaintainResult?
        get() = result
    override var returnCode: String?
        get() = resultCode
        set(returnCode) {
            this.resultCode = returnCode
        }
    override var returnMessage: String?
        get() = resultMessage
        set(returnMessage) {
            this.resultMessage = returnMessage
        }
    override fun describeContents(): Int = 0

    fun getResult(): Result? = result

    /**
     * Writes two strings, then either 1 and the Result's fields or just 0 when result is null; the
     * CREATOR at the bottom of the class mirrors this.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(this.resultCode)
        out.writeString(this.resultMessage)

        if (this.result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.result!!.writeToParcel(out, flag)
        }

    }

    class Result(
        @Expose
        @SerializedName("mt_msg")
        private var mtMessage: String? = null,

        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId: String? = null,

        @Expose
        @SerializedName("mt_param")
        private var mtParam: String? = null,

        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl: String? = null,

        @Expose
        @SerializedName("records")
        private var records: List<Record>? = null
    ) : MaintainResult() {

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                this.mtFeatureId = featureId
            }

        override var param: String?
            get() = mtParam
            set(param) {
                this.mtParam = param
            }
        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                this.mtExternalUrl = externalUrl
            }
        override var message: String?
            get() = mtMessage
            set(message) {
                this.mtMessage = message
            }
        fun getRecords(): List<Record>?  = records
        override fun describeContents(): Int {
            return 0
        }

        /**
         * After the four strings, records goes out as 0 when it is null, or as 1, the count and
         * each Record. Two records write 1, then 2, then both Records in list order.
         */
        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeString(this.mtMessage)
            out.writeString(this.mtFeatureId)
            out.writeString(this.mtParam)
            out.writeString(this.mtExternalUrl)

            if (this.records == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.records!!.size)
                for (item in this.records!!) {
                    item.writeToParcel(out, flag)
                }
            }

        }


        /**
         * Reads the four strings, then the marker. Only after a 1 does it read the count, which is
         * evaluated once to build the range, and then that many Records through Record's CREATOR.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                return Result(
                    mtMessage = source.readString(),
                    mtFeatureId = source.readString(),
                    mtParam = source.readString(),
                    mtExternalUrl = source.readString(),
                    records = if (source.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<Record>().run {
                            for (i in 0 until source.readInt()) {
                                add(Record.createFromParcel(source))
                            }
                            this
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One entry of the records list: a gid_type string plus its setting_records list, either of
     * which may be null.
     */
    class Record(
        @Expose
        @SerializedName("gid_type")
        private var gidType: String? = null,

        @Expose
        @SerializedName("setting_records")
        private var settingRecords: List<Setting>? = null
    ) : Parcelable {

        fun getGidType() = this.gidType
        fun getSettingRecords() = this.settingRecords

        override fun describeContents() = 0

        /**
         * Uses the same list layout as Result: gidType, then 0 for a null list, or 1, the size and
         * each Setting. An empty list writes 1 then 0 and reads back as empty, not null.
         */
        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeString(this.gidType)

            if (this.settingRecords == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.settingRecords!!.size)
                for (item in this.settingRecords!!) {
                    item.writeToParcel(out, flag)
                }
            }

        }

        /**
         * Mirrors writeToParcel. Setting.createFromParcel reads exactly the three strings each
         * Setting wrote, which keeps the following entries aligned.
         */
        companion object CREATOR : Parcelable.Creator<Record> {
            override fun createFromParcel(source: Parcel): Record {
                return Record(
                    gidType = source.readString(),
                    settingRecords = if (source.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<Setting>().run {
                            for (i in 0 until source.readInt()) {
                                add(Setting.createFromParcel(source))
                            }
                            this
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Leaf of the tree: three nullable strings with no nested data, so its parcel layout needs no
     * presence markers.
     */
    class Setting(
        @Expose
        @SerializedName("param_name")
        private var paramName: String? = null,

        @Expose
        @SerializedName("param_value")
        private var paramValue: String? = null,

        @Expose
        @SerializedName("update_date")
        private var updateDate: String? = null
    ) : Parcelable {
        fun getParamName(): String? = this.paramName
        fun getParamValue(): String? = this.paramValue
        fun getUpdateDate(): String?  = this.updateDate
        /**
         * Writes paramName, paramValue and updateDate in that order. Parcel.writeString stores a
         * null string in a form that readString returns as null, so no marker is needed here.
         */
        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeString(this.paramName)
            out.writeString(this.paramValue)
            out.writeString(this.updateDate)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Setting> {
            override fun createFromParcel(source: Parcel): Setting {
                return Setting(
                    paramName = source.readString(),
                    paramValue = source.readString(),
                    updateDate = source.readString()
                )
            }

            override fun newArray(size: Int): Array<Setting?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Rebuilds the top-level object. A 0 marker leaves result null without reading further, while
     * a 1 passes the parcel to Result.CREATOR to continue reading.
     */
    companion object CREATOR : Parcelable.Creator<GidConfig> {
        override fun createFromParcel(source: Parcel): GidConfig {
            return GidConfig(
                resultCode = source.readString(),
                resultMessage = source.readString(),
                result = if (source.readInt() == 0) null else (Result.CREATOR.createFromParcel(source))
            )


        }

        override fun newArray(size: Int): Array<GidConfig?> {
            return arrayOfNulls(size)
        }
    }

}
