/*
 * Response model whose "Element" JSON object holds a boolean result and a reward date string,
 * alongside the fields MallApiBaseResponse supplies. The outer response parcels the base fields
 * and then the nested Element. Element carries its own Parcelable code, so both levels must stay
 * in step when a field is added.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;

public class MallGetRewardList extends MallApiBaseResponse {
    ///region Model
    ///<editor-fold desc="MallGetRewardList Model">
    @SerializedName(value = "Element")
    @Expose
    private Element element;

    public Element getElement() {
        return element;
    }

    public MallGetRewardList() {
    }
    ///</editor-fold>
    ///endregion

    ///region Element
    ///<editor-fold desc="Element">
    public static class Element implements Parcelable {
        @SerializedName(value = "Result")
        @Expose
        private boolean result;
        /**
         * Kept as the raw string from JSON; no date parsing happens here.
         */
        @SerializedName(value = "NewRewardDate")
        @Expose
        private String newRewardDate;

        public boolean getResult() {
            return result;
        }

        public String getNewRewardDate() {
            return newRewardDate;
        }

        ///region Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag is stored as one byte, 1 or 0. The constructor below reads any non-zero
            // byte as true.
            dest.writeByte(this.result ? (byte) 1 : (byte) 0);
            dest.writeString(this.newRewardDate);
        }

        public Element() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote, a byte and then a string; swapping
         * either side misreads the stream.
         */
        protected Element(Parcel in) {
            this.result = in.readByte() != 0;
            this.newRewardDate = in.readString();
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
    ///</editor-fold>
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
        // writeParcelable records the class name before the data, so a null element comes back as
        // null. For the same reason, readParcelable needs a class loader that can find Element.
        dest.writeParcelable(this.element, flags);
    }

    protected MallGetRewardList(Parcel in) {
        super(in);
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<MallGetRewardList> CREATOR = new Parcelable.Creator<MallGetRewardList>() {
        @Override
        public MallGetRewardList createFromParcel(Parcel source) {
            return new MallGetRewardList(source);
        }

        @Override
        public MallGetRewardList[] newArray(int size) {
            return new MallGetRewardList[size];
        }
    };
    ///</editor-fold>
    ///endregion
}
