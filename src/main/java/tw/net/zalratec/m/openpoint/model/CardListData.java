package tw.net.zalratec.m.openpoint.model;

import java.util.List;

/**
 * The member's icash cards, and how many more the member may add.
 */
public class CardListData {

    private List<CardInfo> cards;
    private int remainingCount;

    public CardListData(List<CardInfo> cards, int remainingCount) {
        this.cards = cards;
        this.remainingCount = remainingCount;
    }

    public List<CardInfo> getCards() {
        return cards;
    }

    public int getRemainingCount() {
        return remainingCount;
    }
}
