/*
 * Holds a list of scanned entries, each with an order, a content and a barcode type string. Gson
 * can fill it from JSON through the annotations, and it can be passed between Android components
 * as a Parcelable. Writing emits the entry count and then each entry's three strings. The outer
 * creator reads the count and hands each entry to ScanContent.CREATOR, so reads must follow the
 * exact order of the writes.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The default is an empty ArrayList, so constructing with no arguments gives zero entries; the
 * given list is assigned directly to scanContents.
 */
class WebOpenScanResultContent(scanContentList: List<ScanContent> = ArrayList()) : Parcelable {
    @SerializedName("scan_content_list")
    @Expose
    val scanContents: List<ScanContent> = scanContentList


    class ScanContent(
            @SerializedName("scan_order") @Expose
            private val scanOrder: String,

            @SerializedName("scan_content") @Expose
            private val scanContent: String,

            @SerializedName("barcode_type") @Expose
            private val barcodeType: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The three strings are written in declaration order because ScanContentCreator reads them
         * back by position, so reordering either side would swap the fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(scanOrder)
            out.writeString(scanContent)
            out.writeString(barcodeType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScanContent> = ScanContentCreator()
        }

        class ScanContentCreator: Parcelable.Creator<ScanContent> {
            override fun createFromParcel(parcel: Parcel): ScanContent {
                // Kotlin evaluates the arguments left to right, which matches the write order; a
                // null string read back becomes an empty string.
                return ScanContent(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<out ScanContent?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: two entries produce the int 2 followed by six strings, three for each entry in list
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val size = scanContents.size
        out.writeInt(size)
        scanContents.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebOpenScanResultContent> = WebOpenScanResultCreator()

    }

    class WebOpenScanResultCreator: Parcelable.Creator<WebOpenScanResultContent> {
        override fun createFromParcel(parcel: Parcel): WebOpenScanResultContent {
            val count = parcel.readInt()
            val outputList = ArrayList<ScanContent>(count)
            // For a count of 0, the range 0..-1 is empty, so no entries are read and the result
            // holds an empty list.
            for (i in 0..(count - 1)) {
                outputList.add(ScanContent.CREATOR.createFromParcel(parcel))
            }
            return WebOpenScanResultContent(outputList)
        }

        override fun newArray(size: Int): Array<out WebOpenScanResultContent?> {
            return arrayOfNulls(size)
        }

    }
}
