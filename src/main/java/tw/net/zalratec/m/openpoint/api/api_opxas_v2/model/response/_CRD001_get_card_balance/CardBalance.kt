/*
 * Models a balance response: "rc" and "rm" codes plus an optional result that adds type, kind,
 * value and balance strings to the maintenance fields, with Gson filling each field from the key
 * named in @SerializedName. As a Parcelable it writes the codes, a 0/1 presence flag and then,
 * only after a 1, the eight Result strings, and CREATOR reads that sequence back in exactly the
 * same order. Outside the class the nested result is reachable only through maintainResult, typed
 * as MaintainResult.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD001_get_card_balance

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class CardBalance(
  returnCode: String? = null,
  returnMessage: String? = null,
  result: Result? = null
) : OpxasBaseResponse() {
  @Expose
  @SerializedName("rc")
  override var returnCode: String? = returnCode

  @Expose
  @SerializedName("rm")
  override var returnMessage: String? = returnMessage

  @Expose
  @SerializedName("result")
  private var result: Result? = result

  override val maintainResult: MaintainResult?
      get() {
        return result
      }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flag: Int) {
    parcel.writeString(returnCode)
    parcel.writeString(returnMessage)
    // A leading 0 marks an absent result, 1 a result that follows
    if (result == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The nested strings follow the flag with no length or marker, so reading depends on calling
      // Result.CREATOR immediately after readInt.
      result!!.writeToParcel(parcel, flag)
    }
  }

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
    @Expose
    @SerializedName("mt_msg")
    private var mtMessage: String? = mtMessage

    @Expose
    @SerializedName("mt_feature_id")
    private var mtFeatureId: String? = mtFeatureId

    @Expose
    @SerializedName("mt_param")
    private var mtParam: String? = mtParam

    @Expose
    @SerializedName("mt_external_url")
    private var mtExternalUrl: String? = mtExternalUrl

    @Expose
    @SerializedName("type")
    private var type: String? = type

    @Expose
    @SerializedName("kind")
    private var kind: String? = kind

    @Expose
    @SerializedName("value")
    private var value: String? = value

    @Expose
    @SerializedName("balance")
    private var balance: String? = balance

    override var externalUrl: String?
        get() {
          return mtExternalUrl
        }
        set(externalUrl) {
          this.mtExternalUrl = externalUrl
        }

    /**
     * Backed by mtFeatureId, the field Gson fills from "mt_feature_id".
     */
    override var featureId: String?
        get() {
          return mtFeatureId
        }
        set(featureId) {
          this.mtFeatureId = featureId
        }

    override var message: String?
        get() {
          return mtMessage
        }
        set(message) {
          this.mtMessage = message
        }

    override fun describeContents(): Int {
      return 0
    }

    override var param: String?
        get() {
          return mtParam
        }
        set(param) {
          this.mtParam = param
        }

    /**
     * This order fixes the parcel layout: the four mt fields, then type, kind, value and balance,
     * matching the constructor that createFromParcel fills by position; any added field must go in
     * at the same place in both.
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
          // All eight values are nullable strings, so a null written for, say, balance reads back
          // as null rather than failing.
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

      override fun newArray(size: Int): Array<CardBalance?> {
        return arrayOfNulls(size)
      }
    }
  }
}
