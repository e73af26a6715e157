/*
 * Models the OPW011 wallet app token reply, which Gson fills from the JSON keys rc, rm and result,
 * and which can also travel between Android components as a Parcelable. The outer class and its
 * nested Result each write their fields in a fixed order and rebuild them in that same order in
 * their CREATOR. A field added to either writer must be added to the matching reader at the same
 * position. The Result is also returned through maintainResult, so code that only knows the base
 * response type can reach its maintenance fields.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/*
OPW011 – Request Wallet App Token
 */

class WalletApiAppToken(
    @Expose @SerializedName("rc")       override var returnCode: String? = null,
    @Expose @SerializedName("rm")       override var returnMessage: String? = null,
    @Expose @SerializedName("result")   val result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Adds policy agreement and wallet id strings to the four maintenance fields it overrides; all
     * six are nullable and travel as plain strings.
     */
    class Result(
            @Expose @SerializedName("mt_msg")           override var message: String? = null,
            @Expose @SerializedName("mt_feature_id")    override var featureId: String? = null,
            @Expose @SerializedName("mt_param")         override var param: String? = null,
            @Expose @SerializedName("mt_external_url")  override var externalUrl: String? = null,

            @Expose @SerializedName("is_policy_agree")  val isPolicyAgree: String? = null,
            @Expose @SerializedName("wallet_mid")       val walletMid: String? = null
    ) : MaintainResult() {

        /**
         * Order is message, featureId, param, externalUrl, isPolicyAgree, walletMid;
         * createFromParcel passes its six reads to the constructor by position, so swapping two
         * lines here would put values into the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(isPolicyAgree)
            parcel.writeString(walletMid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Hands back the same result object typed as its base, or null when the reply carried no
     * result.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // 0 marks a missing result, 1 a result that follows
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletApiAppToken> {
        /**
         * The int read here is the presence flag that writeToParcel puts before the result; a flag
         * of 0 yields null and no Result strings are read, while any other value reads the six
         * strings that follow.
         */
        override fun createFromParcel(parcel: Parcel): WalletApiAppToken {
            return WalletApiAppToken(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WalletApiAppToken?> {
            return arrayOfNulls(size)
        }
    }
}
