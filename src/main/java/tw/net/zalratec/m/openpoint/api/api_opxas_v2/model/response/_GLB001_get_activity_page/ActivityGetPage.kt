/*
 * Models one endpoint's response: the rc/rm pair plus an optional Result that carries the
 * maintenance fields required by MaintainResult, an alert message, an action_type code and up to
 * four optional action payloads. Gson fills these objects from JSON. Every constructor parameter
 * has a default, so absent keys keep null, 0 or false. Each class writes itself to a Parcel and
 * has a Creator that reads the values back positionally. Optional nested objects are preceded by
 * an int flag. Writer and reader must walk fields in the same order, or every later value shifts
 * and is read as the wrong type.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLB001_get_activity_page

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * returnCode and returnMessage override the base response's properties, so the base type reads the
 * rc and rm values decoded here.
 */
class ActivityGetPage(
    @Expose
    @SerializedName(value = "rc")
    override var returnCode: String? = null,
    @Expose
    @SerializedName(value = "rm")
    override var returnMessage: String? = null,
    @Expose
    @SerializedName(value = "result")
    val result: Result? = null) : OpxasBaseResponse() {

    /**
     * Exposes result through the base type's MaintainResult view. This works because Result
     * extends MaintainResult, and it gives null whenever the result key was absent.
     */
    override val maintainResult: MaintainResult?
        get() = result

    override fun describeContents(): Int = 0

    /**
     * Writes returnCode, returnMessage, a flag and then the Result body, which is exactly the
     * sequence ActivityGetPageCreator consumes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnCode)
        dest.writeString(returnMessage)
        // A 0/1 presence flag precedes each nested object
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    /**
     * The first four properties override MaintainResult members and map the mt_ keys. actionType
     * is a non-null Int, so a missing action_type key leaves it at 0.
     */
    class Result(
        @Expose
        @SerializedName(value = "mt_msg")
        override var message: String? = null,
        @Expose
        @SerializedName(value = "mt_feature_id")
        override var featureId: String? = null,
        @Expose
        @SerializedName(value = "mt_param")
        override var param: String? = null,
        @Expose
        @SerializedName(value = "mt_external_url")
        override var externalUrl: String? = null,
        @Expose
        @SerializedName(value = "alert_msg")
        val alertMsg: String? = null,
        @Expose
        @SerializedName(value = "action_type")
        val actionType: Int = 0,
        @Expose
        @SerializedName(value = "action_1_data")
        val action1Data: Action1Data? = null,
        @Expose
        @SerializedName(value = "action_2_data")
        val action2Data: Action2Data? = null,
        @Expose
        @SerializedName(value = "action_3_data")
        val action3Data: Action3Data? = null,
        @Expose
        @SerializedName(value = "event_name")
        val eventName: String? = null,
        @Expose
        @SerializedName(value = "action_4_data")
        val action4Data: Action4Data? = null) : MaintainResult() {

        override fun describeContents(): Int = 0

        /**
         * The layout is five strings, actionType, three flagged action objects, eventName, and a
         * flagged action4Data. eventName sits between the third and fourth actions, and the reader
         * must follow suit. For example, a Result with only action2Data set writes its five
         * strings, actionType, 0, 1, the url, 0, eventName and 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(featureId)
            dest.writeString(param)
            dest.writeString(externalUrl)
            dest.writeString(alertMsg)
            // actionType needs no presence flag because it can never be null.
            dest.writeInt(actionType)
            if (action1Data == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                action1Data.writeToParcel(dest, flags)
            }
            if (action2Data == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                action2Data.writeToParcel(dest, flags)
            }
            if (action3Data == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                action3Data.writeToParcel(dest, flags)
            }
            dest.writeString(eventName)
            if (action4Data == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                action4Data.writeToParcel(dest, flags)
            }
        }

        class ResultCreator : Parcelable.Creator<Result> {
            /**
             * Arguments are evaluated left to right, so each readInt flag is consumed just before
             * its payload. The action4 test is phrased as != 0 rather than == 0 but means the same
             * thing: any non-zero flag reads a payload.
             */
            override fun createFromParcel(source: Parcel): Result =
                Result(source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        if (source.readInt() == 0) null else Action1Data.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else Action2Data.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else Action3Data.CREATOR.createFromParcel(source),
                        source.readString(),
                        if (source.readInt() != 0) Action4Data.CREATOR.createFromParcel(source) else null)

            /**
             * The returned array holds only nulls; the framework fills its slots.
             */
            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = ResultCreator()
        }
    }

    /**
     * Action1Data parcels controlEnable as an int because the reader rebuilds it with readInt() !=
     * 0. The field order here must match Action1DataCreator.
     */
    class Action1Data(
        @Expose
        @SerializedName(value = "control_kind")
        val controlKind: String? = null,
        @Expose
        @SerializedName(value = "control_enable")
        val controlEnable: Boolean = false,
        @Expose
        @SerializedName(value = "control_color")
        val controlColor: String? = null,
        @Expose
        @SerializedName(value = "control_text")
        val controlText: String? = null,
        @Expose
        @SerializedName(value = "event_content")
        val eventContent: String? = null,
        @Expose
        @SerializedName(value = "next_api_id")
        val nextApiId: String? = null,
        @Expose
        @SerializedName(value = "event_type")
        val eventType: String? = null,
        @Expose
        @SerializedName(value = "event_data")
        val eventData: String? = null) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(controlKind)
            // Writes 1 for true and 0 for false. On the way back, any non-zero int reads as true.
            dest.writeInt(if (controlEnable) 1 else 0)
            dest.writeString(controlColor)
            dest.writeString(controlText)
            dest.writeString(eventContent)
            dest.writeString(nextApiId)
            dest.writeString(eventType)
            dest.writeString(eventData)
        }

        class Action1DataCreator : Parcelable.Creator<Action1Data> {
            /**
             * Reads the eight values in the order writeToParcel wrote them; the second read is the
             * boolean int.
             */
            override fun createFromParcel(source: Parcel): Action1Data =
                Action1Data(source.readString(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString())

            override fun newArray(size: Int): Array<Action1Data?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action1Data> = Action1DataCreator()
        }
    }

    /**
     * Action2Data has a single url string, so its parcel is one writeString. A null url
     * round-trips as null.
     */
    class Action2Data(
        @Expose
        @SerializedName(value = "url")
        val url: String? = null) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        class Action2DataCreator : Parcelable.Creator<Action2Data> {
            override fun createFromParcel(source: Parcel): Action2Data =
                Action2Data(source.readString())

            override fun newArray(size: Int): Array<Action2Data?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action2Data> = Action2DataCreator()
        }
    }

    /**
     * Action3Data has a single activityId string, parceled in the same one-field way as
     * Action2Data.
     */
    class Action3Data(
        @Expose
        @SerializedName(value = "activity_id")
        val activityId: String? = null) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(activityId)
        }

        class Action3DataCreator : Parcelable.Creator<Action3Data> {
            override fun createFromParcel(source: Parcel): Action3Data =
                Action3Data(source.readString())

            override fun newArray(size: Int): Array<Action3Data?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action3Data> = Action3DataCreator()
        }
    }

    /**
     * Action4Data shares three JSON keys with Action1Data but lacks next_api_id, event_type and
     * event_data, and adds feature_id and activity_param. Its parcel order also differs:
     * eventContent comes before controlText, so the two Creators cannot be swapped.
     */
    class Action4Data(
        @Expose
        @SerializedName(value = "control_kind")
        val controlKind: String? = null,
        @Expose
        @SerializedName(value = "control_enable")
        val controlEnable: Boolean = false,
        @Expose
        @SerializedName(value = "control_color")
        val controlColor: String? = null,
        @Expose
        @SerializedName(value = "event_content")
        val eventContent: String? = null,
        @Expose
        @SerializedName(value = "control_text")
        val controlText: String? = null,
        @Expose
        @SerializedName(value = "feature_id")
        val featureId: String? = null,
        @Expose
        @SerializedName(value = "activity_param")
        val activityParam: String? = null) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Strings and the boolean int go out in constructor order, which Action4DataCreator
         * mirrors.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(controlKind)
            dest.writeInt(if (controlEnable) 1 else 0)
            dest.writeString(controlColor)
            dest.writeString(eventContent)
            dest.writeString(controlText)
            dest.writeString(featureId)
            dest.writeString(activityParam)
        }

        class Action4DataCreator : Parcelable.Creator<Action4Data> {
            override fun createFromParcel(source: Parcel): Action4Data =
                Action4Data(source.readString(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString())

            override fun newArray(size: Int): Array<Action4Data?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action4Data> = Action4DataCreator()
        }
    }

    class ActivityGetPageCreator : Parcelable.Creator<ActivityGetPage> {
        /**
         * Reads returnCode, returnMessage and the flag. A zero flag yields a null result without
         * reading any Result bytes.
         */
        override fun createFromParcel(source: Parcel): ActivityGetPage =
            ActivityGetPage(source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source))

        override fun newArray(size: Int): Array<ActivityGetPage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityGetPage> = ActivityGetPageCreator()
    }
}
