/*
 * Holds a banner-list response that Gson fills from the JSON keys named in SerializedName, and
 * carries it across a Parcel. writeToParcel writes status, error code and error message, then the
 * product list as a presence flag, its size and each product's fields. CREATOR reads them back in
 * that same order, so both sides must change together. Each nested product writes and reads its
 * ten fields in constructor order, with the boolean as 1 or 0.
 */
package tw.net.zalratec.m.openpoint.api.api_mas.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_mas.model.MasBaseResponse

class MasGetMemberBanners(
    @field:SerializedName("status") @field:Expose override val status: String? = null,
    @field:SerializedName("error_code") @field:Expose private val errorCode: String? = null,
    @field:SerializedName("error_message") @field:Expose private val errorMessage: String? = null,
    @field:SerializedName("products_list") @field:Expose val productsList: List<MasBannerProduct>? = null
) : MasBaseResponse(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
        // Presence flag, then the size and each product
        productsList?.let {
            // An empty list still writes 1 and then size 0, so it comes back as an empty list, not
            // as null.
            dest.writeInt(1)
            dest.writeInt(it.size)
            // Each product's fields are written inline with no class name, so the reader must call
            // MasBannerProduct.CREATOR directly rather than a generic Parcelable read.
            it.forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MasGetMemberBanners> {
            // Reads in exactly the order writeToParcel writes; one mismatch shifts every later
            // field.
            override fun createFromParcel(parcel: Parcel) = MasGetMemberBanners(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.let {
                    // A flag of 0 restores null; any other value is taken as present.
                    if (it.readInt() == 0) null
                    else mutableListOf<MasBannerProduct>().apply {
                        // The size is read only after a non-zero flag, so flag 1 followed by size
                        // 2 reads two products back to back.
                        parcel.readInt().let { size ->
                            repeat(size) { add(MasBannerProduct.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<MasGetMemberBanners>(size)
        }
    }

    /**
     * The private creativeName and itemsAffiliation are still written to and read from the Parcel,
     * so they survive a round trip.
     */
    class MasBannerProduct(
        @field:SerializedName("sort") @field:Expose val sort: Int = 0,
        @field:SerializedName("img_url") @field:Expose val imgUrl: String? = null,
        @field:SerializedName("url") @field:Expose val url: String? = null,
        @field:SerializedName("is_open_url") @field:Expose val isOpenUrl: Boolean = false,
        @field:SerializedName("feature_id") @field:Expose val featureId: String? = null,
        @field:SerializedName("param") @field:Expose val param: String? = null,
        @field:SerializedName("banner_id") @field:Expose val bannerId: String? = null,
        @field:SerializedName("creative_name") @field:Expose private val creativeName: String? = null,
        @field:SerializedName("promotion_name") @field:Expose val promotionName: String? = null,
        @field:SerializedName("items_affiliation") @field:Expose private val itemsAffiliation: String? = null
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(sort)
            dest.writeString(imgUrl)
            dest.writeString(url)
            // The boolean travels as an int: true writes 1, and reading treats any non-zero value
            // as true.
            dest.writeInt(if (isOpenUrl) 1 else 0)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(bannerId)
            dest.writeString(creativeName)
            dest.writeString(promotionName)
            dest.writeString(itemsAffiliation)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MasBannerProduct> {
                // Argument order mirrors writeToParcel field by field, with the int first and the
                // boolean fourth.
                override fun createFromParcel(parcel: Parcel) = MasBannerProduct(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<MasBannerProduct>(size)
            }
        }
    }
}
