/*
 * Models a bank payment info response that Gson fills from the JSON keys rc, rm and result, and
 * that can travel between Android components as a Parcelable. The top level holds a return code, a
 * return message and an optional Result. Result carries the maintenance fields from
 * MaintainResult, two messages and an optional list of PaymentList entries. Before each nullable
 * child, the writer puts an int flag: 1 when the child is present, 0 when it is null. Each CREATOR
 * reads back positionally in the same order, so the write and read order must stay matched across
 * all three classes.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW026_get_711_bank_payment_info

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiGet711BankPaymentInfo constructor(
    override
    @Expose
    @SerializedName("rc")
    var returnCode: String? = null,

    override
    @Expose
    @SerializedName("rm")
    var returnMessage: String? = null,

    @Expose
    @SerializedName("result")
    val result: Result? = null) : OpxasBaseResponse(), Parcelable {

    /**
     * Hands the base class the same Result object, which works because Result extends
     * MaintainResult; this is null when the response had no result.
     */
    override
    val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * Parcels its four maintenance strings first, then usableMsg and unusableMsg, then the flagged
     * list.
     */
    class Result constructor(
        override
        @Expose @SerializedName("mt_msg") var message: String? = null,
        override
        @Expose @SerializedName("mt_feature_id") var featureId: String? = null,
        override
        @Expose @SerializedName("mt_param") var param: String? = null,
        override
        @Expose @SerializedName("mt_external_url") var externalUrl: String? = null,
        @Expose
        @SerializedName("usable_msg")
        val usableMsg: String? = null,

        @Expose
        @SerializedName("unusable_msg")
        val unusableMsg: String? = null,

        @Expose
        @SerializedName("payment_list")
        val paymentList: List<PaymentList>? = null) : MaintainResult(), Parcelable {

        override
        fun describeContents(): Int {
            return 0
        }

        override
        fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)

            parcel.writeString(usableMsg)
            parcel.writeString(unusableMsg)

            // For example, a two-entry list writes 1, then 2, then two blocks of five strings
            // each, and a null list writes only 0. An empty list writes 1 then 0, so it reads back
            // as an empty list, not null.
            if(paymentList == null) parcel.writeInt(0) // 0 is false
            else {
                parcel.writeInt(1) // 1 is true

                // Entries are written inline with no class name and no per-item flag, so the
                // reader relies on this count to know how many PaymentList blocks follow.
                parcel.writeInt(paymentList!!.size)
                for (s in paymentList!!) {
                    s.writeToParcel(parcel, flags)
                }
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {

                override fun createFromParcel(parcel: Parcel): Result {
                    val mtMessage = parcel.readString()
                    val mtFeatureId = parcel.readString()
                    val mtParam = parcel.readString()
                    val mtExternalUrl = parcel.readString()

                    val usableMsg = parcel.readString()
                    val unusableMsg = parcel.readString()

                    // list
                    val listNotNull = (0 != parcel.readInt()) // 0 is null
                    var paymentList: ArrayList<PaymentList>? = null
                    if (listNotNull) {
                        val total = parcel.readInt()
                        // Pre-sizes the list to the count that was written.
                        paymentList = ArrayList(total)
                        for (i in 0 until total) {
                            // Entries were written with writeToParcel rather than writeParcelable,
                            // so they are rebuilt through PaymentList.CREATOR directly.
                            paymentList.add(PaymentList.CREATOR.createFromParcel(parcel))
                        }
                    }

                    // Argument order matches the constructor: the four maintenance strings fill
                    // message, featureId, param and externalUrl.
                    return Result(mtMessage, mtFeatureId, mtParam, mtExternalUrl, usableMsg, unusableMsg, paymentList)
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds one payment entry. Four of its five fields are private, so outside code can read only
     * identifyInfo. It is parceled as five strings in declaration order.
     */
    class PaymentList constructor(
        @Expose
        @SerializedName("identify_info")
        val identifyInfo: String? = null,

        @Expose
        @SerializedName("card_issuer")
        private val cardIssuer: String? = null,

        @Expose
        @SerializedName("card_issuer_name")
        private val cardIssuerName: String? = null,

        @Expose
        @SerializedName("start_date")
        private val startDate: String? = null,

        @Expose
        @SerializedName("end_date")
        private val endDate: String? = null) : Parcelable {

        override
        fun describeContents(): Int {
            return 0
        }

        override
        fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(identifyInfo)

            parcel.writeString(cardIssuer)
            parcel.writeString(cardIssuerName)

            parcel.writeString(startDate)
            parcel.writeString(endDate)
        }

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<PaymentList> {

                // Reads positionally in writeToParcel's order: identifyInfo, cardIssuer,
                // cardIssuerName, startDate, endDate. Swapping two arguments would silently swap
                // their values.
                override fun createFromParcel(parcel: Parcel): PaymentList {
                    return PaymentList(
                        parcel.readString(),

                        parcel.readString(),
                        parcel.readString(),

                        parcel.readString(),
                        parcel.readString())
                }

                override fun newArray(size: Int): Array<PaymentList?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override
    fun describeContents(): Int {
        return 0
    }

    override
    fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)

        // Uses the same 1/0 presence flag as Result's payment list, so createFromParcel knows
        // whether a Result block follows.
        if(result == null) parcel.writeInt(0) // 0 is false
        else {
            parcel.writeInt(1) // 1 is true

            // Writes Result inline with no class name, which is why the reader calls
            // Result.CREATOR rather than a class-loader based read.
            result!!.writeToParcel(parcel, flags)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalletApiGet711BankPaymentInfo> {

            override fun createFromParcel(parcel: Parcel): WalletApiGet711BankPaymentInfo {
                val returnCode = parcel.readString()
                val returnMessage = parcel.readString()

                // result
                val resultNotNull = (0 != parcel.readInt()) // 0 is null
                // When the flag was 0, nothing more was written for result, so nothing is read.
                val result =
                    if (resultNotNull) Result.CREATOR.createFromParcel(parcel) else null

                return WalletApiGet711BankPaymentInfo(returnCode, returnMessage, result)
            }

            override fun newArray(size: Int): Array<WalletApiGet711BankPaymentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
