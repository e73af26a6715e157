/*
 * Wraps a banner-list response. The superclass parcels its own part first, then this class appends
 * the Element list of BannerFrontApiModel items. The Parcel constructor reads back in that same
 * order, base part first and then the list.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallGetSimpleBannerList extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private List<BannerFrontApiModel> elements;

    public MallGetSimpleBannerList() {
    }

    public List<BannerFrontApiModel> getElements() {
        return elements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes the item count and then each banner's own writeToParcel output. A
        // null list is written as a marker that reads back as null.
        dest.writeTypedList(this.elements);
    }

    protected MallGetSimpleBannerList(Parcel in) {
        super(in);
        // This read must come after super(in), so that it starts where the superclass stopped. It
        // rebuilds each item through BannerFrontApiModel.CREATOR.
        this.elements = in.createTypedArrayList(BannerFrontApiModel.CREATOR);
    }

    public static final Creator<MallGetSimpleBannerList> CREATOR = new Creator<MallGetSimpleBannerList>() {
        @Override
        public MallGetSimpleBannerList createFromParcel(Parcel source) {
            return new MallGetSimpleBannerList(source);
        }

        @Override
        public MallGetSimpleBannerList[] newArray(int size) {
            return new MallGetSimpleBannerList[size];
        }
    };
}
