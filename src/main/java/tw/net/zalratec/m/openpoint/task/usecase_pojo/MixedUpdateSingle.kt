/*
 * Models a response whose result doubles as the MaintainResult exposed by the base class, with rc
 * and rm surfaced as returnCode and returnMessage. Gson fills the fields by their JSON keys. For
 * Parcel transport, the outer writeToParcel writes rc and rm, then a presence flag, then the
 * nested Result inline. MixedUpdateSingleCreator reads the flag and hands the rest of the parcel
 * to Result.CREATOR, so both sides must keep the same layout.
 */
package tw.net.zalratec.m.openpoint.task.usecase_pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class MixedUpdateSingle(
    @SerializedName("rc") @Expose private var rc: String? = null,
    @SerializedName("rm") @Expose private var rm: String? = null,
    @SerializedName("result") @Expose private var result: Result? = null
) : OpxasBaseResponse() {

    override var returnCode: String?
        get() { return rc }
        set(returnCode) { this.rc = returnCode }

    override var returnMessage: String?
        get() { return rm }
        set(returnMessage) { this.rm = returnMessage }

    /**
     * Returns result itself, so callers see the mt_ fields through the MaintainResult overrides.
     * It is null when the JSON had no result.
     */
    override val maintainResult: MaintainResult?
        get() {     return result }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(rc)
            writeString(rm)
            // The flag tells the reader whether a result follows: null writes just 0, otherwise 1
            // followed by Result's six strings. Result is written without a class name, so it must
            // be read with Result.CREATOR, not readParcelable.
            if (result == null) { writeInt(0) }
            else { writeInt(1); result?.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MixedUpdateSingle> = MixedUpdateSingleCreator()
    }


    /**
     * pinCode and exchangeTime have no accessor here; they are only filled by Gson and carried
     * through the Parcel.
     */
    class Result(
        @SerializedName("mt_msg") @Expose private var mtMessage: String? = null,
        @SerializedName("mt_feature_id") @Expose private var mtFeatureId: String? = null,
        @SerializedName("mt_param") @Expose private var mtParam: String? = null,
        @SerializedName("mt_external_url") @Expose private var mtExternalUrl: String? = null,

        @SerializedName("pinCode") @Expose private var pinCode: String? = null,
        @SerializedName("exchangeTime") @Expose private var exchangeTime: String? = null
    ) : MaintainResult() {

        override var message: String?
            get() { return mtMessage }
            set(value) { this.mtMessage = value }

        override var featureId: String?
            get() { return mtFeatureId }
            set(value) { this.mtFeatureId = value }

        override var param: String?
            get() { return mtParam }
            set(value) { this.mtParam = value }

        override var externalUrl: String?
            get() { return mtExternalUrl }
            set(value) { this.mtExternalUrl = value }

        override fun describeContents(): Int { return 0 }

        /**
         * Six strings in constructor order, which is the order in which
         * MixedUpdateSingleResultCreator passes its reads to the constructor.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(mtMessage)
                writeString(mtFeatureId)
                writeString(mtParam)
                writeString(mtExternalUrl)

                writeString(pinCode)
                writeString(exchangeTime)
            }
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = MixedUpdateSingleResultCreator()
        }


        class MixedUpdateSingleResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                with(parcel) {
                    return Result(
                        readString(), readString(), readString(), readString(),
                        readString(), readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<Result?> { return arrayOfNulls(size) }
        }
    }


    class MixedUpdateSingleCreator : Parcelable.Creator<MixedUpdateSingle> {

        override fun createFromParcel(parcel: Parcel): MixedUpdateSingle {
            with(parcel) {
                return MixedUpdateSingle(
                    readString(), readString(),
                    if (readInt() == 0) null else Result.CREATOR.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<MixedUpdateSingle?> { return arrayOfNulls(size) }
    }

}
