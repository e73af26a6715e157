/*
 * Maps a JSON response with a code, a message and an optional Result, which holds the maintenance
 * fields, a list of card Type entries and an integer request type, and makes all three classes
 * Parcelable. The outer layout is two strings, a presence flag, then the Result. Result writes
 * four strings, a list presence flag, the list size, each Type, and finally customRequestType. A
 * Type is written as an int, a string and an int. Each creator reads in exactly the order its
 * writeToParcel writes, and the nested creators consume the same Parcel, so any change to a writer
 * needs the matching change in its reader.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class CloudCardMergeCard(
        @Expose
        @SerializedName("rc")
        private var resultCode: String? = null,
        @Expose
        @SerializedName("rm")
        private var resultMessage: String? = null,
        @Expose
        @SerializedName("result")
        private var result: Result? = null
) : OpxasBaseResponse() {

    /**
     * customRequestType is a plain Int that is checked only against 1 and 2, so the default 0 or
     * any other value makes both checks false.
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
            @SerializedName("type_list")
            private var typeList: MutableList<Type>? = null,
            @Expose
            @SerializedName("my_custom_request_type")
            private var customRequestType: Int = 0
    ) : MaintainResult() {
        fun getTypeList(): MutableList<Type>? {
            return typeList
        }

        fun isCustomRequestTypeTwo(): Boolean {
            return customRequestType == 2
        }

        fun isCustomRequestTypeOne(): Boolean {
            return customRequestType == 1
        }

        /**
         * No range check is done, so a caller can store a value that neither check accepts.
         */
        fun setCustomRequestType(integer: Int) {
            customRequestType = integer
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.message)
            out.writeString(this.featureId)
            out.writeString(this.param)
            out.writeString(this.externalUrl)
            // Copying the property into a local lets Kotlin smart-cast it to non-null for the size
            // and loop calls.
            val typeList = this.typeList
            // The flag separates null from empty: an empty list writes 1 and then size 0, and
            // reads back as an empty list, not null.
            if (typeList == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(typeList.size)
                typeList.forEach {
                    it.writeToParcel(out, flags)
                }
            }
            // This is written after the list whether or not the list exists, so the reader must
            // read it last.
            out.writeInt(customRequestType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = CloudCardResultCreator()
        }

        class CloudCardResultCreator: Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                val message = parcel.readString()
                val feature = parcel.readString()
                val param = parcel.readString()
                val url = parcel.readString()
                // For two cards the parcel holds flag 1, size 2, and then int, string, int twice;
                // each Type consumes its three values in turn.
                val typeList = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The rebuilt list is always an ArrayList, whatever MutableList implementation
                    // was written.
                    val list = ArrayList<Type>(size)
                    repeat(size) {
                        list.add(Type.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val integer = parcel.readInt()
                return Result(message, feature, param, url, typeList, integer)
            }

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    /**
     * A Type is only exposed through getters, and its parcel layout is cardType, cardSn,
     * totalBalance.
     */
    class Type(
        @Expose
        @SerializedName("card_type")
        private var cardType: Int = 0,
        @Expose
        @SerializedName("card_sn")
        private var cardSn: String? = null,
        @Expose
        @SerializedName("total_balance")
        private var totalBalance: Int = 0
    ): Parcelable {

        fun getCardSn(): String? {
            return cardSn
        }

        fun getCardType(): Int = cardType

        fun getTotalBalance(): Int = totalBalance

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This order must match CloudCardTypeCreator, which reads an int, a string and an int.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(cardType)
            out.writeString(cardSn)
            out.writeInt(totalBalance)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = CloudCardTypeCreator()
        }

        class CloudCardTypeCreator: Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                val cardType = parcel.readInt()
                val cardSn = parcel.readString()
                val totalBalance = parcel.readInt()
                return Type(cardType, cardSn, totalBalance)
            }

            override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns the nested Result as the base type's MaintainResult, or null when no result object
     * was present.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override var returnCode: String?
        get() {
            return resultCode
        }
        set(s) {
            resultCode = s
        }

    override var returnMessage: String?
        get() {
            return resultMessage
        }
        set(s) {
            resultMessage = s
        }

    override fun describeContents(): Int {
        return 0
    }

    fun getResult(): Result? {
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.resultCode)
        out.writeString(this.resultMessage)
        // A 0 here makes CloudCardMergeCardCreator skip Result entirely, and a 1 makes it read
        // Result's full layout next.
        if (result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.result?.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudCardMergeCard> = CloudCardMergeCardCreator()
    }

    class CloudCardMergeCardCreator : Parcelable.Creator<CloudCardMergeCard> {
        override fun createFromParcel(parcel: Parcel): CloudCardMergeCard {
            val resultCode = parcel.readString()
            val resultMessage = parcel.readString()
            // The flag is read before any Result data; a zero returns null and leaves the rest of
            // the parcel untouched.
            val result = if (parcel.readInt() == 0) null else {
                Result.CREATOR.createFromParcel(parcel)
            }
            return CloudCardMergeCard(resultCode, resultMessage, result)
        }

        override fun newArray(size: Int): Array<CloudCardMergeCard?> = arrayOfNulls(size)
    }
}
