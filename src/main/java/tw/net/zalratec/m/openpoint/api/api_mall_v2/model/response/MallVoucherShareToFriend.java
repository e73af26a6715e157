/*
 * Wraps a mall API response whose "Element" JSON object holds a boolean result and an execution
 * time string, and lets it cross an Android Parcel. On the way out, the outer writeToParcel writes
 * the base response fields and then hands the nested Element to writeParcelable. The Element
 * writes its boolean as a byte, then its time string. The Parcel constructors reverse this in the
 * same sequence, with the base fields first.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

public class MallVoucherShareToFriend extends MallApiBaseResponse {
    @Expose
    @SerializedName("Element")
    private Element element;

    public MallVoucherShareToFriend() {
    }

    public static class Element implements Parcelable {
        @Expose
        @SerializedName("Result")
        private boolean result;
        /**
         * Kept as the string received from JSON, with no conversion to a time type.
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
            // true becomes byte 1 and false becomes 0. The reader accepts any non-zero byte as
            // true, and it reads this byte before executeTime.
            dest.writeByte((byte) (result ? 1 : 0));
            dest.writeString(executeTime);
        }

        protected Element(Parcel in) {
            result = in.readByte() != 0;
            executeTime = in.readString();
        }
    }

    public static final Creator<MallVoucherShareToFriend> CREATOR = new Creator<MallVoucherShareToFriend>() {
        @Override
        public MallVoucherShareToFriend createFromParcel(Parcel in) {
            return new MallVoucherShareToFriend(in);
        }

        @Override
        public MallVoucherShareToFriend[] newArray(int size) {
            return new MallVoucherShareToFriend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The class name is written along with the contents. A null element round-trips as null
        // through readParcelable.
        dest.writeParcelable(element, flags);
    }

    protected MallVoucherShareToFriend(Parcel in) {
        super(in);
        // Passing Element's class loader lets readParcelable find the nested class from the name
        // written on the other side.
        element = in.readParcelable(Element.class.getClassLoader());
    }
}
