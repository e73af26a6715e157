/*
 * Holds the reply to a mark-redeemed voucher request, which Gson parses from rc, rm and a result
 * object carrying the mt_* maintenance fields plus use_date. It has the same OpxasBaseResponse
 * shape as the other responses: returnCode and returnMessage wrap rc and rm, and maintainResult
 * exposes the nested Result. For Parcel transport, writeToParcel writes rc, rm, a 0/1 presence int
 * and then the Result's five strings. The CREATOR companions read them back in exactly that order,
 * so a new field must be added at the same position on both sides.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN201_mark_redeemed_exchange_voucher_app

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class ExchangeVoucherMarkRedeemed(@SerializedName(value = "rc") @Expose
                                  private var rc: String? = null,
                                  @SerializedName(value = "rm") @Expose
                                  private var rm: String? = null,
                                  @SerializedName(value = "result") @Expose
                                  private var result: Result? = null) : OpxasBaseResponse() {
    /**
     * Returns result typed as MaintainResult so base-response code can reach message, featureId,
     * param and externalUrl; null when the reply had no result.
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

    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return result
    }

    /**
     * Example layout with a result: rc, rm, 1, mt_msg, mt_feature_id, mt_param, mt_external_url,
     * use_date. Without a result it stops after rc, rm, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(rc)
            writeString(rm)
            if (result == null) {
                writeInt(0)
            } else {
                writeInt(1)
                result?.writeToParcel(this, flags)
            }
        }

    }

    /**
     * Maintenance details plus use_date. It has no field outside the constructor, so its parcel
     * form is exactly the five constructor strings in order.
     */
    class Result(@SerializedName(value = "mt_msg") @Expose
                 private var mtMessage: String? = null,
                 @SerializedName(value = "mt_feature_id") @Expose
                 private var mtFeatureId: String? = null,
                 @SerializedName(value = "mt_param") @Expose
                 private var mtParam: String? = null,
                 @SerializedName(value = "mt_external_url") @Expose
                 private var mtExternalUrl: String? = null,
                 @SerializedName(value = "use_date") @Expose
                 private var useDate: String? = null) : MaintainResult() {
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

        /**
         * Returns use_date exactly as received, with no parsing or format check.
         */
        fun getUseDate(): String? {
            return useDate
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)
                writeString(useDate)
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Arguments are evaluated left to right, so the reads match writeToParcel's order:
                // message, feature id, param, external url, use date.
                return Result(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<ExchangeVoucherMarkRedeemed> {
        override fun createFromParcel(parcel: Parcel): ExchangeVoucherMarkRedeemed {
            // Reads rc and rm first, then the presence int; a 0 gives a null result without
            // reading anything further from the parcel.
            return ExchangeVoucherMarkRedeemed(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ExchangeVoucherMarkRedeemed?> {
            return arrayOfNulls(size)
        }
    }
}
