/*
 * Carries a list of PointTrade entries that Gson fills from the "Element" key. Parcelling writes
 * the base response fields through super and then the typed list, and the Parcel constructor reads
 * them in the same order. PointTrade.CREATOR defines how each entry is stored.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.PointTrade;

/**
 * 【即時】查詢會員OPPoint(一般會員)
 */

public class MallGetOPPointTrade extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private List<PointTrade> element;

    public MallGetOPPointTrade() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MallGetOPPointTrade(Parcel in) {
        super(in);
        // Runs after super(in), because the base fields precede the list in the parcel. A list
        // written as null reads back as null.
        this.element = in.createTypedArrayList(PointTrade.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.element);
    }

    public static final Creator<MallGetOPPointTrade> CREATOR = new Creator<MallGetOPPointTrade>() {
        @Override
        public MallGetOPPointTrade createFromParcel(Parcel in) {
            return new MallGetOPPointTrade(in);
        }

        @Override
        public MallGetOPPointTrade[] newArray(int size) {
            return new MallGetOPPointTrade[size];
        }
    };
}
