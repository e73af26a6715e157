/*
 * Holds the answer to whether a reward can be claimed for the checked basket items. Gson maps
 * "Element" into an Element with a boolean result and a reward date string. Both levels are
 * Parcelable. The outer class writes the base fields and then the Element, and the Element writes
 * the result as one byte followed by the date.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

/**
 * 取得購物車內已勾選的品項  -查詢是否可以領取回饋禮
 */

public class MallGetRewardList extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private Element element;

    public static class Element implements Parcelable {
        @Expose
        @SerializedName("Result")
        private boolean result;
        @Expose
        @SerializedName("NewRewardDate")
        private String newRewardDate;

        public Element() {
        }

        /**
         * Reads the byte and then the string, matching writeToParcel. Any nonzero byte counts as
         * true, so a written 1 reads back as true.
         */
        protected Element(Parcel in) {
            result = in.readByte() != 0;
            newRewardDate = in.readString();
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
            dest.writeByte((byte) (result ? 1 : 0));
            dest.writeString(newRewardDate);
        }
    }

    public MallGetRewardList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads super(in) first because writeToParcel writes the base fields first. A null Element
     * written by writeParcelable reads back as null.
     */
    protected MallGetRewardList(Parcel in) {
        super(in);
        this.element = in.readParcelable(Element.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.element, flags);
    }

    public static final Creator<MallGetRewardList> CREATOR = new Creator<MallGetRewardList>() {
        @Override
        public MallGetRewardList createFromParcel(Parcel in) {
            return new MallGetRewardList(in);
        }

        @Override
        public MallGetRewardList[] newArray(int size) {
            return new MallGetRewardList[size];
        }
    };
}
