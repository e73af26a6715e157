/*
 * Response model for setting a favorite. Its "Element" is a single boolean alongside the base
 * response fields, and it parcels the base fields first and then that flag as one byte.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallSetFavorite extends MallApiBaseResponse {
    ///region Model
    ///<editor-fold desc="MallSetFavorite Model">
    @SerializedName(value = "Element")
    @Expose
    private boolean element;

    public boolean getElement() {
        return element;
    }

    public MallSetFavorite() {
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
        dest.writeByte(this.element ? (byte) 1 : (byte) 0);
    }

    protected MallSetFavorite(Parcel in) {
        super(in);
        // Read after super(in) to mirror writeToParcel; any non-zero byte becomes true.
        this.element = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MallSetFavorite> CREATOR = new Parcelable.Creator<MallSetFavorite>() {
        @Override
        public MallSetFavorite createFromParcel(Parcel source) {
            return new MallSetFavorite(source);
        }

        @Override
        public MallSetFavorite[] newArray(int size) {
            return new MallSetFavorite[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
