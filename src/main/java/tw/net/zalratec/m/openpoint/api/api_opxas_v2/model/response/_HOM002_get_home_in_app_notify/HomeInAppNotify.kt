/*
 * Models the home in-app notification response. Gson maps rc, rm and an optional result that holds
 * maintenance fields plus two lists: notice records, each a type with a list of time strings, and
 * push-id records, each an id and a date. Every class implements Parcelable, and the writes nest.
 * The response writes its strings and a Result presence flag. Result writes its mt_ strings, then
 * each list as a flag, a count and the items. Each item writes its own fields, and every CREATOR
 * must read back in exactly this order.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOM002_get_home_in_app_notify

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class HomeInAppNotify(
    @SerializedName("rc") @Expose override var returnCode: String? = null,
    @SerializedName("rm") @Expose override var returnMessage: String? = null,
    @SerializedName("result") @Expose private var result: Result? = null
) : OpxasBaseResponse(), Parcelable {

    /**
     * Hands the nested Result out through the base type, so its maintenance fields can be read
     * without knowing the concrete response class.
     */
    override val maintainResult: MaintainResult?
        get() {
            return result
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the Result this response holds, giving access to both record lists; it is null when
     * the JSON had no result.
     */
    fun getResultData(): Result? {
        return result
    }

    class Result(
        @SerializedName("mt_msg") @Expose private var mtMessage: String? = null,
        @SerializedName("mt_feature_id") @Expose private var mtFeatureId: String? = null,
        @SerializedName("mt_param") @Expose private var mtParam: String? = null,
        @SerializedName("mt_external_url") @Expose private var mtExternalUrl: String? = null,
        @SerializedName("notice_records") @Expose private var noticeRecords: MutableList<NoticeRecord>? = null,
        @SerializedName("push_id_records") @Expose private var pushIdRecords: MutableList<PushIdRecord>? = null
    ) : MaintainResult(), Parcelable {


        override fun describeContents(): Int {
            return 0
        }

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

        override var param: String?
            get() {
                return mtParam
            }
            set(param) {
                this.mtParam = param
            }

        /**
         * Returns the stored list itself under a read-only type, not a copy; it is null when the
         * key was absent from the JSON.
         */
        fun getNoticeRecords(): List<NoticeRecord>? {
            return noticeRecords
        }

        fun getPushIdRecords(): List<PushIdRecord>? {
            return pushIdRecords
        }

        /**
         * The mt_ strings go first, then each list. A list is written as 0 when null, or as 1, its
         * size and each item in order. An empty list is therefore written as 1, 0 and comes back
         * empty rather than null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mtMessage)
            dest.writeString(mtFeatureId)
            dest.writeString(mtParam)
            dest.writeString(mtExternalUrl)
            if (noticeRecords == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(noticeRecords!!.size)
                for (item in noticeRecords!!) {
                    item.writeToParcel(dest, flags)
                }
            }
            if (pushIdRecords == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(pushIdRecords!!.size)
                for (item in pushIdRecords!!) {
                    item.writeToParcel(dest, flags)
                }
            }

        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                val mtMessage = parcel.readString()
                val mtFeatureId = parcel.readString()
                val mtParam = parcel.readString()
                val mtExternalUrl = parcel.readString()

                val noticeRecords = if (parcel.readInt() == 0) {
                    null
                } else {
                    val noticeRecords = mutableListOf<NoticeRecord>()
                    // The count is read once, when the range is built and before any item is read.
                    // With flag 1 and size 2, the loop runs twice and each pass lets NoticeRecord
                    // consume its own two values.
                    for (i in 0 until parcel.readInt()) {
                        noticeRecords.add(NoticeRecord.CREATOR.createFromParcel(parcel))
                    }
                    noticeRecords
                }

                // This is read only after the notice list has been fully consumed, because the
                // push-id records follow it in the Parcel.
                val pushIdRecords = if (parcel.readInt() == 0) {
                    null
                } else {
                    val pushIdRecords = mutableListOf<PushIdRecord>()
                    for (i in 0 until parcel.readInt()) {
                        pushIdRecords.add(PushIdRecord.CREATOR.createFromParcel(parcel))
                    }
                    pushIdRecords
                }

                return Result(
                    mtMessage,
                    mtFeatureId,
                    mtParam,
                    mtExternalUrl,
                    noticeRecords,
                    pushIdRecords
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one notice type and its list of time strings, as delivered in the JSON.
     */
    class NoticeRecord(
        @SerializedName("notice_type") @Expose private var noticeType: String? = null,
        @SerializedName("notice_time_array") @Expose private var noticeTimeArray: MutableList<String>? = null
    ) : Parcelable {
        fun getNoticeTimeArray(): List<String>? {
            return noticeTimeArray
        }

        fun getNoticeType(): String? {
            return noticeType
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeStringList records the length, or a null marker, before the strings, and
         * createStringArrayList reads that back, so a null time list stays null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(noticeType)
            dest.writeStringList(noticeTimeArray)
        }

        companion object CREATOR : Parcelable.Creator<NoticeRecord> {
            override fun createFromParcel(parcel: Parcel): NoticeRecord {
                return NoticeRecord(
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<NoticeRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PushIdRecord(
        @SerializedName("push_id") @Expose private var pushId: String? = null,
        @SerializedName("push_date") @Expose private var pushDate: String? = null
    ) : Parcelable {
        fun getPushDate(): String? {
            return pushDate
        }

        fun getPushId(): String? {
            return pushId
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes two strings, which the creator below reads back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(pushId)
            dest.writeString(pushDate)

        }

        companion object CREATOR : Parcelable.Creator<PushIdRecord> {
            override fun createFromParcel(parcel: Parcel): PushIdRecord {
                return PushIdRecord(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PushIdRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes rc and rm, then either 0 when there is no Result, or 1 followed by Result's fields
     * and lists. The creator checks that flag before calling Result.CREATOR.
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

    companion object CREATOR : Parcelable.Creator<HomeInAppNotify> {
        override fun createFromParcel(parcel: Parcel): HomeInAppNotify {
            return HomeInAppNotify(
                parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomeInAppNotify?> {
            return arrayOfNulls(size)
        }
    }
}
