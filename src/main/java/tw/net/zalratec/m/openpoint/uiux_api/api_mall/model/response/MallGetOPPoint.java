/*
 * Mall reply listing a member's points: the inherited success flag and message, plus a list of
 * MemberPoint entries from the Element key. It is parceled as the base fields followed by a typed
 * list.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.MemberPoint;

public class MallGetOPPoint extends MallApiBaseResponse {

    @Expose
    @SerializedName(value = "Element")
    private List<MemberPoint> points;

    public List<MemberPoint> getPoints() {
        return points;
    }

    public MallGetOPPoint() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as a count and then each point's own fields. A null list is written as -1.
        dest.writeTypedList(this.points);
    }

    protected MallGetOPPoint(Parcel in) {
        super(in);
        // MemberPoint.CREATOR rebuilds each entry, and a -1 count restores null.
        this.points = in.createTypedArrayList(MemberPoint.CREATOR);
    }

    public static final Parcelable.Creator<MallGetOPPoint> CREATOR = new Parcelable.Creator<MallGetOPPoint>() {
        public MallGetOPPoint createFromParcel(Parcel source) {
            return new MallGetOPPoint(source);
        }

        public MallGetOPPoint[] newArray(int size) {
            return new MallGetOPPoint[size];
        }
    };
}
