/*
 * Mall reply listing app banners: the inherited success flag and message, plus a list of Banner
 * entries taken from the Element key. Each Banner holds display data, such as code, type, sort
 * value, image name and link, together with in-app function and category ids, and is parceled
 * field by field. The outer class writes the base fields first, then the list as a typed list that
 * is rebuilt with Banner.CREATOR.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallGetAppBannerList extends MallApiBaseResponse {
    @Expose
    @SerializedName(value = "Element")
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public static class Banner implements Parcelable {

        @Expose
        @SerializedName(value = "Code")
        private String code;
        /**
         * Primitive fields keep 0 or false when their key is absent, because Gson starts from the
         * no-arg constructor.
         */
        @Expose
        @SerializedName(value = "BannerType")
        private int bannerType;
        @Expose
        @SerializedName(value = "Sort")
        private int sort;
        @Expose
        @SerializedName(value = "ImageName")
        private String imageName;
        @Expose
        @SerializedName(value = "URL")
        private String url;
        @Expose
        @SerializedName(value = "CollectCategoryID")
        private int collectCategoryId;
        @Expose
        @SerializedName(value = "AppSiteFunctionID")
        private String appSiteFunctionId;
        @Expose
        @SerializedName(value = "AppSiteCataID")
        private String appSiteCataId;
        @Expose
        @SerializedName(value = "IsHasActivityItem")
        private boolean hasActivityItem;

        public String getCode() {
            return code;
        }

        public int getBannerType() {
            return bannerType;
        }

        public int getSort() {
            return sort;
        }

        public String getImageName() {
            return imageName;
        }

        public String getUrl() {
            return url;
        }

        public String getAppSiteFunctionId() {
            return appSiteFunctionId;
        }

        public String getAppSiteCataId() {
            return appSiteCataId;
        }

        public boolean isHasActivityItem() {
            return hasActivityItem;
        }

        public Banner() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine values in a fixed order: strings and ints, with the flag last as a byte. The
            // Parcel constructor must read the same types in the same order, or every later field
            // is misread.
            dest.writeString(this.code);
            dest.writeInt(this.bannerType);
            dest.writeInt(this.sort);
            dest.writeString(this.imageName);
            dest.writeString(this.url);
            dest.writeInt(this.collectCategoryId);
            dest.writeString(this.appSiteFunctionId);
            dest.writeString(this.appSiteCataId);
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
            this.appSiteCataId = in.readString();
            this.hasActivityItem = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
            public Banner createFromParcel(Parcel source) {
                return new Banner(source);
            }

            public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };
    }

    public MallGetAppBannerList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a count and then each banner without its class name. A null list
        // is written as -1, and createTypedArrayList returns null for it.
        dest.writeTypedList(banners);
    }

    protected MallGetAppBannerList(Parcel in) {
        super(in);
        // Rebuilds each entry through Banner.CREATOR, which matches how writeTypedList wrote them.
        banners = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Parcelable.Creator<MallGetAppBannerList> CREATOR = new Parcelable.Creator<MallGetAppBannerList>() {
        public MallGetAppBannerList createFromParcel(Parcel source) {
            return new MallGetAppBannerList(source);
        }

        public MallGetAppBannerList[] newArray(int size) {
            return new MallGetAppBannerList[size];
        }
    };
}
