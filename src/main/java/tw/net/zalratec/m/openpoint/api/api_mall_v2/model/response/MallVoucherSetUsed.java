/*
 * Holds a mall API response whose "Element" JSON object carries a boolean result and an execution
 * time string, and makes both levels Parcelable. The outer object writes the base response fields
 * and then the nested Element through writeParcelable. The nested Element writes its flag byte and
 * then its string. Both Parcel constructors read back in that same order.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallVoucherSetUsed extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private Element element;

    public MallVoucherSetUsed() {
    }

    public static class Element implements Parcelable {
        @Expose
        @SerializedName("Result")
        private boolean result;
        /**
         * Stored as the raw JSON string; nothing here parses it into a date.
         */
        @Expose
        @SerializedName("ExcuteTime")
        private String executeTime;

        public Element() {
        }

        public static final Creator<Element> CREATOR = new Creator<Element>() {
            @Override
            public Element createFromParcel(Parcel in) {
                return new Element(in);
            }

            @Override
            public Element[] newArray(int size) {
                return new Element[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag byte must come before the string, because the Parcel constructor reads
            // result first.
            dest.writeByte((byte) (result ? 1 : 0));
            dest.writeString(executeTime);
        }

        protected Element(Parcel in) {
            result = in.readByte() != 0;
            executeTime = in.readString();
        }
    }

    public static final Creator<MallVoucherSetUsed> CREATOR = new Creator<MallVoucherSetUsed>() {
        @Override
        public MallVoucherSetUsed createFromParcel(Parcel in) {
            return new MallVoucherSetUsed(in);
        }

        @Override
        public MallVoucherSetUsed[] newArray(int size) {
            return new MallVoucherSetUsed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the Element class name ahead of its contents. A null element is
        // written as a null entry, which readParcelable returns as null.
        dest.writeParcelable(element, flags);
    }

    protected MallVoucherSetUsed(Parcel in) {
        super(in);
        // The Element class loader is passed so readParcelable can resolve the class name stored
        // by writeParcelable.
        element = in.readParcelable(Element.class.getClassLoader());
    }
}
