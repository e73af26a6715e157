/*
 * Holds one banner entry from a mall API response. Gson fills the fields from the JSON keys named
 * in each @SerializedName, the getters hand them to callers, and the Parcelable methods let the
 * object pass between Android components. A Parcel carries no field names. writeToParcel and the
 * Parcel constructor must therefore visit all eleven fields in the same order and with the same
 * types.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerFrontApiModel implements Parcelable {
    @Expose
    @SerializedName("Code")
    private String  code;
    @Expose
    @SerializedName("Name")
    private String  name;
    @Expose
    @SerializedName("BannerType")
    private int     bannerType;
    @Expose
    @SerializedName("Sort")
    private int     sort;
    @Expose
    @SerializedName("ImageName")
    private String  imageName;
    @Expose
    @SerializedName("ImageNameXL")
    private String  imageNameXl;
    @Expose
    @SerializedName("URL")
    private String  url;
    @Expose
    @SerializedName("IsHasActivityItem")
    private boolean hasActivityItem;
    @Expose
    @SerializedName("AppSiteFunctionID")
    private String  appSiteFunctionId;
    @Expose
    @SerializedName("SubTitle")
    private String  subTitle;
    @Expose
    @SerializedName("AppBannerParameter")
    private String  appBannerParameter;


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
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

    public boolean isHasActivityItem() {
        return hasActivityItem;
    }

    public String getAppSiteFunctionId() {
        return appSiteFunctionId;
    }

    public String getAppBannerParameter() {
        return appBannerParameter;
    }


    /**
     * This is the only setter in the class. A value set here replaces the parsed one and is what
     * writeToParcel later carries.
     */
    public void setAppSiteFunctionId(String value) {
        this.appSiteFunctionId = value;
    }

    /**
     * Every field starts at its Java default (null, 0 or false) until Gson or the Parcel
     * constructor fills it.
     */
    public BannerFrontApiModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.bannerType);
        dest.writeInt(this.sort);
        dest.writeString(this.imageName);
        dest.writeString(this.imageNameXl);
        dest.writeString(this.url);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.hasActivityItem ? (byte) 1 : (byte) 0);
        dest.writeString(this.appSiteFunctionId);
        dest.writeString(this.subTitle);
        dest.writeString(this.appBannerParameter);
    }

    protected BannerFrontApiModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.bannerType = in.readInt();
        this.sort = in.readInt();
        this.imageName = in.readString();
        this.imageNameXl = in.readString();
        this.url = in.readString();
        // Any nonzero byte reads back as true. A written 1 gives true and a 0 gives false, which
        // mirrors the write.
        this.hasActivityItem = in.readByte() != 0;
        this.appSiteFunctionId = in.readString();
        this.subTitle = in.readString();
        this.appBannerParameter = in.readString();
    }

    /**
     * The framework looks up this field by the name CREATOR to rebuild instances.
     * MallGetSimpleBannerList passes it when it recreates its banner list.
     */
    public static final Creator<BannerFrontApiModel> CREATOR = new Creator<BannerFrontApiModel>() {
        @Override
        public BannerFrontApiModel createFromParcel(Parcel source) {
            return new BannerFrontApiModel(source);
        }

        @Override
        public BannerFrontApiModel[] newArray(int size) {
            return new BannerFrontApiModel[size];
        }
    };
}
