/*
 * Holds one card's number, name and type, filled by Gson from "cardNo", "cardName" and "cardType"
 * and passed between Android components as a Parcelable.
 */
package tw.net.zalratec.m.openpoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ICashCardModel implements Parcelable {
    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    @Expose
    @SerializedName("cardName")
    private String cardName;

    @Expose
    @SerializedName("cardType")
    private String cardType;

    public ICashCardModel(String cardNo, String cardName, String cardType) {
        this.cardNo = cardNo;
        this.cardName = cardName;
        this.cardType = cardType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order cardNo, cardName, cardType must match the read order in the Parcel
        // constructor, or the values arrive in the wrong fields.
        dest.writeString(cardNo);
        dest.writeString(cardName);
        dest.writeString(cardType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance for CREATOR; the reads must stay in the same order as writeToParcel.
     */
    protected ICashCardModel(Parcel in) {
        cardNo = in.readString();
        cardName = in.readString();
        cardType = in.readString();
    }

    public static final Creator<ICashCardModel> CREATOR = new Creator<ICashCardModel>() {
        @Override
        public ICashCardModel createFromParcel(Parcel in) {
            return new ICashCardModel(in);
        }

        @Override
        public ICashCardModel[] newArray(int size) {
            return new ICashCardModel[size];
        }
    };

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * cardName is the only field that can change after construction.
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
