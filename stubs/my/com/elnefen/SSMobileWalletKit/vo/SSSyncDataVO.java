/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the answer to
 * syncData: the member's bound cards and when they were synced.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import java.util.List;

public class SSSyncDataVO extends SSResponseVO {
    private List<SSCardVO> cardList;
    private String lastSyncDateTime;

    public List<SSCardVO> getCardList() {
        return cardList;
    }

    public void setCardList(List<SSCardVO> cardList) {
        this.cardList = cardList;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }
}
