/*
 * Holds Igtc, a record of six nullable strings that Gson maps from the JSON keys in its
 * @SerializedName annotations and that also implements Parcelable. The outer class has no members
 * of its own and only groups the record. Parceling is purely positional: writeToParcel writes the
 * six strings in declaration order, and IgtcCreator reads them back in that same order into the
 * constructor. A field that is added or reordered must change both sides together.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT03_get_jallenex_card_from_sync

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JalleNexCardFromSync {
    class Igtc(
        @Expose
        @SerializedName(value = "card_no")
        val cardNo: String? = null,
        @Expose
        @SerializedName(value = "code_2")
        val code2: String? = null,
        @Expose
        @SerializedName(value = "type")
        val type: String? = null,
        @Expose
        @SerializedName(value = "kind")
        val kind: String? = null,
        @Expose
        @SerializedName(value = "value")
        val value: String? = null,
        @Expose
        @SerializedName(value = "balance")
        val balance: String? = null) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order is the only schema the parcel has, so it must match the readString
         * sequence in IgtcCreator.createFromParcel. Null strings round-trip as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(cardNo)
            dest.writeString(code2)
            dest.writeString(type)
            dest.writeString(kind)
            dest.writeString(value)
            dest.writeString(balance)
        }

        class IgtcCreator : Parcelable.Creator<Igtc> {
            /**
             * Each readString fills the constructor argument at the same position that
             * writeToParcel wrote it.
             */
            override fun createFromParcel(source: Parcel): Igtc =
                Igtc(source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString())

            override fun newArray(size: Int): Array<Igtc?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Igtc> = IgtcCreator()
        }
    }
}
