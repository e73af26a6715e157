/*
 * Describes the announcement response: Gson fills returnCode, returnMessage and result from the
 * rc, rm and result keys, and result in turn holds the maintenance fields plus a list of
 * Announcement entries. The same tree is also Parcelable by hand, with each level writing its
 * strings in a fixed order and guarding each nullable object or list with an int flag, 0 for null
 * and 1 for present. Every createFromParcel reads back exactly what the matching writeToParcel
 * wrote, so the field order in each pair must change together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW019_announcement

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class WalletApiAnnouncement(
    @Expose
    @SerializedName("rc")
    override var returnCode: String? = null,

    @Expose
    @SerializedName("rm")
    override var returnMessage: String? = null,

    @Expose
    @SerializedName("result")
    var result: Result? = null,
) : OpxasBaseResponse() {

    /**
     * Exposes result through the base type, which works because Result extends MaintainResult; the
     * value is null whenever result is.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    /**
     * Its four mt_ fields override the MaintainResult properties, while announcements is the extra
     * list sent under ResponseList.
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
        @SerializedName("ResponseList")
        var announcements: List<Announcement>? = null,
    ) : MaintainResult() {
        class ResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Reads the four strings and then a flag int: 0 yields a null list, and any other
                // value is followed by a size and that many announcements; a two-entry list, for
                // example, arrives as 1, 2, then nine strings per entry.
                val ret = Result(
                    message = parcel.readString(),
                    featureId = parcel.readString(),
                    param = parcel.readString(),
                    externalUrl = parcel.readString(),
                    announcements = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<Announcement>(size).apply {
                            // Each Announcement decodes in place and consumes its nine strings, so
                            // entries come back in the order they were written.
                            repeat(size) {
                                add(Announcement.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
                return ret
            }

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            // Null writes only 0, while an empty list writes 1 and then size 0, so the reader
            // keeps null and empty apart.
            if (announcements == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(announcements!!.size)
                announcements!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }

    }

    /**
     * All nine fields stay as raw strings, times and isopen included; nothing here parses or
     * checks them.
     */
    class Announcement(
        @Expose
        @SerializedName("sort")
        var sort: String? = null,
        @Expose
        @SerializedName("gateway_id")
        var gatewayID: String? = null,
        @Expose
        @SerializedName("barcode_issueer")
        var barcodeIssueer: String? = null,
        @Expose
        @SerializedName("card_issuer")
        var cardIssuer: String? = null,
        @Expose
        @SerializedName("start_time")
        var startTime: String? = null,
        @Expose
        @SerializedName("end_time")
        var endTime: String? = null,
        @Expose
        @SerializedName("announce_msg")
        var announceMsg: String? = null,
        @Expose
        @SerializedName("actionurl")
        var actionurl: String? = null,
        @Expose
        @SerializedName("isopen")
        var isopen: String? = null,
    ) : Parcelable {
        class AnnouncementCreator : Parcelable.Creator<Announcement> {
            override fun createFromParcel(parcel: Parcel): Announcement = Announcement(
                sort = parcel.readString(),
                gatewayID = parcel.readString(),
                barcodeIssueer = parcel.readString(),
                cardIssuer = parcel.readString(),
                startTime = parcel.readString(),
                endTime = parcel.readString(),
                announceMsg = parcel.readString(),
                actionurl = parcel.readString(),
                isopen = parcel.readString()
            )

            override fun newArray(size: Int): Array<Announcement?> = arrayOfNulls(size)
        }

        /**
         * Writes the nine strings in constructor order, which AnnouncementCreator reads back one
         * for one.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sort)
            parcel.writeString(gatewayID)
            parcel.writeString(barcodeIssueer)
            parcel.writeString(cardIssuer)
            parcel.writeString(startTime)
            parcel.writeString(endTime)
            parcel.writeString(announceMsg)
            parcel.writeString(actionurl)
            parcel.writeString(isopen)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Announcement> = AnnouncementCreator()
        }

    }

    /**
     * Reads the rc and rm strings, then the flag that writeToParcel sets; a nonzero flag means a
     * Result follows.
     */
    class WalletApiAnnouncementCreator : Parcelable.Creator<WalletApiAnnouncement> {
        override fun createFromParcel(parcel: Parcel): WalletApiAnnouncement = WalletApiAnnouncement(
            returnCode = parcel.readString(),
            returnMessage = parcel.readString(),
            result = if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<WalletApiAnnouncement?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        // A null result is written as a single 0, so the creator knows not to read a Result.
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletApiAnnouncement> = WalletApiAnnouncementCreator()
    }
}
