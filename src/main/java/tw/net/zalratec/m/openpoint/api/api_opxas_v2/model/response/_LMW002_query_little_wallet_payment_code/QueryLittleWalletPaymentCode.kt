/*
 * Models the response to the little-wallet payment code query. Gson maps rc, rm and result, where
 * Result carries four maintenance fields plus a single payment code string. The outer properties
 * forward to their private fields, and maintainResult exposes result through the base type.
 * Parceling writes rc, rm and a presence flag, then Result's five strings, and the CREATORs read
 * them back in that order. result has no setter, so within this class it is set only by the
 * constructor.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW002_query_little_wallet_payment_code

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * All three properties default to null, so a partial JSON body still deserializes. Their order is
 * the order in which CREATOR passes back the values read from a Parcel.
 */
class QueryLittleWalletPaymentCode(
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
     * The maintenance fields back the base's abstract properties. wallet_payment_code is the only
     * field specific to this response, and getWalletPaymentCode gives read-only access to it.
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
        @SerializedName("wallet_payment_code")
        @Expose
        private var walletPaymentCode: String? = null
    ) : MaintainResult() {

        /**
         * Each override reads and writes its mt-prefixed field directly, so a value set through
         * the base type is what writeToParcel emits.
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

        fun getWalletPaymentCode(): String? {
            return walletPaymentCode
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes five strings in constructor order. createFromParcel reads them by position, so
         * the two lists must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(walletPaymentCode)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                return Result(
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
     * Returns result typed as the base class, or null when no result was parsed or unparceled.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return this.result
    }

    /**
     * A parcel of a response without a result holds only rc, rm and 0. With a result, the 1 is
     * followed by exactly five strings.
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

    companion object CREATOR : Parcelable.Creator<QueryLittleWalletPaymentCode> {
        /**
         * Arguments are evaluated left to right to match the write order, and a 0 flag stops
         * reading before any of Result's strings.
         */
        override fun createFromParcel(source: Parcel): QueryLittleWalletPaymentCode {
            return QueryLittleWalletPaymentCode(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<QueryLittleWalletPaymentCode?> {
            return arrayOfNulls(size)
        }
    }
}
