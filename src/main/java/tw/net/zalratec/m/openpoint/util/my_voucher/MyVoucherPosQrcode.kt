/*
 * Holds a POS QR-code voucher payload that Gson reads from JSON through the serialized names, and
 * copies it through an Android Parcel. The outer list holds Mix1 entries, each with five strings
 * and an optional Barcode that carries optional lists of Imm and Egtc codes. Each class writes its
 * fields in writeToParcel and reads them back in its Parcel constructor in the same fixed order,
 * so both sides must change together. Lists are written as a count followed by the items, and
 * nullable parts get a leading 0 or 1 flag.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyVoucherPosQrcode(
    @SerializedName("MIX1")
    @Expose
    val mix1: List<Mix1> = mutableListOf()
) : Parcelable {
    /**
     * Reads the count that writeToParcel writes first, then builds that many Mix1 entries one
     * after another from the same parcel; a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) { Mix1.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(mix1.size)
        for (mix in mix1) {
            mix.writeToParcel(out, flags)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it rebuilds this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MyVoucherPosQrcode> {
        override fun createFromParcel(parcel: Parcel) = MyVoucherPosQrcode(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MyVoucherPosQrcode>(size)
    }

    class Mix1(
        @SerializedName("Device")
        @Expose
        var device: String? = null,
        @SerializedName("GID")
        @Expose
        var gid: String? = null,
        @SerializedName("MID")
        @Expose
        var mid: String? = null,
        @SerializedName("CheckSum")
        @Expose
        var checkSum: String? = null,
        @SerializedName("AllowTime")
        @Expose
        var allowTime: String? = null,
        @SerializedName("Barcode")
        @Expose
        var barcode: Barcode? = null,
    ) : Parcelable {
        /**
         * Reads device, gid, mid, checkSum and allowTime in that order, then the barcode flag;
         * reordering either this or writeToParcel shifts every later value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) Barcode(parcel) else null
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(device)
            out.writeString(gid)
            out.writeString(mid)
            out.writeString(checkSum)
            out.writeString(allowTime)
            // The 0 or 1 flag lets the reader tell a missing barcode apart from one whose nested
            // data follows.
            if (barcode == null) out.writeInt(0)
            else {
                out.writeInt(1)
                barcode!!.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Mix1> {
            override fun createFromParcel(parcel: Parcel) = Mix1(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Mix1>(size)
        }
    }

    class Barcode(
        @SerializedName("IMM")
        @Expose
        var imms: MutableList<Imm>? = null,
        @SerializedName("EGTC")
        @Expose
        var egtcs: MutableList<Egtc>? = null,
    ) : Parcelable {
        /**
         * Kotlin evaluates these arguments left to right, so the IMM block is read before the EGTC
         * block, as writeToParcel writes them. For imms with two items and egtcs null, the stream
         * is 1, 2, item, item, 0; a size is read only when its flag is not 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Imm.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Egtc.CREATOR.createFromParcel(parcel) }
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Copying the var into a local lets the null check smart-cast it.
            val immList = imms
            if (immList == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(immList.size)
                for (imm in immList) {
                    imm.writeToParcel(out, flags)
                }
            }
            val egtcList = egtcs
            if (egtcList == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(egtcList.size)
                for (egtc in egtcList) {
                    egtc.writeToParcel(out, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Barcode> {
            override fun createFromParcel(parcel: Parcel) = Barcode(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Barcode>(size)
        }
    }

    class Imm(
        @SerializedName("Barcode1")
        @Expose
        var barcode1: String? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(barcode1)
        }

        companion object CREATOR : Parcelable.Creator<Imm> {
            override fun createFromParcel(parcel: Parcel) = Imm(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Imm>(size)
        }
    }

    class Egtc(
        @SerializedName("Barcode1")
        @Expose
        var barcode1: String? = null,
        @SerializedName("Barcode2")
        @Expose
        var barcode2: String? = null,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents() = 0
        /**
         * Barcode1 is written before Barcode2 to match the order in which the Parcel constructor
         * reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(barcode1)
            out.writeString(barcode2)
        }

        companion object CREATOR : Parcelable.Creator<Egtc> {
            override fun createFromParcel(parcel: Parcel) = Egtc(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Egtc>(size)
        }
    }
}
