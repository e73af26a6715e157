/*
 * Gson fills a member point record from JSON keys such as "PointID", "PointType" and "Point", and
 * Parcelable lets the same record be passed between Android components. writeToParcel and the
 * protected Parcel constructor share one field order, and CREATOR connects them so the platform
 * can rebuild an instance from a Parcel.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberPoint implements Parcelable {

    /**
     * pointId and rewardExpiredDate have no getters, yet both still go through the Parcel along
     * with the other fields.
     */
    @Expose
    @SerializedName("PointID")
    private String pointId;
    @Expose
    @SerializedName("PointType")
    private int pointType;
    @Expose
    @SerializedName("OPExpiredYear")
    private String opExpiredYear;
    @Expose
    @SerializedName("RewardExpiredDate")
    private String rewardExpiredDate;
    @Expose
    @SerializedName("Point")
    private int point;

    public int getPointType() {
        return pointType;
    }

    public String getOpExpiredYear() {
        return opExpiredYear;
    }

    public int getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel format, because Parcel values carry no names.
        // The constructor below reads the same five values in the same order. A new field must go
        // at the same position in both methods, or every later read gets the wrong value.
        dest.writeString(this.pointId);
        dest.writeInt(this.pointType);
        dest.writeString(this.opExpiredYear);
        dest.writeString(this.rewardExpiredDate);
        dest.writeInt(this.point);
    }

    /**
     * Strings stay null and ints stay 0 until Gson or a caller sets them.
     */
    public MemberPoint() {
    }

    /**
     * Reads string, int, string, string, int, which matches the sequence that writeToParcel
     * writes.
     */
    protected MemberPoint(Parcel in) {
        this.pointId = in.readString();
        this.pointType = in.readInt();
        this.opExpiredYear = in.readString();
        this.rewardExpiredDate = in.readString();
        this.point = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels. newArray only
     * allocates an array of nulls for the platform to fill.
     */
    public static final Creator<MemberPoint> CREATOR = new Creator<MemberPoint>() {
        @Override
        public MemberPoint createFromParcel(Parcel source) {
            return new MemberPoint(source);
        }

        @Override
        public MemberPoint[] newArray(int size) {
            return new MemberPoint[size];
        }
    };
}
