/*
 * Holds a mall API response whose "Element" JSON array becomes a list of voucher summaries, each
 * pairing a point type value with a count of unused vouchers, and lets the list pass through an
 * Android Parcel. The outer writeToParcel writes the base response fields and then the typed list.
 * The Parcel constructor reads them back in the same order, rebuilding each summary through
 * VoucherSummary.CREATOR.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallVoucherSummary extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private List<VoucherSummary> summaries;

    public MallVoucherSummary() {
    }

    /**
     * Each summary takes exactly two ints in the parcel, pointType then noUsedVoucherCount.
     * Swapping them on only one side would silently exchange the two values.
     */
    public static class VoucherSummary implements Parcelable {
        @Expose
        @SerializedName("PointType")
        private int pointType;
        @Expose
        @SerializedName("NoUsedVoucherCount")
        private int noUsedVoucherCount;

        public VoucherSummary() {
        }

        public static final Creator<VoucherSummary> CREATOR = new Creator<VoucherSummary>() {
            @Override
            public VoucherSummary createFromParcel(Parcel in) {
                return new VoucherSummary(in);
            }

            @Override
            public VoucherSummary[] newArray(int size) {
                return new VoucherSummary[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pointType);
            dest.writeInt(noUsedVoucherCount);
        }

        /**
         * Reads pointType first and noUsedVoucherCount second, mirroring writeToParcel.
         */
        protected VoucherSummary(Parcel in) {
            pointType = in.readInt();
            noUsedVoucherCount = in.readInt();
        }
    }

    public static final Creator<MallVoucherSummary> CREATOR = new Creator<MallVoucherSummary>() {
        @Override
        public MallVoucherSummary createFromParcel(Parcel in) {
            return new MallVoucherSummary(in);
        }

        @Override
        public MallVoucherSummary[] newArray(int size) {
            return new MallVoucherSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list follows the base class fields. A null list is stored as a -1 count and read
        // back as null, and an empty list stays empty.
        dest.writeTypedList(summaries);
    }

    protected MallVoucherSummary(Parcel in) {
        super(in);
        // The base class must have consumed its own fields through super(in) before this read, or
        // the list count would be taken from base data.
        summaries = in.createTypedArrayList(VoucherSummary.CREATOR);
    }
}
