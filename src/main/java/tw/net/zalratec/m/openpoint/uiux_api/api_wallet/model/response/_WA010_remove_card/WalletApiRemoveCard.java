/*
 * Remove-card reply that adds a cardId field on top of the status and payload fields, with no
 * getter for it in this class. Success still follows the payload rules of the parent.
 */
package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA010_remove_card;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiPayloadResponse;

/**
 * Wallet API Remove card response object.
 */
public class WalletApiRemoveCard extends WalletApiPayloadResponse {

    @Expose
    @SerializedName("cardId")
    private String cardId;


    public WalletApiRemoveCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cardId is written after everything the parent writes, which matches the constructor,
        // since it reads cardId only after super(in) has consumed the parent's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cardId);
    }

    protected WalletApiRemoveCard(Parcel in) {
        super(in);
        this.cardId = in.readString();
    }

    public static final Creator<WalletApiRemoveCard> CREATOR = new Creator<WalletApiRemoveCard>() {
        @Override
        public WalletApiRemoveCard createFromParcel(Parcel source) {
            return new WalletApiRemoveCard(source);
        }

        @Override
        public WalletApiRemoveCard[] newArray(int size) {
            return new WalletApiRemoveCard[size];
        }
    };
}
