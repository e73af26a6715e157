/*
 * Holds the home page response: a response code and message under the JSON keys "rc" and "rm", the
 * page result, and a list of HomeBrandGroup records. The code and message are exposed through the
 * returnCode and returnMessage overrides of OpxasBaseResponse, while maintainResult is always null
 * here. writeToParcel and CREATOR.createFromParcel share one field order. The brand groups are
 * written inline through HomeBrandGroup's own writeToParcel and read back through its CREATOR.
 */
package tw.net.zalratec.m.openpoint.task.usecase_pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class HomeInformation : OpxasBaseResponse {
    @SerializedName("rc")
    @Expose
    private var responseCode: String? = null

    @SerializedName("rm")
    @Expose
    private var responseMessage: String? = null

    @SerializedName("result")
    @Expose
    private var result: MallGetHomeInformation.SimpleAppHomePageFrontApiModel? = null

    @SerializedName("brandGroups")
    @Expose
    private var brandGroups: List<HomeBrandGroup>? = null

    constructor() {
    }

    constructor(responseCode: String?, responseMessage: String?, result:
    MallGetHomeInformation.SimpleAppHomePageFrontApiModel?, brandGroups: List<HomeBrandGroup>?) {
        this.responseCode = responseCode
        this.responseMessage = responseMessage
        this.result = result
        this.brandGroups = brandGroups
    }

    /**
     * Backed by the same field as the "rc" JSON key, so setting returnCode also changes what is
     * parcelled as responseCode.
     */
    override var returnCode: String?
        get() {
            return responseCode
        }
        set(status) {
            this.responseCode = status
        }

    override var returnMessage: String?
        get() {
            return responseMessage
        }
        set(message) {
            this.responseMessage = message
        }

    /**
     * Always null, whatever was parsed or parcelled, because this class keeps no field for it.
     */
    override val maintainResult: MaintainResult?
        get() {
            return null
        }

    fun getResult(): MallGetHomeInformation.SimpleAppHomePageFrontApiModel? {
        return result
    }

    fun setResult(result: MallGetHomeInformation.SimpleAppHomePageFrontApiModel?) {
        this.result = result
    }

    fun getBrandGroups(): List<HomeBrandGroup>? {
        return brandGroups
    }


    fun setBrandGroups(brandGroups: List<HomeBrandGroup>?) {
        this.brandGroups = brandGroups
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(responseCode)
        dst.writeString(responseMessage)
        dst.writeParcelable(result, flags)
        // A flag of 0 means null and 1 means present, which keeps null apart from an empty list;
        // an empty list writes 1 and then size 0.
        if (brandGroups == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            brandGroups!!.let {
                val size = it.size
                dst.writeInt(size)
                for (i in it) {
                    // Written inline, without the class header that writeParcelable would add, so
                    // the reader must call HomeBrandGroup.CREATOR directly. For three groups, the
                    // stream holds 1, 3, then three group records back to back.
                    i.writeToParcel(dst, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeInformation> {
        override fun createFromParcel(parcel: Parcel): HomeInformation {
            val responseCode = parcel.readString()
            val responseMessage = parcel.readString()
            val result: MallGetHomeInformation.SimpleAppHomePageFrontApiModel? =
                    parcel.readParcelable(HomeInformation::class.java.classLoader)
            val brandGroups: List<HomeBrandGroup>?
            if (parcel.readInt() == 0) {
                brandGroups = null
            } else {
                val size = parcel.readInt()
                brandGroups = ArrayList<HomeBrandGroup>(size).also {
                    for (i in 0 until size) {
                        // Must mirror the inline write above, since reading these entries with
                        // readParcelable would misread the stream.
                        it.add(HomeBrandGroup.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return HomeInformation(responseCode, responseMessage, result, brandGroups)
        }

        override fun newArray(size: Int): Array<HomeInformation?> {
            return arrayOfNulls(size)
        }
    }
}
