package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOM001_get_home_bubble

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Home bubble response. Only result carries maintenance data; the return code and message sit
 * beside it.
 */
class HomeBubble(
    @c_2("rc") @a_2 private var returnCode: String? = null,
    @c_2("rm") @a_2 private var returnMessage: String? = null,
    @c_2("result") @a_2 private var result: Result? = null
) : OpxasBaseResponse(), Parcelable {

    /**
     * The same Result object serves as the maintenance result, so its mtMessage, mtFeatureId,
     * mtParam and mtExternalUrl are what callers of the base type read.
     */
    override fun getMaintainResult(): MaintainResult? = result

    override fun getReturnCode(): String? = returnCode

    override fun getReturnMessage(): String? = returnMessage

    override fun describeContents(): Int {
        return 0
    }

    override fun setReturnCode(returnCode: String?) {
        this.returnCode = returnCode
    }

    override fun setReturnMessage(returnMessage: String?) {
        this.returnMessage = returnMessage
    }

    /**
     * The four mt fields back the MaintainResult accessors; the other fields have no accessors in
     * this class and are carried only through parceling.
     */
    class Result(
        @c_2("mt_msg") @a_2 private var mtMessage: String? = null,
        @c_2("mt_feature_id") @a_2 private var mtFeatureId: String? = null,
        @c_2("mt_param") @a_2 private var mtParam: String? = null,
        @c_2("mt_external_url") @a_2 private var mtExternalUrl: String? = null,
        @c_2("type") @a_2 private var type: String? = null,
        @c_2("id") @a_2 private var id: Int = 0,
        @c_2("feature_id") @a_2 private var featureId: String? = null,
        @c_2("bubble_content") @a_2 private var bubbleContent: String? = null,
        @c_2("activity_param") @a_2 private var activityParam: String? = null,
        @c_2("bubble_location") @a_2 private var bubbleLocation: String? = null,
        @c_2("url") @a_2 private var url: String? = null,
        @c_2("figurepath") @a_2 private var figurepath: String? = null,
        @c_2("eff_date_s") @a_2 private var effDateS: String? = null,
        @c_2("eff_date_e") @a_2 private var effDateE: String? = null
    ) : MaintainResult(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun getExternalUrl(): String? = mtExternalUrl

        override fun getFeatureId(): String? = mtFeatureId

        override fun getMessage(): String? = mtMessage

        override fun getParam(): String? = mtParam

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
         * Write order must match the argument order in createFromParcel: thirteen strings, with id
         * as the only int in sixth place. Moving one field on either side shifts every later
         * value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            dest.writeString(type)
            dest.writeInt(id)
            dest.writeString(featureId)
            dest.writeString(bubbleContent)
            dest.writeString(activityParam)
            dest.writeString(bubbleLocation)
            dest.writeString(url)
            dest.writeString(figurepath)
            dest.writeString(effDateS)
            dest.writeString(effDateE)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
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

    /**
     * An int marker, 0 for null and 1 otherwise, precedes result so a null result writes no fields
     * at all.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeBubble> {
        /**
         * Arguments are evaluated left to right, so both strings are read before the marker int,
         * matching the write order above.
         */
        override fun createFromParcel(parcel: Parcel): HomeBubble {
            return HomeBubble(
                parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomeBubble?> {
            return arrayOfNulls(size)
        }
    }
}
