/*
 * Holds a reply with Status, Message, TraceID, ResponseID and a list of Result entries. Gson fills
 * it from JSON, and it passes between Android components as a Parcelable. isSuccess in the base
 * type works from the status returned here. writeToParcel writes the four strings, then a presence
 * marker, and then, if the list exists, its size and each Result in turn. IbonWebPayTimeCreator
 * reads that same sequence back and passes each entry to Result.CREATOR. Each Result also keeps a
 * flag that is in neither the JSON nor the parcel.
 */
package tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.IbonWebBaseResponse

class IbonWebPayTime(
    @Expose @SerializedName("Status") private var status: String? = null,
    @Expose @SerializedName("Message") private var message: String? = null,
    @Expose @SerializedName("TraceID") private var traceId: String? = null,
    @Expose @SerializedName("ResponseID") private var responseId: String? = null,
    @Expose @SerializedName("Result") private var result: List<Result>? = null) : IbonWebBaseResponse() {
    override fun getMessage(): String? {
        return message
    }

    override fun getStatus(): String? {
        return status
    }

    /**
     * Returns the stored list reference itself, which is null when the reply had no Result array.
     */
    fun getResult(): List<Result>? {
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(message)
        parcel.writeString(traceId)
        parcel.writeString(responseId)
        val result = this.result
        // 0 marks a missing list, 1 is followed by its size and its items
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes first because the Results are written back to back with no separators,
            // so the creator needs the count to know how many to read.
            parcel.writeInt(result.size)
            for (t in result) {
                t.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * One entry of the Result array: its nine strings are both the JSON fields and, in the same
     * order, the parcel layout.
     */
    class Result(
        @Expose @SerializedName("BusinessType") private var businessType: String? = null,
        @Expose @SerializedName("BusinessID") private var businessId: String? = null,
        @Expose @SerializedName("Title") private var title: String? = null,
        @Expose @SerializedName("Image") private var image: String? = null,
        @Expose @SerializedName("CreateDate") private var createDate: String? = null,
        @Expose @SerializedName("Amount") private var amount: String? = null,
        @Expose @SerializedName("InfoData") private var infoData: String? = null,
        @Expose @SerializedName("EntryID") private var entryId: String? = null,
        @Expose @SerializedName("TradeID") private var tradeId: String? = null) : Parcelable {
        @Transient
        private var flag: Boolean = false

        fun getBusinessType(): String? = businessType

        fun getAmount(): String? {
            return amount
        }

        fun getCreateDate(): String? {
            return createDate
        }

        fun getEntryId(): String? {
            return entryId
        }

        fun getImage(): String? {
            return image
        }

        override fun describeContents(): Int {
            return 0
        }

        fun getInfoData(): String? {
            return infoData
        }

        fun isFlag(): Boolean {
            return flag
        }

        fun getTitle(): String? {
            return title
        }

        fun getTradeId(): String? {
            return tradeId
        }

        /**
         * Changes only this object. Any value set here is lost once the entry is parcelled and
         * recreated.
         */
        fun setFlag(flag: Boolean) {
            this.flag = flag
        }

        /**
         * Writes the nine strings in constructor order, and IbonWebPayTimeResultCreator depends on
         * exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(businessType)
            parcel.writeString(businessId)
            parcel.writeString(title)
            parcel.writeString(image)
            parcel.writeString(createDate)
            parcel.writeString(amount)
            parcel.writeString(infoData)
            parcel.writeString(entryId)
            parcel.writeString(tradeId)
        }

        class IbonWebPayTimeResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = IbonWebPayTimeResultCreator()
        }
    }

    class IbonWebPayTimeCreator : Parcelable.Creator<IbonWebPayTime> {
        override fun createFromParcel(parcel: Parcel): IbonWebPayTime {
            val status = parcel.readString()
            val message = parcel.readString()
            val traceID = parcel.readString()
            val responseID = parcel.readString()
            // Stays null when the marker is 0, so a missing list comes back as null and not as an
            // empty list.
            var result: ArrayList<Result>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is given its capacity from the written count. For example, a two-entry
                // list is written as 1, 2 and then two blocks of nine strings, and this loop reads
                // exactly two entries.
                result = ArrayList(size)
                for (i in 0 until size) {
                    result.add(Result.CREATOR.createFromParcel(parcel))
                }
            }
            return IbonWebPayTime(status, message, traceID, responseID, result)
        }

        override fun newArray(size: Int): Array<IbonWebPayTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IbonWebPayTime> = IbonWebPayTimeCreator()
    }
}
