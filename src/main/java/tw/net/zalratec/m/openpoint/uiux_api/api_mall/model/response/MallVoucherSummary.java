/*
 * Response model whose "Element" is a list of voucher summaries, each pairing an integer point
 * type with a count of unused vouchers. Gson builds the list from JSON. Parcelling writes the base
 * response fields and then the list, with two ints for each summary.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallVoucherSummary extends MallApiBaseResponse {
    ///region Model
    ///<editor-fold desc="MallVoucherSummary Model">
    @SerializedName(value = "Element")
    @Expose
    private List<VoucherSummary> voucherSummaries;

    public List<VoucherSummary> getVoucherSummaries() {
        return voucherSummaries;
    }

    public MallVoucherSummary() {
    }
    ///</editor-fold>
    ///endregion

    ///region VoucherSummary
    public static class VoucherSummary implements Parcelable {
        @SerializedName(value = "PointType")
        @Expose
        private int pointType;

        @SerializedName(value = "NoUsedVoucherCount")
        @Expose
        private int noUsedVoucherCount;

        public int getPointType() {
            return pointType;
        }

        public int getNoUsedVoucherCount() {
            return noUsedVoucherCount;
        }

        ///region Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // pointType is written before noUsedVoucherCount, and the constructor below reads them
            // in the same order. Since both are ints, swapping the order on either side silently
            // swaps the two values.
            dest.writeInt(this.pointType);
            dest.writeInt(this.noUsedVoucherCount);
        }

        public VoucherSummary() {
        }

        protected VoucherSummary(Parcel in) {
            this.pointType = in.readInt();
            this.noUsedVoucherCount = in.readInt();
        }

        public static final Parcelable.Creator<VoucherSummary> CREATOR = new Parcelable.Creator<VoucherSummary>() {
            @Override
            public VoucherSummary createFromParcel(Parcel source) {
                return new VoucherSummary(source);
            }

            @Override
            public VoucherSummary[] newArray(int size) {
                return new VoucherSummary[size];
            }
        };
        ///endregion
    }
    ///endregion

    ///region Parcelable
    ///<editor-fold desc="Parcelable">
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each summary's fields without a class name. createTypedArrayList
        // in the constructor rebuilds them with VoucherSummary.CREATOR, and a null list comes back
        // as null.
        dest.writeTypedList(this.voucherSummaries);
    }

    protected MallVoucherSummary(Parcel in) {
        super(in);
        // Must follow super(in), since the base fields come first in the parcel.
        this.voucherSummaries = in.createTypedArrayList(VoucherSummary.CREATOR);
    }

    public static final Parcelable.Creator<MallVoucherSummary> CREATOR = new Parcelable.Creator<MallVoucherSummary>() {
        @Override
        public MallVoucherSummary createFromParcel(Parcel source) {
            return new MallVoucherSummary(source);
        }

        @Override
        public MallVoucherSummary[] newArray(int size) {
            return new MallVoucherSummary[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
