/*
 * Holds a mall API response whose "Element" JSON value is a single boolean favorite flag, and
 * carries it through an Android Parcel after the base response fields.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallSetFavorite extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private boolean favorite;

    public MallSetFavorite() {
    }

    public static final Creator<MallSetFavorite> CREATOR = new Creator<MallSetFavorite>() {
        @Override
        public MallSetFavorite createFromParcel(Parcel in) {
            return new MallSetFavorite(in);
        }

        @Override
        public MallSetFavorite[] newArray(int size) {
            return new MallSetFavorite[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as one byte, 1 or 0, after the base class fields. The Parcel constructor reads
        // it from the same position and treats any non-zero byte as true.
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    protected MallSetFavorite(Parcel in) {
        super(in);
        favorite = in.readByte() != 0;
    }
}
