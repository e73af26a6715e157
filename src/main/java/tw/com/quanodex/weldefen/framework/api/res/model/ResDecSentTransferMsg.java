/*
 * Serializable response model for a transfer message. It holds the coin total, profile picture
 * URLs at several sizes and an account info URL. It also defines named return-code constants for
 * quota and member-class cases.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.io.Serializable;

public class ResDecSentTransferMsg extends BaseDecRes implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms compatible with each other as long as this
     * value is left unchanged.
     */
    private static final long serialVersionUID = -5161814299408373543L;

    public static final int RtnCode_FormDataInvalid = 0;
    public static final int RtnCode_AccountCashIsInadequate = 0;
    /**
     * The daily and monthly transfer quota codes and the receive quota code are consecutive
     * values, 2050 to 2052.
     */
    public static final int RtnCode_TransferAmountReachedDailyQuota = 2050;
    public static final int RtnCode_TransferAmountReachedMonthQuota = 2051;
    public static final int RtnCode_ReceiveAmountReachedMonthQuota = 2052;
    public static final int RtnCode_IAmClass1Member = 2147;
    public static final int RtnCode_ReceiverIsClass1Member = 2148;

    public int TotalCoins;
    public String ProPic;
    public String ProPic_120X120;
    public String ProPic_60X60;
    public String AccountInfoURL;

}
