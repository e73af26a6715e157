package tw.net.zalratec.m.openpoint.util.my_voucher

import android.os.Parcel
import android.os.Parcelable
import n8.a_2
import n8.c_2

class MyVoucherPosQrcode(
    @c_2("MIX1")
    @a_2
    val mix1: List<Mix1> = mutableListOf()
) : Parcelable {
    /**
     * Reads a count, then that many Mix1 entries, so the order must stay in step with
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) { Mix1.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A size prefix comes first so the reader knows how many entries follow; an empty list
        // writes 0 and reads back as empty.
        out.writeInt(mix1.size)
        for (mix in mix1) {
            mix.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MyVoucherPosQrcode> {
        override fun createFromParcel(parcel: Parcel) = MyVoucherPosQrcode(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MyVoucherPosQrcode>(size)
    }

    class Mix1(
        @c_2("Device")
        @a_2
        var device: String? = null,
        @c_2("GID")
        @a_2
        var gid: String? = null,
        @c_2("MID")
        @a_2
        var mid: String? = null,
        @c_2("CheckSum")
        @a_2
        var checkSum: String? = null,
        @c_2("AllowTime")
        @a_2
        var allowTime: String? = null,
        @c_2("Barcode")
        @a_2
        var barcode: Barcode? = null,
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * shifts every later value.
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
        @c_2("IMM")
        @a_2
        var imms: MutableList<Imm>? = null,
        @c_2("EGTC")
        @a_2
        var egtcs: MutableList<Egtc>? = null,
    ) : Parcelable {
        /**
         * Each list is a presence flag, then a size, then the items, IMM before EGTC. Arguments
         * run left to right, so the read order matches the writes.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Imm.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Egtc.CREATOR.createFromParcel(parcel) }
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A local copy lets the mutable property be smart-cast after the null check.
            val immList = imms
            if (immList == null) out.writeInt(0)
            else {
                // Writing 1 then the size keeps a null list apart from an empty one when read
                // back.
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
        @c_2("Barcode1")
        @a_2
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
        @c_2("Barcode1")
        @a_2
        var barcode1: String? = null,
        @c_2("Barcode2")
        @a_2
        var barcode2: String? = null,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents() = 0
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
