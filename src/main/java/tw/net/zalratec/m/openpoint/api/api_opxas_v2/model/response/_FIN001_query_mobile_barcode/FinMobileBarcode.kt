/*
 * Holds the reply to a mobile barcode query: Gson fills the rc, rm and result fields from JSON,
 * and the overridden returnCode, returnMessage and maintainResult properties expose them through
 * the OpxasBaseResponse contract. The nested Result adds a barcode string to the four mt_ fields
 * it shares with MaintainResult. For Parcelable transport, writeToParcel writes the two strings,
 * then a 0/1 flag, then the Result's five strings only when the flag is 1. CREATOR reads them back
 * in exactly that order, so the writer and the reader must always change together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._FIN001_query_mobile_barcode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * All three arguments default to null, so FinMobileBarcode() yields an empty reply whose fields
 * are filled later.
 */
class FinMobileBarcode(
    rc: String? = null,
    rm: String? = null,
    result: Result? = null
) : OpxasBaseResponse() {

    /**
     * response code
     */
    @Expose
    @SerializedName("rc")
    private var responseCode: String? = rc

    /**
     * response message
     */
    @Expose
    @SerializedName("rm")
    private var responseMessage: String? = rm

    /**
     * Kept as the concrete Result type so getTypedResult can hand out the barcode, while
     * maintainResult exposes the same object only as a MaintainResult.
     */
    @Expose
    @SerializedName("result")
    private var result: Result? = result

    companion object CREATOR : Parcelable.Creator<FinMobileBarcode> {
        override fun createFromParcel(parcel: Parcel): FinMobileBarcode {
            // Reads the code, then the message, then the flag. A 0 flag gives a null result and
            // reads nothing more; any other value passes the rest of the parcel to Result's
            // creator.
            return FinMobileBarcode(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FinMobileBarcode?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * get Result
     *
     * @return Result
     */
    override val maintainResult: MaintainResult?
        get() {
            // Returns the same instance as getTypedResult, or null when the reply carried no
            // result.
            return result
        }

    /**
     * get return code
     *
     * @return rc
     */
    override var returnCode: String?
        get() {
            return responseCode
        }
        set(rc) {
            responseCode = rc
        }

    /**
     * get return message
     *
     * @return rm
     */
    override var returnMessage: String?
        get() {
            return responseMessage
        }
        set(rm) {
            responseMessage = rm
        }

    class Result(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        mobilebarCode: String? = null
    ) : MaintainResult() {

        // 維護資訊
        @Expose
        @SerializedName("mt_msg")
        override var message: String? = mtMessage

        @Expose
        @SerializedName("mt_feature_id")
        override var featureId: String? = mtFeatureId

        @Expose
        @SerializedName("mt_param")
        override var param: String? = mtParam

        @Expose
        @SerializedName("mt_external_url")
        override var externalUrl: String? = mtExternalUrl

        @Expose
        @SerializedName("mobilebarCode")
        private var mobileBarCode: String? = mobilebarCode

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The argument order must match Result.writeToParcel: message, featureId, param,
                // externalUrl, then the barcode. All five are strings, so a swapped write would
                // not fail and would instead put values into the wrong fields.
                return Result(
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

        /**
         * Only a getter is offered; the barcode is set from the JSON key mobilebarCode or from the
         * parcel.
         */
        fun getMobileBarCode(): String? {
            return mobileBarCode
        }


        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(mobileBarCode)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseMessage)
        // a 0/1 flag tells whether a result follows
        val current = result
        if (current == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Result's fields are written inline after the flag, with no class marker, so the
            // reader relies on knowing the type; the same flags value is passed through.
            current.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unlike maintainResult, this gives access to getMobileBarCode without a cast.
     */
    fun getTypedResult(): Result? {
        return result
    }

}
