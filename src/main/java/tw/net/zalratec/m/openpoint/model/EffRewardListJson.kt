/*
 * Holds a list of rewards, each an id, a name and an exchange end date kept as strings, which Gson
 * reads from the "eff_reward_list" key; the list can also be passed through a Parcel. The outer
 * object writes a presence marker, the count and then each reward's three strings inline. CREATOR
 * reads them back in that order, so the two sides must change together.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EffRewardListJson(
    @SerializedName("eff_reward_list")
    @Expose
    val effRewardList: List<EffRewardJson>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; otherwise 1, the size, then each item
        val rewards = effRewardList
        if (rewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rewards.size)
            for (reward in rewards) {
                reward.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EffRewardListJson> {
        /**
         * A marker of 0 gives null; any other marker leads to a count, so an empty list (1, 0)
         * comes back empty rather than null.
         */
        override fun createFromParcel(parcel: Parcel): EffRewardListJson {
            val list: ArrayList<EffRewardJson>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                repeat(size) {
                    // Each reward's three strings are read straight from the current position,
                    // since no per-item marker was written.
                    list.add(EffRewardJson.CREATOR.createFromParcel(parcel))
                }
            }
            return EffRewardListJson(list)
        }

        override fun newArray(size: Int): Array<EffRewardListJson?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * exchangeDateEnd is kept as the raw JSON text; nothing here parses it as a date.
     */
    class EffRewardJson(
        @SerializedName("reward_id")
        @Expose
        val rewardId: String? = null,
        @SerializedName("name")
        @Expose
        val name: String? = null,
        @SerializedName("exchange_date_end")
        @Expose
        val exchangeDateEnd: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rewardId)
            parcel.writeString(name)
            parcel.writeString(exchangeDateEnd)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EffRewardJson> {
            override fun createFromParcel(parcel: Parcel): EffRewardJson {
                // The three reads fill rewardId, name and exchangeDateEnd by position; because all
                // three are strings, reordering either side would swap values without any error.
                return EffRewardJson(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EffRewardJson?> {
                return arrayOfNulls(size)
            }
        }

    }
}
