/*
 * Models the OPW013 passcode verification reply, which Gson fills from the JSON keys rc, rm and
 * result, and which can also be passed between Android components as a Parcelable. The outer class
 * writes its code and message, then a flag for whether a result is present, and then the nested
 * Result's own fields. Each CREATOR reads back in exactly that order, so the writers and readers
 * must change together. The Result also serves as maintainResult, which gives code that only knows
 * the base type a way to reach its maintenance fields.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/*
OPW013 – Verify Passcode
 */

class WalletApiVerifyPasscode(
    @Expose @SerializedName("rc")       override var returnCode: String? = null,
    @Expose @SerializedName("rm")       override var returnMessage: String? = null,
    @Expose @SerializedName("result")   val result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Adds pointRedeem and token strings to the four overridden maintenance fields; all six are
     * nullable and travel as plain strings.
     */
    class Result(
            @Expose @SerializedName("mt_msg")           override var message: String? = null,
            @Expose @SerializedName("mt_feature_id")    override var featureId: String? = null,
            @Expose @SerializedName("mt_param")         override var param: String? = null,
            @Expose @SerializedName("mt_external_url")  override var externalUrl: String? = null,

            @Expose @SerializedName("point_redeem")     val pointRedeem: String? = null,
            @Expose @SerializedName("token")            val token: String? = null
    ) : MaintainResult() {

        /**
         * Order is message, featureId, param, externalUrl, pointRedeem, token, matching the
         * constructor's parameter order that createFromParcel relies on, so the token read back is
         * the sixth string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(pointRedeem)
            parcel.writeString(token)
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
     * Hands back the same result object typed as its base, or null when the reply carried none.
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

    companion object CREATOR : Parcelable.Creator<WalletApiVerifyPasscode> {
        override fun createFromParcel(parcel: Parcel): WalletApiVerifyPasscode {
            // The int read here is the presence flag from writeToParcel; it must be read before
            // the Result, since a value of 0 means no Result strings follow, while 1 means six
            // strings follow.
            return WalletApiVerifyPasscode(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WalletApiVerifyPasscode?> {
            return arrayOfNulls(size)
        }
    }
}
