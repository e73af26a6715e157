/*
 * Models a response with a return code, a return message and an optional nested result, and lets
 * it be passed through an Android Parcel. CardConnect writes its two strings, then a presence
 * flag, then hands the same parcel to Result.writeToParcel. CardConnectCreator reads these back in
 * exactly that order, and Result's creator reads its eleven strings in the order Result writes
 * them. The maintainResult property exposes the nested Result to the base class as a
 * MaintainResult. Any new field must be written and read at the same position on both sides, or
 * every later read shifts.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD002_connect_card

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * 綁卡
 */
class CardConnect constructor(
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
     * Returns the nested result, whose four mt_ fields satisfy MaintainResult, or null when the
     * response carried no result.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * This write order is the parcel format: returnCode, then returnMessage, then the flag, then
     * Result's fields; CardConnectCreator.createFromParcel must read in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // 0 marks a missing result, 1 is followed by the result itself
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Result writes straight into this parcel with no length header, so the reader must
            // call Result.CREATOR immediately after reading the flag.
            result.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardConnect> = CardConnectCreator()
    }

    class CardConnectCreator : Parcelable.Creator<CardConnect> {
        override fun createFromParcel(parcel: Parcel): CardConnect {
            // Kotlin evaluates arguments left to right, so returnCode and returnMessage are read
            // before the flag; a flag of 0 gives a null result and consumes nothing more.
            return CardConnect(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CardConnect?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The nested payload: four overridden MaintainResult fields followed by seven plain strings,
     * all kept as text, including balance.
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
        @SerializedName("last_update_date")
        val lastUpdateDate: String? = null,

        @Expose
        @SerializedName("type")
        val type: String? = null,

        @Expose
        @SerializedName("kind")
        val kind: String? = null,

        @Expose
        @SerializedName("value")
        val value: String? = null,

        @Expose
        @SerializedName("balance")
        val balance: String? = null,

        @Expose
        @SerializedName("event_id")
        val eventId: String? = null,

        @Expose
        @SerializedName("distance_id")
        val distanceId: String? = null

    ) : MaintainResult() {

        /**
         * All eleven fields are strings, and Parcel.writeString and readString carry null through
         * as null, so no per-field flag is needed.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)

            parcel.writeString(lastUpdateDate)
            parcel.writeString(type)
            parcel.writeString(kind)
            parcel.writeString(value)
            parcel.writeString(balance)
            parcel.writeString(eventId)
            parcel.writeString(distanceId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = CardConnectResultCreator()
        }

        class CardConnectResultCreator : Parcelable.Creator<Result> {
            /**
             * Reads are purely positional: the first string becomes message and the eleventh
             * becomes distanceId. Because every field is a String, swapping two writes would
             * silently swap the values rather than fail.
             */
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    parcel.readString(),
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

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
