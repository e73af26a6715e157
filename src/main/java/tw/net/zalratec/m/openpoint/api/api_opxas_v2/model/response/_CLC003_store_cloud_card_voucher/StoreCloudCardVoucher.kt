/*
 * Models a response with "rc" and "rm" codes and an optional nested result, filled by Gson from
 * the keys named in @SerializedName and carried between Android components as a Parcelable.
 * writeToParcel writes the two codes, a presence flag and then the nested Result's own fields, and
 * CREATOR reads them back in that same order, so the two sequences must always change together.
 * Result keeps its maintenance fields behind the MaintainResult overrides and keeps the result and
 * resultMsg strings behind plain getters.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC003_store_cloud_card_voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class StoreCloudCardVoucher(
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

  /**
   * Returns the same Result object as getResultObject, typed only as the base class; nothing is
   * copied.
   */
  override val maintainResult: MaintainResult?
      get() {
        return result
      }

  override fun describeContents(): Int {
    return 0
  }

  fun getResultObject(): Result? {
    return result
  }

  override fun writeToParcel(parcel: Parcel, flag: Int) {
    parcel.writeString(returnCode)
    parcel.writeString(returnMessage)
    // A leading 0 marks an absent result, 1 a result that follows
    if (result == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Result writes no flag of its own, so its fields follow the 1 directly, and the reader must
      // pass the parcel to Result.CREATOR straight after readInt.
      result!!.writeToParcel(parcel, flag)
    }
  }

  class Result(
    mtMessage: String? = null,
    mtFeatureId: String? = null,
    mtParam: String? = null,
    mtExternalUrl: String? = null,
    result: String? = null,
    resultMsg: String? = null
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
    @SerializedName("result")
    private var result: String? = result

    @Expose
    @SerializedName("resultMsg")
    private var resultMsg: String? = resultMsg

    /**
     * Setting this replaces mtExternalUrl, so the new value is what writeToParcel sends.
     */
    override var externalUrl: String?
        get() {
          return mtExternalUrl
        }
        set(externalUrl) {
          this.mtExternalUrl = externalUrl
        }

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

    fun getResult(): String? {
      return result
    }

    fun getResultMsg(): String? {
      return resultMsg
    }

    /**
     * Six strings go out in the constructor's parameter order, and createFromParcel reads them
     * back by position alone, so writing resultMsg before result would bring each value back in
     * the other's field.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
      parcel.writeString(mtMessage)
      parcel.writeString(mtFeatureId)
      parcel.writeString(mtParam)
      parcel.writeString(mtExternalUrl)
      parcel.writeString(result)
      parcel.writeString(resultMsg)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
          return Result(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString()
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
    val CREATOR: Parcelable.Creator<StoreCloudCardVoucher> =
      object : Parcelable.Creator<StoreCloudCardVoucher> {
        override fun createFromParcel(parcel: Parcel): StoreCloudCardVoucher {
          return StoreCloudCardVoucher(
            parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
          )
        }

        override fun newArray(size: Int): Array<StoreCloudCardVoucher?> {
          return arrayOfNulls(size)
        }
      }
  }
}
