package tw.net.zalratec.m.openpoint.activity;

/**
 * One row of an icash card's transaction log as the card screens show it.
 */
class TxLogItem {
    String date;
    String merchant;
    String amount;
}
