/*
 * Models the home-bubble response. Gson fills the return code, the message and an optional Result
 * from the JSON keys given in @SerializedName, and that Result also serves as the maintenance
 * result the base response exposes. Both classes implement Parcelable. HomeBubble writes its two
 * strings and a presence flag, then has Result append its own fields. Each CREATOR reads the same
 * values in the same order, so any field change must be made in writeToParcel and createFromParcel
 * together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOM001_get_home_bubble

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class HomeBubble(
    @SerializedName("rc") @Expose override var returnCode: String? = null,
    @SerializedName("rm") @Expose override var returnMessage: String? = null,
    @SerializedName("result") @Expose private var result: Result? = null
) : OpxasBaseResponse(), Parcelable {

    /**
     * The bubble Result itself is the maintenance result, so this is null whenever the JSON
     * carried no result object.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int {
        return 0
    }

    class Result(
        @SerializedName("mt_msg") @Expose private var mtMessage: String? = null,
        @SerializedName("mt_feature_id") @Expose private var mtFeatureId: String? = null,
        @SerializedName("mt_param") @Expose private var mtParam: String? = null,
        @SerializedName("mt_external_url") @Expose private var mtExternalUrl: String? = null,
        @SerializedName("type") @Expose private var type: String? = null,
        @SerializedName("id") @Expose private var id: Int = 0,
        @SerializedName("feature_id") @Expose private var bubbleFeatureId: String? = null,
        @SerializedName("bubble_content") @Expose private var bubbleContent: String? = null,
        @SerializedName("activity_param") @Expose private var activityParam: String? = null,
        @SerializedName("bubble_location") @Expose private var bubbleLocation: String? = null,
        @SerializedName("url") @Expose private var url: String? = null,
        @SerializedName("figurepath") @Expose private var figurepath: String? = null,
        @SerializedName("eff_date_s") @Expose private var effDateS: String? = null,
        @SerializedName("eff_date_e") @Expose private var effDateE: String? = null
    ) : MaintainResult(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * These four MaintainResult properties read and write the mt_ fields directly, so a setter
         * changes what writeToParcel later writes.
         */
        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                this.mtExternalUrl = externalUrl
            }

        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                this.mtFeatureId = featureId
            }

        override var message: String?
            get() = mtMessage
            set(message) {
                this.mtMessage = message
            }

        override var param: String?
            get() = mtParam
            set(param) {
                this.mtParam = param
            }

        /**
         * Writes 14 values in constructor order: four mt_ strings, type, id as an int, then eight
         * more strings. Null strings are written as null strings, so no presence flags are needed
         * here.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(type)
            dest.writeInt(id)
            dest.writeString(bubbleFeatureId)
            dest.writeString(bubbleContent)
            dest.writeString(activityParam)
            dest.writeString(bubbleLocation)
            dest.writeString(url)
            dest.writeString(figurepath)
            dest.writeString(effDateS)
            dest.writeString(effDateE)
        }

        /**
         * Reads by position only. The sixth read is readInt because id was the sixth value
         * written, and reading a string there would shift every later field.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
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
     * Result's fields are written inline with no null marker of their own, so a 0 or 1 int records
     * whether they follow. With no result the Parcel holds rc, rm, 0. With a result it holds rc,
     * rm, 1 and then the 14 Result values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeBubble> {
        /**
         * The flag is read after both strings, matching the write order, and only a 1 lets
         * Result's creator consume the following values from the same Parcel.
         */
        override fun createFromParcel(parcel: Parcel): HomeBubble {
            return HomeBubble(
                parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomeBubble?> {
            return arrayOfNulls(size)
        }
    }
}
