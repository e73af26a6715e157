/*
 * Maps the JSON reply to a dynamic member barcode request with Gson, and makes it Parcelable so
 * Android components can pass it to each other. The outer type holds the "rc" and "rm" strings and
 * an optional nested Result. It also returns that same Result through the base response's
 * maintainResult, so one object serves both views. Each writeToParcel and its private Parcel
 * constructor must agree field for field: strings in a fixed order, then an int flag that says
 * whether a Result follows. Each static CREATOR sends unparcelling back into the matching private
 * constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBG01_get_dynamic_member_barcode

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class DynamicMemberBarcode : OpxasBaseResponse {

    /**
     * Private and reached only through returnCode, so the base response contract both reads and
     * writes the "rc" value here.
     */
    @SerializedName("rc")
    @Expose
    private var resultCode: String? = null

    @SerializedName("rm")
    @Expose
    private var resultMessage: String? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null
        private set

    /**
     * Hands back the object held in result, typed as MaintainResult; it is null whenever the JSON
     * had no "result" object.
     */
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
     * gets two strings, then 1, then Result's six strings. The constructor below must consume the
     * same sequence.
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
     * Reads in exactly the order writeToParcel writes. Any flag value other than 0 is taken to
     * mean a Result follows.
     */
    private constructor(`in`: Parcel) {
        this.resultCode = `in`.readString()
        this.resultMessage = `in`.readString()
        // Result.CREATOR reads from the current parcel position, so it must run only after both
        // strings and the flag are consumed.
        this.result = if (`in`.readInt() == 0) null else Result.CREATOR.createFromParcel(`in`)
    }

    constructor(resultCode: String?, resultMessage: String?, result: Result?) {
        this.resultCode = resultCode
        this.resultMessage = resultMessage
        this.result = result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicMemberBarcode> = DynamicMemberBarcodeCreator()
    }

    /**
     * The JSON "result" object. Its four mt_ fields back the MaintainResult properties, while
     * gidReconfirm and dynacode are read-only outside the class and are filled by Gson or the
     * constructors.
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

        @SerializedName("gid_reconfirm")
        @Expose
        var gidReconfirm: String? = null
            private set

        @SerializedName("dynacode")
        @Expose
        var dynacode: String? = null
            private set

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes six strings with no presence flags. A null string round-trips as null through
         * writeString and readString.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(gidReconfirm)
            dest.writeString(dynacode)
        }

        constructor()

        /**
         * Must read the six strings in the same order writeToParcel wrote them, or every later
         * field shifts.
         */
        private constructor(`in`: Parcel) {
            this.mtMessage = `in`.readString()
            this.mtFeatureId = `in`.readString()
            this.mtParam = `in`.readString()
            this.mtExternalUrl = `in`.readString()
            this.gidReconfirm = `in`.readString()
            this.dynacode = `in`.readString()
        }

        constructor(
            mtMessage: String?, mtFeatureId: String?, mtParam: String?,
            mtExternalUrl: String?, gidReconfirm: String?, dynacode: String?
        ) {
            this.mtMessage = mtMessage
            this.mtFeatureId = mtFeatureId
            this.mtParam = mtParam
            this.mtExternalUrl = mtExternalUrl
            this.gidReconfirm = gidReconfirm
            this.dynacode = dynacode
        }

        class DynamicMemberBarcodeResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(`in`: Parcel): Result {
                return Result(`in`)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = DynamicMemberBarcodeResultCreator()
        }
    }

    /**
     * Rebuilds the outer response from a parcel. newArray returns a null-filled array of the
     * requested size.
     */
    class DynamicMemberBarcodeCreator : Parcelable.Creator<DynamicMemberBarcode> {
        override fun createFromParcel(`in`: Parcel): DynamicMemberBarcode {
            return DynamicMemberBarcode(`in`)
        }

        override fun newArray(size: Int): Array<DynamicMemberBarcode?> {
            return arrayOfNulls(size)
        }
    }
}
