/*
 * Maps a JSON reply about maintenance status per feature with Gson, and makes it and its nested
 * types Parcelable. The outer type holds "rc" and "rm" plus an optional Result, exposed only as
 * maintainResult. Result carries four mt_ fields for the MaintainResult contract and an optional
 * list of Record entries. Each Record holds a feature id, maintain_s and maintain_e values, and
 * its own mt_ fields. The parcel layout nests the same way: outer strings and a presence flag,
 * then Result's strings, a second flag and a count, then each Record's seven strings. Every
 * private Parcel constructor must read exactly what its writeToParcel wrote, in order, or all
 * later fields are misread.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBS01_get_web_maintain_status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WebMaintainStatus : OpxasBaseResponse {
    @SerializedName("rc")
    @Expose
    private var resultCode: String? = null

    @SerializedName("rm")
    @Expose
    private var resultMessage: String? = null

    /**
     * It has no public accessor, so outside code reaches this Result only through maintainResult,
     * typed as MaintainResult.
     */
    @SerializedName("result")
    @Expose
    private var result: Result? = null

    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override var returnCode: String?
        get() {
            return resultCode
        }
        set(returnCode) {
            this.resultCode = returnCode
        }

    override var returnMessage: String?
        get() {
            return resultMessage
        }
        set(returnMessage) {
            this.resultMessage = returnMessage
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Worked layout: with result null the parcel gets two strings and then 0. With a Result it
     * gets two strings, then 1, then everything Result.writeToParcel writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultMessage)
        // presence flag, then the result's own fields
        val result = this.result
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    constructor()

    /**
     * Mirrors writeToParcel: two strings, then a flag. Any flag other than 0 hands the rest of the
     * parcel to Result.CREATOR.
     */
    private constructor(`in`: Parcel) {
        this.resultCode = `in`.readString()
        this.resultMessage = `in`.readString()
        this.result = if (`in`.readInt() == 0) null else Result.CREATOR.createFromParcel(`in`)
    }

    constructor(resultCode: String?, resultMessage: String?, result: Result?) {
        this.resultCode = resultCode
        this.resultMessage = resultMessage
        this.result = result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebMaintainStatus> = WebMaintainStatusCreator()
    }

    /**
     * The JSON "result" object. It implements MaintainResult through four private mt_ fields and
     * adds the per-feature records list.
     */
    class Result : MaintainResult {
        @SerializedName("mt_msg")
        @Expose
        private var mtMessage: String? = null

        override var message: String?
            get() {
                return mtMessage
            }
            set(mtMessage) {
                this.mtMessage = mtMessage
            }

        @SerializedName("mt_feature_id")
        @Expose
        private var mtFeatureId: String? = null

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(mtFeatureId) {
                this.mtFeatureId = mtFeatureId
            }

        @SerializedName("mt_param")
        @Expose
        private var mtParam: String? = null

        override var param: String?
            get() {
                return mtParam
            }
            set(mtParam) {
                this.mtParam = mtParam
            }

        @SerializedName("mt_external_url")
        @Expose
        private var mtExternalUrl: String? = null

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(mtExternalUrl) {
                this.mtExternalUrl = mtExternalUrl
            }

        /**
         * A null value means the JSON had no "records" array. This differs from an empty list, and
         * the parcel flag below keeps the two apart.
         */
        @SerializedName("records")
        @Expose
        var records: List<Record>? = null
            private set

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Worked layouts: null records gives four strings then 0. An empty list gives four
         * strings, 1, 0. Two records give four strings, 1, 2, and then fourteen strings, seven per
         * Record.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)

            // presence flag, then the count and each record
            val records = this.records
            if (records == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(records.size)
                for (record in records) {
                    record.writeToParcel(dest, flags)
                }
            }
        }

        constructor()

        private constructor(`in`: Parcel) {
            this.mtMessage = `in`.readString()
            this.mtFeatureId = `in`.readString()
            this.mtParam = `in`.readString()
            this.mtExternalUrl = `in`.readString()

            // A flag of 0 restores null. Otherwise the next int is the record count written at the
            // count step of writeToParcel.
            if (`in`.readInt() == 0) {
                this.records = null
            } else {
                val size = `in`.readInt()
                // The count becomes the initial capacity. A count of 0 yields an empty list rather
                // than null, and a negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                val list = ArrayList<Record>(size)
                for (i in 0 until size) {
                    // Each Record reads its seven strings from the current position, so records
                    // come back in the order they were written.
                    list.add(Record.CREATOR.createFromParcel(`in`))
                }
                this.records = list
            }
        }

        /**
         * Stores the given records list reference as is, with no copy.
         */
        constructor(
            mtMessage: String?, mtFeatureId: String?, mtParam: String?,
            mtExternalUrl: String?, records: List<Record>?
        ) {
            this.mtMessage = mtMessage
            this.mtFeatureId = mtFeatureId
            this.mtParam = mtParam
            this.mtExternalUrl = mtExternalUrl
            this.records = records
        }

        class WebMaintainStatusResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(`in`: Parcel): Result {
                return Result(`in`)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = WebMaintainStatusResultCreator()
        }
    }

    /**
     * One element of the "records" array. featureId is publicly settable, while the other six
     * fields are read-only outside the class and are filled by Gson or the constructors.
     */
    class Record : Parcelable {
        @SerializedName("feature_id")
        @Expose
        var featureId: String? = null

        @SerializedName("maintain_s")
        @Expose
        var maintainS: String? = null
            private set

        @SerializedName("maintain_e")
        @Expose
        var maintainE: String? = null
            private set

        @SerializedName("mt_msg")
        @Expose
        var mtMsg: String? = null
            private set

        @SerializedName("mt_feature_id")
        @Expose
        var mtFeatureId: String? = null
            private set

        @SerializedName("mt_param")
        @Expose
        var mtParam: String? = null
            private set

        @SerializedName("mt_external_url")
        @Expose
        var mtExternalUrl: String? = null
            private set

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Seven strings in field order with no flags. Nulls round-trip as null, and the Parcel
         * constructor below must read the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(featureId)
            dest.writeString(maintainS)
            dest.writeString(maintainE)
            dest.writeString(mtMsg)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
        }

        constructor()

        /**
         * Reads the seven strings in writeToParcel order; reordering either side would swap field
         * values silently.
         */
        private constructor(`in`: Parcel) {
            this.featureId = `in`.readString()
            this.maintainS = `in`.readString()
            this.maintainE = `in`.readString()
            this.mtMsg = `in`.readString()
            this.mtFeatureId = `in`.readString()
            this.mtParam = `in`.readString()
            this.mtExternalUrl = `in`.readString()
        }

        constructor(
            featureId: String?, maintainS: String?, maintainE: String?, mtMsg: String?,
            mtFeatureId: String?, mtParam: String?, mtExternalUrl: String?
        ) {
            this.featureId = featureId
            this.maintainS = maintainS
            this.maintainE = maintainE
            this.mtMsg = mtMsg
            this.mtFeatureId = mtFeatureId
            this.mtParam = mtParam
            this.mtExternalUrl = mtExternalUrl
        }

        class WebMaintainStatusRecordCreator : Parcelable.Creator<Record> {
            override fun createFromParcel(`in`: Parcel): Record {
                return Record(`in`)
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = WebMaintainStatusRecordCreator()
        }
    }

    /**
     * Rebuilds the outer response from a parcel. newArray returns a null-filled array of the
     * requested size.
     */
    class WebMaintainStatusCreator : Parcelable.Creator<WebMaintainStatus> {
        override fun createFromParcel(`in`: Parcel): WebMaintainStatus {
            return WebMaintainStatus(`in`)
        }

        override fun newArray(size: Int): Array<WebMaintainStatus?> {
            return arrayOfNulls(size)
        }
    }
}
