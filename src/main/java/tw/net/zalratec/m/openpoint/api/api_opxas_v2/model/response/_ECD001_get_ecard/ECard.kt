/*
 * Models the e-card response: Gson maps rc, rm and result onto a return code, a message and a
 * nested Result, whose mt_ maintenance fields sit beside the e_card_url value. Both levels
 * implement Parcelable by hand, so each writeToParcel must emit fields in exactly the order its
 * private Parcel constructor reads them. The outer object writes a 0/1 flag before Result, so a
 * missing result is restored as null.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD001_get_ecard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class ECard(@Expose @SerializedName("rc")
private var resultCode: String? = null,

@Expose @SerializedName("rm")
private var resultMessage: String? = null,

@Expose @SerializedName("result")
val result: Result? = null) : OpxasBaseResponse() {

    /**
     * Decodes code, message and the presence flag in writeToParcel's order, and reads Result only
     * when the flag is nonzero.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), if(parcel.readInt()==0) null else Result.CREATOR.createFromParcel(parcel))

    override var returnCode: String?
        get() = resultCode
        set(resultCode) {
            this.resultCode=resultCode
        }

    override var returnMessage: String?
        get() = resultMessage
        set(resultMessage) {
            this.resultMessage=resultMessage
        }

    /**
     * Result is a MaintainResult subclass, so it is returned directly, or null when absent.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeString(resultCode)
            writeString(resultMessage)
            // A 0 with nothing after it stands for a null result; a 1 is followed by Result's five
            // strings.
            if(null==result)
                writeInt(0)
            else {
                writeInt(1)
                result.writeToParcel(parcel, i)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ECard> {
        override fun createFromParcel(parcel: Parcel): ECard = ECard(parcel)
        override fun newArray(size: Int): Array<ECard?> = arrayOfNulls(size)
    }

    class Result(@Expose
                 @SerializedName("mt_msg")
                 override var message: String? = null,

                 @Expose
                 @SerializedName("mt_feature_id")
                 override var featureId: String? = null,

                 @Expose
                 @SerializedName("mt_param")
                 override var param: String? = null,

                 @Expose
                 @SerializedName("mt_external_url")
                 override var externalUrl: String? = null,

                 @Expose
                 @SerializedName("e_card_url")
                 val eCardUrl: String? = null) : MaintainResult() {
        /**
         * Reads five strings positionally: message, featureId, param, externalUrl, eCardUrl.
         * Adding a field on only one side would shift every later value.
         */
        private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun describeContents(): Int = 0

        /**
         * Each string is written even when null, so the reader always consumes exactly five
         * entries.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
            writeString(message)
            writeString(featureId)
            writeString(param)
            writeString(externalUrl)
            writeString(eCardUrl)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = Result(parcel)
            override fun newArray(i: Int): Array<Result?> = arrayOfNulls(i)
        }
    }
}
