package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD001_get_card_balance

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * The parcel layout is returnCode, returnMessage, an int flag, then Result's eight strings. Reader
 * and writer must be edited as a pair.
 */
class CardBalance(
  returnCode: String? = null,
  returnMessage: String? = null,
  result: Result? = null
) : OpxasBaseResponse() {
  @a_2
  @c_2("rc")
  private var returnCode: String? = returnCode

  @a_2
  @c_2("rm")
  private var returnMessage: String? = returnMessage

  @a_2
  @c_2("result")
  private var result: Result? = result

  /**
   * Result doubles as the MaintainResult, and this returns null when it is absent.
   */
  override fun getMaintainResult(): MaintainResult? {
    return result
  }

  override fun getReturnCode(): String? {
    return returnCode
  }

  override fun getReturnMessage(): String? {
    return returnMessage
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun setReturnCode(returnCode: String?) {
    this.returnCode = returnCode
  }

  override fun setReturnMessage(returnMessage: String?) {
    this.returnMessage = returnMessage
  }

  override fun writeToParcel(parcel: Parcel, flag: Int) {
    parcel.writeString(returnCode)
    parcel.writeString(returnMessage)
    // A leading 0 marks an absent result, 1 a result that follows
    if (result == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      result!!.writeToParcel(parcel, flag)
    }
  }

  /**
   * type, kind, value and balance stay raw strings. Nothing here parses them as numbers, so the
   * server's formatting is kept as received.
   */
  class Result(
    mtMessage: String? = null,
    mtFeatureId: String? = null,
    mtParam: String? = null,
    mtExternalUrl: String? = null,
    type: String? = null,
    kind: String? = null,
    value: String? = null,
    balance: String? = null
  ) : MaintainResult() {
    @a_2
    @c_2("mt_msg")
    private var mtMessage: String? = mtMessage

    @a_2
    @c_2("mt_feature_id")
    private var mtFeatureId: String? = mtFeatureId

    @a_2
    @c_2("mt_param")
    private var mtParam: String? = mtParam

    @a_2
    @c_2("mt_external_url")
    private var mtExternalUrl: String? = mtExternalUrl

    @a_2
    @c_2("type")
    private var type: String? = type

    @a_2
    @c_2("kind")
    private var kind: String? = kind

    @a_2
    @c_2("value")
    private var value: String? = value

    @a_2
    @c_2("balance")
    private var balance: String? = balance

    override fun getExternalUrl(): String? {
      return mtExternalUrl
    }

    override fun getFeatureId(): String? {
      return mtFeatureId
    }

    override fun getMessage(): String? {
      return mtMessage
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun getParam(): String? {
      return mtParam
    }

    override fun setExternalUrl(externalUrl: String?) {
      this.mtExternalUrl = externalUrl
    }

    override fun setFeatureId(featureId: String?) {
      this.mtFeatureId = featureId
    }

    override fun setMessage(message: String?) {
      this.mtMessage = message
    }

    override fun setParam(param: String?) {
      this.mtParam = param
    }

    /**
     * The four card fields follow the four maintenance fields, matching the constructor. That lets
     * CREATOR pass its reads straight through.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
      parcel.writeString(mtMessage)
      parcel.writeString(mtFeatureId)
      parcel.writeString(mtParam)
      parcel.writeString(mtExternalUrl)
      parcel.writeString(type)
      parcel.writeString(kind)
      parcel.writeString(value)
      parcel.writeString(balance)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
          // Reads are positional. A new field must go at the same index in the constructor, in
          // writeToParcel and here.
          return Result(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
          )
        }

        override fun newArray(size: Int): Array<Result?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CardBalance> = object : Parcelable.Creator<CardBalance> {
      override fun createFromParcel(parcel: Parcel): CardBalance {
        return CardBalance(
          parcel.readString(), parcel.readString(),
          if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
        )
      }

      // Slots start as null and are filled by the caller.
      override fun newArray(size: Int): Array<CardBalance?> {
        return arrayOfNulls(size)
      }
    }
  }
}
