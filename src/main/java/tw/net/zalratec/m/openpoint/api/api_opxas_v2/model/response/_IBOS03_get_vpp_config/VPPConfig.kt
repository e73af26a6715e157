/*
 * Maps a JSON response with a result code, a message and a nested result tree onto Kotlin objects,
 * and lets that tree travel through an Android Parcel. The tree runs from Result to a list of
 * Category1, each Category1 to a list of Category2, and each Category2 to a list of Product. Each
 * class's writeToParcel writes its fields in a fixed order, and its Parcel constructor reads them
 * back in exactly that order. Before each nullable nested object or list comes an int flag, 0 for
 * null and 1 for present, and before each list's elements comes its size. The top-level class
 * exposes its code, message and Result through the members it overrides from OpxasBaseResponse.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBOS03_get_vpp_config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Gson fills the three private fields from the "rc", "rm" and "result" keys.
 */
class VPPConfig(
    @Expose @SerializedName("rc") private var resultCode: String? = null,
    @Expose @SerializedName("rm") private var resultMessage: String? = null,
    @Expose @SerializedName("result") private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Reads and writes go straight to resultCode, so a value set through the base type is what
     * writeToParcel later emits.
     */
    override var returnCode: String?
        get() = resultCode
        set(value) {
            resultCode = value
        }
    override var returnMessage: String?
        get() = resultMessage
        set(value) {
            resultMessage = value
        }

    /**
     * Hands out the same Result instance, typed as MaintainResult; callers can't replace it
     * through this property.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * Reads two strings, then the presence flag. A 0 yields a null result; any other value makes
     * Result's Parcel constructor consume the bytes that follow. For example, a config with no
     * result is stored as string, string, 0.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readInt().run { if (this == 0) null else Result.CREATOR.createFromParcel(parcel) })

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultMessage)

        // The flag is written first so the reader knows whether Result data follows.
        result.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Result is written inline, with no class name, so the reader must already know
                // that a Result comes next.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<VPPConfig> {
        override fun createFromParcel(parcel: Parcel): VPPConfig {
            return VPPConfig(parcel)
        }

        override fun newArray(size: Int): Array<VPPConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Its four mt_ fields override MaintainResult's members, and it also carries the category tree
     * from "category1_list".
     */
    class Result(
        @Expose @SerializedName("mt_msg") override var message: String? = null,
        @Expose @SerializedName("mt_feature_id") override var featureId: String? = null,
        @Expose @SerializedName("mt_param") override var param: String? = null,
        @Expose @SerializedName("mt_external_url") override var externalUrl: String? = null,
        @Expose @SerializedName("category1_list") private var category1List: List<Category1>? = null
    ) : MaintainResult() {

        /**
         * After four strings, a nonzero flag is followed by a size and that many Category1
         * records. A list of two is stored as 1, 2 and then two records; null is stored as 0 with
         * no size. An empty list is stored as 1, 0 and reads back empty, not null.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.run {
            if (readInt() == 0) null else readInt().let { size ->
                ArrayList<Category1>(size).apply { repeat(size) { add(Category1.CREATOR.createFromParcel(parcel)) } }
            }
        })

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)

            category1List.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The size is written before the elements because the reader uses it both to
                    // size the ArrayList and to count its reads.
                    it.let { categories ->
                        parcel.writeInt(categories.size)
                        categories.forEach { category -> category.writeToParcel(parcel, flags) }
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A first-level category with an id and its child Category2 list, using the same
     * flag-then-size layout as Result.
     */
    class Category1(
        @Expose @SerializedName("category_1_id") private var category1Id: String? = null,
        @Expose @SerializedName("category_2_list") private var category2List: List<Category2>? = null
    ) : Parcelable {

        /**
         * The id comes first, then the flag and, if present, the size and the Category2 records.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.run {
            if (readInt() == 0) null else readInt().let { size ->
                ArrayList<Category2>(size).apply { repeat(size) { add(Category2.CREATOR.createFromParcel(parcel)) } }
            }
        })

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(category1Id)

            category2List.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.let { categories ->
                        parcel.writeInt(categories.size)
                        categories.forEach { category -> category.writeToParcel(parcel, flags) }
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Category1> {
            override fun createFromParcel(parcel: Parcel): Category1 {
                return Category1(parcel)
            }

            override fun newArray(size: Int): Array<Category1?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A second-level category with an id, an image string and its Product list.
     */
    class Category2(
        @Expose @SerializedName("category_2_id") private var category2Id: String? = null,
        @Expose @SerializedName("category_2_image") private var category2Image: String? = null,
        @Expose @SerializedName("product_list") private var productList: List<Product>? = null
    ) : Parcelable {

        /**
         * Two strings come before the flag, matching the write order in writeToParcel.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.run {
            if (readInt() == 0) null else readInt().let { size ->
                ArrayList<Product>(size).apply { repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) } }
            }
        })

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(category2Id)
            parcel.writeString(category2Image)

            productList.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.let { products ->
                        parcel.writeInt(products.size)
                        products.forEach { product -> product.writeToParcel(parcel, flags) }
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Category2> {
            override fun createFromParcel(parcel: Parcel): Category2 {
                return Category2(parcel)
            }

            override fun newArray(size: Int): Array<Category2?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A leaf record of five strings, price and pause state included, with nothing nested below it.
     */
    class Product(
        @Expose @SerializedName("product_no") private var productNo: String? = null,
        @Expose @SerializedName("pd_name") private var pdName: String? = null,
        @Expose @SerializedName("price") private var price: String? = null,
        @Expose @SerializedName("is_pause") private var isPause: String? = null,
        @Expose @SerializedName("product_image") private var productImage: String? = null
    ) : Parcelable {

        /**
         * These five reads must stay in step with the five writes below. Swapping either side
         * would shift every field that follows, in this record and in the parent's remaining data.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productNo)
            parcel.writeString(pdName)
            parcel.writeString(price)
            parcel.writeString(isPause)
            parcel.writeString(productImage)
        }

        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
