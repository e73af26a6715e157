/*
 * Carries a tapped brand banner, with its brand name and brand index, between components as a
 * Parcelable, while Gson annotations map the same fields to JSON keys.
 */
package tw.net.zalratec.m.openpoint.task.usecase_pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation

class HomeBrandBannerClick : Parcelable {
    @SerializedName("brand_name")
    @Expose
    private var brandName: String? = null

    @SerializedName("brand_index")
    @Expose
    private var brandIndex: Int = 0

    @SerializedName("banner")
    @Expose
    private var banner: MallGetHomeInformation.SimpleAppBannerFrontApiModel? = null

    constructor() {
    }

    constructor(brandName: String?, brandIndex: Int, banner: MallGetHomeInformation.SimpleAppBannerFrontApiModel?) {
        this.brandName = brandName
        this.brandIndex = brandIndex
        this.banner = banner
    }

    fun getBrandName(): String? {
        return brandName
    }

    fun getBanner(): MallGetHomeInformation.SimpleAppBannerFrontApiModel? {
        return banner
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, index, then banner, and createFromParcel reads them back in exactly this order,
     * so a new field must go at the same position in both.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(brandName)
        dst.writeInt(brandIndex)
        dst.writeParcelable(banner, flags)
    }

    companion object CREATOR : Parcelable.Creator<HomeBrandBannerClick> {
        override fun createFromParcel(parcel: Parcel): HomeBrandBannerClick {
            // The class loader of this class is passed to readParcelable so it can resolve the
            // banner's class when rebuilding it.
            return HomeBrandBannerClick(parcel.readString(), parcel.readInt(),
                    parcel.readParcelable(HomeBrandBannerClick::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<HomeBrandBannerClick?> {
            return arrayOfNulls(size)
        }
    }
}
