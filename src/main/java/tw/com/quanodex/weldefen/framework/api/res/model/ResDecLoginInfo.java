/*
 * Base login-info response holding member identity, contact, verification status, graphic lock,
 * login token, overseas and uniform-ID fields, all public and written directly. ResDecGetLoginInfo
 * extends it with ProPic.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecLoginInfo extends BaseDecRes {

    /**
     * MID is a long, while IcpMID and OpwMID are strings, so these IDs are not directly
     * comparable.
     */
    public long MID;
    /**
     * IsP33Auth, BankAuthStatus, IDNOAuthStatus and the overseas status fields are plain int
     * codes, and this class does not interpret them.
     */
    public int IsP33Auth;
    public String IcpMID;
    public String OpwMID;
    public String Barcode;
    public String CellPhone;
    public String EMail;
    public String CName;
    public String EnName;
    public String Birthday;
    public String Idno;
    public String AreaID; //城市編號
    public String Address;  //地址
    public boolean IsEmailAuth;
    public boolean IsCellPhoneAuth;
    public int BankAuthStatus;
    public int LevelID; //會員等級ID
    public String RCCode;  //聯盟識別碼
    public boolean IsExistsSetGraphicLock;  //是否有設定圖形鎖
    public boolean GraphicLockStatus; //圖形鎖狀態,true:開,false:關
    public String LastLoginDate; //最後一次成功登入時間
    public String TokenExpireTime;// 登入時使用的LoginToken在server端的失效日
    public String LoginTokenID;//回應中的LoginToken是新的，請以此LoginToken更新手機上暫存的LoginToken
    public String NickName;
    public String UserCode;
    public int IDNOAuthStatus;
    public String FingerPrintPwd;
    public String NationalityID;

    /**
     * The lower-case isOverSea differs from the capitalized names around it, so any code that
     * matches field names must use this exact spelling.
     */
    public boolean isOverSea;
    public int IsOverSeaAuthStatus;
    public int IsOverSeaIDNOStatus;

    public String MemberClass;
    public String UniformID; //會員統編
    public String UniformNumber; //統編號碼
    public String UniformIssueDate; //統編發行日
    public String UniformExpireDate; //統編效期截止日
    public boolean UniformPermanentType; //統編永久統一證號否

    public String CarrierNum; //載具編號
    public boolean IsHaveTeenagers; //是否有通報過的未成年人子女

}
