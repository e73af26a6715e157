/*
 * Models the member benefit banner response as a Gson-mapped, Parcelable object tree. The outer
 * response holds a return code, a message and an optional Result, which carries maintenance fields
 * and an optional list of banner Records. Each level writes its fields to a Parcel in a fixed
 * order, and its nested Creator reads them back in exactly that order, so a level's writer and
 * reader must always change together. A nullable nested value is preceded by an int flag: 0 for
 * null, 1 for present.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GID002_get_member_benefit_banner_info

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class MemberBenefitBannerInfo(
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
     * Hands the nested Result to the base type as its maintenance data, or null when the JSON had
     * no result object.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * Writes the code, the message, then a presence flag, and writes the Result's own fields only
     * after a flag of 1, which is the layout createFromParcel below expects.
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
        val CREATOR: Parcelable.Creator<MemberBenefitBannerInfo> = MemberBenefitBannerInfoCreator()
    }

    class MemberBenefitBannerInfoCreator : Parcelable.Creator<MemberBenefitBannerInfo> {
        /**
         * Reads in the order writeToParcel wrote: two strings, then the flag. A flag of 0 leaves
         * result null and reads no Result fields.
         */
        override fun createFromParcel(parcel: Parcel): MemberBenefitBannerInfo = MemberBenefitBannerInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MemberBenefitBannerInfo?> = arrayOfNulls(size)
    }

    /**
     * Maps the mt_ maintenance keys onto the inherited properties and keeps the banner entries
     * from the list key.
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
            @SerializedName("list")
            val records: List<Record>? = null
    ) : MaintainResult() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            if (records == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A null list writes only the flag 0. A present list writes 1, its size, then each
                // Record in list order, so an empty list writes 1 then 0 and reads back as an
                // empty list rather than null. For two records the tail is 1, 2, then seven values
                // per record.
                parcel.writeInt(records.size)
                records.forEach { it.writeToParcel(parcel, flags) }
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = BenefitResultCreator()
        }

        class BenefitResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                        Record.CREATOR.createFromParcel(parcel)
                    }
            )

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    class Record(
            @Expose
            @SerializedName("ibo_s_homebanner_id")
            private val ibosHomebannerId: Int = 0,
            @Expose
            @SerializedName("title")
            val title: String? = null,
            @Expose
            @SerializedName("feature_id")
            val featureId: String? = null,
            @Expose
            @SerializedName("activity_param")
            val activityParam: String? = null,
            @Expose
            @SerializedName("external_url")
            val externalUrl: String? = null,
            @Expose
            @SerializedName("sort")
            val sort: Int = 0,
            @Expose
            @SerializedName("img_url")
            val imgUrl: String? = null
    ) : Parcelable {
        /**
         * Writes two ints and five strings in declaration order. BenefitRecordCreator reads the
         * same sequence, so a new field has to go at the same position in both.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(ibosHomebannerId)
            parcel.writeString(title)
            parcel.writeString(featureId)
            parcel.writeString(activityParam)
            parcel.writeString(externalUrl)
            parcel.writeInt(sort)
            parcel.writeString(imgUrl)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = BenefitRecordCreator()
        }

        class BenefitRecordCreator : Parcelable.Creator<Record> {
            /**
             * Argument positions match the write order one for one; a misplaced read would shift
             * every later value into the wrong field.
             */
            override fun createFromParcel(parcel: Parcel): Record = Record(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
        }
    }
}
