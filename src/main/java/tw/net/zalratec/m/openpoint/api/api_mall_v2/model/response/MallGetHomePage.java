/*
 * Holds the home page response. Gson maps the "Element" key into an AppHomePageFrontApiModel. That
 * model holds four lists: top banners, bottom banners, full-screen banners and suggested activity
 * items, and each item nests its own list of PaymetFronApiModel exchange options. Every class here
 * is Parcelable, so the whole tree can pass through an Android Parcel. The outer class writes the
 * base response fields through super first and then the home page block. Each nested class reads
 * its fields back in exactly the order it writes them, because a change on only one side would
 * shift every later value in the parcel.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

/**
 * 首頁  v2
 */

public class MallGetHomePage extends MallApiBaseResponse {

    /**
     * Filled by Gson from the "Element" key and left null when the key is absent. A null value
     * survives a parcel round trip, because writeParcelable writes a null marker that
     * readParcelable turns back into null.
     */
    @Expose
    @SerializedName("Element")
    private AppHomePageFrontApiModel homePage;

    /**
     * 首頁區塊資訊
     */
    public static class AppHomePageFrontApiModel implements Parcelable {

        /**
         * The entry type and its CREATOR come from MallGetHomeInformation, so the parcel layout of
         * each banner is set in that class, not here.
         */
        @Expose
        @SerializedName("APPBanners")
        private List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> appBanners;
        @Expose
        @SerializedName("APPBannersBottom")
        private List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> appBannersBottom;
        @Expose
        @SerializedName("SuggestActivityItems")
        private List<ActivityItemHeaderFrontApiModel> suggestActivityItems;
        @Expose
        @SerializedName("FullScreenBanner")
        private List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> fullScreenBanner;

        /**
         * Gson builds instances through this no-argument constructor and then sets the annotated
         * fields directly.
         */
        public AppHomePageFrontApiModel() {
        }

        /**
         * Reads the four lists in the same order writeToParcel writes them. createTypedArrayList
         * returns null when the writer saw a null list, so a list missing from the JSON stays null
         * after a round trip instead of becoming empty.
         */
        protected AppHomePageFrontApiModel(Parcel in) {
            appBanners = in.createTypedArrayList(MallGetHomeInformation.SimpleAppBannerFrontApiModel.CREATOR);
            appBannersBottom = in.createTypedArrayList(MallGetHomeInformation.SimpleAppBannerFrontApiModel.CREATOR);
            suggestActivityItems = in.createTypedArrayList(ActivityItemHeaderFrontApiModel.CREATOR);
            fullScreenBanner = in.createTypedArrayList(MallGetHomeInformation.SimpleAppBannerFrontApiModel.CREATOR);
        }

        /**
         * Required by the Parcelable contract; the outer response's readParcelable looks up this
         * static field on the class to rebuild the block.
         */
        public static final Creator<AppHomePageFrontApiModel> CREATOR = new Creator<AppHomePageFrontApiModel>() {
            @Override
            public AppHomePageFrontApiModel createFromParcel(Parcel in) {
                return new AppHomePageFrontApiModel(in);
            }

            @Override
            public AppHomePageFrontApiModel[] newArray(int size) {
                return new AppHomePageFrontApiModel[size];
            }
        };

        public List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> getAppBanners() {
            return appBanners;
        }

        public List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> getAppBannersBottom() {
            return appBannersBottom;
        }

        public List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> getFullScreenBanner() {
            return fullScreenBanner;
        }

        public List<ActivityItemHeaderFrontApiModel> getSuggestActivityItems() {
            return suggestActivityItems;
        }

        /**
         * Zero because none of the fields hold file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the parcel layout: top banners, bottom banners, suggested items,
         * full-screen banners. Note that it differs from the getter order, and it must match the
         * Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(appBanners);
            dest.writeTypedList(appBannersBottom);
            dest.writeTypedList(suggestActivityItems);
            dest.writeTypedList(fullScreenBanner);
        }

        /**
         * The setters store the caller's list by reference, so later changes to that list show
         * through this model.
         */
        public void setAppBanners(List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> appBanners) {
            this.appBanners = appBanners;
        }

        public void setAppBannersBottom(List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> appBannersBottom) {
            this.appBannersBottom = appBannersBottom;
        }

        public void setFullScreenBanner(List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> fullScreenBanner) {
            this.fullScreenBanner = fullScreenBanner;
        }

        public void setSuggestActivityItems(List<ActivityItemHeaderFrontApiModel> suggestActivityItems) {
            this.suggestActivityItems = suggestActivityItems;
        }
    }

    /**
     * 首頁-熱門品牌內容
     */
    public static class ActivityItemHeaderFrontApiModel implements Parcelable {

        @Expose
        @SerializedName("Code")
        private String code;
        @Expose
        @SerializedName("Name")
        private String name;
        /**
         * Parcelled as a single byte, 1 for true and 0 for false. A missing JSON key leaves it
         * false.
         */
        @Expose
        @SerializedName("OutOfStockNotShow")
        private boolean outOfStockNotShow;
        @Expose
        @SerializedName("RemainingQty")
        private int remainingQty;
        @Expose
        @SerializedName("SImageFileName")
        private String imageFileName;
        /**
         * Exchange options for this item, one PaymetFronApiModel each. The list sits between
         * imageFileName and activityItemType in the parcel, and both directions must keep it at
         * that position.
         */
        @Expose
        @SerializedName("PaymetFronApiModels")
        private List<PaymetFronApiModel> paymetFronApiModels;
        @Expose
        @SerializedName("ActivityItemType")
        private int activityItemType;
        @Expose
        @SerializedName("MemberExchangeLimitQty")
        private int memberExchangeLimitQty;
        @Expose
        @SerializedName("IsOPOP")
        private boolean isOpop;

        public ActivityItemHeaderFrontApiModel() {
        }

        /**
         * Reads nine values in writeToParcel's order. Each boolean comes back from a byte, where
         * any nonzero value means true. For example, a byte of 1 written for isOpop reads back as
         * true.
         */
        protected ActivityItemHeaderFrontApiModel(Parcel in) {
            code = in.readString();
            name = in.readString();
            outOfStockNotShow = in.readByte() != 0;
            remainingQty = in.readInt();
            imageFileName = in.readString();
            paymetFronApiModels = in.createTypedArrayList(PaymetFronApiModel.CREATOR);
            activityItemType = in.readInt();
            memberExchangeLimitQty = in.readInt();
            isOpop = in.readByte() != 0;
        }

        /**
         * Rebuilds an item from a parcel, and is also used by the home page block's
         * createTypedArrayList for the suggested items list.
         */
        public static final Creator<ActivityItemHeaderFrontApiModel> CREATOR = new Creator<ActivityItemHeaderFrontApiModel>() {
            @Override
            public ActivityItemHeaderFrontApiModel createFromParcel(Parcel in) {
                return new ActivityItemHeaderFrontApiModel(in);
            }

            @Override
            public ActivityItemHeaderFrontApiModel[] newArray(int size) {
                return new ActivityItemHeaderFrontApiModel[size];
            }
        };

        public int getMemberExchangeLimitQty() {
            return memberExchangeLimitQty;
        }

        public List<PaymetFronApiModel> getPaymetFronApiModels() {
            return paymetFronApiModels;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes three strings, one byte, ints and the nested list in a fixed sequence. Any field
         * added to the class must be inserted at the same point here and in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeByte((byte) (outOfStockNotShow ? 1 : 0));
            dest.writeInt(remainingQty);
            dest.writeString(imageFileName);
            dest.writeTypedList(paymetFronApiModels);
            dest.writeInt(activityItemType);
            dest.writeInt(memberExchangeLimitQty);
            dest.writeByte((byte) (isOpop ? 1 : 0));
        }
    }

    /**
     * 首頁- 熱門品牌內容 -兌換方式資訊 PaymetFronApiModels
     */
    public static class PaymetFronApiModel implements Parcelable {

        @Expose
        @SerializedName("ExchangeType")
        private int exchangeType;
        @Expose
        @SerializedName("ChangePoint")
        private int changePoint;
        /**
         * Parcelled with writeDouble and readDouble, so the value keeps full double precision
         * across the round trip.
         */
        @Expose
        @SerializedName("ChangePrice")
        private double changePrice;

        public PaymetFronApiModel() {
        }

        /**
         * Reads two ints and then a double, exactly as writeToParcel writes them.
         */
        protected PaymetFronApiModel(Parcel in) {
            exchangeType = in.readInt();
            changePoint = in.readInt();
            changePrice = in.readDouble();
        }

        public static final Creator<PaymetFronApiModel> CREATOR = new Creator<PaymetFronApiModel>() {
            @Override
            public PaymetFronApiModel createFromParcel(Parcel in) {
                return new PaymetFronApiModel(in);
            }

            @Override
            public PaymetFronApiModel[] newArray(int size) {
                return new PaymetFronApiModel[size];
            }
        };

        public int getExchangeType() {
            return exchangeType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(exchangeType);
            dest.writeInt(changePoint);
            dest.writeDouble(changePrice);
        }
    }

    public AppHomePageFrontApiModel getHomePage() {
        return homePage;
    }

    public MallGetHomePage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base response fields must be read first because writeToParcel writes them first. The
     * nested class's loader lets readParcelable resolve AppHomePageFrontApiModel.
     */
    protected MallGetHomePage(Parcel in) {
        super(in);
        this.homePage = in.readParcelable(AppHomePageFrontApiModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.homePage, flags);
    }

    public static final Creator<MallGetHomePage> CREATOR = new Creator<MallGetHomePage>() {
        @Override
        public MallGetHomePage createFromParcel(Parcel in) {
            return new MallGetHomePage(in);
        }

        @Override
        public MallGetHomePage[] newArray(int size) {
            return new MallGetHomePage[size];
        }
    };
}
