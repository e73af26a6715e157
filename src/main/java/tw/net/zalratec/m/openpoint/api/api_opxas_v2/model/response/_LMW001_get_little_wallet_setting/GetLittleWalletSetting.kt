/*
 * Models the response to the little-wallet setting query. Gson fills the return code, the return
 * message and a nested Result from the JSON keys, and the same objects can be flattened into an
 * Android Parcel and rebuilt from it. The outer class exposes rc, rm and result through the
 * overridden base properties, so code typed against the base response reaches Result's maintenance
 * fields through maintainResult. Parceling runs from outer to inner: the outer writer writes two
 * strings and a presence flag, then hands off to Result's writer, and the CREATOR companions read
 * everything back in that same order. Balances and account status are carried as strings.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Every property is nullable and defaults to null, so a JSON body that lacks any key still
 * produces an object. The constructor's parameter order is also the order in which CREATOR passes
 * back the values it reads from a Parcel.
 */
class GetLittleWalletSetting(
    @SerializedName("rc")
    @Expose
    private var rc: String? = null,
    @SerializedName("rm")
    @Expose
    private var rm: String? = null,
    @SerializedName("result")
    @Expose
    private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Holds the maintenance fields (message, feature id, param, external URL), which back the
     * base's abstract properties. It also holds the wallet account id, the account status and
     * three balance strings, kept exactly as the JSON sent them.
     */
    class Result(
        @SerializedName("mt_msg")
        @Expose
        private var mtMessage: String? = null,
        @SerializedName("mt_feature_id")
        @Expose
        private var mtFeatureId: String? = null,
        @SerializedName("mt_param")
        @Expose
        private var mtParam: String? = null,
        @SerializedName("mt_external_url")
        @Expose
        private var mtExternalUrl: String? = null,
        @SerializedName("wallet_account_id")
        @Expose
        private var walletAcctId: String? = null,
        @SerializedName("wallet_account_status")
        @Expose
        private var walletAccountStatus: String? = null,
        @SerializedName("wallet_freedom_balance")
        @Expose
        private var walletFreedomBalance: String? = null,
        @SerializedName("wallet_limit_balance")
        @Expose
        private var walletLimitBalance: String? = null,
        @SerializedName("wallet_total_balance")
        @Expose
        private var walletTotalBalance: String? = null
    ) : MaintainResult() {
        /**
         * This override and the three after it pass straight through to the mt-prefixed backing
         * fields, so a value set through the base type is the one writeToParcel later writes.
         */
        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                mtFeatureId = featureId
            }

        override var message: String?
            get() {
                return mtMessage
            }
            set(message) {
                mtMessage = message
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                mtParam = param
            }

        fun getWalletAccountStatus(): String? {
            return walletAccountStatus
        }

        fun getWalletAccountId(): String? {
            return walletAcctId
        }

        fun getWalletTotalBalance(): String? {
            return walletTotalBalance
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes all nine strings in constructor order. createFromParcel reads them by position,
         * so adding, removing or reordering a field here must be mirrored there, or every later
         * value lands in the wrong slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(walletAcctId)
            dest.writeString(walletAccountStatus)
            dest.writeString(walletFreedomBalance)
            dest.writeString(walletLimitBalance)
            dest.writeString(walletTotalBalance)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                return Result(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }

        }

    }

    override var returnCode: String?
        get() {
            return rc
        }
        set(returnCode) {
            this.rc = returnCode
        }

    override var returnMessage: String?
        get() {
            return rm
        }
        set(returnMessage) {
            this.rm = returnMessage
        }

    /**
     * A read-only view of result typed as the base class. It is null whenever result is null, and
     * setResult changes what it returns.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents(): Int {
        return 0
    }

    fun setResult(result: Result?) {
        this.result = result
    }

    fun getResult(): Result? {
        return this.result
    }

    /**
     * The layout is rc, rm, an int flag, and then Result's nine strings only when the flag is 1.
     * For example, a response with no result writes two strings and 0, and nothing else.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rc)
        dest.writeString(rm)
        // 0 marks a missing result, 1 a written one
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetLittleWalletSetting> {
        override fun createFromParcel(source: Parcel): GetLittleWalletSetting {
            // Kotlin evaluates arguments left to right, which keeps the reads in write order: two
            // strings, then the flag. Only a flag other than 0 makes Result's creator consume the
            // nine strings that follow.
            return GetLittleWalletSetting(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<GetLittleWalletSetting?> {
            return arrayOfNulls(size)
        }
    }
}
