/*
 * Holds the list of scan-code regex entries that Gson reads from JSON, and makes it Parcelable.
 * WebOpenScanCodeRegex writes a presence flag, a count and each CodeRegex inline. Its CREATOR
 * reads the same sequence back and rebuilds the list in the order it was written.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebOpenScanCodeRegex(
    codeRegexList: List<CodeRegex>? = null
) : Parcelable {

    /**
     * Both regexOrder and regexContent are kept as strings, and nothing here compiles or sorts
     * them, so the list keeps the order it had in the JSON.
     */
    @Expose
    @SerializedName("code_regex_list")
    val codeRegexList: List<CodeRegex>? = codeRegexList

    override fun describeContents(): Int = 0

    /**
     * For two entries this writes 1, then 2, then regexOrder and regexContent of the first entry
     * and then those of the second; a null list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (codeRegexList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(codeRegexList.size)

            for (codeRegex in codeRegexList) {
                codeRegex.writeToParcel(parcel, flags)
            }
        }
    }

    class CodeRegex(
        regexOrder: String? = null,
        regexContent: String? = null
    ) : Parcelable {
        @Expose
        @SerializedName("regex_order")
        val regexOrder: String? = regexOrder

        @Expose
        @SerializedName("regex_content")
        val regexContent: String? = regexContent

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(regexOrder)
            parcel.writeString(regexContent)
        }

        companion object CREATOR : Parcelable.Creator<CodeRegex> {

            override fun createFromParcel(parcel: Parcel): CodeRegex {
                return CodeRegex(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CodeRegex?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<WebOpenScanCodeRegex> {

        override fun createFromParcel(parcel: Parcel): WebOpenScanCodeRegex {
            val list: ArrayList<CodeRegex>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(CodeRegex.CREATOR.createFromParcel(parcel))
                }
            }
            return WebOpenScanCodeRegex(list)
        }

        override fun newArray(size: Int): Array<WebOpenScanCodeRegex?> {
            return arrayOfNulls(size)
        }
    }
}
