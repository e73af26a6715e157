/*
 * Mall reply to a single-voucher check: the inherited success flag and message, plus one Element
 * that says whether the voucher was used and when. Element is its own Parcelable, and the outer
 * class writes it after the base fields as a nested parcelable.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallCheckSingleVoucher extends MallApiBaseResponse {
    @Expose
    @SerializedName(value = "Element")
    private Element element;

    public Element getElement() {
        return element;
    }

    /**
     * Nested payload object with its own CREATOR, which lets the outer class parcel it as a unit.
     */
    public static class Element implements Parcelable {
        @Expose
        @SerializedName(value = "IsUsed")
        private boolean used;
        @Expose
        @SerializedName(value = "UsedTime")
        private String usedTime;

        public boolean isUsed() {
            return used;
        }

        public String getUsedTime() {
            return usedTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The used flag is stored as a 1 or 0 byte, and any nonzero byte reads back as used.
            dest.writeByte(this.used ? (byte) 1 : (byte) 0);
            dest.writeString(this.usedTime);
        }

        public Element() {
        }

        protected Element(Parcel in) {
            this.used = in.readByte() != 0;
            this.usedTime = in.readString();
        }

        public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() {
            public Element createFromParcel(Parcel source) {
                return new Element(source);
            }

            public Element[] newArray(int size) {
                return new Element[size];
            }
        };
    }

    public MallCheckSingleVoucher() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the contents and also accepts a null
        // element, which reads back as null.
        dest.writeParcelable(this.element, flags);
    }

    protected MallCheckSingleVoucher(Parcel in) {
        super(in);
        // Element's class loader is passed in so the class name written by writeParcelable can be
        // resolved when reading.
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<MallCheckSingleVoucher> CREATOR = new Parcelable.Creator<MallCheckSingleVoucher>() {
        public MallCheckSingleVoucher createFromParcel(Parcel source) {
            return new MallCheckSingleVoucher(source);
        }

        public MallCheckSingleVoucher[] newArray(int size) {
            return new MallCheckSingleVoucher[size];
        }
    };
}
