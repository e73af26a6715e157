/*
 * Pairs a brand group with its banner list for passing through a Parcel, with Gson annotations
 * mapping the fields to the JSON keys "group" and "banner". writeToParcel and
 * CREATOR.createFromParcel share one format: the group, then a presence flag for the list, then
 * its size and entries. The two must change together. HomeInformation writes and reads these
 * records inline, so the same format also appears inside its parcels.
 */
package tw.net.zalratec.m.openpoint.task.usecase_pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation

class HomeBrandGroup : Parcelable {
    @SerializedName("group")
    @Expose
    private var group: MallGetHomeInformation.AppGroupBrandFrontApiModel? = null

    @SerializedName("banner")
    @Expose
    private var banners: List<MallGetHomeInformation.SimpleAppBannerFrontApiModel>? = null

    constructor() {
    }

    constructor(group: MallGetHomeInformation.AppGroupBrandFrontApiModel?, banners:
    List<MallGetHomeInformation.SimpleAppBannerFrontApiModel>?) {
        this.group = group
        this.banners = banners
    }

    fun getGroup(): MallGetHomeInformation.AppGroupBrandFrontApiModel? {
        return group
    }

    fun getBanners(): List<MallGetHomeInformation.SimpleAppBannerFrontApiModel>? {
        return banners
    }

    fun setGroup(group: MallGetHomeInformation.AppGroupBrandFrontApiModel?) {
        this.group = group
    }

    fun setBanners(banners: List<MallGetHomeInformation.SimpleAppBannerFrontApiModel>?) {
        this.banners = banners
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeParcelable(group, flags)
        // A 0 flag marks a null list and a 1 flag a present one, so null and empty come back as
        // different values; an empty list writes 1 and then size 0.
        if (banners == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            banners!!.let {
                val size = it.size
                dst.writeInt(size)
                // Each banner goes through writeParcelable, which also records its class, so the
                // reader must use readParcelable. For two banners, the stream after the group
                // holds 1, 2, banner, banner.
                for (i in it) {
                    dst.writeParcelable(i, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeBrandGroup> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HomeBrandGroup {
            val group: MallGetHomeInformation.AppGroupBrandFrontApiModel? =
                    parcel.readParcelable(HomeBrandGroup::class.java.classLoader)
            val banners: List<MallGetHomeInformation.SimpleAppBannerFrontApiModel>?
            if (parcel.readInt() == 0) {
                banners = null
            } else {
                val size = parcel.readInt()
                // entries are read as written, a null entry stays null
                val list = ArrayList<MallGetHomeInformation.SimpleAppBannerFrontApiModel?>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable(HomeBrandGroup::class.java.classLoader))
                }
                // The list is handed to the constructor as built, without copying, so its size
                // matches the size that was written.
                banners = list as List<MallGetHomeInformation.SimpleAppBannerFrontApiModel>
            }
            return HomeBrandGroup(group, banners)
        }

        override fun newArray(size: Int): Array<HomeBrandGroup?> {
            return arrayOfNulls(size)
        }
    }
}
