/*
 * Carries a list of MemberPresaleVoucher entries that Gson fills from the "Element" key.
 * Parcelling writes the base response fields through super and then the typed list, and the Parcel
 * constructor reads them in that same order. MemberPresaleVoucher.CREATOR defines each entry's
 * layout.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MemberPresaleVoucher;

/**
 * 取得會員目前所有預購券資料
 */

public class MallGetPresaleMemberVoucher extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private List<MemberPresaleVoucher> element;

    public MallGetPresaleMemberVoucher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MallGetPresaleMemberVoucher(Parcel in) {
        super(in);
        // Must follow super(in) to match writeToParcel. A null list round-trips as null.
        element = in.createTypedArrayList(MemberPresaleVoucher.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(element);
    }

    public static final Creator<MallGetPresaleMemberVoucher> CREATOR = new Creator<MallGetPresaleMemberVoucher>() {
        @Override
        public MallGetPresaleMemberVoucher createFromParcel(Parcel in) {
            return new MallGetPresaleMemberVoucher(in);
        }

        @Override
        public MallGetPresaleMemberVoucher[] newArray(int size) {
            return new MallGetPresaleMemberVoucher[size];
        }
    };
}
