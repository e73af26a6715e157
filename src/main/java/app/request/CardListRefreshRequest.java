/*
 * Request body with mid, wallet_mid and a card_list array, extending ClickSourceRequest. Each
 * element of the array is a CardListEntry object carrying one card_id.
 */
package app.request;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardListRefreshRequest extends ClickSourceRequest {
    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("card_list")
    private List<CardListEntry> cardList;

    @Expose
    @SerializedName("wallet_mid")
    private String walletMid;

    /**
     * The list reference is kept, not copied, so changes made to it before serialization appear in
     * the JSON. An empty list becomes [], and a null list leaves the key out under Gson's default
     * settings.
     */
    public void setCardList(List<CardListEntry> cardList) {
        this.cardList = cardList;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setWalletMid(String walletMid) {
        this.walletMid = walletMid;
    }

    /**
     * Each entry becomes a JSON object with a single card_id key.
     */
    public static class CardListEntry {
        @Expose
        @SerializedName("card_id")
        private String cardId;

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
