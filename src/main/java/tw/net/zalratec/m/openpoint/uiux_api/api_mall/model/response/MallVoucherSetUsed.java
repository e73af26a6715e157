/*
 * Response model for marking a voucher as used, with an "Element" object holding a boolean result
 * and an execution time string. The outer class parcels the base response fields and then the
 * nested Element. Element writes its flag as a byte and the time as a string, and its constructor
 * reads them back in that order.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallVoucherSetUsed extends MallApiBaseResponse {
    ///region Model
    ///<editor-fold desc="MallVoucherSetUsed Model">
    @SerializedName(value = "Element")
    @Expose
    private Element element;


    public Element getElement() {
        return element;
    }

    public MallVoucherSetUsed() {
    }
    ///</editor-fold>
    ///endregion

    ///region Element
    public static class Element implements Parcelable {
        @SerializedName(value = "Result")
        @Expose
        private boolean result;

        /**
         * The JSON key is "ExcuteTime" while the field and getter use executeTime; only the key
         * string has to match the payload.
         */
        @SerializedName(value = "ExcuteTime")
        @Expose
        private String executeTime;

        /**
         * Returns false both when the server sent false and when the "Result" key was missing,
         * since the primitive keeps its default.
         */
        public boolean getResult() {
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
            dest.writeByte(this.result ? (byte) 1 : (byte) 0);
            dest.writeString(this.executeTime);
        }

        public Element() {
        }

        /**
         * Reads the byte first and then the string, matching writeToParcel; any non-zero byte is
         * true.
         */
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
        // A null Element is written as a null class name and read back as null. readParcelable
        // uses Element's class loader to find the nested class.
        dest.writeParcelable(this.element, flags);
    }

    protected MallVoucherSetUsed(Parcel in) {
        super(in);
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<MallVoucherSetUsed> CREATOR = new Parcelable.Creator<MallVoucherSetUsed>() {
        @Override
        public MallVoucherSetUsed createFromParcel(Parcel source) {
            return new MallVoucherSetUsed(source);
        }

        @Override
        public MallVoucherSetUsed[] newArray(int size) {
            return new MallVoucherSetUsed[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
