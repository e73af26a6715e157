/*
 * Models the brand list response. Gson fills the base success flag and message plus an Element
 * array of brands, each with a numeric code, name, store flag, two image file names, a sort value
 * and a URL. The response and each Brand are Parcelable. The response parcel is the base fields
 * followed by a typed list of brands, which is rebuilt with Brand.CREATOR.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallGetBrandList extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private List<Brand> brands;

    public MallGetBrandList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null brands list round-trips as null rather than as an empty list, so readers must
        // still check for null after unparcelling.
        dest.writeTypedList(this.brands);
    }

    protected MallGetBrandList(Parcel in) {
        super(in);
        this.brands = in.createTypedArrayList(Brand.CREATOR);
    }

    public static final Creator<MallGetBrandList> CREATOR = new Creator<MallGetBrandList>() {
        @Override
        public MallGetBrandList createFromParcel(Parcel source) {
            return new MallGetBrandList(source);
        }

        @Override
        public MallGetBrandList[] newArray(int size) {
            return new MallGetBrandList[size];
        }
    };

    /**
     * Unlike Banner in the banner list response, code here is an int, so a non-numeric Code in the
     * JSON makes Gson fail instead of keeping it as text.
     */
    public static class Brand implements Parcelable{
        @Expose
        @SerializedName("Code")
        private int code;

        @Expose
        @SerializedName("Name")
        private String name;

        @Expose
        @SerializedName("IsHaveStore")
        private boolean haveStore;

        @Expose
        @SerializedName("XLImageFileName")
        private String xlImageFileName;

        @Expose
        @SerializedName("SImageFileName")
        private String sImageFileName;

        @Expose
        @SerializedName("Sort")
        private int sort;

        @Expose
        @SerializedName("URL")
        private String url;

        public Brand() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is code, name, haveStore as one byte, the two image names, sort,
            // then url, and the Parcel constructor must follow it field for field.
            dest.writeInt(this.code);
            dest.writeString(this.name);
            dest.writeByte(this.haveStore ? (byte) 1 : (byte) 0);
            dest.writeString(this.xlImageFileName);
            dest.writeString(this.sImageFileName);
            dest.writeInt(this.sort);
            dest.writeString(this.url);
        }

        protected Brand(Parcel in) {
            this.code = in.readInt();
            this.name = in.readString();
            this.haveStore = in.readByte() != 0;
            this.xlImageFileName = in.readString();
            this.sImageFileName = in.readString();
            this.sort = in.readInt();
            this.url = in.readString();
        }

        public static final Creator<Brand> CREATOR = new Creator<Brand>() {
            @Override
            public Brand createFromParcel(Parcel source) {
                return new Brand(source);
            }

            @Override
            public Brand[] newArray(int size) {
                return new Brand[size];
            }
        };
    }
}
