/*
 * Models a response object that Gson fills from JSON keys given by the @SerializedName
 * annotations, and that can be passed between Android components as a Parcelable. OpPoint holds a
 * return code, a return message and an optional Result. Result holds the MaintainResult fields,
 * several string values and two optional lists: OpPointGroup, each with its own optional
 * ExpiredSum list, and OpPointDetail. Writing walks down this tree, and each level writes its own
 * fields in a fixed order. Each nullable list or object is written as a 1/0 presence flag, then a
 * count and its elements. Each private Parcel constructor reads the values back in exactly that
 * order, so a change to any writeToParcel must be made to its matching constructor as well.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Top-level response. Gson builds it through the no-arg constructor and sets the annotated fields
 * directly. The Parcel route goes through CREATOR and the private constructor at the end of the
 * class.
 */
class OpPoint : OpxasBaseResponse {
    @Expose
    @SerializedName("rc")
    override var returnCode: String? = null

    @Expose
    @SerializedName("rm")
    override var returnMessage: String? = null

    /**
     * The setter is private, so outside code cannot replace result after construction. Gson still
     * fills it by reflection, and the constructors set it.
     */
    @Expose
    @SerializedName("result")
    var result: Result? = null
        private set

    constructor()

    constructor(
        returnCode: String?,
        returnMessage: String?,
        result: Result?,
    ) {
        this.returnCode = returnCode
        this.returnMessage = returnMessage
        this.result = result
    }

    /**
     * Returns the same Result instance, seen through the MaintainResult type. It is null whenever
     * result is null.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * Returns 0 because no level of this tree writes file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // The flag lets the reader tell an absent result from a present one. With a null result
        // the parcel holds only returnCode, returnMessage and 0. Otherwise it holds 1 followed by
        // Result's own fields.
        val hasResult = result != null
        parcel.writeInt(if (hasResult) 1 else 0)
        if (hasResult) {
            // Result writes its fields inline rather than through writeParcelable, so no class
            // name goes into the parcel. The reader must call Result.CREATOR directly, as the
            // private constructor does.
            result!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the MaintainResult fields plus the payload strings and lists. Every value is kept as
     * the raw JSON string, and none is parsed or checked here.
     */
    class Result : MaintainResult {
        @Expose
        @SerializedName("mt_msg")
        override var message: String? = null

        @Expose
        @SerializedName("mt_feature_id")
        override var featureId: String? = null

        @Expose
        @SerializedName("mt_param")
        override var param: String? = null

        @Expose
        @SerializedName("mt_external_url")
        override var externalUrl: String? = null

        @Expose
        @SerializedName("op_points")
        var opPoints: String? = null
            private set

        /**
         * These four fields are private and have no getter. Only Gson, the full constructor and
         * the Parcel round trip read or set them.
         */
        @Expose
        @SerializedName("expired_date1")
        private var expiredDate1: String? = null

        @Expose
        @SerializedName("op_points1")
        private var opPoints1: String? = null

        @Expose
        @SerializedName("expired_date2")
        private var expiredDate2: String? = null

        @Expose
        @SerializedName("op_points2")
        private var opPoints2: String? = null

        @Expose
        @SerializedName("reward_points")
        var rewardPoints: String? = null
            private set

        @Expose
        @SerializedName("expiring_info")
        var expiringInfo: String? = null
            private set

        @Expose
        @SerializedName("op_points_group_list")
        var opPointGroupList: List<OpPointGroup>? = null
            private set

        @Expose
        @SerializedName("op_points_list")
        var opPointList: List<OpPointDetail>? = null
            private set

        constructor()

        constructor(
            message: String?,
            featureId: String?,
            param: String?,
            externalUrl: String?,
            opPoints: String?,
            expiredDate1: String?,
            opPoints1: String?,
            expiredDate2: String?,
            opPoints2: String?,
            rewardPoints: String?,
            expiringInfo: String?,
            opPointGroupList: List<OpPointGroup>?,
            opPointList: List<OpPointDetail>?,
        ) {
            this.message = message
            this.featureId = featureId
            this.param = param
            this.externalUrl = externalUrl
            this.opPoints = opPoints
            this.expiredDate1 = expiredDate1
            this.opPoints1 = opPoints1
            this.expiredDate2 = expiredDate2
            this.opPoints2 = opPoints2
            this.rewardPoints = rewardPoints
            this.expiringInfo = expiringInfo
            this.opPointGroupList = opPointGroupList
            this.opPointList = opPointList
        }

        /**
         * Reads the eleven strings in the same order that writeToParcel writes them. Swapping any
         * two would silently put values into the wrong fields, because all of them are strings.
         */
        private constructor(parcel: Parcel) : super() {
            this.message = parcel.readString()
            this.featureId = parcel.readString()
            this.param = parcel.readString()
            this.externalUrl = parcel.readString()
            this.opPoints = parcel.readString()
            this.expiredDate1 = parcel.readString()
            this.opPoints1 = parcel.readString()
            this.expiredDate2 = parcel.readString()
            this.opPoints2 = parcel.readString()
            this.rewardPoints = parcel.readString()
            this.expiringInfo = parcel.readString()

            // A 0 flag leaves opPointGroupList null. A 1 flag with a count of 0 gives an empty
            // list, so the difference between null and empty survives the round trip. For example,
            // two groups are read as 1, 2, then two group records.
            val hasGroupList = parcel.readInt() != 0
            if (hasGroupList) {
                val groupCount = parcel.readInt()
                // Uses the written count as the initial capacity. The list is then filled one
                // element per count.
                val groups = ArrayList<OpPointGroup>(groupCount)
                repeat(groupCount) {
                    // Each nested read uses up exactly one group's data, including that group's
                    // own ExpiredSum list. The parcel position then sits at the start of the next
                    // group or of the detail flag.
                    groups += OpPointGroup.CREATOR.createFromParcel(parcel)
                }
                opPointGroupList = groups
            }

            // Same flag-then-count layout as the group list. It is read only after every group has
            // been consumed.
            val hasDetailList = parcel.readInt() != 0
            if (hasDetailList) {
                val detailCount = parcel.readInt()
                val details = ArrayList<OpPointDetail>(detailCount)
                repeat(detailCount) {
                    details += OpPointDetail.CREATOR.createFromParcel(parcel)
                }
                opPointList = details
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(opPoints)
            parcel.writeString(expiredDate1)
            parcel.writeString(opPoints1)
            parcel.writeString(expiredDate2)
            parcel.writeString(opPoints2)
            parcel.writeString(rewardPoints)
            parcel.writeString(expiringInfo)

            // Reads the property once into a local, so the null check, the size and the loop all
            // use the same list.
            val groups = opPointGroupList
            parcel.writeInt(if (groups != null) 1 else 0)
            if (groups != null) {
                parcel.writeInt(groups.size)
                groups.forEach { group ->
                    group.writeToParcel(parcel, flags)
                }
            }

            val details = opPointList
            // The detail list is written after the group list, and the constructor reads it in
            // that order.
            parcel.writeInt(if (details != null) 1 else 0)
            if (details != null) {
                parcel.writeInt(details.size)
                details.forEach { detail ->
                    detail.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * One group of the result. It holds an integer sort value, a name and its own optional
         * list of ExpiredSum entries, and nests a third level into the parcel layout.
         */
        class OpPointGroup : Parcelable {
            @Expose
            @SerializedName("group_sort")
            var groupSort: Int = 0
                private set

            @Expose
            @SerializedName("group_name")
            var groupName: String? = null
                private set

            @Expose
            @SerializedName("expired_sum_list")
            var expiredSumList: List<ExpiredSum>? = null
                private set

            constructor()

            constructor(
                groupSort: Int,
                groupName: String?,
                expiredSumList: List<ExpiredSum>?,
            ) {
                this.groupSort = groupSort
                this.groupName = groupName
                this.expiredSumList = expiredSumList
            }

            /**
             * Reads groupSort as an int, then the name, matching the writes in writeToParcel.
             */
            private constructor(parcel: Parcel) : super() {
                this.groupSort = parcel.readInt()
                this.groupName = parcel.readString()

                // A missing expiredSumList stays null. A present list is rebuilt with exactly the
                // written number of ExpiredSum records.
                val hasExpiredSumList = parcel.readInt() != 0
                if (hasExpiredSumList) {
                    val expiredSumCount = parcel.readInt()
                    val expiredSums = ArrayList<ExpiredSum>(expiredSumCount)
                    repeat(expiredSumCount) {
                        expiredSums += ExpiredSum.CREATOR.createFromParcel(parcel)
                    }
                    expiredSumList = expiredSums
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) {
                parcel.writeInt(groupSort)
                parcel.writeString(groupName)

                val expiredSums = expiredSumList
                // A presence flag of 1 is followed by the size and each ExpiredSum's three strings
                // in turn. So a group with two sums adds 1, 2 and six strings after its sort value
                // and name.
                parcel.writeInt(if (expiredSums != null) 1 else 0)
                if (expiredSums != null) {
                    parcel.writeInt(expiredSums.size)
                    expiredSums.forEach { expiredSum ->
                        expiredSum.writeToParcel(parcel, flags)
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpPointGroup> =
                    object : Parcelable.Creator<OpPointGroup> {
                        override fun createFromParcel(parcel: Parcel): OpPointGroup {
                            return OpPointGroup(parcel)
                        }

                        override fun newArray(size: Int): Array<OpPointGroup?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        /**
         * Leaf record of three strings, with no nested lists. Its parcel form is always exactly
         * three strings, in the order fontColor, expiredDate, expiredPoints.
         */
        class ExpiredSum : Parcelable {
            @Expose
            @SerializedName("font_color")
            var fontColor: String? = null
                private set

            @Expose
            @SerializedName("expired_date")
            var expiredDate: String? = null
                private set

            @Expose
            @SerializedName("expired_points")
            var expiredPoints: String? = null
                private set

            constructor()

            constructor(
                fontColor: String?,
                expiredDate: String?,
                expiredPoints: String?,
            ) {
                this.fontColor = fontColor
                this.expiredDate = expiredDate
                this.expiredPoints = expiredPoints
            }

            /**
             * Must read in the same three-string order used by writeToParcel below.
             */
            private constructor(parcel: Parcel) {
                this.fontColor = parcel.readString()
                this.expiredDate = parcel.readString()
                this.expiredPoints = parcel.readString()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) {
                parcel.writeString(fontColor)
                parcel.writeString(expiredDate)
                parcel.writeString(expiredPoints)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ExpiredSum> =
                    object : Parcelable.Creator<ExpiredSum> {
                        override fun createFromParcel(parcel: Parcel): ExpiredSum {
                            return ExpiredSum(parcel)
                        }

                        override fun newArray(size: Int): Array<ExpiredSum?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        /**
         * Leaf record for an entry of opPointList. It holds an int sort value and three strings,
         * with no nested objects. The JSON keys in the annotations must match the server's keys
         * exactly, or Gson leaves the fields at their defaults: 0 or null.
         */
        class OpPointDetail : Parcelable {
            @Expose
            @SerializedName("sort")
            var sort: Int = 0
                private set

            @Expose
            @SerializedName("feild_1")
            var field1: String? = null
                private set

            @Expose
            @SerializedName("feild_2")
            var field2: String? = null
                private set

            @Expose
            @SerializedName("expired_points")
            var expiredPoints: String? = null
                private set

            constructor()

            constructor(
                sort: Int,
                field1: String?,
                field2: String?,
                expiredPoints: String?,
            ) {
                this.sort = sort
                this.field1 = field1
                this.field2 = field2
                this.expiredPoints = expiredPoints
            }

            /**
             * Reads the int first, then the three strings, mirroring writeToParcel. A wrong order
             * would read an int slot as a string.
             */
            private constructor(parcel: Parcel) {
                this.sort = parcel.readInt()
                this.field1 = parcel.readString()
                this.field2 = parcel.readString()
                this.expiredPoints = parcel.readString()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) {
                parcel.writeInt(sort)
                parcel.writeString(field1)
                parcel.writeString(field2)
                parcel.writeString(expiredPoints)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OpPointDetail> =
                    object : Parcelable.Creator<OpPointDetail> {
                        override fun createFromParcel(parcel: Parcel): OpPointDetail {
                            return OpPointDetail(parcel)
                        }

                        override fun newArray(size: Int): Array<OpPointDetail?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        /**
         * Used by OpPoint's private constructor after it sees a nonzero presence flag. It is also
         * available to any caller that unparcels a Result written by Result.writeToParcel.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> =
                object : Parcelable.Creator<Result> {
                    override fun createFromParcel(parcel: Parcel): Result {
                        return Result(parcel)
                    }

                    override fun newArray(size: Int): Array<Result?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Reads the two strings, then the flag. Only when the flag is nonzero does it hand the parcel
     * to Result.CREATOR, which reads the whole Result subtree.
     */
    private constructor(parcel: Parcel) : super() {
        this.returnCode = parcel.readString()
        this.returnMessage = parcel.readString()
        this.result = if (parcel.readInt() != 0) Result.CREATOR.createFromParcel(parcel) else null
    }

    /**
     * Entry point for Android to rebuild an OpPoint from a parcel. newArray returns a null-filled
     * array of the requested size.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpPoint> =
            object : Parcelable.Creator<OpPoint> {
                override fun createFromParcel(parcel: Parcel): OpPoint {
                    return OpPoint(parcel)
                }

                override fun newArray(size: Int): Array<OpPoint?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
