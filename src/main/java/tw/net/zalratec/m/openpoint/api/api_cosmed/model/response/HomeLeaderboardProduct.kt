/*
 * Holds a home leaderboard response, parsed from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. The top level carries an error code, an error
 * message and an optional Result. Result carries "more" link fields and an optional list of
 * Product entries. Each level writes its own fields in writeToParcel, and its Creator reads them
 * back in the same order. Nested objects are written inline after a 0/1 presence flag, so the
 * whole tree travels as one flat sequence of values.
 */
package tw.net.zalratec.m.openpoint.api.api_cosmed.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.HomeLeaderboardBaseResponse

class HomeLeaderboardProduct(
    @field:SerializedName("error_code") @field:Expose
    var errorCode: String? = null,
    @field:SerializedName("error_message") @field:Expose
    var errorMessage: String? = null,
    @field:SerializedName("result") @field:Expose
    var result: Result? = null
): HomeLeaderboardBaseResponse() {

    /**
     * True when a result object came with the parsed JSON or the unparcelled data, so callers can
     * check before reading result.
     */
    fun hasResult(): Boolean {
        return result != null
    }

    /**
     * Returns 0 because none of these fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * HomeLeaderboardProductCreator reads the values back positionally, so any change to this
     * order must be made in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.errorCode)
        dest.writeString(this.errorMessage)
        // Result is written inline rather than through writeParcelable, so this flag is the only
        // thing that tells the reader whether Result values follow.
        if (this.result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.result!!.writeToParcel(dest, flags)
        }
    }

    class Result(
        @field:SerializedName("more_url") @field:Expose
        var moreUrl: String? = null,
        @field:SerializedName("more_feature_id") @field:Expose
        var moreFeatureId: String? = null,
        @field:SerializedName("more_param") @field:Expose
        var moreParam: String? = null,
        @field:SerializedName("products_list") @field:Expose
        var productsList: List<Product>? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.moreUrl)
            dest.writeString(this.moreFeatureId)
            dest.writeString(this.moreParam)
            // A null list writes only 0. A non-null list writes 1, then its size, then each
            // product, so an empty list (1, 0) stays distinct from null after a round trip. With
            // two products the parcel holds 1, 2, then eight values for each product.
            if (this.productsList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(this.productsList!!.size)
                for (product in this.productsList!!) {
                    product.writeToParcel(dest, flags)
                }
            }
        }

        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                val moreUrl = source.readString()
                val moreFeatureId = source.readString()
                val moreParam = source.readString()
                return if (source.readInt() == 0) {
                    Result(moreUrl, moreFeatureId, moreParam, null)
                } else {
                    // The stored count sets exactly how many products are read, which keeps the
                    // parcel position in step with what writeToParcel wrote.
                    var productCount = source.readInt()
                    val productsList: MutableList<Product> = ArrayList(productCount)
                    while (productCount > 0) {
                        productsList.add(Product.CREATOR.createFromParcel(source))
                        productCount--
                    }
                    Result(moreUrl, moreFeatureId, moreParam, productsList)
                }
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Android rebuilds a Parcelable through a static field named CREATOR, and JvmField exposes
         * this companion property as that field.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }
    }

    class Product(
        @field:SerializedName("sort") @field:Expose
        var sort: Int = 0,
        @field:SerializedName("label") @field:Expose
        var label: String? = null,
        @field:SerializedName("img_url") @field:Expose
        var imgUrl: String? = null,
        @field:SerializedName("name") @field:Expose
        var name: String? = null,
        @field:SerializedName("url") @field:Expose
        var url: String? = null,
        @field:SerializedName("feature_id") @field:Expose
        var featureId: String? = null,
        @field:SerializedName("param") @field:Expose
        var param: String? = null,
        @field:SerializedName("price_desc") @field:Expose
        var priceDesc: String? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The values are written as one int followed by seven strings, matching the
            // constructor parameter order that ProductCreator relies on.
            dest.writeInt(this.sort)
            dest.writeString(this.label)
            dest.writeString(this.imgUrl)
            dest.writeString(this.name)
            dest.writeString(this.url)
            dest.writeString(this.featureId)
            dest.writeString(this.param)
            dest.writeString(this.priceDesc)
        }

        class ProductCreator : Parcelable.Creator<Product> {
            override fun createFromParcel(source: Parcel): Product {
                // The reads take the values positionally in the same order: sort first, then label
                // through priceDesc.
                return Product(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Product> = ProductCreator()
        }
    }

    /**
     * Mirrors writeToParcel by reading the two strings, then the presence flag, then the Result
     * fields when the flag is nonzero.
     */
    class HomeLeaderboardProductCreator : Parcelable.Creator<HomeLeaderboardProduct> {
        override fun createFromParcel(source: Parcel): HomeLeaderboardProduct {
            return HomeLeaderboardProduct(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<HomeLeaderboardProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeLeaderboardProduct> = HomeLeaderboardProductCreator()
    }
}
