/*
 * Carries a list of MemberPoint entries that Gson fills from the "Element" key. MemberPoint is
 * imported from the uiux_api package, and its CREATOR defines the parcel layout of each entry.
 * Parcelling writes the base response fields first and then the list, and the Parcel constructor
 * reads them back in that order.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.MemberPoint;

/**
 * 【即時】查詢會員OPPoint(一般會員)
 */

public class MallGetOPPoint extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private List<MemberPoint> element;

    public MallGetOPPoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MallGetOPPoint(Parcel in) {
        super(in);
        // A null list round-trips as null, not as an empty list, so readers must check for null.
        this.element = in.createTypedArrayList(MemberPoint.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.element);
    }

    public static final Creator<MallGetOPPoint> CREATOR = new Creator<MallGetOPPoint>() {
        @Override
        public MallGetOPPoint createFromParcel(Parcel in) {
            return new MallGetOPPoint(in);
        }

        @Override
        public MallGetOPPoint[] newArray(int size) {
            return new MallGetOPPoint[size];
        }
    };
}
