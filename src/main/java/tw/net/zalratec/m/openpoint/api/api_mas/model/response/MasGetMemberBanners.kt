package tw.net.zalratec.m.openpoint.api.api_mas.model.response

import android.os.Parcel
import android.os.Parcelable

import n8.a_2
import n8.c_2

import tw.net.zalratec.m.openpoint.api.api_mas.model.MasBaseResponse

class MasGetMemberBanners(
    @field:c_2("status") @field:a_2 override val status: String? = null,
    @field:c_2("error_code") @field:a_2 private val errorCode: String? = null,
    @field:c_2("error_message") @field:a_2 private val errorMessage: String? = null,
    @field:c_2("products_list") @field:a_2 val productsList: List<MasBannerProduct>? = null
) : MasBaseResponse(), Parcelable {

    /**
     * Write order must match the argument order in CREATOR.createFromParcel, because parcel values
     * are read back by position only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
        // Presence flag, then the size and each product
        productsList?.let {
            // Flag 1 marks a non-null list. An empty list writes 1 then size 0 and reads back
            // empty, not null.
            dest.writeInt(1)
            dest.writeInt(it.size)
            // Each product is written inline with no header of its own. The reader relies on the
            // size to know how many to read.
            it.forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MasGetMemberBanners> {
            override fun createFromParcel(parcel: Parcel) = MasGetMemberBanners(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.let {
                    // Flag 0 restores a null productsList.
                    if (it.readInt() == 0) null
                    else mutableListOf<MasBannerProduct>().apply {
                        // Size comes right after the flag. Each product then consumes exactly what
                        // MasBannerProduct.writeToParcel wrote.
                        parcel.readInt().let { size ->
                            repeat(size) { add(MasBannerProduct.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<MasGetMemberBanners>(size)
        }
    }

    class MasBannerProduct(
        @field:c_2("sort") @field:a_2 val sort: Int = 0,
        @field:c_2("img_url") @field:a_2 val imgUrl: String? = null,
        @field:c_2("url") @field:a_2 val url: String? = null,
        @field:c_2("is_open_url") @field:a_2 val isOpenUrl: Boolean = false,
        @field:c_2("feature_id") @field:a_2 val featureId: String? = null,
        @field:c_2("param") @field:a_2 val param: String? = null,
        @field:c_2("banner_id") @field:a_2 val bannerId: String? = null,
        @field:c_2("creative_name") @field:a_2 private val creativeName: String? = null,
        @field:c_2("promotion_name") @field:a_2 val promotionName: String? = null,
        @field:c_2("items_affiliation") @field:a_2 private val itemsAffiliation: String? = null
    ) : Parcelable {

        /**
         * Ten values in constructor order. Adding or moving a field needs the same change in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(sort)
            dest.writeString(imgUrl)
            dest.writeString(url)
            // Boolean stored as Int. The reader treats any nonzero value as true.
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
