/*
 * Holds the payment-result banner list parsed by Gson and lets it travel as a Parcelable.
 * BannerRecord parcels its eight nullable strings in constructor order. The outer class writes a
 * presence flag, a count and then each record inline through writeToParcel rather than
 * writeParcelable, so no class name is stored. PaymentResultBannerCreator mirrors that layout, so
 * the outer writer and reader, and the record writer and BannerRecordCreator, must stay in step.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 付款結果 Banner 物件
 */
class PaymentResultBannerJson(
    @SerializedName("PaymentResultBn_records")
    @Expose
    val paymentResultBnRecords: List<BannerRecord>? = null
) : Parcelable {

    /**
     * One banner entry. All its values, including the dates and sort, are kept as raw strings
     * exactly as received.
     */
    class BannerRecord(
        @SerializedName("eff_date_s")
        @Expose
        val effDateS: String? = null,

        @SerializedName("eff_date_e")
        @Expose
        val effDateE: String? = null,

        @SerializedName("img_url")
        @Expose
        val imgUrl: String? = null,

        @SerializedName("feature_id")
        @Expose
        val featureId: String? = null,

        @SerializedName("activity_param")
        @Expose
        val activityParam: String? = null,

        @SerializedName("external_open")
        @Expose
        val externalOpen: String? = null,

        @SerializedName("external_url")
        @Expose
        val externalUrl: String? = null,

        @SerializedName("sort")
        @Expose
        val sort: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * BannerRecordCreator relies on this field order. Reordering only one side would swap
         * values without any error.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(effDateS)
            dest.writeString(effDateE)
            dest.writeString(imgUrl)
            dest.writeString(featureId)
            dest.writeString(activityParam)
            dest.writeString(externalOpen)
            dest.writeString(externalUrl)
            dest.writeString(sort)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BannerRecord> = BannerRecordCreator()
        }

        class BannerRecordCreator : Parcelable.Creator<BannerRecord> {
            override fun createFromParcel(source: Parcel): BannerRecord {
                return BannerRecord(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<BannerRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a null list, and flag 1 is followed by the size. For example, two records
        // write 1, 2 and then sixteen strings. An empty list writes 1, 0 and comes back as an
        // empty list rather than null.
        if (paymentResultBnRecords == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(paymentResultBnRecords.size)
            paymentResultBnRecords.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResultBannerJson> = PaymentResultBannerCreator()
    }

    class PaymentResultBannerCreator : Parcelable.Creator<PaymentResultBannerJson> {
        override fun createFromParcel(source: Parcel): PaymentResultBannerJson {
            return PaymentResultBannerJson(
                if (source.readInt() == 0) null
                else source.readInt().let { length ->
                    List(length) {
                        BannerRecord.CREATOR.createFromParcel(source)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentResultBannerJson?> {
            return arrayOfNulls(size)
        }
    }
}
