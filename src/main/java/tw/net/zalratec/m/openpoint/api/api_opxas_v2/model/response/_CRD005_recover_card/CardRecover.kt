/*
 * Models an API response in which Gson fills the rc, rm and result JSON keys into the constructor
 * properties, and the OpxasBaseResponse overrides expose them as returnCode, returnMessage and
 * maintainResult. The nested Result adds lastUpdateDate, value and balance to the maintenance
 * fields it shares with MaintainResult. Both classes implement Parcelable by hand: writeToParcel
 * writes fields in a fixed order, and the matching Creator reads them back by position. The outer
 * class writes an int flag before the optional Result, so any change to field order must be made
 * in the writer and the reader together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD005_recover_card

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class CardRecover(

    @SerializedName("rc")
    @Expose
    private var resultCode: String? = null,

    @SerializedName("rm")
    @Expose
    private var resultMessage: String? = null,

    @SerializedName("result")
    @Expose
    private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Hands the nested Result to callers that only know the base type; it is null when the JSON
     * had no result object.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * Backed by the field Gson fills from "rc", so a set here also changes the first string
     * writeToParcel writes.
     */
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


    /**
     * Zero means the parcel holds no file descriptors, which matches the strings and int written
     * below.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return result
    }

    /**
     * Gson reads each field from the JSON key in its annotation; keys missing from the JSON leave
     * the field at its null default.
     */
    class Result(@Expose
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
                 @SerializedName("last_update_date")
                 private var lastUpdateDate: String? = null,
                 @Expose
                 @SerializedName("value")
                 private var value: String? = null,
                 @Expose
                 @SerializedName("balance")
                 private var balance: String? = null
    )
        : MaintainResult() {

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                this.mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                this.mtFeatureId = featureId
            }

        override var message: String?
            get() {
                return mtMessage
            }
            set(message) {
                this.mtMessage = message
            }

        override fun describeContents(): Int {
            return 0
        }

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                this.mtParam = param
            }

        fun getBalance(): String? {
            return balance
        }

        fun getLastUpdateDate(): String? {
            return lastUpdateDate
        }

        fun getValue(): String? {
            return value
        }

        /**
         * The seven strings must stay in the order createFromParcel passes them to the
         * constructor; writing an extra string after lastUpdateDate without changing the reader
         * would put that string into value and the old value into balance.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(mtMessage)
            out.writeString(mtFeatureId)
            out.writeString(mtParam)
            out.writeString(mtExternalUrl)
            out.writeString(lastUpdateDate)
            out.writeString(value)
            out.writeString(balance)
        }

        /**
         * Rebuilds a Result by reading seven strings in order into the constructor; readString
         * gives back null where writeString stored null, so null fields survive the round trip.
         */
        class CardRecoverResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = CardRecoverResultCreator()
        }

    }

    /**
     * Reads rc and rm, then the presence flag: a parcel holding [rc, rm, 1, seven strings] yields
     * a Result built from the remaining strings, and [rc, rm, 0] yields null.
     */
    class CardRecoverCreator : Parcelable.Creator<CardRecover> {
        override fun createFromParcel(parcel: Parcel): CardRecover {
            return CardRecover(
                parcel.readString(),
                parcel.readString(),
                // a leading 0 marks a missing result
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CardRecover?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardRecover> = CardRecoverCreator()
    }

    /**
     * Produces the layout CardRecoverCreator expects: two strings, then 0 for no result, or 1
     * followed by the Result's seven strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultCode)
        out.writeString(resultMessage)
        if (result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The safe call is needed because result is a mutable property that Kotlin cannot
            // smart-cast after the null check; this branch runs only when it was non-null.
            result?.writeToParcel(out, flags)
        }
    }

}
