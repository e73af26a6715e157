/*
 * Models the home page response, where Element is one page object holding five lists of banners or
 * brand groups, and each entry is itself Parcelable. Gson fills this tree from JSON. writeToParcel
 * flattens it as the base fields, then the page object as a nested parcelable, then the page's
 * five typed lists in a fixed order, with each entry written field by field. The Parcel
 * constructors walk the same path in the same order, so any field change must be made at matching
 * places on the write side and the read side of the type it belongs to.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallGetHomeInformation extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private SimpleAppHomePageFrontApiModel homePage;

    /**
     * Returns the stored page object itself. It is null when the JSON has no Element, and any list
     * missing from the JSON is likewise null inside it.
     */
    public SimpleAppHomePageFrontApiModel getHomePage() {
        return homePage;
    }


    public MallGetHomeInformation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The base fields go first to match the Parcel constructor's super(in). A null page is
        // written as a null parcelable and read back as null.
        dest.writeParcelable(this.homePage, flags);
    }

    protected MallGetHomeInformation(Parcel in) {
        super(in);
        // The page class's loader is passed so that readParcelable can find the nested class when
        // another component reads the parcel.
        this.homePage = in.readParcelable(SimpleAppHomePageFrontApiModel.class.getClassLoader());
    }

    public static final Creator<MallGetHomeInformation> CREATOR = new Creator<MallGetHomeInformation>() {
        @Override
        public MallGetHomeInformation createFromParcel(Parcel source) {
            return new MallGetHomeInformation(source);
        }

        @Override
        public MallGetHomeInformation[] newArray(int size) {
            return new MallGetHomeInformation[size];
        }
    };

    /**
     * The page-level container. Four of its lists share the SimpleAppBannerFrontApiModel entry
     * type, while groupBrands holds AppGroupBrandFrontApiModel id and name pairs.
     */
    public static class SimpleAppHomePageFrontApiModel implements Parcelable {
        @Expose
        @SerializedName("APPBanners")
        private List<SimpleAppBannerFrontApiModel> appBanners;
        @Expose
        @SerializedName("FullScreenBanner")
        private List<SimpleAppBannerFrontApiModel> fullScreenBanners;
        @Expose
        @SerializedName("PromoteBanner")
        private List<SimpleAppBannerFrontApiModel> promoteBanners;
        @Expose
        @SerializedName("GroupBrand")
        private List<AppGroupBrandFrontApiModel> groupBrands;
        @Expose
        @SerializedName("GroupBrandBanner")
        private List<SimpleAppBannerFrontApiModel> groupBrandBanners;

        public SimpleAppHomePageFrontApiModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The five lists are written in this order, and the constructor reads them back in the
            // same order. groupBrands, the fourth, is the only list read with a different CREATOR,
            // so swapping it with a neighbour would make one type's creator parse the other type's
            // bytes.
            dest.writeTypedList(this.appBanners);
            dest.writeTypedList(this.fullScreenBanners);
            dest.writeTypedList(this.promoteBanners);
            dest.writeTypedList(this.groupBrands);
            dest.writeTypedList(this.groupBrandBanners);
        }

        protected SimpleAppHomePageFrontApiModel(Parcel in) {
            // Each list comes back as a new ArrayList, or as null if it was null when written, so
            // an empty list and a missing one stay distinct.
            this.appBanners = in.createTypedArrayList(SimpleAppBannerFrontApiModel.CREATOR);
            this.fullScreenBanners = in.createTypedArrayList(SimpleAppBannerFrontApiModel.CREATOR);
            this.promoteBanners = in.createTypedArrayList(SimpleAppBannerFrontApiModel.CREATOR);
            this.groupBrands = in.createTypedArrayList(AppGroupBrandFrontApiModel.CREATOR);
            this.groupBrandBanners = in.createTypedArrayList(SimpleAppBannerFrontApiModel.CREATOR);
        }

        public static final Creator<SimpleAppHomePageFrontApiModel> CREATOR = new Creator<SimpleAppHomePageFrontApiModel>() {
            @Override
            public SimpleAppHomePageFrontApiModel createFromParcel(Parcel source) {
                return new SimpleAppHomePageFrontApiModel(source);
            }

            @Override
            public SimpleAppHomePageFrontApiModel[] newArray(int size) {
                return new SimpleAppHomePageFrontApiModel[size];
            }
        };

        /**
         * The getters return the stored lists rather than copies, so a caller that changes a
         * returned list changes this object.
         */
        public List<SimpleAppBannerFrontApiModel> getAppBanners() {
            return appBanners;
        }

        public List<SimpleAppBannerFrontApiModel> getFullScreenBanners() {
            return fullScreenBanners;
        }

        public List<AppGroupBrandFrontApiModel> getGroupBrands() {
            return groupBrands;
        }

        public List<SimpleAppBannerFrontApiModel> getGroupBrandBanners() {
            return groupBrandBanners;
        }

        public List<SimpleAppBannerFrontApiModel> getPromoteBanners() {
            return promoteBanners;
        }

        /**
         * The setters store the list they are given, with no copy and no null check, so a null set
         * here is parcelled as a null list.
         */
        public void setAppBanners(List<SimpleAppBannerFrontApiModel> appBanners) {
            this.appBanners = appBanners;
        }

        public void setFullScreenBanners(List<SimpleAppBannerFrontApiModel> fullScreenBanners) {
            this.fullScreenBanners = fullScreenBanners;
        }

        public void setGroupBrands(List<AppGroupBrandFrontApiModel> groupBrands) {
            this.groupBrands = groupBrands;
        }

        public void setGroupBrandBanners(List<SimpleAppBannerFrontApiModel> groupBrandBanners) {
            this.groupBrandBanners = groupBrandBanners;
        }

        public void setPromoteBanners(List<SimpleAppBannerFrontApiModel> promoteBanners) {
            this.promoteBanners = promoteBanners;
        }
    }

    /**
     * A group brand entry with two fields, parcelled as id then name; id stays 0 when the JSON has
     * no ID.
     */
    public static class AppGroupBrandFrontApiModel implements Parcelable {
        @Expose
        @SerializedName("ID")
        private int id;
        @Expose
        @SerializedName("Name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public AppGroupBrandFrontApiModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        protected AppGroupBrandFrontApiModel(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<AppGroupBrandFrontApiModel> CREATOR = new Creator<AppGroupBrandFrontApiModel>() {
            @Override
            public AppGroupBrandFrontApiModel createFromParcel(Parcel source) {
                return new AppGroupBrandFrontApiModel(source);
            }

            @Override
            public AppGroupBrandFrontApiModel[] newArray(int size) {
                return new AppGroupBrandFrontApiModel[size];
            }
        };
    }

    /**
     * One banner entry shared by the app, full-screen, promote and group brand banner lists, with
     * fourteen fields. Unlike Banner in the banner list response, it has no collect category id or
     * site category id. It adds a name, an XL image name, a subtitle, a parameter string, a group
     * brand id and two navigation flags.
     */
    public static class SimpleAppBannerFrontApiModel implements Parcelable {
        @Expose
        @SerializedName("Code")
        private String code;
        @Expose
        @SerializedName("Name")
        private String name;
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
        @SerializedName("ImageNameXL")
        private String imageNameXl;
        @Expose
        @SerializedName("URL")
        private String url;
        @Expose
        @SerializedName("IsHasActivityItem")
        private boolean hasActivityItem;
        @Expose
        @SerializedName("AppSiteFunctionID")
        private String appSiteFunctionId;
        @Expose
        @SerializedName("SubTitle")
        private String subTitle;
        @Expose
        @SerializedName("AppBannerParameter")
        private String appBannerParameter;
        @Expose
        @SerializedName("GroupBrandID")
        private int groupBrandId;
        /**
         * openUrl and navigateToEcs are separate booleans taken as they are from IsOpenURL and
         * IsNavigateToECS, and nothing in this class decides which one applies when both are true.
         */
        @Expose
        @SerializedName("IsOpenURL")
        private boolean openUrl;
        @Expose
        @SerializedName("IsNavigateToECS")
        private boolean navigateToEcs;

        public String getAppBannerParameter() {
            return appBannerParameter;
        }

        public String getAppSiteFunctionId() {
            return appSiteFunctionId;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getCode() {
            return code;
        }

        public int getGroupBrandId() {
            return groupBrandId;
        }

        public String getImageName() {
            return imageName;
        }

        public String getImageNameXl() {
            return imageNameXl;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public String getUrl() {
            return url;
        }

        public boolean isHasActivityItem() {
            return hasActivityItem;
        }

        public boolean isNavigateToEcs() {
            return navigateToEcs;
        }

        public boolean isOpenUrl() {
            return openUrl;
        }

        public SimpleAppBannerFrontApiModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fourteen values are written in a fixed order, with each of the three booleans as one
            // byte, 1 for true. The constructor below reads the same sequence, and because strings
            // and ints are interleaved, one misplaced read shifts every field after it.
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeInt(this.bannerType);
            dest.writeInt(this.sort);
            dest.writeString(this.imageName);
            dest.writeString(this.imageNameXl);
            dest.writeString(this.url);
            dest.writeByte(this.hasActivityItem ? (byte) 1 : (byte) 0);
            dest.writeString(this.appSiteFunctionId);
            dest.writeString(this.subTitle);
            dest.writeString(this.appBannerParameter);
            dest.writeInt(this.groupBrandId);
            dest.writeByte(this.openUrl ? (byte) 1 : (byte) 0);
            dest.writeByte(this.navigateToEcs ? (byte) 1 : (byte) 0);
        }

        protected SimpleAppBannerFrontApiModel(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
            this.bannerType = in.readInt();
            this.sort = in.readInt();
            this.imageName = in.readString();
            this.imageNameXl = in.readString();
            this.url = in.readString();
            // Any nonzero byte reads back as true, matching the 1 that writeToParcel writes for
            // true.
            this.hasActivityItem = in.readByte() != 0;
            this.appSiteFunctionId = in.readString();
            this.subTitle = in.readString();
            this.appBannerParameter = in.readString();
            this.groupBrandId = in.readInt();
            this.openUrl = in.readByte() != 0;
            this.navigateToEcs = in.readByte() != 0;
        }

        public static final Creator<SimpleAppBannerFrontApiModel> CREATOR = new Creator<SimpleAppBannerFrontApiModel>() {
            @Override
            public SimpleAppBannerFrontApiModel createFromParcel(Parcel source) {
                return new SimpleAppBannerFrontApiModel(source);
            }

            @Override
            public SimpleAppBannerFrontApiModel[] newArray(int size) {
                return new SimpleAppBannerFrontApiModel[size];
            }
        };
    }
}
