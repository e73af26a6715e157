/*
 * Carries one card's details as a Gson-mapped model, moves it across Android component boundaries
 * as a Parcelable, and converts it to and from the wallet kit's SSCardVO. All eight fields are
 * nullable strings. toSSCardVO passes each field through CommonUtils.safeString, while
 * fromSSCardVO copies the getter results as they are returned. Parceling is positional:
 * writeToParcel writes the eight strings in constructor order and CardInfoCreator reads them back
 * in that same order into the constructor, so both sides must change together.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import app.misc.CommonUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO

/**
 * 卡片資訊
 */
class OPWCardInfoModel(

    @SerializedName("cardId")
    @Expose
    var cardId: String? = null,

    @SerializedName("maskedPAN")
    @Expose
    var maskedPAN: String? = null,

    @SerializedName("issuerName")
    @Expose
    var issuerName: String? = null,

    @SerializedName("expiryDate")
    @Expose
    var expiryDate: String? = null,

    @SerializedName("status")
    @Expose
    var status: String? = null,

    @SerializedName("vToken")
    @Expose
    var vToken: String? = null,

    @SerializedName("isInvVhcMember")
    @Expose
    var isInvVhcMember: String? = null,

    @SerializedName("cobrandCCInfo")
    @Expose
    var cobrandCCInfo: String? = null
) : Parcelable {

    /**
     * Builds a new SSCardVO and fills all eight of its fields from this model, wrapping each value
     * in CommonUtils.safeString first.
     */
    fun toSSCardVO(): SSCardVO {
        val ssCardVO = SSCardVO()
        ssCardVO.setCardId(CommonUtils.safeString(cardId))
        ssCardVO.setMaskedPAN(CommonUtils.safeString(maskedPAN))
        ssCardVO.setIssuerName(CommonUtils.safeString(issuerName))
        ssCardVO.setExpiryDate(CommonUtils.safeString(expiryDate))
        ssCardVO.setStatus(CommonUtils.safeString(status))
        ssCardVO.setvToken(CommonUtils.safeString(vToken))
        ssCardVO.setIsInvVhcMember(CommonUtils.safeString(isInvVhcMember))
        ssCardVO.setCobrandCCInfo(CommonUtils.safeString(cobrandCCInfo))
        return ssCardVO
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format. A new field must be added at the same position in
     * createFromParcel, or every later field shifts by one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        dest.writeString(maskedPAN)
        dest.writeString(issuerName)
        dest.writeString(expiryDate)
        dest.writeString(status)
        dest.writeString(vToken)
        dest.writeString(isInvVhcMember)
        dest.writeString(cobrandCCInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPWCardInfoModel> = CardInfoCreator()

        /**
         * Does the reverse of toSSCardVO, but stores the getter results unchanged, without the
         * safeString step.
         */
        @JvmStatic
        fun fromSSCardVO(ssCardVO: SSCardVO): OPWCardInfoModel {
            val opwCardInfoModel = OPWCardInfoModel()

            opwCardInfoModel.cardId = ssCardVO.getCardId()
            opwCardInfoModel.maskedPAN = ssCardVO.getMaskedPAN()
            opwCardInfoModel.issuerName = ssCardVO.getIssuerName()
            opwCardInfoModel.expiryDate = ssCardVO.getExpiryDate()
            opwCardInfoModel.status = ssCardVO.getStatus()
            opwCardInfoModel.vToken = ssCardVO.getvToken()
            opwCardInfoModel.isInvVhcMember = ssCardVO.getIsInvVhcMember()
            opwCardInfoModel.cobrandCCInfo = ssCardVO.getCobrandCCInfo()

            return opwCardInfoModel
        }
    }

    class CardInfoCreator : Parcelable.Creator<OPWCardInfoModel> {
        override fun createFromParcel(source: Parcel): OPWCardInfoModel {
            // Reads the strings by position to match writeToParcel. readString may return null,
            // and the nullable constructor parameters accept that.
            return OPWCardInfoModel(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<OPWCardInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
