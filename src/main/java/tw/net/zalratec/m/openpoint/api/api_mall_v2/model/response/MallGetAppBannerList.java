/*
 * Models the app banner list response. Gson fills the base success flag and message plus an
 * Element array of banners, each with a code, type, sort order, image name, URL, category and
 * function ids, and an activity flag. The response and every Banner are Parcelable, so the whole
 * response can be handed between Android components. The outer parcel holds the base fields
 * followed by a typed list of banners.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallGetAppBannerList extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private List<Banner> banners;

    public MallGetAppBannerList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes the list size before the banners and writes a null list as -1.
        // createTypedArrayList in the constructor turns that back into null, not an empty list.
        dest.writeTypedList(this.banners);
    }

    protected MallGetAppBannerList(Parcel in) {
        super(in);
        this.banners = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Creator<MallGetAppBannerList> CREATOR = new Creator<MallGetAppBannerList>() {
        @Override
        public MallGetAppBannerList createFromParcel(Parcel source) {
            return new MallGetAppBannerList(source);
        }

        @Override
        public MallGetAppBannerList[] newArray(int size) {
            return new MallGetAppBannerList[size];
        }
    };

    /**
     * Int fields missing from the JSON stay 0 and strings stay null, because Gson sets only the
     * fields present in the payload.
     */
    public static class Banner implements Parcelable {
        @Expose
        @SerializedName("Code")
        private String code;

        @Expose
        @SerializedName("BannerType")
        private int bannerType;

        @Expose
        @SerializedName("Sort")
        private int sort;

        @Expose
        @SerializedName("ImageName")
        private String imageName;

        @Expose
        @SerializedName("URL")
        private String url;

        @Expose
        @SerializedName("CollectCategoryID")
        private int collectCategoryId;

        @Expose
        @SerializedName("AppSiteFunctionID")
        private String appSiteFunctionId;

        @Expose
        @SerializedName("AppSiteCataID")
        private String appSiteCategoryId;

        @Expose
        @SerializedName("IsHasActivityItem")
        private boolean hasActivityItem;

        public Banner() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine fields are written in a fixed order: strings and ints interleaved, with the
            // boolean last as one byte. The Parcel constructor reads them in the same order, so a
            // new field must be added at the same place on both sides.
            dest.writeString(this.code);
            dest.writeInt(this.bannerType);
            dest.writeInt(this.sort);
            dest.writeString(this.imageName);
            dest.writeString(this.url);
            dest.writeInt(this.collectCategoryId);
            dest.writeString(this.appSiteFunctionId);
            dest.writeString(this.appSiteCategoryId);
            dest.writeByte(this.hasActivityItem ? (byte) 1 : (byte) 0);
        }

        protected Banner(Parcel in) {
            this.code = in.readString();
            this.bannerType = in.readInt();
            this.sort = in.readInt();
            this.imageName = in.readString();
            this.url = in.readString();
            this.collectCategoryId = in.readInt();
            this.appSiteFunctionId = in.readString();
            this.appSiteCategoryId = in.readString();
            this.hasActivityItem = in.readByte() != 0;
        }

        public static final Creator<Banner> CREATOR = new Creator<Banner>() {
            @Override
            public Banner createFromParcel(Parcel source) {
                return new Banner(source);
            }

            @Override
            public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };
    }
}
