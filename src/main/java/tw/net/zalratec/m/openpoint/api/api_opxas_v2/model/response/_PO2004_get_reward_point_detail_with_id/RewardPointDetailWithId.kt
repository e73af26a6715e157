/*
 * Models a reward point detail response that Gson fills from JSON through the @SerializedName keys
 * and that Android can pass between components as a Parcelable. The outer response holds rc, rm
 * and an optional Result. Result holds maintenance fields and two lists of RewardPointMonth, and
 * each month holds a list of RewardPointMonthDetail. Each class writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in the same order, calling down into the nested
 * classes. Each nullable child object or list is preceded by an int flag (0 for null, 1 for
 * present), and each list is also preceded by its size.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2004_get_reward_point_detail_with_id

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Top-level response that exposes rc and rm through the returnCode and returnMessage overrides of
 * OpxasBaseResponse, and exposes the nested Result as its maintainResult.
 */
class RewardPointDetailWithId(
        @Expose
        @SerializedName("rc")
        private var rc: String? = null,

        @Expose
        @SerializedName("rm")
        private var rm: String? = null,

        @Expose
        @SerializedName("result")
        private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * Result extends MaintainResult, so one object serves both as the maintenance info here and,
     * through getResult, as the holder of the month lists.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * These accessors read and write the Gson-filled rc and rm fields directly, so a value set
     * here is exactly what writeToParcel emits.
     */
    override var returnCode: String?
        get() = rc
        set(returnCode) {
            rc = returnCode
        }
    override var returnMessage: String?
        get() = rm
        set(returnMessage) {
            rm = returnMessage
        }

    /**
     * Returning 0 says no special objects such as file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getResult() = result

    /**
     * The write order (rc, rm, flag, result) must match createFromParcel exactly, because a parcel
     * carries no field names and any reordering shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rc)
        dest.writeString(this.rm)
        // The 0/1 flag lets the reader see a missing result without trying to read Result fields
        // that were never written.
        if (this.result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.result?.writeToParcel(dest, flags)
        }
    }

    /**
     * Android locates the creator through a static field named CREATOR, which this named companion
     * object supplies.
     */
    companion object CREATOR : Parcelable.Creator<RewardPointDetailWithId> {
        override fun createFromParcel(parcel: Parcel): RewardPointDetailWithId {
            // Reads rc and rm, then the flag. On 1 it hands off to Result.createFromParcel, which
            // consumes the remaining Result fields from the current parcel position.
            return RewardPointDetailWithId(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Result.createFromParcel(parcel)
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays, and every element starts as
         * null.
         */
        override fun newArray(size: Int): Array<RewardPointDetailWithId?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps the mt_* JSON keys onto the MaintainResult properties and carries the reward and used
     * month lists.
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
            @SerializedName("reward_month_list")
            private var rewardMonthList: List<RewardPointMonth>? = null,

            @Expose
            @SerializedName("used_month_list")
            private var usedMonthList: List<RewardPointMonth>? = null
    ) : MaintainResult() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each override forwards to its private mt field, so whatever is set through message,
         * featureId, param or externalUrl is what gets parceled.
         */
        override var message: String?
            get() = mtMessage
            set(message) {
                mtMessage = message
            }
        override var featureId: String?
            get() = mtFeatureId
            set(featureId) {
                mtFeatureId = featureId
            }
        override var param: String?
            get() = mtParam
            set(param) {
                mtParam = param
            }
        override var externalUrl: String?
            get() = mtExternalUrl
            set(externalUrl) {
                mtExternalUrl = externalUrl
            }

        fun getRewardMonthList() = rewardMonthList
        fun getUsedMonthList() = usedMonthList

        /**
         * Writes the four strings through the overriding properties, then writes each list as
         * flag, size and elements. For example, two reward months and a null used list give four
         * strings, then 1, 2, month, month, and finally 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            // An empty list writes 1 and then 0 and reads back as an empty list, not null, so null
            // and empty stay distinct across the parcel.
            if (rewardMonthList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                rewardMonthList?.let {
                    dest.writeInt(it.size)
                    for (month in it) {
                        month.writeToParcel(dest, flags)
                    }
                }
            }
            if (usedMonthList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                usedMonthList?.let {
                    dest.writeInt(it.size)
                    for (month in it) {
                        month.writeToParcel(dest, flags)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            /**
             * Reads in write order and rebuilds each list as an ArrayList, whatever list type the
             * sender held.
             */
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else arrayListOf<RewardPointMonth>().apply {
                            // repeat runs once per recorded size, and each
                            // RewardPointMonth.createFromParcel call consumes one whole month
                            // including its nested details. A size of 0 yields an empty list.
                            repeat(parcel.readInt()) {
                                add(RewardPointMonth.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else arrayListOf<RewardPointMonth>().apply {
                            repeat(parcel.readInt()) {
                                add(RewardPointMonth.createFromParcel(parcel))
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /*
    helpers
     */

    class RewardPointMonth(
            @Expose
            @SerializedName("year")
            private var year: Int = 0,
            @Expose
            @SerializedName("month")
            private var month: Int = 0,

            @Expose
            @SerializedName("point_details")
            private var pointDetails: List<RewardPointMonthDetail>? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The fields are private and reachable only through these getters; when built without
         * arguments, year and month default to 0 and pointDetails to null.
         */
        fun getMonth() = month
        fun getPointDetails() = pointDetails
        fun getYear() = year

        /**
         * Writes year and month as plain ints, then the details list with the same flag and size
         * scheme as Result, so a null list and an empty one both survive the round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(year)
            dest.writeInt(month)
            if (pointDetails == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                pointDetails?.let {
                    dest.writeInt(it.size)
                    for (detail in it) {
                        detail.writeToParcel(dest, flags)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<RewardPointMonth> {
            /**
             * Mirrors writeToParcel field for field, reading each nested RewardPointMonthDetail
             * inline from the same parcel.
             */
            override fun createFromParcel(parcel: Parcel): RewardPointMonth {
                return RewardPointMonth(
                        parcel.readInt(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else arrayListOf<RewardPointMonthDetail>().apply {
                            repeat(parcel.readInt()) {
                                add(RewardPointMonthDetail.createFromParcel(parcel))
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<RewardPointMonth?> {
                return arrayOfNulls(size)
            }
        }
    }

    /*
    helpers
     */

    class RewardPointMonthDetail(
            @Expose
            @SerializedName("sort")
            private var sort: Int = 0,
            @Expose
            @SerializedName("feild_1")
            private var feild1: String? = null,
            @Expose
            @SerializedName("feild_2")
            private var feild2: String? = null,
            @Expose
            @SerializedName("feild_3")
            private var feild3: String? = null,
            @Expose
            @SerializedName("feild_4")
            private var feild4: String? = null,
            @Expose
            @SerializedName("feild_5")
            private var feild5: String? = null,
            @Expose
            @SerializedName("feild_6")
            private var feild6: String? = null,
            @Expose
            @SerializedName("points_symbol")
            private var pointsSymbol: String? = null,
            @Expose
            @SerializedName("points_desc")
            private var pointsDesc: String? = null,
            @Expose
            @SerializedName("page")
            private var page: String? = null,
            @Expose
            @SerializedName("total_pages")
            private var totalPages: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Every field, including page and total_pages, is returned as the string received, with no
         * parsing into numbers.
         */
        fun getFeild1() = feild1
        fun getFeild2() = feild2
        fun getFeild3() = feild3
        fun getFeild4() = feild4
        fun getFeild5() = feild5
        fun getFeild6() = feild6
        fun getPage() = page
        fun getPointsDesc() = pointsDesc
        fun getPointsSymbol() = pointsSymbol
        fun getSort() = sort
        fun getTotalPages() = totalPages

        /**
         * Writes sort followed by ten strings with no presence flags, since Parcel.writeString
         * records a null string itself and readString returns it as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(sort)
            dest.writeString(feild1)
            dest.writeString(feild2)
            dest.writeString(feild3)
            dest.writeString(feild4)
            dest.writeString(feild5)
            dest.writeString(feild6)
            dest.writeString(pointsSymbol)
            dest.writeString(pointsDesc)
            dest.writeString(page)
            dest.writeString(totalPages)
        }

        companion object CREATOR : Parcelable.Creator<RewardPointMonthDetail> {
            override fun createFromParcel(parcel: Parcel): RewardPointMonthDetail {
                // Each readString maps back by position to feild1 through totalPages, so this
                // argument order must stay equal to the write order above.
                return RewardPointMonthDetail(
                        parcel.readInt(),
                        parcel.readString(),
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
            }

            /**
             * Same array factory contract as the other creators, used when an array of details is
             * unparceled.
             */
            override fun newArray(size: Int): Array<RewardPointMonthDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
