/*
 * Holds the reply to a voucher transfer request. Gson fills rc, rm and result from the JSON keys
 * named in the annotations, and the class also implements Parcelable so the reply can be passed
 * through an Android Parcel. The OpxasBaseResponse overrides expose rc and rm as returnCode and
 * returnMessage, and hand out the nested Result as its MaintainResult, whose four overrides map
 * onto the mt_* fields. writeToParcel and the CREATOR companions must consume values in the same
 * order, with a 0/1 int marking whether a Result follows.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN101_transfer_exchange_voucher_app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class ExchangeVoucherTransfer(@SerializedName(value = "rc") @Expose
                              private var rc: String? = null,
                              @SerializedName(value = "rm") @Expose
                              private var rm: String? = null,
                              @SerializedName(value = "result") @Expose
                              private var result: Result? = null) : OpxasBaseResponse() {
    /**
     * Returns result typed as its MaintainResult base, so code that works on the base response can
     * read the mt_* maintenance fields without knowing this concrete type; null when the reply had
     * no result.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override var returnCode: String?
        get() {
            return rc
        }
        set(returnCode) {
            this.rc = returnCode
        }

    override var returnMessage: String?
        get() {
            return rm
        }
        set(returnMessage) {
            this.rm = returnMessage
        }

    /**
     * No file descriptors are written into the parcel, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return result
    }

    /**
     * Writes rc, then rm, then an int flag: 0 when there is no result, or 1 followed by the
     * Result's six strings. createFromParcel reads in exactly this order, so a new field must be
     * added at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(rc)
            writeString(rm)
            if (result == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // result was checked as non-null just above, so this call writes the Result's
                // strings right after the 1 flag.
                result?.writeToParcel(this, flags)
            }
        }

    }

    /**
     * Maintenance details plus share_date. In a parcel it is five strings in constructor order,
     * followed by the transaction id.
     */
    class Result(@SerializedName(value = "mt_msg") @Expose
                 private var mtMessage: String? = null,
                 @SerializedName(value = "mt_feature_id") @Expose
                 private var mtFeatureId: String? = null,
                 @SerializedName(value = "mt_param") @Expose
                 private var mtParam: String? = null,
                 @SerializedName(value = "mt_external_url") @Expose
                 private var mtExternalUrl: String? = null,
                 @SerializedName(value = "share_date") @Expose
                 private var shareDate: String? = null) : MaintainResult() {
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

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                this.mtParam = param
            }

        override fun describeContents(): Int {
            return 0
        }

        fun getShareDate(): String? {
            return shareDate
        }

        // The transfer's transaction id, as the gateway's other voucher replies name it; it is
        // written to the parcel after shareDate.
        @SerializedName(value = "transation_id") @Expose
        private var transationId: String? = null

        /**
         * transationId is not a constructor parameter, so it is set only by Gson through the field
         * or by createFromParcel after construction.
         */
        fun getTransactionId(): String? {
            return transationId
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)
                writeString(shareDate)
                writeString(transationId)
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Kotlin evaluates arguments left to right, so the five reads follow
                // writeToParcel's order. The apply block then reads a sixth string into
                // transationId, which keeps the transaction id last, as it was written.
                return Result(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString()).apply { transationId = parcel.readString() }
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<ExchangeVoucherTransfer> {
        override fun createFromParcel(parcel: Parcel): ExchangeVoucherTransfer {
            // The two strings are read before the flag, matching writeToParcel. A flag of 0 yields
            // a null result and reads nothing more; any other value hands the same parcel on to
            // Result.CREATOR.
            return ExchangeVoucherTransfer(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        /**
         * Builds the typed array that Parcelable.Creator requires, with every slot null.
         */
        override fun newArray(size: Int): Array<ExchangeVoucherTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
