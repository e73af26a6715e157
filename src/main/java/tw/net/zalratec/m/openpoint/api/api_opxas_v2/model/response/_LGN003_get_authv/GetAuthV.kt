/*
 * Models the auth response, which carries a client string and a result holding maintenance fields,
 * an auth value and an access token. It is parsed from JSON by serialized key names and passed
 * between components as a Parcelable. The private rc and rm are reached through the base-response
 * property overrides, while myCustomAClient and result are public and mutable. Parceling writes
 * the outer strings, a presence flag, then the result's six strings inline, and the creators read
 * them back by position, so both sides must keep one order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * createFromParcel relies on this parameter order: rc, rm, myCustomAClient, then result.
 */
class GetAuthV(
    @Expose
    @SerializedName("rc")
    private var rc: String? = null,

    @Expose
    @SerializedName("rm")
    private var rm: String? = null,

    @Expose
    @SerializedName("myCustomAClient")
    var myCustomAClient: String? = null,

    @Expose
    @SerializedName("result")
    var result: Result? = null
) : OpxasBaseResponse(), Parcelable {

    /**
     * Returns the same result object typed as MaintainResult, so a null result also means no
     * maintenance information.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override var returnCode: String?
        get() {
            return rc
        }
        set(rc) {
            this.rc = rc
        }

    override var returnMessage: String?
        get() {
            return rm
        }
        set(rm) {
            this.rm = rm
        }

    /**
     * The mt_ maintenance fields sit beside authV and accessToken; only the four mt_ fields are
     * private, and the overrides below read and write them directly.
     */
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
        @SerializedName("auth_v")
        var authV: String? = null,

        @Expose
        @SerializedName("access_token")
        var accessToken: String? = null
    ) : MaintainResult(), Parcelable {

        override var message: String?
            get() {
                return mtMessage
            }
            set(msg) {
                mtMessage = msg
            }

        override var featureId: String?
            get() {
                return mtFeatureId
            }
            set(featureId) {
                mtFeatureId = featureId
            }

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                mtParam = param
            }

        override var externalUrl: String?
            get() {
                return mtExternalUrl
            }
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The string order here matches the positional Result constructor call in
         * createFromParcel, so any extra field must be added to both at the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(authV)
            dest.writeString(accessToken)
        }

        /**
         * Naming the companion CREATOR gives Result the static CREATOR field that Parcelable
         * requires.
         */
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * myCustomAClient is written before the flag; for example a missing result gives three strings
     * and a 0, while a present one gives three strings, a 1 and six more strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rc)
        dest.writeString(rm)
        dest.writeString(myCustomAClient)
        // A leading 0 marks a missing result, 1 a result that follows
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // result is a mutable property, so it cannot be smart-cast after the null check, hence
            // the assertion.
            result!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAuthV> {
        /**
         * The three readString calls take rc, rm and myCustomAClient in write order, and then the
         * flag decides whether six more strings are read into a Result.
         */
        override fun createFromParcel(parcel: Parcel): GetAuthV {
            return GetAuthV(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetAuthV?> {
            return arrayOfNulls(size)
        }
    }
}
