/*
 * Return codes for ID number checks and for the first and second legal representatives. The class
 * adds no fields beyond the inherited Timestamp. The values sit in the 200xxx range. Each
 * representative check has a separate code per representative, such as 200040 for the first and
 * 200058 for the second when no adult member is found.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecAuthIDNO extends BaseDecRes {
    public static final int RtnCode_IdNoHasBeenUsed = 200010;//身分證字號已有人使用
    public static final int RtnCode_EmailHasBeenUsed = 200012; // Email 已被其他手機號碼使用
    public static final int RtnCode_IdNoNotPassP33 = 200013; //非法身分證字號
    public static final int RtnCode_IdNoNotPassP11DayFirstTime = 200014; //身分證每日驗證 (次數 1) 異常
    public static final int RtnCode_IdNoNotPassP11DaySecondTime = 200015; //身分證每日驗證 (次數 2) 異常
    public static final int RtnCode_IdNoNotPassP11MonthThirdTime = 200016; //身分證驗證 (次數 3) 異常
    public static final int RtnCode_IdNoNotPassP55 = 200108; //抱歉! 您的個人資訊驗證失敗

    //法定代理人 1~2
    public static final int RtnCode_LegalRep1IcpMIDSuspension = 200043; // 使用狀態已暫停，無法代為申請未滿 20 歲會員
    /**
     * Code 200045 serves the first representative and 200062 the second; the two messages are the
     * same, so only the code shows which one failed.
     */
    public static final int RtnCode_LegalRep1IcpMIDEmpty = 200045; // 法代使用狀態：查無資料
    public static final int RtnCode_LegalRep2IcpMIDEmpty = 200062; // 法代使用狀態：查無資料
    public static final int RtnCode_LegalRep1IcpMIDNotExist = 200040; // 無此成年會員資訊，請您確認後重新輸入
    public static final int RtnCode_LegalRep2IcpMIDNotExist = 200058; // 無此成年會員資訊，請您確認後重新輸入
    public static final int RtnCode_LegalRep1NameFalse =
            200041; // 法定代理人姓名及身分證字號，與法定代理人會員資訊不符，請您確認後重新輸入
    public static final int RtnCode_LegalRep2NameFalse =
            200059; // 法定代理人姓名及身分證字號，與法定代理人會員資訊不符，請您確認後重新輸入
    public static final int RtnCode_LegalRep1CanNotBeYourself = 200044; //您自己無法成為該會員的法定代理人
    public static final int RtnCode_LegalRep2CanNotBeYourself = 200061; //您自己無法成為該會員的法定代理人
    public static final int RtnCode_LegalRep2IcpMIDSuspension =
            200060; // 法定代理人使用狀態已暫停，無法代為申請未滿 20 歲會員
}
