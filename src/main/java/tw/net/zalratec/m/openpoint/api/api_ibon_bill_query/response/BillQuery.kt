/*
 * Holds a bill query reply that Gson fills from the JSON keys rc, rm and result, and carries it
 * between Android components as a Parcelable. The nested Result holds the mt_ maintain fields and
 * four more strings, and it shows the mt_ fields through the MaintainResult properties.
 * maintainResult returns this Result to callers. Writing goes from BillQuery.writeToParcel into
 * Result.writeToParcel. Reading goes back through BillQueryCreator and Result.CREATOR, so both
 * sides must keep the same field order.
 */
package tw.net.zalratec.m.openpoint.api.api_ibon_bill_query.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class BillQuery(
    @Expose @SerializedName("rc") override var returnCode: String? = null,
    @Expose @SerializedName("rm") override var returnMessage: String? = null,
    @Expose @SerializedName("result") private var result: Result? = null) : OpxasBaseResponse() {

    /**
     * Returns the nested Result as the base type's maintain result, so it is null whenever the
     * reply had no result object.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // Copied into a local val so the null check can smart-cast it, which Kotlin does not allow
        // on a mutable property.
        val result = this.result
        // 0 marks a missing result, 1 is followed by the result itself
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Result writes its eight strings straight after the marker with no length header, so
            // the reader must take them from that exact position.
            result.writeToParcel(parcel, flags)
        }
    }

    class Result(
        @Expose @SerializedName("mt_msg") private var mtMessage: String? = null,
        @Expose @SerializedName("mt_feature_id") private var mtFeatureId: String? = null,
        @Expose @SerializedName("mt_param") private var mtParam: String? = null,
        @Expose @SerializedName("mt_external_url") private var mtExternalUrl: String? = null,
        @Expose @SerializedName("system_code") private var systemCode: String? = null,
        @Expose @SerializedName("trans_num") private var transNum: String? = null,
        @Expose @SerializedName("vender_url") private var venderUrl: String? = null,
        @Expose @SerializedName("return_url") private var returnUrl: String? = null): MaintainResult() {

        /**
         * These four overrides map MaintainResult's property names onto the mt_ fields, so setting
         * one also changes what writeToParcel sends.
         */
        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                mtFeatureId = featureId
            }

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

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the eight strings in constructor order. BillQueryResultCreator reads them back
         * only by position, so adding or moving a field means changing both in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mtMessage)
            parcel.writeString(mtFeatureId)
            parcel.writeString(mtParam)
            parcel.writeString(mtExternalUrl)
            parcel.writeString(systemCode)
            parcel.writeString(transNum)
            parcel.writeString(venderUrl)
            parcel.writeString(returnUrl)
        }

        class BillQueryResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Kotlin evaluates arguments left to right, so each readString fills the
                // constructor slot that matches its write order, and a string written as null
                // reads back as null.
                return Result(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Gives Result the static CREATOR field that Android's Parcelable lookup expects.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = BillQueryResultCreator()
        }
    }

    class BillQueryCreator : Parcelable.Creator<BillQuery> {
        override fun createFromParcel(parcel: Parcel): BillQuery {
            // The marker int is read after the two strings, as writeToParcel wrote it. For
            // example, a reply with rc and rm but no result is written as two strings and 0, and
            // it comes back with result null.
            return BillQuery(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BillQuery?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillQuery> = BillQueryCreator()
    }
}
