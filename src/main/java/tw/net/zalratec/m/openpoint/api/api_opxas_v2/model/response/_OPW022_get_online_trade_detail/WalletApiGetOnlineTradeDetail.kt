/*
 * Models the online-trade-detail wallet response, bound from JSON through Gson's SerializedName
 * keys and passed between Android components as a Parcelable. The outer object holds the return
 * code, the return message and an optional Result. The Result carries the maintenance fields it
 * overrides from MaintainResult, the trade's merchant, terminal, amount and ICP fields, and an
 * optional list of Payment entries. Each level writes its fields to the Parcel in a fixed order
 * that its nested Creator reads back in the same order. Adding, removing or reordering a field
 * therefore means changing both sides together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW022_get_online_trade_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiGetOnlineTradeDetail(
    @Expose
    @SerializedName("rc")
    override var returnCode: String? = null,
    @Expose
    @SerializedName("rm")
    override var returnMessage: String? = null,
    @Expose
    @SerializedName("result")
    private var result: Result? = null
) : OpxasBaseResponse() {
    /**
     * Returns the typed Result through the base-class MaintainResult property, so the same
     * instance is reachable both here and through getTypedResult.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    fun getTypedResult() = result

    /**
     * Writes the return code and message, then 0 when result is null, or 1 followed by the
     * Result's own fields. createFromParcel reads back this exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.let {
            it.writeString(returnCode)
            it.writeString(returnMessage)
            if (result == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                result?.writeToParcel(it, flag)
            }
        }
    }

    /**
     * JvmField exposes CREATOR as a static field on the JVM class, which is where the Android
     * Parcelable machinery looks for it. The same applies to the nested Result and Payment
     * creators.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiGetOnlineTradeDetail> =
            WalletApiGetOnlineTradeDetailCreator()
    }

    class WalletApiGetOnlineTradeDetailCreator : Parcelable.Creator<WalletApiGetOnlineTradeDetail> {
        /**
         * The flag is read after both strings, matching the write order. On 0 nothing further is
         * consumed and result stays null.
         */
        override fun createFromParcel(parcel: Parcel): WalletApiGetOnlineTradeDetail = parcel.let {
            WalletApiGetOnlineTradeDetail(
                it.readString(),
                it.readString(),
                if (it.readInt() == 0) null else Result.CREATOR.createFromParcel(it)
            )
        }

        override fun newArray(size: Int): Array<WalletApiGetOnlineTradeDetail?> = arrayOfNulls(size)
    }

    /**
     * point2money, txamt, redeemAmt and redeemPoint are non-null Ints defaulting to 0, while every
     * other scalar field is a nullable String kept as the JSON sends it.
     */
    class Result(
        @Expose
        @SerializedName("mt_msg")
        override var message: String? = null,
        @Expose
        @SerializedName("mt_feature_id")
        override var featureId: String? = null,
        @Expose
        @SerializedName("mt_param")
        override var param: String? = null,
        @Expose
        @SerializedName("mt_external_url")
        override var externalUrl: String? = null,
        @Expose
        @SerializedName("point2money")
        private var point2money: Int = 0,
        @Expose
        @SerializedName("wallet_traceid")
        private var walletTraceId: String? = null,
        @Expose
        @SerializedName("merchant_trade_no")
        private var merchantTradeNo: String? = null,
        @Expose
        @SerializedName("wallet_terminalid")
        private var walletTerminalId: String? = null,
        @Expose
        @SerializedName("terminal_name")
        private var terminalName: String? = null,
        @Expose
        @SerializedName("store_name")
        private var storeName: String? = null,
        @Expose
        @SerializedName("trasaction_time")
        private var trasactionTime: String? = null,
        @Expose
        @SerializedName("txamt")
        private var txamt: Int = 0,
        @Expose
        @SerializedName("redeem_amt")
        private var redeemAmt: Int = 0,
        @Expose
        @SerializedName("redeem_point")
        private var redeemPoint: Int = 0,
        @Expose
        @SerializedName("logo_url")
        private var logoUrl: String? = null,
        @Expose
        @SerializedName("remark")
        private var remark: String? = null,
        @Expose
        @SerializedName("redirect_url")
        private var redirectUrl: String? = null,
        @Expose
        @SerializedName("order_payment_deadline")
        private var orderPaymentDeadline: String? = null,
        @Expose
        @SerializedName("order_valid_time_unit")
        private var orderValidTimeUnit: String? = null,
        @Expose
        @SerializedName("icp_merchant_id")
        private var icpMerchantId: String? = null,
        @Expose
        @SerializedName("icp_platform_id")
        private var icpPlatformId: String? = null,
        @Expose
        @SerializedName("payment_list")
        private var paymentList: List<Payment>? = null
    ) : MaintainResult() {

        override fun describeContents(): Int = 0

        fun getIcpMerchantId() = icpMerchantId

        fun getIcpPlatformId() = icpPlatformId

        fun getLogoUrl() = logoUrl

        fun getMerchantTradeNo() = merchantTradeNo

        fun getOrderPaymentDeadline() = orderPaymentDeadline

        fun getPaymentList() = paymentList

        fun getPoint2money() = point2money

        fun getRedeemAmt() = redeemAmt

        fun getRedirectUrl() = redirectUrl

        fun getRemark() = remark

        fun getStoreName() = storeName

        fun getTerminalName() = terminalName

        fun getTxamt() = txamt

        fun getWalletTerminalId() = walletTerminalId

        // The order is the four maintenance strings, point2money, six strings from walletTraceId
        // through trasactionTime, then txamt, redeemAmt and redeemPoint as ints, then seven
        // strings from logoUrl through icpPlatformId, and finally the payment list. The Ints are
        // non-null, so unlike the list they need no presence flag.
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.let {
                it.writeString(message)
                it.writeString(featureId)
                it.writeString(param)
                it.writeString(externalUrl)
                it.writeInt(point2money)
                it.writeString(walletTraceId)
                it.writeString(merchantTradeNo)
                it.writeString(walletTerminalId)
                it.writeString(terminalName)
                it.writeString(storeName)
                it.writeString(trasactionTime)
                it.writeInt(txamt)
                it.writeInt(redeemAmt)
                it.writeInt(redeemPoint)
                it.writeString(logoUrl)
                it.writeString(remark)
                it.writeString(redirectUrl)
                it.writeString(orderPaymentDeadline)
                it.writeString(orderValidTimeUnit)
                it.writeString(icpMerchantId)
                it.writeString(icpPlatformId)

                // The list is written as a presence flag, a count and then each Payment. For
                // example, one payment writes 1, 1 and its three strings. Null writes only 0, and
                // an empty list writes 1 and 0, which the reader rebuilds as an empty list rather
                // than null.
                if (paymentList == null) {
                    it.writeInt(0)
                } else {
                    it.writeInt(1)
                    it.writeInt(paymentList!!.size)
                    for (payment in paymentList!!) {
                        payment.writeToParcel(it, flag)
                    }
                }
            }
        }

        fun getWalletTraceId() = walletTraceId

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> =
                OnlineTradeDetailResultCreator()
        }

        class OnlineTradeDetailResultCreator : Parcelable.Creator<Result> {
            /**
             * Locals are read in exactly the writeToParcel order and then passed positionally to
             * the constructor. Swapping two String reads would still compile but would shift
             * values into the wrong fields, and a misplaced Int read would misalign every later
             * value.
             */
            override fun createFromParcel(parcel: Parcel): Result = parcel.let {
                val message: String? = it.readString()
                val featureId: String? = it.readString()
                val param: String? = it.readString()
                val externalUrl: String? = it.readString()
                val point2money: Int = it.readInt()
                val walletTraceId: String? = it.readString()
                val merchantTradeNo: String? = it.readString()
                val walletTerminalId: String? = it.readString()
                val terminalName: String? = it.readString()
                val storeName: String? = it.readString()
                val trasactionTime: String? = it.readString()
                val txamt: Int = it.readInt()
                val redeemAmt: Int = it.readInt()
                val redeemPoint: Int = it.readInt()
                val logoUrl: String? = it.readString()
                val remark: String? = it.readString()
                val redirectUrl: String? = it.readString()
                val orderPaymentDeadline: String? = it.readString()
                val orderValidTimeUnit: String? = it.readString()
                val icpMerchantId: String? = it.readString()
                val icpPlatformId: String? = it.readString()

                // A 0 flag restores null. Otherwise the count presizes the ArrayList and sets how
                // many Payment records are read, each consuming three strings.
                val paymentList = if (it.readInt() == 0) null else {
                    val cardListSize = it.readInt()
                    val innerPaymentList = ArrayList<Payment>(cardListSize)
                    for (i in 0 until cardListSize) {
                        innerPaymentList.add(Payment.CREATOR.createFromParcel(it))
                    }
                    innerPaymentList
                }

                Result(
                    message,
                    featureId,
                    param,
                    externalUrl,
                    point2money,
                    walletTraceId,
                    merchantTradeNo,
                    walletTerminalId,
                    terminalName,
                    storeName,
                    trasactionTime,
                    txamt,
                    redeemAmt,
                    redeemPoint,
                    logoUrl,
                    remark,
                    redirectUrl,
                    orderPaymentDeadline,
                    orderValidTimeUnit,
                    icpMerchantId,
                    icpPlatformId,
                    paymentList
                )
            }

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    /**
     * Each payment_list entry holds identify info, a card issuer and a card issuer name, and it is
     * parceled as three strings in that order.
     */
    class Payment(
        @Expose
        @SerializedName("identifyInfo")
        private var identifyInfo: String? = null,
        @Expose
        @SerializedName("cardIssuer")
        private var cardIssuer: String? = null,
        @Expose
        @SerializedName("cardIssuerName")
        private var cardIssuerName: String? = null
    ) : Parcelable {
        fun getCardIssuer() = cardIssuer

        fun getIdentifyInfo() = identifyInfo

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.let {
                it.writeString(identifyInfo)
                it.writeString(cardIssuer)
                it.writeString(cardIssuerName)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Payment> =
                OnlineTradeDetailPaymentCreator()
        }

        class OnlineTradeDetailPaymentCreator : Parcelable.Creator<Payment> {
            /**
             * Reads the three strings in the same order writeToParcel wrote them. The Result
             * creator calls this once per counted payment.
             */
            override fun createFromParcel(parcel: Parcel): Payment = parcel.let {
                Payment(
                    it.readString(),
                    it.readString(),
                    it.readString()
                )
            }

            override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
        }
    }
}
