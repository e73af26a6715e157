/*
 * Mall reply listing brands: the inherited success flag and message, plus a list of Brand entries
 * from the Element key. Each Brand carries a numeric code, a name, a store flag, two image file
 * names, a sort value and a URL, all parceled in a fixed order. The outer class writes the base
 * fields first, then the brands as a typed list rebuilt with Brand.CREATOR.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallGetBrandList extends MallApiBaseResponse {
    @Expose
    @SerializedName(value = "Element")
    private List<Brand> brands;

    public List<Brand> getBrands() {
        return brands;
    }

    public static class Brand implements Parcelable {
        @Expose
        @SerializedName(value = "Code")
        private int code;
        @Expose
        @SerializedName(value = "Name")
        private String name;
        @Expose
        @SerializedName(value = "IsHaveStore")
        private boolean haveStore;
        @Expose
        @SerializedName(value = "XLImageFileName")
        private String xlImageFileName;
        @Expose
        @SerializedName(value = "SImageFileName")
        private String sImageFileName;
        @Expose
        @SerializedName(value = "Sort")
        private int sort;
        @Expose
        @SerializedName(value = "URL")
        private String url;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getSImageFileName() {
            return sImageFileName;
        }

        public int getSort() {
            return sort;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven values in a fixed order, with the flag as a 1 or 0 byte. The Parcel
            // constructor reads the same sequence, so both sides must change together.
            dest.writeInt(this.code);
            dest.writeString(this.name);
            dest.writeByte(this.haveStore ? (byte) 1 : (byte) 0);
            dest.writeString(this.xlImageFileName);
            dest.writeString(this.sImageFileName);
            dest.writeInt(this.sort);
            dest.writeString(this.url);
        }

        public Brand() {
        }

        protected Brand(Parcel in) {
            this.code = in.readInt();
            this.name = in.readString();
            // Any nonzero byte restores haveStore as true.
            this.haveStore = in.readByte() != 0;
            this.xlImageFileName = in.readString();
            this.sImageFileName = in.readString();
            this.sort = in.readInt();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
            public Brand createFromParcel(Parcel source) {
                return new Brand(source);
            }

            public Brand[] newArray(int size) {
                return new Brand[size];
            }
        };
    }

    public MallGetBrandList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as -1 and reads back as null. Otherwise the count comes first,
        // then each brand's fields without a class name.
        dest.writeTypedList(brands);
    }

    protected MallGetBrandList(Parcel in) {
        super(in);
        // Must use Brand.CREATOR, because writeTypedList left out class names.
        brands = in.createTypedArrayList(Brand.CREATOR);
    }

    public static final Parcelable.Creator<MallGetBrandList> CREATOR = new Parcelable.Creator<MallGetBrandList>() {
        public MallGetBrandList createFromParcel(Parcel source) {
            return new MallGetBrandList(source);
        }

        public MallGetBrandList[] newArray(int size) {
            return new MallGetBrandList[size];
        }
    };
}
