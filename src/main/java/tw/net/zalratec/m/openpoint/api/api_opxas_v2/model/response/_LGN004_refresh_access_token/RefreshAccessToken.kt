/*
 * Models the JSON response of an access-token refresh. Gson fills rc, rm and a nested Result, and
 * the object can also be sent through a Parcel. The outer writeToParcel writes the two strings,
 * then an int presence flag, and then lets Result write its own fields. RefreshAccessTokenCreator
 * reads them back in that same order. Shared code reads the mt_* fields through maintainResult,
 * while callers that need the token use getTypedResult.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN004_refresh_access_token

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class RefreshAccessToken(
    rc: String? = null,
    rm: String? = null,
    result: Result? = null,
) : OpxasBaseResponse() {

    @SerializedName("rc") @Expose override var returnCode: String? = rc
    @SerializedName("rm") @Expose override var returnMessage: String? = rm
    /**
     * Private, so outside code reaches the nested object only as MaintainResult or through
     * getTypedResult; Gson fills it by reflection either way.
     */
    @SerializedName("result") @Expose private var result: Result? = result


    /**
     * Returns the same Result instance under its base type. It is null when the JSON had no result
     * key.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    fun getTypedResult(): Result? {
        return result
    }

    class Result(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        accessToken: String? = null
    ) : MaintainResult() {

        @SerializedName("access_token") @Expose
        private var accessToken: String? = accessToken

        /**
         * The JSON key mt_msg lands in this field, because message below has only a custom getter
         * and setter and no backing field for Gson to see.
         */
        @Expose @SerializedName("mt_msg")
        private var msg: String? = mtMessage

        override var message: String?
            get() {
                return msg
            }
            set(msg) {
                this.msg = msg
            }

        @Expose @SerializedName("mt_feature_id")
        override var featureId: String? = mtFeatureId

        @Expose @SerializedName("mt_param")
        override var param: String? = mtParam

        @Expose @SerializedName("mt_external_url")
        override var externalUrl: String? = mtExternalUrl

        fun getAccessToken(): String? {
            return accessToken
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This order is the wire layout. createFromParcel must read the five strings in exactly
         * this sequence, or values end up in the wrong properties.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.msg)
            dest.writeString(this.featureId)
            dest.writeString(this.param)
            dest.writeString(this.externalUrl)
            dest.writeString(this.accessToken)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = RefreshAccessTokenResultCreator()
        }

        class RefreshAccessTokenResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    mtMessage = parcel.readString(),
                    mtFeatureId = parcel.readString(),
                    mtParam = parcel.readString(),
                    mtExternalUrl = parcel.readString(),
                    accessToken = parcel.readString(),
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
     * A null result writes rc, rm and 0 and stops. A present one writes rc, rm, 1 and then
     * Result's five strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.returnCode)
        dest.writeString(this.returnMessage)

        // Inside run the receiver is Result, so the call resolves to Result.writeToParcel. The
        // elvis branch fires only for a null result, because the block ends in a Unit call.
        this.result?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefreshAccessToken> = RefreshAccessTokenCreator()
    }

    class RefreshAccessTokenCreator : Parcelable.Creator<RefreshAccessToken> {
        override fun createFromParcel(parcel: Parcel): RefreshAccessToken {
            return RefreshAccessToken(
                rc = parcel.readString(),
                rm = parcel.readString(),
                result = parcel.readInt().let { flag ->
                    when(flag) {
                        // Only 0 means absent; any other flag value makes the reader expect
                        // Result's five strings next.
                        0 -> { null }
                        else -> {
                            Result.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RefreshAccessToken?> {
            return arrayOfNulls(size)
        }
    }
}
