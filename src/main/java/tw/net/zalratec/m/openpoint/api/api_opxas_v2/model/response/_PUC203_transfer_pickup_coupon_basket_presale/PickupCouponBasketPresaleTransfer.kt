/*
 * Holds the decoded reply to a basket presale pickup coupon transfer and lets it travel between
 * Android components as a Parcelable. Gson fills the return code, return message and nested Result
 * from the JSON keys named in @SerializedName. Result adds a share date, a voucher flag and a list
 * of Items to the MaintainResult fields. Each class writes its fields to a Parcel in a fixed order
 * and its CREATOR reads them back in that same order, with the outer object handing off to Result
 * and Result to each Item. A nullable nested object or list is preceded by an int flag, 0 for null
 * and 1 for present.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC203_transfer_pickup_coupon_basket_presale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class PickupCouponBasketPresaleTransfer(
    @SerializedName("rc")
    @Expose
    override var returnCode: String? = null,
    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = null,
    @SerializedName("result")
    @Expose
    private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Lets code that only knows OpxasBaseResponse read the message, feature id, param and external
     * URL; it is null when the reply had no result object.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    fun getResult(): Result? {
        return result
    }

    class Result(
        @SerializedName("mt_msg")
        @Expose
        override var message: String? = null,
        @SerializedName("mt_feature_id")
        @Expose
        override var featureId: String? = null,
        @SerializedName("mt_param")
        @Expose
        override var param: String? = null,
        @SerializedName("mt_external_url")
        @Expose
        override var externalUrl: String? = null,
        @SerializedName("share_date")
        @Expose
        private var shareDate: String? = null,
        @SerializedName("is_enouph_voucher")
        @Expose
        private var isEnoughVoucher: Boolean = false,
        @SerializedName("item_list")
        @Expose
        private var itemList: List<Item>? = null
    ) : MaintainResult() {

        fun getItemList(): List<Item>? {
            return itemList
        }

        fun getShareDate(): String? {
            return shareDate
        }

        fun isEnoughVoucher(): Boolean {
            return isEnoughVoucher
        }

        /** The transfer's transaction id, which its items carry (transation_id). */
        fun getTransactionId(): String? {
            // Only the first item's id is read, so ids on later items are ignored; the result is
            // null when the list is null or empty.
            return itemList?.firstOrNull()?.getTransationId()
        }

        /** The transfer number is its transaction id. */
        fun getTransferNo(): String? {
            return getTransactionId()
        }


        override fun describeContents(): Int {
            return 0
        }

        /**
         * The four MaintainResult strings come first, then shareDate, then the Boolean as 1 or 0,
         * then the list; createFromParcel must read in exactly this order, or every later field
         * shifts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            dest.writeString(shareDate)
            dest.writeInt(if (isEnoughVoucher) 1 else 0)
            // With two items this writes 1, then 2, then each item's three values; a null list
            // writes only 0. An empty list writes 1, 0 and comes back as an empty list rather than
            // null.
            if (itemList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(itemList!!.size)
                itemList?.forEach { item ->
                    item.writeToParcel(dest, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    message = parcel.readString(),
                    featureId = parcel.readString(),
                    param = parcel.readString(),
                    externalUrl = parcel.readString(),
                    shareDate = parcel.readString(),
                    isEnoughVoucher = parcel.readInt() != 0,
                    itemList = parcel.readInt().let { flag ->
                        if (flag == 0) {
                            null
                        } else {
                            // Reads the count written after the flag, then rebuilds that many
                            // Items in order from the same parcel.
                            ArrayList<Item>().apply {
                                repeat(parcel.readInt()) {
                                    add(Item.createFromParcel(parcel))
                                }
                            }
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Item(
        @SerializedName("transation_id")
        @Expose
        private var transationId: String? = null,
        @SerializedName("group_seq")
        @Expose
        private var groupSeq: Int = 0,
        @SerializedName("remaining_cnt")
        @Expose
        private var remainingCnt: Int = 0
    ) : Parcelable {
        fun getTransationId(): String? {
            return transationId
        }

        fun getGroupSeq(): Int {
            return groupSeq
        }

        fun getRemainingCnt(): Int {
            return remainingCnt
        }


        override fun describeContents(): Int {
            return 0
        }

        /**
         * Item writes no null flag of its own because it is only written inside Result's list,
         * after the count.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(transationId)
            dest.writeInt(groupSeq)
            dest.writeInt(remainingCnt)
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(
                    transationId = parcel.readString(),
                    groupSeq = parcel.readInt(),
                    remainingCnt = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * A missing result writes only 0; otherwise a 1 is followed by Result's fields, and
     * createFromParcel reads this flag to decide whether to call Result.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PickupCouponBasketPresaleTransfer> {
        override fun createFromParcel(parcel: Parcel): PickupCouponBasketPresaleTransfer {
            return PickupCouponBasketPresaleTransfer(
                returnCode = parcel.readString(),
                returnMessage = parcel.readString(),
                result = if (parcel.readInt() == 0) null else Result.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PickupCouponBasketPresaleTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
