/*
 * Models a barcode-sync JSON response with "rc", "rm" and an optional "result" object, which Gson
 * fills through the SerializedName keys, and makes it Parcelable. The outer class exposes its
 * Result to the base type as maintainResult. Result hides the mt_* maintenance fields behind
 * overridden properties and adds a status code and message. Parcel order is fixed: returnCode,
 * returnMessage, a 0/1 flag, then the six Result strings in constructor order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW031_sync_barcode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiSyncBarcode(@Expose @SerializedName("rc") override var returnCode: String? = null, @Expose @SerializedName("rm") override var returnMessage: String? = null, @Expose @SerializedName("result") val result: Result? = null) : OpxasBaseResponse() {

    /**
     * Returns the live Result rather than a copy, so edits made through MaintainResult show up in
     * this response.
     */
    override val maintainResult: MaintainResult?
        get() = result

    class Result(
        @Expose
        @SerializedName("mt_msg")
        private var mtMessage: String? = null,
        @Expose
        @SerializedName("mt_feature_id")
        private var mtFeatureId: String? = null,
        @Expose
        @SerializedName("mt_param")
        private var mtParam: String? = null,
        @Expose
        @SerializedName("mt_external_url")
        private var mtExternalUrl: String? = null,
        @Expose
        @SerializedName("status_code")
        val statusCode: String? = null,
        @Expose
        @SerializedName("status_message")
        private val statusMessage: String? = null) : MaintainResult() {


        /**
         * Each override reads and writes one private mt* field. Callers can only reach those
         * fields through the MaintainResult property names, while the Parcel code uses the fields
         * directly.
         */
        override var message: String?
            get() {
                return mtMessage
            }
            set(mtMessage) {
                this.mtMessage = mtMessage
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                this.mtFeatureId = featureId
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                this.mtParam = param
            }

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                this.mtExternalUrl = externalUrl
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes six strings in constructor order. createFromParcel below relies on exactly this
         * order and count, so changing one side alone misassigns every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(statusCode)
            // statusMessage is private with no accessor here, yet it is still serialized so that
            // it survives the round trip.
            dest.writeString(statusMessage)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                // Reads positionally: the fifth string becomes statusCode and the sixth
                // statusMessage, matching the write order above.
                override fun createFromParcel(parcel: Parcel): Result {
                    return Result(parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString())
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // A 0 means no Result follows. A 1 is followed by the Result's inline strings, which carry
        // no class name.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiSyncBarcode> = object : Parcelable.Creator<WalletApiSyncBarcode> {
            override fun createFromParcel(parcel: Parcel): WalletApiSyncBarcode {
                // Reads rc and rm first, then the flag. A 0 leaves result null, and any other
                // value hands the Parcel to Result.CREATOR, which consumes the next six strings.
                return WalletApiSyncBarcode(parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<WalletApiSyncBarcode?> {
                return arrayOfNulls(size)
            }
        }
    }

}
