/*
 * Holds a member card query response: a list of card entries plus a remaining-card count, parsed
 * from JSON by Gson and moved between components as a Parcel. The outer writeToParcel hands each
 * entry to the nested CardList, whose own writeToParcel and CREATOR produce and rebuild the
 * entries, so both classes must keep their write and read orders matched. The outer stream goes
 * request id, card list, count, then the two inherited error strings.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMemberCard extends OPMemberBaseResponse {
    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("card_list")
    private List<CardList> cardList;
    /**
     * This is a primitive int, so it stays 0 when the JSON omits card_remaining and cannot
     * represent a missing value.
     */
    @Expose
    @SerializedName("card_remaining")
    private int cardRemaining;

    public List<CardList> getCardList() {
        return cardList;
    }

    public int getCardRemaining() {
        return cardRemaining;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        // writeTypedList writes the size, or -1 for a null list, and then writes each card through
        // its writeToParcel. createTypedArrayList in the Parcel constructor reads that back and
        // returns null for -1, so a null list survives the round trip as null.
        dest.writeTypedList(this.cardList);
        dest.writeInt(this.cardRemaining);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public OPQueryMemberCard() {
    }

    protected OPQueryMemberCard(Parcel in) {
        this.requestId = in.readString();
        this.cardList = in.createTypedArrayList(CardList.CREATOR);
        this.cardRemaining = in.readInt();
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OPQueryMemberCard> CREATOR = new Parcelable.Creator<OPQueryMemberCard>() {

        @Override
        public OPQueryMemberCard createFromParcel(Parcel val) {
            return new OPQueryMemberCard(val);
        }

        @Override
        public OPQueryMemberCard[] newArray(int size) {
            return new OPQueryMemberCard[size];
        }
    };

    /**
     * One entry of card_list, holding card number and type strings and parceled as two strings in
     * that order.
     */
    public static class CardList implements Parcelable {
        @Expose
        @SerializedName("card_no")
        private String cardNo;
        @Expose
        @SerializedName("card_type")
        private String cardType;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cardNo);
            dest.writeString(this.cardType);
        }

        public CardList() {
        }

        protected CardList(Parcel in) {
            this.cardNo = in.readString();
            this.cardType = in.readString();
        }

        public static final Parcelable.Creator<CardList> CREATOR = new Parcelable.Creator<CardList>() {

            @Override
            public CardList createFromParcel(Parcel val) {
                return new CardList(val);
            }

            @Override
            public CardList[] newArray(int size) {
                return new CardList[size];
            }
        };
    }
}
