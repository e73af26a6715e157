/*
 * Carries a list of MemberPresaleVolume entries that Gson fills from the "Element" key. Like the
 * other list responses, it parcels the base response fields first and the typed list second, and
 * reads them back in that order. MemberPresaleVolume.CREATOR defines each entry's layout.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MemberPresaleVolume;

/**
 * 取得目前會員商城預購票券資料
 */

public class MallGetPresaleMemberVolume extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private List<MemberPresaleVolume> element;

    public MallGetPresaleMemberVolume() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MallGetPresaleMemberVolume(Parcel in) {
        super(in);
        // Must follow super(in) to match writeToParcel. createTypedArrayList returns null when a
        // null list was written.
        this.element = in.createTypedArrayList(MemberPresaleVolume.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.element);
    }

    public static final Creator<MallGetPresaleMemberVolume> CREATOR = new Creator<MallGetPresaleMemberVolume>() {
        @Override
        public MallGetPresaleMemberVolume createFromParcel(Parcel in) {
            return new MallGetPresaleMemberVolume(in);
        }

        @Override
        public MallGetPresaleMemberVolume[] newArray(int size) {
            return new MallGetPresaleMemberVolume[size];
        }
    };
}
