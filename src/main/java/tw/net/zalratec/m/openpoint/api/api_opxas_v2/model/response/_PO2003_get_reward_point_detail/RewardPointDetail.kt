/*
 * Maps the point-detail reply, with JSON keys rc, rm and result, onto an OpxasBaseResponse and
 * makes it a Parcelable. On write, the outer object emits its two strings and a presence flag, and
 * the nested Result then appends four strings followed by two PointMonth lists. Each list is
 * stored as a flag, then its size, then its records. The Creators rebuild the object by reading
 * the fields in that same sequence, so both sides must change together. Callers get the inherited
 * Result fields through maintainResult, which returns the private result.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2003_get_reward_point_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.PointMonth
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class RewardPointDetail(returnCode: String? = null, returnMessage: String? = null, result: Result? = null) : OpxasBaseResponse()  {
    @SerializedName("rc")
    @Expose
    override var returnCode: String? = returnCode
    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = returnMessage
    @SerializedName("result")
    @Expose
    private var result: Result? = result
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // Writing 0 for a null result keeps the Creator from trying to read Result fields that
        // were never written.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Overrides the four MaintainResult strings with the mt_ JSON keys and adds the reward and
     * used month lists. The lists can be read back only through the parcel round trip.
     */
    class Result (mtMessage: String? = null, mtFeatureId: String? = null, mtParam: String? = null, mtExternalUrl: String? = null, rewardMonthList: List<PointMonth>? = null, usedMonthList: List<PointMonth>? = null) : MaintainResult() {
        @SerializedName("mt_msg")
        @Expose
        override var message: String? = mtMessage
        @SerializedName("mt_feature_id")
        @Expose
        override var featureId: String? = mtFeatureId
        @SerializedName("mt_param")
        @Expose
        override var param: String? = mtParam
        @SerializedName("mt_external_url")
        @Expose
        override var externalUrl: String? = mtExternalUrl
        @SerializedName("reward_month_list")
        @Expose
        private var rewardMonthList: List<PointMonth>? = rewardMonthList
        @SerializedName("used_month_list")
        @Expose
        private var usedMonthList: List<PointMonth>? = usedMonthList

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            // Each list is written as a presence flag, then its size and items
            if (rewardMonthList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(rewardMonthList?.size ?: 0)
                rewardMonthList?.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            if (usedMonthList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(usedMonthList?.size ?: 0)
                usedMonthList?.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = RewardPointDetailResultCreator()
        }

        class RewardPointDetailResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(par: Parcel): Result {
                // The four readString calls fill message, featureId, param and externalUrl
                // positionally. In each list, the flag read comes before the size read; a written
                // empty list comes back empty, and only a 0 flag gives null.
                return Result(
                    par.readString(),
                    par.readString(),
                    par.readString(),
                    par.readString(),
                    if (par.readInt() != 0) {
                        (0 until par.readInt()).map {
                            PointMonth.CREATOR.createFromParcel(par)
                        }
                    } else {
                        null
                    },
                    if (par.readInt() != 0) {
                        (0 until par.readInt()).map {
                            PointMonth.CREATOR.createFromParcel(par)
                        }
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardPointDetail> = RewardPointDetailCreator()
    }

    class RewardPointDetailCreator : Parcelable.Creator<RewardPointDetail> {
        override fun createFromParcel(par: Parcel): RewardPointDetail {
            // The result argument is null unless the flag written by writeToParcel is non-zero.
            return RewardPointDetail(
                par.readString(),
                par.readString(),
                if (par.readInt() != 0) Result.CREATOR.createFromParcel(par) else null
            )
        }

        override fun newArray(size: Int): Array<RewardPointDetail?> {
            return arrayOfNulls(size)
        }
    }
}
