/*
 * Holds the result of a member-card query. Gson fills the request id, the card list and the
 * remaining-card count from the JSON keys named in the annotations. The Parcelable methods let the
 * object pass between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order, since a Parcel stores values by position and not by name. The nested CardList
 * type holds each card's number and type and is parceled as the elements of the outer list.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;

public class OPQueryMemberCard extends OPMemberBaseResponse {

    @Expose
    @SerializedName("request_id")
    private String requestId;
    @Expose
    @SerializedName("card_list")
    private List<CardList> cardList;
    @Expose
    @SerializedName("card_remaining")
    private int cardRemaining;

    public OPQueryMemberCard() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: requestId, the card list, the count, then
     * the two inherited error fields; swapping two reads would load one field's value into
     * another.
     */
    protected OPQueryMemberCard(Parcel in) {
        requestId = in.readString();
        // Builds the elements through CardList.CREATOR; a list that writeTypedList wrote as null
        // comes back as null rather than as an empty list.
        cardList = in.createTypedArrayList(CardList.CREATOR);
        cardRemaining = in.readInt();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * The Android framework calls this to rebuild the response from a Parcel; newArray supplies
     * typed arrays when a Parcel holds several of them.
     */
    public static final Parcelable.Creator<OPQueryMemberCard> CREATOR = new Parcelable.Creator<OPQueryMemberCard>() {
        @Override
        public OPQueryMemberCard createFromParcel(Parcel in) {
            return new OPQueryMemberCard(in);
        }

        @Override
        public OPQueryMemberCard[] newArray(int size) {
            return new OPQueryMemberCard[size];
        }
    };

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
        dest.writeString(requestId);
        // Each element is written by its own writeToParcel with no class name, which is why the
        // read side must name CardList.CREATOR.
        dest.writeTypedList(cardList);
        dest.writeInt(cardRemaining);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }


    /**
     * One entry of card_list, parceled as cardNo then cardType; its Parcel constructor reads them
     * back in that same order.
     */
    public static class CardList implements Parcelable {
        @Expose
        @SerializedName("card_no")
        private String cardNo;
        @Expose
        @SerializedName("card_type")
        private String cardType;

        public CardList() {
        }

        protected CardList(Parcel in) {
            cardNo = in.readString();
            cardType = in.readString();
        }

        public static final Parcelable.Creator<CardList> CREATOR = new Parcelable.Creator<CardList>() {
            @Override
            public CardList createFromParcel(Parcel in) {
                return new CardList(in);
            }

            @Override
            public CardList[] newArray(int size) {
                return new CardList[size];
            }
        };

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
            dest.writeString(cardNo);
            dest.writeString(cardType);
        }
    }
}
