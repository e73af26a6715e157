/*
 * Wraps the home-page response. Gson fills rc, rm and result from their JSON keys. The base-class
 * returnCode and returnMessage properties read and write rc and rm. The object can also cross a
 * Parcel: writeToParcel writes it, and the CREATOR rebuilds it in the same field order.
 */
package tw.net.zalratec.m.openpoint.task.usecase_pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class HomePage(
    @SerializedName("rc") @Expose private var rc: String? = null,
    @SerializedName("rm") @Expose private var rm: String? = null,
    @SerializedName("result") @Expose var result: MallGetHomePage.AppHomePageFrontApiModel? = null
): OpxasBaseResponse() {

    override var returnCode: String?
        get() { return rc }
        set(returnCode) { this.rc = returnCode }

    override var returnMessage: String?
        get() { return rm }
        set(returnMessage) { this.rm = returnMessage }

    /**
     * Always null here, so result is the only payload this response carries.
     */
    override val maintainResult: MaintainResult?
        get() = null

    override fun describeContents(): Int { return 0 }

    /**
     * The order is rc, rm, result, and HomePageCreator reads in that same order, so a change to
     * either side must be made on both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(rc)
            writeString(rm)
            writeParcelable(result, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomePage> = HomePageCreator()
    }


    class HomePageCreator : Parcelable.Creator<HomePage> {
        override fun createFromParcel(parcel: Parcel): HomePage {
            with(parcel) {
                // readParcelable resolves the class name that writeParcelable stored, so a null
                // result comes back as null.
                return HomePage(
                    readString(), readString(),
                    readParcelable(HomePage::class.java.classLoader)
                )
            }
        }

        override fun newArray(size: Int): Array<HomePage?> { return arrayOfNulls(size) }
    }

}
