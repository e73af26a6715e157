/*
 * Models the verify-setting wallet response, bound from JSON through Gson's SerializedName keys
 * and passed between Android components as a Parcelable. The outer object holds the return code,
 * the return message and an optional Result. The Result presents itself to the base class as the
 * maintenance result and holds an optional list of Card entries. Each level writes its fields into
 * the Parcel, and its nested Creator reads them back, so the write order in every writeToParcel
 * must stay identical to the read order in the paired createFromParcel.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW021_verify_setting

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiVerifySetting(
    @Expose
    @SerializedName("rc")
    override var returnCode: String? = null,
    @Expose
    @SerializedName("rm")
    override var returnMessage: String? = null,
    @Expose
    @SerializedName("result")
    private var result: Result? = null
) : OpxasBaseResponse() {
    /**
     * Hands the typed Result to the base class as its MaintainResult, so generic code reading the
     * maintenance fields sees the same instance that getTypedResult returns.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    /**
     * Gives callers the concrete Result type, which maintainResult hides behind the MaintainResult
     * supertype.
     */
    fun getTypedResult() = result

    /**
     * The layout is the return code, the return message, then an int flag: 0 for no result, or 1
     * followed by the Result's own fields. Parcel strings may be null, so the two codes need no
     * flag of their own.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.let {
            it.writeString(returnCode)
            it.writeString(returnMessage)
            if (result == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                result?.writeToParcel(it, flag)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiVerifySetting> =
            WalletApiVerifySettingCreator()
    }

    class WalletApiVerifySettingCreator : Parcelable.Creator<WalletApiVerifySetting> {
        /**
         * Arguments are evaluated left to right, so the flag is read after both strings, as it was
         * written. A 0 flag yields a null result without consuming any further data.
         */
        override fun createFromParcel(parcel: Parcel): WalletApiVerifySetting = parcel.let {
            WalletApiVerifySetting(
                it.readString(),
                it.readString(),
                if (it.readInt() == 0) null else Result.CREATOR.createFromParcel(it)
            )
        }

        override fun newArray(size: Int): Array<WalletApiVerifySetting?> = arrayOfNulls(size)
    }

    /**
     * The payload keeps the four maintenance fields overridden from MaintainResult plus the
     * point-redeem status, the finger-setting status and the card list, with the statuses left as
     * raw strings from the JSON.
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
        @SerializedName("point_redeem_status")
        private var pointRedeemStatus: String? = null,
        @Expose
        @SerializedName("finger_setting_status")
        private var fingerSettingStatus: String? = null,
        @Expose
        @SerializedName("card_list")
        private var cardList: List<Card>? = null
    ) : MaintainResult() {
        override fun describeContents(): Int = 0

        fun getCardList() = cardList

        fun getFingerSettingStatus() = fingerSettingStatus

        fun getPointRedeemStatus() = pointRedeemStatus

        /**
         * Writes the six strings in declaration order, then the card list as a presence flag, a
         * count and each card in turn. For example, two cards give 1 and 2, then the first card's
         * id and nickname, then the second's. A null list gives a single 0, while an empty list
         * gives 1 then 0, so the reader can tell null from empty.
         */
        override fun writeToParcel(parcel: Parcel, flag: Int) {
            parcel.let {
                it.writeString(message)
                it.writeString(featureId)
                it.writeString(param)
                it.writeString(externalUrl)
                it.writeString(pointRedeemStatus)
                it.writeString(fingerSettingStatus)

                if (cardList == null) {
                    it.writeInt(0)
                } else {
                    it.writeInt(1)
                    it.writeInt(cardList!!.size)
                    for (card in cardList!!) {
                        card.writeToParcel(it, flag)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> =
                VerifySettingResultCreator()
        }

        class VerifySettingResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = parcel.let {
                val message: String? = it.readString()
                val featureId: String? = it.readString()
                val param: String? = it.readString()
                val externalUrl: String? = it.readString()
                val pointRedeemStatus: String? = it.readString()
                val fingerSettingStatus: String? = it.readString()

                // A 0 flag restores a null list. Otherwise the count presizes the ArrayList and
                // sets how many Card records are read.
                val cardList = if (it.readInt() == 0) null else {
                    val cardListSize = it.readInt()
                    val innerCardList = ArrayList<Card>(cardListSize)
                    for (i in 0 until cardListSize) {
                        innerCardList.add(Card.CREATOR.createFromParcel(it))
                    }
                    innerCardList
                }

                Result(
                    message,
                    featureId,
                    param,
                    externalUrl,
                    pointRedeemStatus,
                    fingerSettingStatus,
                    cardList
                )
            }

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    /**
     * Each entry from card_list holds an id and a nickname, and it is parceled as just those two
     * strings in that order.
     */
    class Card(
        @Expose
        @SerializedName("card_id")
        private var cardId: String? = null,
        @Expose
        @SerializedName("card_nickname")
        private var cardNickname: String? = null
    ) : Parcelable {
        fun getCardId() = cardId
        fun getCardNickname() = cardNickname

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.let {
                it.writeString(cardId)
                it.writeString(cardNickname)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card> =
                VerifySettingCardCreator()
        }

        class VerifySettingCardCreator : Parcelable.Creator<Card> {
            /**
             * Reads the id, then the nickname, matching writeToParcel. The Result creator calls
             * this once per counted card.
             */
            override fun createFromParcel(parcel: Parcel): Card = parcel.let {
                Card(
                    it.readString(),
                    it.readString()
                )
            }

            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
        }
    }

}
