/*
 * Response model for a mall API call whose "Element" payload is a list of PointTrade records,
 * added on top of whatever MallApiBaseResponse carries. Gson fills the list from JSON, and the
 * Parcelable code lets the response be passed between Android components.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.PointTrade;

public class MallGetOPPointTrade extends MallApiBaseResponse{
    ///region Model
    ///<editor-fold desc="MallGetOPPointTrade Model">
    @SerializedName(value = "Element")
    @Expose
    private List<PointTrade> pointTrades;

    public List<PointTrade> getPointTrades() {
        return pointTrades;
    }

    public MallGetOPPointTrade() {
    }

    ///</editor-fold>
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
        // Written after the base fields because the Parcel constructor runs super(in) first. A
        // null list is written as a -1 count and comes back as null.
        dest.writeTypedList(this.pointTrades);
    }

    protected MallGetOPPointTrade(Parcel in) {
        super(in);
        this.pointTrades = in.createTypedArrayList(PointTrade.CREATOR);
    }

    /**
     * createFromParcel and newArray only forward to the two helper methods below, which build the
     * instance and the array.
     */
    public static final Parcelable.Creator<MallGetOPPointTrade> CREATOR = new Parcelable.Creator() {

        public MallGetOPPointTrade createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public MallGetOPPointTrade[] newArray(int size) {
            return createArray(size);
        }

        public MallGetOPPointTrade readFromParcel(Parcel source) {
            return new MallGetOPPointTrade(source);
        }

        public MallGetOPPointTrade[] createArray(int size) {
            return new MallGetOPPointTrade[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
