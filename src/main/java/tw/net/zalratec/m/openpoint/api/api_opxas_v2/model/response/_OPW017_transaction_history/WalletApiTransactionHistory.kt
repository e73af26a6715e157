/*
 * Models a transaction-history response whose JSON keys are mapped through Gson's Expose and
 * SerializedName annotations, and makes every level Parcelable. The nesting runs from the response
 * to Result, from Result to a list of TransactionHistory, and from each TransactionHistory to a
 * list of RefundHistory. Each writeToParcel writes its fields in a fixed order, and the matching
 * CREATOR reads them back in exactly that order. Each nullable nested object or list is written
 * inline after an int flag, 0 for null and 1 for present, and lists also carry their size. Callers
 * working with the base type reach the Result through maintainResult.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiTransactionHistory(
        @Expose @SerializedName("rc") override var returnCode: String? = null,
        @Expose @SerializedName("rm") override var returnMessage: String? = null,
        @Expose @SerializedName("result") val result: Result? = null
): OpxasBaseResponse() {

    /**
     * Returns the same Result instance. Because Result extends MaintainResult, its mt_* fields can
     * be reached through the base response type.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents() = 0

    /**
     * The layout is returnCode, returnMessage, then 0 for a null result, or 1 followed by Result's
     * own fields. ParcelCreator consumes the values in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // A flag is needed because Result is written inline rather than through writeParcelable.
        // Without it, the reader could not tell a missing result from the start of Result's
        // strings.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    /**
     * Carries the mt_msg, mt_feature_id, mt_param and mt_external_url values from the JSON, plus
     * the list found under "histories".
     */
    class Result(
            @Expose @SerializedName("mt_msg") override var message: String? = null,
            @Expose @SerializedName("mt_feature_id") override var featureId: String? = null,
            @Expose @SerializedName("mt_param") override var param: String? = null,
            @Expose @SerializedName("mt_external_url") override var externalUrl: String? = null,
            @Expose @SerializedName("histories") val transactionHistories: List<TransactionHistory>? = null
    ): MaintainResult() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            // A null list writes 0. A non-null list writes 1, then its size, then each entry
            // inline. For example, two histories give 1, 2, entry, entry. An empty list writes 1,
            // 0 and reads back as an empty list, not as null.
            if (transactionHistories == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(transactionHistories.size)
                for (history in transactionHistories) {
                    history.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    val message = parcel.readString()
                    val featureId = parcel.readString()
                    val param = parcel.readString()
                    val externalUrl = parcel.readString()
                    // Mirrors the write side: a flag of 0 yields null. Otherwise it reads the size
                    // and then exactly that many TransactionHistory entries, each consuming its
                    // own fields from the parcel.
                    val histories = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val array = ArrayList<TransactionHistory>(size)
                        for (index in 0 until size) {
                            array.add(TransactionHistory.CREATOR.createFromParcel(parcel))
                        }
                        array
                    }
                    return Result(message, featureId, param, externalUrl, histories)
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Keeps every value, amounts included, as the string received in the JSON. merchantName is
     * private and is read through getMerchantName.
     */
    class TransactionHistory(
            @Expose @SerializedName("title") val title: String? = null,
            @Expose @SerializedName("pay_date") val payDate: String? = null,
            @Expose @SerializedName("transaction_date") val transactionDate: String? = null,
            @Expose @SerializedName("cub_transaction_id") val cubTransactionID: String? = null,
            @Expose @SerializedName("cardid") val cardId: String? = null,
            @Expose @SerializedName("transaction_amount") val transactionAmount: String? = null,
            @Expose @SerializedName("points_redeem_amount") val pointsRedeemAmount: String? = null,
            @Expose @SerializedName("debit_point") val debitPoint: String? = null,
            @Expose @SerializedName("final_amount") val finalAmount: String? = null,
            @Expose @SerializedName("merchant_transaction_id") val merchantTransactionID: String? = null,
            @Expose @SerializedName("merchant_name") private val merchantName: String? = null,
            @Expose @SerializedName("invoice_no") val invoiceNo: String? = null,
            @Expose @SerializedName("invoice_carrier") val invoiceCarrier: String? = null,
            @Expose @SerializedName("invoice_donate") val invoiceDonate: String? = null,
            @Expose @SerializedName("bussiness_type") val bussinessType: String? = null,
            @Expose @SerializedName("refund_time") val refundTime: String? = null,
            @Expose @SerializedName("receipt_print") private val receiptPrint: String? = null,
            @Expose @SerializedName("refund_histories") val refundHistories: List<RefundHistory>? = null
    ): Parcelable {

        /** The record detail shows the merchant's name. */
        fun getMerchantName(): String? = merchantName

        override fun describeContents() = 0

        // Writes seventeen strings in constructor order, then the refund list, flagged and sized
        // the same way as Result's histories.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(payDate)
            dest.writeString(transactionDate)
            dest.writeString(cubTransactionID)
            dest.writeString(cardId)
            dest.writeString(transactionAmount)
            dest.writeString(pointsRedeemAmount)
            dest.writeString(debitPoint)
            dest.writeString(finalAmount)
            dest.writeString(merchantTransactionID)
            dest.writeString(merchantName)
            dest.writeString(invoiceNo)
            dest.writeString(invoiceCarrier)
            dest.writeString(invoiceDonate)
            dest.writeString(bussinessType)
            dest.writeString(refundTime)
            dest.writeString(receiptPrint)
            if (refundHistories == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(refundHistories.size)
                for (history in refundHistories) {
                    history.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TransactionHistory> {
                // Parcel reads are positional. A new field must go in the same position here, in
                // writeToParcel and in the constructor call, or every later field shifts.
                override fun createFromParcel(parcel: Parcel): TransactionHistory {
                    val title = parcel.readString()
                    val payDate = parcel.readString()
                    val transactionDate = parcel.readString()
                    val cubTransactionID = parcel.readString()
                    val cardId = parcel.readString()
                    val transactionAmount = parcel.readString()
                    val pointsRedeemAmount = parcel.readString()
                    val debitPoint = parcel.readString()
                    val finalAmount = parcel.readString()
                    val merchantTransactionID = parcel.readString()
                    val merchantName = parcel.readString()
                    val invoiceNo = parcel.readString()
                    val invoiceCarrier = parcel.readString()
                    val invoiceDonate = parcel.readString()
                    val bussinessType = parcel.readString()
                    val refundTime = parcel.readString()
                    val receiptPrint = parcel.readString()
                    val refundHistories = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val array = ArrayList<RefundHistory>(size)
                        for (index in 0 until size) {
                            array.add(RefundHistory.CREATOR.createFromParcel(parcel))
                        }
                        array
                    }
                    // Arguments are passed positionally, so their order must match the
                    // constructor's parameter list.
                    return TransactionHistory(title, payDate, transactionDate, cubTransactionID, cardId,
                            transactionAmount, pointsRedeemAmount, debitPoint, finalAmount,
                            merchantTransactionID, merchantName, invoiceNo, invoiceCarrier, invoiceDonate,
                            bussinessType, refundTime, receiptPrint, refundHistories)
                }

                override fun newArray(size: Int): Array<TransactionHistory?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Unlike TransactionHistory, the refund amounts are Ints that default to 0 rather than
     * nullable strings.
     */
    class RefundHistory(
            @Expose @SerializedName("refund_time") val refundTime: String? = null,
            @Expose @SerializedName("refund_amt") val refundAmt: Int = 0,
            @Expose @SerializedName("refund_redeem_amount") val refundRedeemAmount: Int = 0,
            @Expose @SerializedName("refund_debit_point") val refundDebitPoint: Int = 0,
            @Expose @SerializedName("refund_final_amt") val refundFinalAmt: Int = 0
    ): Parcelable {

        override fun describeContents() = 0

        /**
         * The amounts are non-null Ints written raw, so no presence flag is needed. Only
         * refundTime can be null, and writeString handles that case itself.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(refundTime)
            dest.writeInt(refundAmt)
            dest.writeInt(refundRedeemAmount)
            dest.writeInt(refundDebitPoint)
            dest.writeInt(refundFinalAmt)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RefundHistory> {
                override fun createFromParcel(parcel: Parcel): RefundHistory {
                    val refundTime = parcel.readString()
                    val refundAmt = parcel.readInt()
                    val refundRedeemAmount = parcel.readInt()
                    val refundDebitPoint = parcel.readInt()
                    val refundFinalAmt = parcel.readInt()
                    return RefundHistory(refundTime, refundAmt, refundRedeemAmount, refundDebitPoint, refundFinalAmt)
                }

                override fun newArray(size: Int): Array<RefundHistory?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Reads the code, the message and the result flag. On 1 it hands the same parcel to
     * Result.CREATOR, which continues reading from the current position.
     */
    class ParcelCreator: Parcelable.Creator<WalletApiTransactionHistory> {
        override fun createFromParcel(parcel: Parcel): WalletApiTransactionHistory {
            val resultCode = parcel.readString()
            val resultMessage = parcel.readString()
            val resultData = if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            return WalletApiTransactionHistory(resultCode, resultMessage, resultData)
        }
        override fun newArray(size: Int): Array<WalletApiTransactionHistory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiTransactionHistory> = ParcelCreator()
    }

}
