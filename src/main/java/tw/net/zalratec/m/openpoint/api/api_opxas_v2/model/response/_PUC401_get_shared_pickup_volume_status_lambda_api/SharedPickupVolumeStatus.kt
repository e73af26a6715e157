package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC401_get_shared_pickup_volume_status_lambda_api

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class SharedPickupVolumeStatus(
        @c_2("rc")
        @a_2
        override
        var returnCode: String? = null,

        @c_2("rm")
        @a_2
        override
        var returnMessage: String? = null,

        @c_2("result")
        @a_2
        val result: Result? = null

) : OpxasBaseResponse() {

    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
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
            @c_2("mt_msg")
            @a_2
            override
            var message: String? = null,

            @c_2("mt_feature_id")
            @a_2
            override
            var featureId: String? = null,

            @c_2("mt_param")
            @a_2
            override
            var param: String? = null,

            @c_2("mt_external_url")
            @a_2
            override
            var externalUrl: String? = null,

            @c_2("share_code")
            @a_2
            val shareCode: String? = null

    ) : MaintainResult() {

        override fun describeContents(): Int {
            return 0
        }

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
            val rc = source.readString()
            val rm = source.readString()
            return SharedPickupVolumeStatus(
                    rc,
                    rm,
                    if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<SharedPickupVolumeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
