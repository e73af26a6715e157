/*
 * Maps the reward-point-detail reply, with JSON keys rc, rm and result, onto an OpxasBaseResponse
 * and lets it be passed between Android components as a Parcelable. writeToParcel writes the two
 * outer strings and a 0/1 flag, then hands the parcel to the nested Result, which adds its four
 * strings and two PointMonth lists. Each Creator reads the fields back in the same order they were
 * written, so adding, removing or reordering a field means changing writeToParcel and
 * createFromParcel together. The base class reaches the inherited fields only through
 * maintainResult, which returns this same Result.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2002_get_op_point_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.PointMonth
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class OpPointDetail(returnCode: String? = null, returnMessage: String? = null, result: Result? = null) : OpxasBaseResponse()  {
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
        // The flag lets the Creator tell a missing Result from a written one; a null result adds
        // only the int 0.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Only the four string fields are overrides of MaintainResult; the two month lists exist only
     * here and are never exposed outside this class.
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
            val CREATOR: Parcelable.Creator<Result> = OpPointDetailResultCreator()
        }

        class OpPointDetailResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(par: Parcel): Result {
                // The outer readInt in each list argument is the presence flag and the inner one
                // is the size, matching the write order. A flag of 1 with size 0 gives an empty
                // list rather than null.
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
        val CREATOR: Parcelable.Creator<OpPointDetail> = OpPointDetailCreator()
    }

    class OpPointDetailCreator : Parcelable.Creator<OpPointDetail> {
        override fun createFromParcel(par: Parcel): OpPointDetail {
            // Reads the presence flag first and calls Result.CREATOR only when it is non-zero.
            return OpPointDetail(
                par.readString(),
                par.readString(),
                if (par.readInt() != 0) Result.CREATOR.createFromParcel(par) else null
            )
        }

        override fun newArray(size: Int): Array<OpPointDetail?> {
            return arrayOfNulls(size)
        }
    }
}
