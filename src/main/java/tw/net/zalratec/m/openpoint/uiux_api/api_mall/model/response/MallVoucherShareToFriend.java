/*
 * Response model for sharing a voucher to a friend, with an "Element" object holding a boolean
 * result and an execution time string. It uses the same parcel layout as the other Element-based
 * responses here: the base fields first, then the nested Element, which writes a flag byte and a
 * string.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallVoucherShareToFriend extends MallApiBaseResponse {
    ///region Model
    ///<editor-fold desc="MallVoucherShareToFriend Model">
    @SerializedName(value = "Element")
    @Expose
    private Element element;

    public Element getElement() {
        return element;
    }

    public MallVoucherShareToFriend() {
    }
    ///</editor-fold>
    ///endregion

    ///region Element
    public static class Element implements Parcelable{
        @SerializedName(value = "Result")
        @Expose
        private boolean result;

        /**
         * The JSON key is "ExcuteTime" and the field is executeTime. Changing the key string stops
         * Gson from filling this field.
         */
        @SerializedName(value = "ExcuteTime")
        @Expose
        private String executeTime;

        /**
         * Returns a boxed Boolean built from the primitive field, so it is never null. With no
         * "Result" key in the JSON it returns false.
         */
        public Boolean getResult() {
            return result;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        ///region Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // True is written as byte 1 and false as 0. The Parcel constructor treats any non-zero
            // byte as true.
            dest.writeByte(this.result ? (byte) 1 : (byte) 0);
            dest.writeString(this.executeTime);
        }

        public Element() {
        }

        protected Element(Parcel in) {
            this.result = in.readByte() != 0;
            this.executeTime = in.readString();
        }

        public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() {
            @Override
            public Element createFromParcel(Parcel source) {
                return new Element(source);
            }

            @Override
            public Element[] newArray(int size) {
                return new Element[size];
            }
        };
        ///endregion
    }
    ///endregion

    ///region Parcelable
    ///<editor-fold desc="Parcelable">
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super.writeToParcel, so the Parcel constructor can run super(in) and then
        // readParcelable in the same order.
        dest.writeParcelable(this.element, flags);
    }

    protected MallVoucherShareToFriend(Parcel in) {
        super(in);
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<MallVoucherShareToFriend> CREATOR = new Parcelable.Creator<MallVoucherShareToFriend>() {
        @Override
        public MallVoucherShareToFriend createFromParcel(Parcel source) {
            return new MallVoucherShareToFriend(source);
        }

        @Override
        public MallVoucherShareToFriend[] newArray(int size) {
            return new MallVoucherShareToFriend[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
