/*
 * Holds the personalised home page response. Gson maps "Element" into a PersonalFrontApiModel with
 * two voucher time strings, a pre-sale voucher count string and a boolean flag. Both classes are
 * Parcelable, and the outer class parcels the base response fields through super before the nested
 * model. The nested model's parcel order differs from its field declaration order, but its reader
 * and writer follow the same sequence.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

/**
 * 首頁個人化
 */

public class MallGetHomePagePersonalInfo extends MallApiBaseResponse {

    /**
     * Left null when the JSON has no "Element" key. A null value round-trips through
     * writeParcelable and readParcelable as null.
     */
    @Expose
    @SerializedName("Element")
    private PersonalFrontApiModel element;

    public PersonalFrontApiModel getElement() {
        return element;
    }

    /**
     * 個人資料
     */
    public static class PersonalFrontApiModel implements Parcelable {

        @Expose
        @SerializedName("NewestVoucherTime")
        private String newestVoucherTime;
        /**
         * Held as a String, so a caller that needs a number must parse it and cope with null.
         */
        @Expose
        @SerializedName("PreSaleVoucherCount")
        private String preSaleVoucherCount;
        @Expose
        @SerializedName("PreNewestVoucherTime")
        private String preNewestVoucherTime;
        /**
         * A missing JSON key leaves this false, the default for a boolean field.
         */
        @Expose
        @SerializedName("PresaleVoucherAvailableEnable")
        private boolean presaleVoucherAvailableEnable;

        public PersonalFrontApiModel() {
        }

        /**
         * The parcel layout is newestVoucherTime, preNewestVoucherTime, the flag byte, then
         * preSaleVoucherCount. This order must stay in step with writeToParcel, not with the field
         * declarations.
         */
        protected PersonalFrontApiModel(Parcel in) {
            newestVoucherTime = in.readString();
            preNewestVoucherTime = in.readString();
            presaleVoucherAvailableEnable = in.readByte() != 0;
            preSaleVoucherCount = in.readString();
        }

        public static final Creator<PersonalFrontApiModel> CREATOR = new Creator<PersonalFrontApiModel>() {
            @Override
            public PersonalFrontApiModel createFromParcel(Parcel in) {
                return new PersonalFrontApiModel(in);
            }

            @Override
            public PersonalFrontApiModel[] newArray(int size) {
                return new PersonalFrontApiModel[size];
            }
        };

        public String getPreSaleVoucherCount() {
            return preSaleVoucherCount;
        }

        public boolean getPresaleVoucherAvailableEnable() {
            return presaleVoucherAvailableEnable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in the same non-declaration order as the Parcel constructor, with the
         * flag stored as one byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(newestVoucherTime);
            dest.writeString(preNewestVoucherTime);
            dest.writeByte((byte) (presaleVoucherAvailableEnable ? 1 : 0));
            dest.writeString(preSaleVoucherCount);
        }
    }

    public MallGetHomePagePersonalInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the base fields first, then the nested model, mirroring writeToParcel.
     */
    protected MallGetHomePagePersonalInfo(Parcel in) {
        super(in);
        this.element = in.readParcelable(PersonalFrontApiModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.element, flags);
    }

    public static final Creator<MallGetHomePagePersonalInfo> CREATOR = new Creator<MallGetHomePagePersonalInfo>() {
        @Override
        public MallGetHomePagePersonalInfo createFromParcel(Parcel in) {
            return new MallGetHomePagePersonalInfo(in);
        }

        @Override
        public MallGetHomePagePersonalInfo[] newArray(int size) {
            return new MallGetHomePagePersonalInfo[size];
        }
    };
}
