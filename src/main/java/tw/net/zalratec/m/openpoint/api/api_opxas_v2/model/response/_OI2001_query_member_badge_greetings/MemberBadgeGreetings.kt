/*
 * Models the member badge greetings response, which Gson parses from JSON and which can be passed
 * through Android parcels. The outer object carries a return code, a return message and an
 * optional Result. Result adds maintenance fields, an image URL and a list of GreetingsList
 * entries, each holding a start time, an end time and greeting text. Writing and reading follow
 * one fixed field order at every level, and an int flag of 0 stands for a null Result or a null
 * list so the reader can skip it.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OI2001_query_member_badge_greetings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class MemberBadgeGreetings(

    @SerializedName("rc")
    @Expose
    override var returnCode: String? = null,

    @SerializedName("rm")
    @Expose
    override var returnMessage: String? = null,

    @SerializedName("result")
    @Expose
    val result: Result? = null

) : OpxasBaseResponse() {

    /**
     * Hands the parsed Result to callers of the base type as its MaintainResult, and it is null
     * when the response had no result.
     */
    override val maintainResult: MaintainResult?
        get() {
            return this.result
        }

    class Result(

        @SerializedName("mt_msg")
        @Expose
        override var message: String? = null,

        @SerializedName("mt_feature_id")
        @Expose
        override var featureId: String? = null,

        @SerializedName("mt_param")
        @Expose
        override var param: String? = null,

        @SerializedName("mt_external_url")
        @Expose
        override var externalUrl: String? = null,

        @SerializedName("image_url")
        @Expose
        val imageUrl: String? = null,

        @SerializedName("greetings_list")
        @Expose
        val greetingsList: List<GreetingsList>? = null

    ) : MaintainResult(), Parcelable {

        // The list is written as a presence flag, its size and then each entry without per-item markers
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // This is read only after a presence flag of 1, and a count of 0 produces an
                    // empty list rather than null.
                    val size = parcel.readInt()
                    val list = ArrayList<GreetingsList>(size)
                    var index = 0
                    // Consumes size entries of three strings each. If this count does not match
                    // what writeToParcel wrote, every later read falls out of step.
                    while (index != size) {
                        list.add(GreetingsList.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    list
                }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            // imageUrl is written fifth, which matches the fifth readString in the Parcel
            // constructor, just before the list flag.
            parcel.writeString(imageUrl)
            // For example, a list of three entries writes 1, then 3, then nine strings, while a
            // null list writes just 0.
            if (greetingsList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(greetingsList.size)
                for (greetings in greetingsList) {
                    greetings.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one greeting with its start and end time strings, and the times are kept as raw
     * strings with no parsing here.
     */
    class GreetingsList(

        @SerializedName("time_s")
        @Expose
        val timeS: String? = null,

        @SerializedName("time_e")
        @Expose
        val timeE: String? = null,

        @SerializedName("greetings")
        @Expose
        val greetings: String? = null

    ) : Parcelable {
        /**
         * Reads timeS, timeE and greetings in the same order that writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(timeS)
            parcel.writeString(timeE)
            parcel.writeString(greetings)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GreetingsList> {
            override fun createFromParcel(parcel: Parcel): GreetingsList {
                return GreetingsList(parcel)
            }

            override fun newArray(size: Int): Array<GreetingsList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the two strings and then the Result flag, and a nonzero flag triggers Result's own
     * Parcel constructor.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this creator to rebuild this response, and arrays of it, from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MemberBadgeGreetings> {
        override fun createFromParcel(parcel: Parcel): MemberBadgeGreetings {
            return MemberBadgeGreetings(parcel)
        }

        override fun newArray(size: Int): Array<MemberBadgeGreetings?> {
            return arrayOfNulls(size)
        }
    }
}
