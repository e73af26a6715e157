package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2002_get_op_point_detail

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.PointMonth
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Response fields go to a Parcel in the order returnCode, returnMessage, then the optional result.
 * OpPointDetailCreator must read them back in that same order.
 */
class OpPointDetail(returnCode: String? = null, returnMessage: String? = null, result: Result? = null) : OpxasBaseResponse()  {
    @c_2("rc")
    @a_2
    override var returnCode: String? = returnCode
    @c_2("rm")
    @a_2
    override var returnMessage: String? = returnMessage
    @c_2("result")
    @a_2
    private var result: Result? = result
    /**
     * Exposes result as the maintenance part of the response. It is null whenever no result is
     * set.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // A lone 0 marks a missing result. Otherwise a 1 is followed by the Result's own fields.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result!!.writeToParcel(dest, flags)
        }
    }

    class Result (mtMessage: String? = null, mtFeatureId: String? = null, mtParam: String? = null, mtExternalUrl: String? = null, rewardMonthList: List<PointMonth>? = null, usedMonthList: List<PointMonth>? = null) : MaintainResult() {
        @c_2("mt_msg")
        @a_2
        override var message: String? = mtMessage
        @c_2("mt_feature_id")
        @a_2
        override var featureId: String? = mtFeatureId
        @c_2("mt_param")
        @a_2
        override var param: String? = mtParam
        @c_2("mt_external_url")
        @a_2
        override var externalUrl: String? = mtExternalUrl
        @c_2("reward_month_list")
        @a_2
        private var rewardMonthList: List<PointMonth>? = rewardMonthList
        @c_2("used_month_list")
        @a_2
        private var usedMonthList: List<PointMonth>? = usedMonthList

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order here must stay in step with OpPointDetailResultCreator. For example, two
         * reward months and no used list end with 1, 2, month, month, 0.
         */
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
                // The size is read only after a nonzero flag. A list written with flag 1 and size
                // 0 comes back as an empty list, not null.
                return Result(
                    par.readString(),
                    par.readString(),
                    par.readString(),
                    par.readString(),
                    if (par.readInt() != 0) {
                        (0 until par.readInt()).map {
                            // Items are rebuilt with PointMonth.CREATOR, so they must have been
                            // written by PointMonth's own writeToParcel.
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
            // Any nonzero flag counts as present, which matches the 1 written by writeToParcel.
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
