/*
 * Models a pickup-voucher response that Gson fills from JSON and that can be passed between
 * Android components as a Parcelable. The object nests four levels: the response has a return code
 * and message plus an optional Result, the Result holds maintenance fields and a list of
 * CouponInPV, each coupon may hold CouponGroup entries, and each group may hold Product entries.
 * Every level writes its fields to a Parcel in a fixed order, and its CREATOR reads them back in
 * exactly that order. A nested list is written as a presence flag, then a size, then its elements,
 * so adding or reordering a field means changing the writer and the reader together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Top-level response; rc and rm fill the inherited return code and message, and result carries the
 * payload, which stays null when the JSON has no result key.
 */
class PickupVolume(
    @SerializedName("rc") @Expose override var returnCode : String? = null,
    @SerializedName("rm") @Expose override var returnMessage : String? = null,

    @SerializedName("result") @Expose var result : Result? = null

) : OpxasBaseResponse(){

    /**
     * Payload of the response: the four mt_ fields fill the MaintainResult members, and
     * coupon_list carries the vouchers.
     */
    class Result(

        @SerializedName("mt_msg") @Expose override var message : String? = null,
        @SerializedName("mt_feature_id") @Expose override var featureId : String? = null,
        @SerializedName("mt_param") @Expose override var param : String? = null,
        @SerializedName("mt_external_url") @Expose override var externalUrl : String? = null,

        @SerializedName("coupon_list") @Expose var couponList : List<CouponInPV>? = null

    ) : MaintainResult(){
        // The name the voucher screens read coupon_list under.
        fun getCouponInPVs() = couponList

        /**
         * Zero tells Parcel that no member needs special handling such as a file descriptor; the
         * same holds for the other describeContents methods here.
         */
        override fun describeContents(): Int {
            return 0;
        }

        /**
         * Writes the four maintenance strings first, then the coupon list; createFromParcel reads
         * them in this same order. For two coupons the list part is 1, 2, then the first coupon's
         * fields, then the second's.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(message)
            out.writeString(featureId)
            out.writeString(param)
            out.writeString(externalUrl)

            // Flag 0 marks a null list. An empty list writes 1 and then size 0, so it is restored
            // as an empty ArrayList rather than null.
            if (couponList == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(couponList!!.size);
                for (ii in couponList!!) {
                    ii.writeToParcel(out,flags)
                }
            }
        }
        /**
         * Android's Parcel code looks for a static field named CREATOR; naming the companion
         * object CREATOR provides it.
         */
        companion object CREATOR :Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {

                val message = parcel.readString()
                val featureId = parcel.readString()
                val param = parcel.readString()
                val externalUrl = parcel.readString()

                var couponList: ArrayList<CouponInPV>? = null
                // Any nonzero flag means a list follows; the size is read only in that branch,
                // matching the writer.
                if ( parcel.readInt()== 0) {
                    couponList = null;
                } else {
                    val size = parcel.readInt()
                    // The list is presized to the count the writer recorded, and the loop reads
                    // exactly that many coupons.
                    couponList = ArrayList<CouponInPV>(size);
                    for (i in 0 until size) {
                        couponList.add(CouponInPV.createFromParcel(parcel))
                    }
                }

                // Arguments are positional and must follow the constructor's parameter order.
                return Result(message,featureId,param,externalUrl,couponList)
            }

            /**
             * Required by Parcelable.Creator for building arrays of this type; every slot starts
             * as null.
             */
            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }

        }
    }
    /**
     * One voucher entry from coupon_list. Gson maps each JSON key to its field; when a key is
     * absent, the field keeps its default, so a missing count reads as 0, the same as a count of 0
     * that was sent.
     */
    class CouponInPV(

        @SerializedName("sort") @Expose var sort : Int = 0,
        @SerializedName("transation_id") @Expose var transationId : String? = null,

        @SerializedName("exchange_date_start") @Expose var exchangeDateStart : String? = null,
        @SerializedName("exchange_date_end") @Expose var exchangeDateEnd : String? = null,
        @SerializedName("exchange_date") @Expose var exchangeDate : String? = null,

        @SerializedName("gift_name") @Expose var giftName : String? = null,

        @SerializedName("pack_cnt") @Expose var packCount : Int = 0,
        @SerializedName("used_cnt") @Expose var usedCount : Int = 0,
        @SerializedName("transfer_cnt") @Expose var transferCount : Int = 0,
        @SerializedName("receive_cnt") @Expose var receiveCount : Int = 0,
        @SerializedName("return_cnt") @Expose var returnCount : Int = 0,

        @SerializedName("gift_image_url") @Expose var giftImageUrl : String? = null,
        @SerializedName("volume_status") @Expose var volumeStatus : String? = null,
        @SerializedName("remaining_cnt") @Expose var remainingCount : Int = 0,
        @SerializedName("is_can_share") @Expose var canShare : String? = null,

        @SerializedName("is_same_store_pickup") @Expose var sameStorePickup : String? = null,
        @SerializedName("share_api_id") @Expose var shareApiId : String? = null,
        @SerializedName("set_used_api_id") @Expose var setUsedApiId : String? = null,
        @SerializedName("source") @Expose var source : String? = null,
        @SerializedName("source_name") @Expose var sourceName : String? = null,

        @SerializedName("nom_share_api_id") @Expose var nomShareApiId : String? = null,
        @SerializedName("group_cnt") @Expose var groupCount : Int = 0,
        @SerializedName("presale_sale_type") @Expose var presaleSaleType : Int = 0,
        @SerializedName("exchange_store_name") @Expose var exchangeStoreName : String? = null,
        @SerializedName("is_check_inventory") @Expose var checkInventory : String? = null,

        @SerializedName("is_group") @Expose var isGroup : String? = null,
        @SerializedName("is_shareable") @Expose var shareable : String? = null,
        @SerializedName("is_open_shared") @Expose var openShared : String? = null,

        @SerializedName("purchase_nickname") @Expose var purchaseNickname : String? = null,
        @SerializedName("purchase_phone_number") @Expose var purchasePhoneNumber : String? = null,

        @SerializedName("purchase_MID") @Expose var purchaseMid : String? = null,
        @SerializedName("purchase_GID") @Expose var purchaseGid : String? = null,

        @SerializedName("coupon_group_list") @Expose var couponGroupList : List<CouponGroup>? = null

    ) : Parcelable {

        // The names the voucher lists and the pickup basket read these fields under.
        fun getTitle() = giftName
        fun getCouponName() = giftName
        fun getProductName() = giftName
        fun getImageUrl() = giftImageUrl
        fun getStatus() = volumeStatus
        fun getGroups() = couponGroupList
        fun getCouponGroups() = couponGroupList
        // getCouponNumber and getTransactionNo both return the transation_id value.
        fun getCouponNumber() = transationId
        fun getTransactionNo() = transationId
        fun getStartDate() = exchangeDateStart
        fun getStartTime() = exchangeDateStart
        fun getEndDate() = exchangeDateEnd
        // getPurchaseCount returns pack_cnt, getExchangeCount returns used_cnt, and getRemainCount
        // returns remaining_cnt.
        fun getPurchaseCount() = packCount
        fun getExchangeCount() = usedCount
        fun getRemainCount() = remainingCount
        fun getShowStore() = sameStorePickup
        // getStoreCode returns the exchange_store_name value, not a separate code field.
        fun getStoreCode() = exchangeStoreName
        fun getShareEnabled() = canShare
        // The share dialog reads whether sharing is on now ("Y" offers to close it, "N" to open it).
        fun getIsAllowShare() = openShared
        // Returns the same is_open_shared value as getIsAllowShare.
        fun getShareStatus() = openShared
        fun getSharedBy() = purchaseNickname
        // This getTransferable returns is_shareable, whereas CouponGroup.getTransferable returns
        // that class's is_can_share.
        fun getTransferable() = shareable
        // Returns the Int presale_sale_type, not a String flag.
        fun getSubscribe() = presaleSaleType
        fun getIsGroup() = isGroup

        override fun describeContents(): Int {
            return 0;
        }

        // Fields are written as alternating runs of ints and strings; the reader below must match
        // both the order and the type at each position. If a value is written here without a
        // matching read, every later value in the parcel is read from the wrong position, and this
        // includes the group list and any data that follows this coupon.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(sort)
            out.writeString(transationId)

            out.writeString(exchangeDateStart)
            out.writeString(exchangeDateEnd)
            out.writeString(exchangeDate)

            out.writeString(giftName)

            out.writeInt(packCount)
            out.writeInt(usedCount)
            out.writeInt(transferCount)
            out.writeInt(receiveCount)
            out.writeInt(returnCount)

            out.writeString(giftImageUrl)
            out.writeString(volumeStatus)
            out.writeInt(remainingCount)
            out.writeString(canShare)

            out.writeString(sameStorePickup)
            out.writeString(shareApiId)
            out.writeString(setUsedApiId)
            out.writeString(source)
            out.writeString(sourceName)

            out.writeString(nomShareApiId)
            out.writeInt(groupCount)
            out.writeInt(presaleSaleType)
            out.writeString(exchangeStoreName)
            out.writeString(checkInventory)

            out.writeString(isGroup)
            out.writeString(shareable)
            out.writeString(openShared)

            out.writeString(purchaseNickname)
            out.writeString(purchasePhoneNumber)

            out.writeString(purchaseMid)
            out.writeString(purchaseGid)

            // Groups use the same encoding as the coupon list: 0 for null, or 1, the size, then
            // each group written by CouponGroup.writeToParcel.
            if (couponGroupList == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(couponGroupList!!.size);
                for (ii in couponGroupList!!) {
                    ii.writeToParcel(out,flags)
                }
            }
        }

        // Rebuilds a coupon by reading each field in the order writeToParcel wrote it, then the
        // optional group list.
        companion object CREATOR : Parcelable.Creator<CouponInPV> {
            override fun createFromParcel(parcel: Parcel): CouponInPV {
                val sort = parcel.readInt()
                val transationId = parcel.readString()

                val exchangeDateStart = parcel.readString()
                val exchangeDateEnd = parcel.readString()
                val exchangeDate = parcel.readString()

                val giftName = parcel.readString()

                val packCount = parcel.readInt()
                val usedCount = parcel.readInt()
                val transferCount = parcel.readInt()
                val receiveCount = parcel.readInt()
                val returnCount = parcel.readInt()

                val giftImageUrl = parcel.readString()
                val volumeStatus = parcel.readString()
                val remainingCount = parcel.readInt()
                val canShare = parcel.readString()

                val sameStorePickup = parcel.readString()
                val shareApiId = parcel.readString()
                val setUsedApiId = parcel.readString()
                val source = parcel.readString()
                val sourceName = parcel.readString()

                val nomShareApiId = parcel.readString()
                val groupCount = parcel.readInt()
                val presaleSaleType = parcel.readInt()
                val exchangeStoreName = parcel.readString()
                val checkInventory = parcel.readString()

                val isGroup = parcel.readString()
                val shareable = parcel.readString()
                val openShared = parcel.readString()

                val purchaseNickname = parcel.readString()
                val purchasePhoneNumber = parcel.readString()

                val purchaseMid = parcel.readString()
                val purchaseGid = parcel.readString()

                var couponGroupList: ArrayList<CouponGroup>? = null
                // The group list is read last because writeToParcel writes it last.
                if ( parcel.readInt()== 0) {
                    couponGroupList = null;
                } else {
                    val size = parcel.readInt()
                    couponGroupList = ArrayList<CouponGroup>(size);
                    for (i in 0 until size) {

                        couponGroupList.add(CouponGroup.createFromParcel(parcel))
                    }
                }

                // The locals are passed positionally in constructor order, which here is the same
                // as the parcel order.
                return CouponInPV(
                    sort,transationId,
                    exchangeDateStart,exchangeDateEnd,exchangeDate,
                    giftName,
                    packCount, usedCount, transferCount, receiveCount, returnCount,
                    giftImageUrl,volumeStatus,remainingCount,canShare,
                    sameStorePickup,shareApiId,setUsedApiId,source,sourceName,
                    nomShareApiId,groupCount,presaleSaleType,exchangeStoreName,checkInventory,
                    isGroup,shareable,openShared,
                    purchaseNickname, purchasePhoneNumber,
                    purchaseMid,purchaseGid,
                    couponGroupList)
            }

            override fun newArray(size: Int): Array<CouponInPV?> {
                return arrayOfNulls(size)
            }

        }
    }
    /**
     * One group inside a coupon's coupon_group_list, with its own dates, remaining count, share
     * and store flags, and an optional product_list.
     */
    class CouponGroup(

        @SerializedName("transation_id") @Expose var transationId : String? = null,
        @SerializedName("group_seq") @Expose var groupSeq : Int = 0,

        @SerializedName("exchange_date_start") @Expose var exchangeDateStart : String? = null,
        @SerializedName("exchange_date_end") @Expose var exchangeDateEnd : String? = null,

        @SerializedName("group_name") @Expose var groupName : String? = null,
        @SerializedName("remaining_cnt") @Expose var remainingCount : Int = 0,
        @SerializedName("is_can_share") @Expose var canShare : String? = null,

        @SerializedName("group_image_url") @Expose var groupImageUrl : String? = null,
        @SerializedName("is_same_store_pickup") @Expose var sameStorePickup : String? = null,
        @SerializedName("is_giveaway") @Expose var isGiveaway : String? = null,

        @SerializedName("presale_sale_type") @Expose var presaleSaleType : Int = 0,
        @SerializedName("exchange_store_name") @Expose var exchangeStoreName : String? = null,

        @SerializedName("product_list") @Expose var productList : List<Product>? = null

    ) : Parcelable {

        // The names the voucher lists, the pickup basket and the group list read these fields under.
        fun getId() = groupSeq
        /**
         * getId and getGroupId both return group_seq.
         */
        fun getGroupId() = groupSeq
        fun getName() = groupName
        /**
         * getName, getTitle and getProductName all return group_name.
         */
        fun getTitle() = groupName
        fun getProductName() = groupName
        fun getImageUrl() = groupImageUrl
        fun getTransactionId() = transationId
        fun getStartDate() = exchangeDateStart
        fun getEndDate() = exchangeDateEnd
        /**
         * Returns remaining_cnt under the name the group list uses.
         */
        fun getUsableQuantity() = remainingCount
        fun getTransferable() = canShare
        fun getPresale() = presaleSaleType
        /**
         * Returns the is_giveaway value.
         */
        fun getJalleNex() = isGiveaway
        /**
         * Returns the exchange_store_name value, the same field CouponInPV exposes through
         * getStoreCode.
         */
        fun getStoreId() = exchangeStoreName
        fun getProducts() = productList

        override fun describeContents(): Int {
            return 0;
        }

        /**
         * Writes the group's scalar fields in the order createFromParcel reads them, then the
         * product list.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(transationId)
            out.writeInt(groupSeq)

            out.writeString(exchangeDateStart)
            out.writeString(exchangeDateEnd)

            out.writeString(groupName)
            out.writeInt(remainingCount)
            out.writeString(canShare)

            out.writeString(groupImageUrl)
            out.writeString(sameStorePickup)
            out.writeString(isGiveaway)

            out.writeInt(presaleSaleType)
            out.writeString(exchangeStoreName)

            // Products use the same flag, size and elements encoding as the lists above.
            if (productList == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(productList!!.size)
                for (ii in productList!!) {
                    ii.writeToParcel(out,flags)
                }
            }

        }

        /**
         * Reads a group back in writeToParcel's order; the product list is decoded only when the
         * flag is nonzero.
         */
        companion object CREATOR : Parcelable.Creator<CouponGroup> {
            override fun createFromParcel(parcel: Parcel): CouponGroup {
                val transationId = parcel.readString()
                val groupSeq = parcel.readInt()

                val exchangeDateStart = parcel.readString()
                val exchangeDateEnd = parcel.readString()

                val groupName = parcel.readString()
                val remainingCount = parcel.readInt()
                val canShare = parcel.readString()

                val groupImageUrl = parcel.readString()
                val sameStorePickup = parcel.readString()
                val isGiveaway = parcel.readString()

                val presaleSaleType = parcel.readInt()
                val exchangeStoreName = parcel.readString()

                var productList: ArrayList<Product>? = null
                if ( parcel.readInt()== 0) {
                    productList = null;
                } else {
                    val size = parcel.readInt()
                    productList = ArrayList<Product>(size);
                    for (i in 0 until size) {

                        productList.add(Product.createFromParcel(parcel))
                    }
                }

                // Positional arguments follow the constructor order transationId, groupSeq, dates,
                // name, count, flags, presale type, store name, products.
                return CouponGroup(
                    transationId,groupSeq,
                    exchangeDateStart,exchangeDateEnd,
                    groupName,remainingCount,canShare,
                    groupImageUrl,sameStorePickup,isGiveaway,
                    presaleSaleType,exchangeStoreName,
                    productList
                )
            }

            override fun newArray(size: Int): Array<CouponGroup?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Leaf item of a group: product number, name and price, with the price kept as a String.
     */
    class Product(

        @SerializedName("product_no") @Expose var productNo : String? = null,
        @SerializedName("product_name") @Expose var productName : String? = null,
        @SerializedName("product_price") @Expose var productPrice : String? = null

    ) : Parcelable {

        fun getName() = productName
        fun getPrice() = productPrice

        /**
         * Zero means no file descriptors or other special objects are written.
         */
        override fun describeContents(): Int {
            return 0;
        }

        /**
         * Writes the number, then the name, then the price; createFromParcel depends on this
         * order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(productNo)
            out.writeString(productName)
            out.writeString(productPrice)

        }

        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {

                // Kotlin evaluates arguments left to right, so the three reads fill productNo,
                // productName and productPrice in the order they were written.
                return Product(
                    parcel.readString(), parcel.readString(), parcel.readString()
                )
            }

            /**
             * Builds an all-null array of the requested size for the Parcelable framework.
             */
            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }

        }

    }

    /**
     * Exposes result to OpxasBaseResponse as its MaintainResult; it is null whenever no result was
     * parsed or unparceled.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result;
        }

    /**
     * No special objects are written for the outer response.
     */
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes rc and rm, then a presence flag. The Result body follows inline without a size
     * because it is a single object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(returnCode)
        out.writeString(returnMessage)

        if (result == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            result!!.writeToParcel(out,flags)
        }
    }
    /**
     * Rebuilds the response by reading rc, rm and then the optional Result, the same order
     * writeToParcel used.
     */
    companion object CREATOR :Parcelable.Creator<PickupVolume> {

        override fun createFromParcel(parcel: Parcel): PickupVolume {

            // Arguments are evaluated left to right, so both strings are read before the flag, and
            // the if expression reads the flag before it decodes the Result.
            return PickupVolume(
                parcel.readString(),
                parcel.readString(),

                if ( parcel.readInt()== 0) {
                    null;
                } else {
                    // Any nonzero flag makes Result.CREATOR read the maintenance strings and the
                    // coupon list that follow.
                    Result.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<PickupVolume?> {
            return arrayOfNulls(size)
        }

    }
}
