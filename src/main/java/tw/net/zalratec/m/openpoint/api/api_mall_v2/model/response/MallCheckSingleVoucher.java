/*
 * Models the response of a single-voucher check: the base success flag and message, plus an
 * Element object holding the voucher's used flag and used time, all parsed by Gson. Both the
 * response and its Element are Parcelable. The response writes the base fields first and then the
 * Element as a nested parcelable.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallCheckSingleVoucher extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private Element element;

    /**
     * The Element payload. usedTime keeps the raw string from the JSON and is not parsed into a
     * date.
     */
    public static class Element implements Parcelable {
        @Expose
        @SerializedName("IsUsed")
        private boolean used;

        @Expose
        @SerializedName("UsedTime")
        private String usedTime;

        public Element() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.used ? (byte) 1 : (byte) 0);
            dest.writeString(this.usedTime);
        }

        protected Element(Parcel in) {
            this.used = in.readByte() != 0;
            this.usedTime = in.readString();
        }

        public static final Creator<Element> CREATOR = new Creator<Element>() {
            @Override
            public Element createFromParcel(Parcel source) {
                return new Element(source);
            }

            @Override
            public Element[] newArray(int size) {
                return new Element[size];
            }
        };
    }

    public MallCheckSingleVoucher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first because the Parcel constructor calls super(in) before it
        // reads element. A null element is written as a null parcelable and comes back as null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.element, flags);
    }

    protected MallCheckSingleVoucher(Parcel in) {
        super(in);
        // Element's class loader is passed so that readParcelable can find the nested class when
        // another component reads the parcel.
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    public static final Creator<MallCheckSingleVoucher> CREATOR = new Creator<MallCheckSingleVoucher>() {
        @Override
        public MallCheckSingleVoucher createFromParcel(Parcel source) {
            return new MallCheckSingleVoucher(source);
        }

        @Override
        public MallCheckSingleVoucher[] newArray(int size) {
            return new MallCheckSingleVoucher[size];
        }
    };
}
