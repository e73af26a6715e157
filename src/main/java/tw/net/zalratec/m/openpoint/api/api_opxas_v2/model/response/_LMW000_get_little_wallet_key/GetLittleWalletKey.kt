/*
 * Models the JSON response whose result object carries decrypt_mac_key alongside the shared mt_*
 * maintenance fields. Gson populates returnCode, returnMessage and the nested Result from rc, rm
 * and result. Unlike the other response types, both the outer result and the key have setters, so
 * the object can be changed after parsing. For parceling, the outer class writes its two strings
 * and a presence int, then delegates to Result. GetLittleWalletKeyCreator reverses that sequence
 * exactly.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW000_get_little_wallet_key

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class GetLittleWalletKey(
    rc:String? = null,
    rm:String? = null,
    result: Result? = null
) : OpxasBaseResponse() {

    @SerializedName("rc") @Expose override var returnCode: String? = rc
    @SerializedName("rm") @Expose override var returnMessage: String? = rm
    /**
     * Private so the only ways in are getTypedResult, setResult, maintainResult and Gson
     * reflection.
     */
    @SerializedName("result") @Expose private var result: Result? = result

    fun getTypedResult(): Result? {
        return this.result
    }

    /**
     * Replaces the whole nested object. Passing null makes the next writeToParcel emit flag 0 and
     * maintainResult return null.
     */
    fun setResult(result: Result?) {
        this.result = result
    }

    /**
     * Lets generic response handling read the mt_* fields without knowing this subtype.
     */
    override val maintainResult: MaintainResult?
        get() {
            return this.result
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Output for a present result: rc, rm, 1, then msg, featureId, param, externalUrl,
     * decryptMacKey. For a null result it is just rc, rm, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.returnCode)
        dest.writeString(this.returnMessage)

        // The run receiver is Result, so writeToParcel binds to Result's method. The elvis branch
        // only runs when result is null, since the block ends in a Unit call.
        this.result?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetLittleWalletKey> = GetLittleWalletKeyCreator()
    }

    class GetLittleWalletKeyCreator: Parcelable.Creator<GetLittleWalletKey> {
        override fun createFromParcel(parcel: Parcel): GetLittleWalletKey {
            return GetLittleWalletKey(
                rc = parcel.readString(),
                rm = parcel.readString(),
                result = parcel.readInt().let { flag ->
                    when (flag) {
                        // A 0 flag means nothing more was written for result. Any other value
                        // triggers reading the five strings that follow.
                        0 -> { null }
                        else -> {
                                Result.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<GetLittleWalletKey?> {
            return arrayOfNulls(size)
        }
    }

    class Result(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        decryptMacKey: String? = null
    ) : MaintainResult() {

        /**
         * The JSON key mt_msg is stored here because message is a computed property with no field
         * for Gson to bind.
         */
        @Expose @SerializedName("mt_msg")
        private var msg: String? = mtMessage

        override var message: String?
            get() {
                return this.msg
            }
            set(msg) { this.msg = msg }

        @Expose @SerializedName("mt_feature_id")
        override var featureId: String? = mtFeatureId

        @SerializedName("mt_param") @Expose
        override var param: String? = mtParam

        @Expose @SerializedName("mt_external_url")
        override var externalUrl: String? = mtExternalUrl

        /**
         * Holds the decrypt_mac_key string as received; it is null if the key is absent.
         */
        @Expose @SerializedName("decrypt_mac_key")
        private var decryptMacKey: String? = decryptMacKey

        override fun describeContents(): Int {
            return 0
        }

        fun getDecryptMacKey(): String? {
            return this.decryptMacKey
        }

        fun setDecryptMacKey(decryptMacKey: String?) {
            this.decryptMacKey = decryptMacKey
        }

        /**
         * The positions of these five writes must match the argument order in
         * GetLittleWalletKeyResultCreator.createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.msg)
            dest.writeString(this.featureId)
            dest.writeString(this.param)
            dest.writeString(this.externalUrl)
            dest.writeString(this.decryptMacKey)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = GetLittleWalletKeyResultCreator()
        }

        class GetLittleWalletKeyResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    mtMessage = parcel.readString(),
                    mtFeatureId = parcel.readString(),
                    mtParam = parcel.readString(),
                    mtExternalUrl = parcel.readString(),
                    decryptMacKey = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
