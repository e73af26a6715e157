/*
 * Models the response to the payment barcode trade detail call, filled by Gson from the "rc", "rm"
 * and "result" JSON keys and passed between Android components as a Parcelable. The nested Result
 * holds the trade fields together with the mt_* maintenance fields, and hands those maintenance
 * fields to the base classes through the MaintainResult overrides. When parceled, the outer object
 * writes its two codes, then a 0/1 presence marker, then Result's 14 strings inline. The two
 * creators must read the values back in exactly that order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for this class, and fields Gson does not find in the JSON stay null.
 */
class PaymentBarcodeTradeDetail(
	@field:Expose @field:SerializedName("rc") override var returnCode: String? = null,
	@field:Expose @field:SerializedName("rm") override var returnMessage: String? = null,
	@field:Expose @field:SerializedName("result") private var result: Result? = null
) : OpxasBaseResponse() {
	//region Override functions
	override val maintainResult: MaintainResult?
	    get() {
    		// Hands the nested Result to base-class code as its MaintainResult, or null when the
    		// JSON had no "result" object.
    		return result
	}

	override fun describeContents(): Int {
		return 0
	}

	//endregion

	//region getter functions
	fun getResultValue(): Result? {
		return result
	}
	//endregion

	class Result(
		@field:Expose @field:SerializedName("mt_msg") private var mtMessage: String? = null,
		@field:Expose @field:SerializedName("mt_feature_id") private var mtFeatureId: String? = null,
		@field:Expose @field:SerializedName("mt_param") private var mtParam: String? = null,
		@field:Expose @field:SerializedName("mt_external_url") private var mtExternalUrl: String? = null,
		@field:Expose @field:SerializedName("traceid") private var traceId: String? = null,
		@field:Expose @field:SerializedName("amount") private var amount: String? = null,
		@field:Expose @field:SerializedName("point") private var point: String? = null,
		@field:Expose @field:SerializedName("point_amount") private var pointAmount: String? = null,
		@field:Expose @field:SerializedName("order_amount") private var orderAmount: String? = null,
		@field:Expose @field:SerializedName("paytime") private var paytime: String? = null,
		@field:Expose @field:SerializedName("payment_status") private var paymentStatus: String? = null,
		@field:Expose @field:SerializedName("error_code") private var errorCode: String? = null,
		@field:Expose @field:SerializedName("message") private var paymentMessage: String? = null,
		@field:Expose @field:SerializedName("payment_store") private var paymentStore: String? = null
	) : MaintainResult() {
		//region Override functions
		override var externalUrl: String?
			get() {
				// These four overrides map the MaintainResult properties onto the mt_* fields in
				// both directions, so a value set through the base type is what writeToParcel
				// later writes.
				return mtExternalUrl
			}
			set(value) {
				mtExternalUrl = value
			}

		override var featureId: String?
			get() {
				return mtFeatureId
			}
			set(value) {
				mtFeatureId = value
			}

		override var message: String?
			get() {
				return mtMessage
			}
			set(value) {
				mtMessage = value
			}

		override var param: String?
			get() {
				return mtParam
			}
			set(value) {
				mtParam = value
			}

		override fun describeContents(): Int {
			return 0
		}

		//endregion

		//region getter functions
		fun getAmount(): String? {
			return amount
		}

		fun getErrorCode(): String? {
			return errorCode
		}

		fun getPaymentMessage(): String? {
			return paymentMessage
		}

		fun getOrderAmount(): String? {
			return orderAmount
		}

		fun getPaymentStore(): String? {
			return paymentStore
		}

		fun getPaymentStatus(): String? {
			return paymentStatus
		}

		fun getPaytime(): String? {
			return paytime
		}

		fun getPoint(): String? {
			return point
		}

		fun getPointAmount(): String? {
			return pointAmount
		}
		//endregion

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The write order must match the Result constructor's parameter order, because
			// createFromParcel passes its reads positionally; swapping the amount and point writes
			// would bring amount back as point.
			dest.writeString(mtMessage)
			dest.writeString(mtFeatureId)
			dest.writeString(mtParam)
			dest.writeString(mtExternalUrl)
			dest.writeString(traceId)
			dest.writeString(amount)
			dest.writeString(point)
			dest.writeString(pointAmount)
			dest.writeString(orderAmount)
			dest.writeString(paytime)
			dest.writeString(paymentStatus)
			dest.writeString(errorCode)
			dest.writeString(paymentMessage)
			dest.writeString(paymentStore)
		}

		class ResultCreator : Parcelable.Creator<Result> {
			override fun createFromParcel(source: Parcel): Result {
				// The fourteen reads fill the constructor parameters left to right: the 1st read
				// becomes mtMessage, the 5th traceId and the 14th paymentStore.
				return Result(
					source.readString(), source.readString(), source.readString(),
					source.readString(), source.readString(), source.readString(),
					source.readString(), source.readString(), source.readString(),
					source.readString(), source.readString(), source.readString(),
					source.readString(), source.readString()
				)
			}

			override fun newArray(size: Int): Array<Result?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Result> = ResultCreator()
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(returnCode)
		dest.writeString(returnMessage)
		// Result writes no null marker of its own, so this int tells the creator whether any
		// Result fields follow: 0 for none, 1 for fourteen strings.
		if (result == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The fields are written inline after the marker, with no class name, so the reader
			// has to call Result.CREATOR directly rather than a generic readParcelable.
			result!!.writeToParcel(dest, flags)
		}
	}

	class PaymentBarcodeTradeDetailCreator : Parcelable.Creator<PaymentBarcodeTradeDetail> {
		override fun createFromParcel(source: Parcel): PaymentBarcodeTradeDetail {
			// Kotlin evaluates arguments left to right, so the reads run returnCode,
			// returnMessage, then the marker, matching writeToParcel; the Result strings are read
			// only when the marker is nonzero.
			return PaymentBarcodeTradeDetail(
				source.readString(),
				source.readString(),
				if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
			)
		}

		override fun newArray(size: Int): Array<PaymentBarcodeTradeDetail?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PaymentBarcodeTradeDetail> = PaymentBarcodeTradeDetailCreator()
	}
}
