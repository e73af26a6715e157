/*
 * Carries the member's usable voucher list, which Gson fills from the "Element" key. The list is
 * parcelled after the base response fields. Each entry uses MemberVoucher.CREATOR, so the entry
 * layout lives in that class. A null list is written as a null marker and read back as null.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MemberVoucher;

/**
 * 取得會員【可使用】的商城虛擬券
 */

public class MallGetMemberVoucher extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private List<MemberVoucher> element;

    public MallGetMemberVoucher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the base fields before the list, because writeToParcel writes them in that order.
     */
    protected MallGetMemberVoucher(Parcel in) {
        super(in);
        element = in.createTypedArrayList(MemberVoucher.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(element);
    }

    public static final Creator<MallGetMemberVoucher> CREATOR = new Creator<MallGetMemberVoucher>() {
        @Override
        public MallGetMemberVoucher createFromParcel(Parcel in) {
            return new MallGetMemberVoucher(in);
        }

        @Override
        public MallGetMemberVoucher[] newArray(int size) {
            return new MallGetMemberVoucher[size];
        }
    };
}
