/*
 * Models the login response parsed from JSON and lets it be passed between Android components as a
 * Parcelable. Gson fills the private rc, rm and result fields by their serialized key names, and
 * the overridden properties expose them under the shared base-response names. The nested Result
 * holds maintenance fields plus the login token and non-member coupon, and is written inline into
 * the outer parcel after a presence flag. A parcel carries no field names, so writing and reading
 * must use the same field order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN001_login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor;
 * the fields stay private and are reached through the overridden properties below.
 */
class LoginResult(
    @Expose
    @SerializedName("rc")
    private var rc: String? = null,

    @Expose
    @SerializedName("rm")
    private var rm: String? = null,

    @Expose
    @SerializedName("result")
    private var result: Result? = null
) : OpxasBaseResponse(), Parcelable {

    /**
     * Result extends MaintainResult, so the same object serves as the maintenance information with
     * no copy, and a null result means no maintenance information.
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
     * Gives callers the private result typed as Result, so they can reach loginToken and
     * nonMemberCoupon, which the MaintainResult-typed property hides.
     */
    val resultData: Result?
        get() = result

    /**
     * The four mt_ fields are private and read or written only through the MaintainResult
     * overrides below; loginToken and nonMemberCoupon are public read-only values.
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
        @SerializedName("login_token")
        val loginToken: String? = null,

        @Expose
        @SerializedName("non_member_coupon")
        val nonMemberCoupon: String? = null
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
         * Writes six strings in constructor parameter order, and createFromParcel reads them back
         * by position, so adding or reordering a field here needs the same change there.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(loginToken)
            dest.writeString(nonMemberCoupon)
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
     * The result is written inline after its flag rather than through writeParcelable, so no class
     * name goes into the parcel and the reader must already know the type is Result.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rc)
        dest.writeString(rm)
        // A leading 0 marks a missing result, 1 a result that follows
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // result is a mutable property, so Kotlin cannot smart-cast it after the null check
            // and needs the assertion.
            result!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginResult> {
        /**
         * Reads rc, rm, then the presence flag; for example a flag of 1 leads to six more string
         * reads that build the Result, while 0 leaves result null and reads nothing further.
         */
        override fun createFromParcel(parcel: Parcel): LoginResult {
            return LoginResult(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LoginResult?> {
            return arrayOfNulls(size)
        }
    }
}
