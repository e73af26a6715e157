/*
 * Carries one share record (transaction id, share item id and share count) for Gson and lets it
 * cross Android parcels. writeToParcel and ParcelCreator must keep the same field order: string,
 * int, int.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareItem(
        @Expose @SerializedName("transation_id") var transactionId: String? = null, // 原交易序號
        @Expose @SerializedName("group_seq") var groupSeq: Int = 0, // 分享項目id
        @Expose @SerializedName("share_cnt") var shareCnt: Int = 0 // 分享次數
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel holds no field names, so changing this order without changing
        // createFromParcel swaps values silently.
        out.writeString(transactionId)
        out.writeInt(groupSeq)
        out.writeInt(shareCnt)
    }

    class ParcelCreator : Parcelable.Creator<ShareItem> {
        override fun createFromParcel(parcel: Parcel): ShareItem {
            // The reads follow constructor order, so transactionId, groupSeq and shareCnt come
            // back in the order they were written.
            return ShareItem(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<ShareItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareItem> = ParcelCreator()
    }

}
