/*
 * Models a response with a return code, a return message and an optional result, where the result
 * holds MaintainResult fields and an optional list of Record entries, and lets the whole tree pass
 * through an Android Parcel. Writing nests downward: CardServerRecord writes its strings and a
 * flag, Result writes four strings, a flag and a count, and each Record writes six strings. Each
 * creator reads its part in the same sequence. This works because the reads share one parcel
 * position: each level must consume exactly what the matching write produced, or every value that
 * follows is misread.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD004_get_card_server_record

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * 取得 server 綁卡歷史紀錄
 */
class CardServerRecord constructor(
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
     * Returns the nested result as a MaintainResult, or null when the response had no result.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * Write order is returnCode, returnMessage, the flag, then Result's fields;
     * CardServerRecordCreator must mirror it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // 0 marks a missing result, 1 is followed by the result itself
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardServerRecord> = CardServerRecordCreator()
    }

    class CardServerRecordCreator : Parcelable.Creator<CardServerRecord> {
        /**
         * Arguments are evaluated left to right, so both strings are read before the flag that
         * decides whether a Result follows.
         */
        override fun createFromParcel(parcel: Parcel): CardServerRecord {
            return CardServerRecord(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CardServerRecord?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Carries the MaintainResult fields plus the card_record list parsed from JSON.
     */
    class Result constructor(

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
        @SerializedName("card_record")
        val cardRecord: List<Record>? = null

    ) : MaintainResult() {

        /**
         * Layout: four strings, a presence flag, the record count, then each Record's six strings
         * back to back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            // 0 marks a missing list, 1 is followed by the size and the records
            if (cardRecord == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The count is written first so the reader knows how many records to rebuild. An
                // empty list writes flag 1 and size 0, so it comes back as an empty list rather
                // than null.
                parcel.writeInt(cardRecord.size)
                for (record in cardRecord) {
                    record.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = CardServerRecordResultCreator()
        }

        class CardServerRecordResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The four strings are read into locals first so they are consumed before the list
                // flag, matching the write order.
                val message = parcel.readString()
                val featureId = parcel.readString()
                val param = parcel.readString()
                val externalUrl = parcel.readString()
                val cardRecord: ArrayList<Record>?
                if (parcel.readInt() == 0) {
                    cardRecord = null
                } else {
                    // For example, a size of 2 builds two Records, which together consume twelve
                    // strings from the parcel.
                    val size = parcel.readInt()
                    cardRecord = ArrayList(size)
                    var index = 0
                    while (index != size) {
                        cardRecord.add(Record.CREATOR.createFromParcel(parcel))
                        index++
                    }
                }
                // The ArrayList built above is passed where a List is expected; null stays null
                // when the flag was 0.
                return Result(message, featureId, param, externalUrl, cardRecord)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One history entry. It is Parcelable on its own rather than a MaintainResult and holds six
     * strings, including card_no.
     */
    class Record constructor(
        @Expose
        @SerializedName("last_update_date")
        val lastUpdateDate: String? = null,

        @Expose
        @SerializedName("type")
        val type: String? = null,

        @Expose
        @SerializedName("kind")
        val kind: String? = null,

        @Expose
        @SerializedName("event_id")
        val eventId: String? = null,

        @Expose
        @SerializedName("distance_id")
        val distanceId: String? = null,

        @Expose
        @SerializedName("card_no")
        val cardNo: String? = null

    ) : Parcelable {

        /**
         * Writes exactly six strings in constructor order. Result's reader depends on this fixed
         * width to find where the next record begins.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lastUpdateDate)
            parcel.writeString(type)
            parcel.writeString(kind)
            parcel.writeString(eventId)
            parcel.writeString(distanceId)
            parcel.writeString(cardNo)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Record> = RecordCreator()
        }

        class RecordCreator : Parcelable.Creator<Record> {
            /**
             * Reads the six strings in the order writeToParcel wrote them, from lastUpdateDate
             * through cardNo.
             */
            override fun createFromParcel(parcel: Parcel): Record {
                return Record(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array with every slot null, for the framework to fill.
             */
            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }

}
