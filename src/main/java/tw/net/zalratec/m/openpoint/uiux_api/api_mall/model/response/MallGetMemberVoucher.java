/*
 * Mall reply listing a member's vouchers: the inherited success flag and message, plus a list of
 * MemberVoucher entries from the Element key. Both Parcel directions handle the base fields first
 * and the typed list second.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.MemberVoucher;

public class MallGetMemberVoucher extends MallApiBaseResponse {
    @Expose
    @SerializedName(value = "Element")
    private List<MemberVoucher> vouchers;

    public List<MemberVoucher> getVouchers() {
        return vouchers;
    }

    public MallGetMemberVoucher() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as a count followed by each voucher. A null list is written as -1.
        dest.writeTypedList(this.vouchers);
    }

    protected MallGetMemberVoucher(Parcel in) {
        super(in);
        // Each entry is rebuilt through MemberVoucher.CREATOR, and the -1 marker yields null.
        this.vouchers = in.createTypedArrayList(MemberVoucher.CREATOR);
    }

    public static final Parcelable.Creator<MallGetMemberVoucher> CREATOR = new Parcelable.Creator<MallGetMemberVoucher>() {
        public MallGetMemberVoucher createFromParcel(Parcel source) {
            return new MallGetMemberVoucher(source);
        }

        public MallGetMemberVoucher[] newArray(int size) {
            return new MallGetMemberVoucher[size];
        }
    };
}
