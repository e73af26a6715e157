package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN101_transfer_exchange_voucher_app

import android.os.Parcel
import android.os.Parcelable

import n8.a_2
import n8.c_2

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Response holding a return code, a return message and an optional Result. It is sent through
 * Parcel, and the order of fields written there is a contract with CREATOR below.
 */
class ExchangeVoucherTransfer(@c_2(value = "rc") @a_2
                              private var rc: String? = null,
                              @c_2(value = "rm") @a_2
                              private var rm: String? = null,
                              @c_2(value = "result") @a_2
                              private var result: Result? = null) : OpxasBaseResponse() {
    override fun getMaintainResult(): MaintainResult? {
        return result
    }

    override fun getReturnCode(): String? {
        return rc
    }

    override fun getReturnMessage(): String? {
        return rm
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun setReturnCode(returnCode: String?) {
        this.rc = returnCode
    }

    override fun setReturnMessage(returnMessage: String?) {
        this.rm = returnMessage
    }

    fun getResult(): Result? {
        return result
    }

    /**
     * Writes rc, then rm, then an int flag: 0 when there is no result, or 1 followed by the
     * Result's five strings. createFromParcel reads in exactly this order, so a new field must be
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
                result?.writeToParcel(this, flags)
            }
        }

    }

    /**
     * Maintenance details plus share_date. In a parcel it is five strings in constructor order.
     */
    class Result(@c_2(value = "mt_msg") @a_2
                 private var mtMessage: String? = null,
                 @c_2(value = "mt_feature_id") @a_2
                 private var mtFeatureId: String? = null,
                 @c_2(value = "mt_param") @a_2
                 private var mtParam: String? = null,
                 @c_2(value = "mt_external_url") @a_2
                 private var mtExternalUrl: String? = null,
                 @c_2(value = "share_date") @a_2
                 private var shareDate: String? = null) : MaintainResult() {
        override fun getExternalUrl(): String? {
            return mtExternalUrl
        }

        override fun getFeatureId(): String? {
            return mtFeatureId
        }

        override fun getMessage(): String? {
            return mtMessage
        }

        override fun getParam(): String? {
            return mtParam
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun setExternalUrl(externalUrl: String?) {
            this.mtExternalUrl = externalUrl
        }

        override fun setFeatureId(featureId: String?) {
            this.mtFeatureId = featureId
        }

        override fun setMessage(message: String?) {
            this.mtMessage = message
        }

        override fun setParam(param: String?) {
            this.mtParam = param
        }

        fun getShareDate(): String? {
            return shareDate
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)
                writeString(shareDate)
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Kotlin evaluates arguments left to right, so each readString matches the
                // writeString at the same position above. Reordering the constructor parameters
                // would shift every field by one.
                return Result(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<ExchangeVoucherTransfer> {
        override fun createFromParcel(parcel: Parcel): ExchangeVoucherTransfer {
            // A flag of 0 means no result was written, and no Result data follows it.
            return ExchangeVoucherTransfer(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ExchangeVoucherTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
