/*
 * Models the app review info response as a Gson-mapped, Parcelable pair. The outer response holds
 * a return code, a message and an optional Result, which carries maintenance fields plus review
 * values such as a score id, two date strings and criterion strings. Each class writes its fields
 * to a Parcel in a fixed order, and its Creator reads them back in the same order. The outer level
 * marks the Result with an int flag, 0 for null and 1 for present.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDC03_get_app_review_info

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class AppReviewInfo(
        @Expose
        @SerializedName("rc")
        override var returnCode: String? = null,
        @Expose
        @SerializedName("rm")
        override var returnMessage: String? = null,
        @Expose
        @SerializedName("result")
        val result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Exposes the Result to the base type as its maintenance data, or null when it is absent.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * A flag of 0 means no Result fields follow; a flag of 1 is followed by the Result's nine
     * strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppReviewInfo> = AppReviewInfoCreator()
    }

    class AppReviewInfoCreator : Parcelable.Creator<AppReviewInfo> {
        /**
         * Mirrors writeToParcel: a 0 flag gives a null result and reads nothing further.
         */
        override fun createFromParcel(parcel: Parcel): AppReviewInfo = AppReviewInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AppReviewInfo?> = arrayOfNulls(size)
    }

    /**
     * All nine fields are nullable strings, including the dates and the criterion number, so no
     * parsing happens here and callers get the raw JSON text.
     */
    class Result(
            @Expose
            @SerializedName("mt_msg")
            override var message: String? = null,
            @Expose
            @SerializedName("mt_feature_id")
            override var featureId: String? = null,
            @Expose
            @SerializedName("mt_param")
            override var param: String? = null,
            @Expose
            @SerializedName("mt_external_url")
            override var externalUrl: String? = null,
            @Expose
            @SerializedName("app_score_id")
            val appScoreId: String? = null,
            @Expose
            @SerializedName("date_s")
            val dateS: String? = null,
            @Expose
            @SerializedName("date_e")
            val dateE: String? = null,
            @Expose
            @SerializedName("criterion")
            val criterion: String? = null,
            @Expose
            @SerializedName("criterion_number")
            val criterionNumber: String? = null
    ) : MaintainResult() {

        /**
         * Writes the four inherited maintenance strings first, then the five review strings, in
         * the order AppReviewResultCreator reads them. A null string is written as null and read
         * back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(appScoreId)
            parcel.writeString(dateS)
            parcel.writeString(dateE)
            parcel.writeString(criterion)
            parcel.writeString(criterionNumber)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = AppReviewResultCreator()
        }

        class AppReviewResultCreator : Parcelable.Creator<Result> {
            /**
             * Argument positions match the write order one for one. Since every field is a string,
             * swapping two reads would not fail; it would quietly put one field's text into
             * another.
             */
            override fun createFromParcel(parcel: Parcel): Result = Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }
}
