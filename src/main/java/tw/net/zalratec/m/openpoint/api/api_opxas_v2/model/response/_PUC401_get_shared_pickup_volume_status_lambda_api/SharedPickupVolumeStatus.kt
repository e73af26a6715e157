/*
 * Maps a JSON response with "rc", "rm" and "result" keys onto a Gson-filled object whose nested
 * Result carries four maintenance fields plus a share code, and lets both pass through an Android
 * Parcel. writeToParcel emits the two strings and a 0/1 presence flag, then hands the same Parcel
 * to Result.writeToParcel. SharedPickupVolumeStatusCreator reads in that same order and uses the
 * flag to decide whether to call Result.CREATOR. Parcel data carries no field names, so writer and
 * readers must change together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC401_get_shared_pickup_volume_status_lambda_api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class SharedPickupVolumeStatus(
        @SerializedName("rc")
        @Expose
        override
        var returnCode: String? = null,

        @SerializedName("rm")
        @Expose
        override
        var returnMessage: String? = null,

        @SerializedName("result")
        @Expose
        val result: Result? = null

) : OpxasBaseResponse() {

    /**
     * Exposes the nested result through the base type's maintenance view; it is null when the JSON
     * had no "result" key or the parcel flag was 0.
     */
    override val maintainResult: MaintainResult?
        get() = result

    /**
     * Returning 0 declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // The flag lets a null result be told apart from one whose strings are all null; for
        // example, a null result writes only rc, rm and then 0.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedPickupVolumeStatus> = SharedPickupVolumeStatusCreator()
    }

    class Result(
            @SerializedName("mt_msg")
            @Expose
            override
            var message: String? = null,

            @SerializedName("mt_feature_id")
            @Expose
            override
            var featureId: String? = null,

            @SerializedName("mt_param")
            @Expose
            override
            var param: String? = null,

            @SerializedName("mt_external_url")
            @Expose
            override
            var externalUrl: String? = null,

            @SerializedName("share_code")
            @Expose
            val shareCode: String? = null

    ) : MaintainResult() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written in constructor order so that the creator's five positional readString calls land
         * in message, featureId, param, externalUrl and shareCode.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            dest.writeString(shareCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = SharedPickupVolumeStatusResultCreator()
        }

        class SharedPickupVolumeStatusResultCreator : Parcelable.Creator<Result> {

            override fun createFromParcel(source: Parcel): Result {
                return Result(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SharedPickupVolumeStatusCreator : Parcelable.Creator<SharedPickupVolumeStatus> {

        override fun createFromParcel(source: Parcel): SharedPickupVolumeStatus {
            // rc and rm must be read before the flag because writeToParcel emitted them first.
            val rc = source.readString()
            val rm = source.readString()
            return SharedPickupVolumeStatus(
                    rc,
                    rm,
                    if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        /**
         * The framework calls this to allocate typed arrays, and every slot starts null.
         */
        override fun newArray(size: Int): Array<SharedPickupVolumeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
