/*
 * Models a JSON response whose "rc", "rm" and optional "result" keys Gson maps onto the
 * constructor properties, and lets it travel between Android components as a Parcelable. The outer
 * class hands its Result to its base type as maintainResult. Result keeps the mt_* maintenance
 * fields private behind overridden properties and adds card-removal status strings. Parcel writing
 * and reading must follow one fixed order: returnCode, returnMessage, a 0/1 presence flag, then
 * the nine Result strings in constructor order, which each CREATOR reads back positionally.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiQueryCardRemoveStatus(@Expose @SerializedName("rc") override var returnCode: String? = null, @Expose @SerializedName("rm") override var returnMessage: String? = null, @Expose @SerializedName("result") val result: Result? = null) : OpxasBaseResponse() {

    /**
     * Returns the same Result instance, or null, so a value set through the MaintainResult
     * properties changes this response's own Result.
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
        @SerializedName("point_redeem_status")
        val pointRedeemStatus: String? = null,
        @Expose
        @SerializedName("finger_setting_status")
        val fingerSettingStatus: String? = null,
        @Expose
        @SerializedName("is_policy_agree")
        val isPolicyAgree: String? = null,
        @Expose
        @SerializedName("is_remove_card")
        val isRemoveCard: String? = null,
        @Expose
        @SerializedName("remove_care_date")
        private val removeCareDate: String? = null) : MaintainResult() {


        /**
         * The setter writes straight into the private mtMessage field, so a value set here is the
         * one writeToParcel later serializes.
         */
        override var message: String?
            get() {
                return mtMessage
            }
            set(mtMessage) {
                // The setter parameter is also named mtMessage, so the explicit this is what makes
                // this line assign the field.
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
         * Writes nine strings in constructor parameter order; createFromParcel passes them back
         * purely by position. Reordering either side, or adding a field to only one, shifts every
         * later value into the wrong property. removeCareDate is private with no accessor here,
         * but it still round-trips.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(pointRedeemStatus)
            dest.writeString(fingerSettingStatus)
            dest.writeString(isPolicyAgree)
            dest.writeString(isRemoveCard)
            dest.writeString(removeCareDate)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    // Each readString consumes the next string in write order, and a null written
                    // by writeString comes back as null, so absent JSON fields stay null after a
                    // round trip.
                    return Result(parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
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
        // The int flag records whether a Result follows. Writing rc "A", rm "B" and a null result
        // emits "A", "B", 0 and nothing more. A present result emits 1 followed by its nine
        // strings.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Result is written inline, with no class name, so the reader has to know the type in
            // advance and call Result.CREATOR itself.
            result.writeToParcel(dest, flags)
        }
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiQueryCardRemoveStatus> = object : Parcelable.Creator<WalletApiQueryCardRemoveStatus> {
            override fun createFromParcel(parcel: Parcel): WalletApiQueryCardRemoveStatus {
                return WalletApiQueryCardRemoveStatus(parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<WalletApiQueryCardRemoveStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

}
