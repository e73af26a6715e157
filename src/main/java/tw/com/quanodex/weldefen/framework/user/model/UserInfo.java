/*
 * Holds one user's account, identity, authentication and profile values as a Serializable data
 * object. Values go in and out only through accessors and three public fields. No method validates
 * or derives anything: each accessor reads or writes one field. Unset strings therefore stay null,
 * and unset numbers and flags keep the Java defaults of 0 and false. Because it is Serializable it
 * can be put into Bundle or Intent extras, and every non-static field is written with it.
 */
package tw.com.quanodex.weldefen.framework.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * 使用者資料
 */

public class UserInfo implements Serializable
{
    /**
     * Member class codes are kept as two-digit strings. MemberClass is a String, so comparisons
     * with these need equals rather than ==, and the leading zero is part of the value.
     */
    public static final String MemberClass_1 = "01";
    public static final String MemberClass_2 = "02";

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class's members.
     * Adding, removing or renaming a field or method changes it, and older serialized copies can
     * then no longer be read back.
     */
    private String LoginTokenID;
    private String Idno;
    private String CarrierNum;
    private String Barcode;
    private String UserCode;
    private String CName;
    private String EnName;
    private String EMail;
    private String MemberClass;
    /**
     * Birthday, UniformPermanentType and IsHaveTeenagers are public and also have accessors.
     * Direct writes and setters reach the same field, so either path may have changed the value a
     * getter returns.
     */
    public String Birthday;
    public boolean UniformPermanentType;
    private String Address;
    private String CellPhone;
    private String UniformID;
    private String UniformNumber;
    private String UniformIssueDate;
    /**
     * The uniform fields are stored separately. UniformExpireDate is kept even when
     * UniformPermanentType is true; nothing here ties them together.
     */
    private String UniformExpireDate;
    public boolean IsHaveTeenagers;
    private String IcpMID;
    /**
     * MID is a long while IcpMID and OpwMID are strings. Each has its own setter, and none is
     * derived from another.
     */
    private long MID;

    private boolean IsExistsSetGraphicLock;
    /**
     * Dates and times are plain strings. Nothing here parses or compares them; getters return
     * exactly the format the caller set.
     */
    private String TokenExpireTime;
    private String LastLoginDate;
    private boolean IsDefaultAct;
    /**
     * IsMinor is set on its own. Nothing here derives it from Birthday or updates one when the
     * other changes.
     */
    private boolean IsMinor;
    /**
     * Typed as List<Object>, so no element type is enforced. Each element must be Serializable at
     * runtime, or serializing this object throws NotSerializableException.
     */
    private List<Object> UpdateUnderageList;
    private boolean isHaveUnderageAudit;
    private boolean IsNickName;
    private boolean IsEmailAuth;
    /**
     * Status values are stored as ints with no range check. IsP33Auth is an int too, despite its
     * Is prefix, and is read through getIsP33Auth.
     */
    private int IDNOAuthStatus;
    private int IsP33Auth;
    private int BankAuthStatus;
    private int LevelID;
    private String NationalityID;
    private String Nationality;
    private String TimeStamp;
    private String FingerPrintPwd;
    private String RCCode;
    /**
     * As with MID, an unset long id reads back as 0, which cannot be told apart from a real 0.
     */
    private long ChatMemberID;
    /**
     * UpdateIDImageType and isNeedUpdateIDImage are independent: setting one never changes the
     * other.
     */
    private int UpdateIDImageType;
    private boolean isNeedUpdateIDImage;
    /**
     * The three picture strings are set separately; setting ProPic does not fill in the sized
     * versions.
     */
    private String ProPic;
    private String ProPic_120X120;
    private String ProPic_60X60;
    private String AreaID;
    private String OpwMID;
    private boolean isOverSea;

    /**
     * NickName (text) and IsNickName (flag) are separate fields. Both are written through
     * overloads named setNickName, and the argument type decides which field changes.
     */
    private String NickName;
    private boolean IsCellPhoneAuth;
    private boolean GraphicLockStatus;

    public String getLoginTokenID()
    {
        return LoginTokenID;
    }

    public String getIdno()
    {
        return Idno;
    }

    public String getCarrierNum()
    {
        return CarrierNum;
    }

    public String getBarcode()
    {
        return Barcode;
    }

    public String getCName()
    {
        return CName;
    }

    public String getEnName()
    {
        return EnName;
    }

    public String getEMail()
    {
        return EMail;
    }

    public String getMemberClass()
    {
        return MemberClass;
    }

    /**
     * Returns the public Birthday field, so it also reflects writes made directly to that field.
     */
    public String getBirthday()
    {
        return Birthday;
    }

    public String getUniformID()
    {
        return UniformID;
    }

    public String getAddress()
    {
        return Address;
    }

    public String getCellPhone()
    {
        return CellPhone;
    }

    public String getIcpMID()
    {
        return IcpMID;
    }

    public long getMID()
    {
        return MID;
    }

    public boolean isExistsSetGraphicLock()
    {
        return IsExistsSetGraphicLock;
    }

    public boolean isDefaultAct()
    {
        return IsDefaultAct;
    }

    public String getTokenExpireTime()
    {
        return TokenExpireTime;
    }

    public String getLastLoginDate()
    {
        return LastLoginDate;
    }

    public int getLevelID()
    {
        return LevelID;
    }

    public boolean isMinor()
    {
        return IsMinor;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until a list is set.
     */
    public List<Object> getUpdateUnderageList()
    {
        return UpdateUnderageList;
    }

    public boolean isHaveUnderageAudit()
    {
        return isHaveUnderageAudit;
    }

    public boolean isNickName()
    {
        return IsNickName;
    }

    public boolean isEmailAuth()
    {
        return IsEmailAuth;
    }

    public int getIDNOAuthStatus()
    {
        return IDNOAuthStatus;
    }

    public int getBankAuthStatus()
    {
        return BankAuthStatus;
    }

    public String getNationalityID()
    {
        return NationalityID;
    }

    public String getNationality()
    {
        return Nationality;
    }

    public String getTimeStamp()
    {
        return TimeStamp;
    }

    public String getFingerPrintPwd()
    {
        return FingerPrintPwd;
    }

    public void setNeedUpdateIDImage(boolean needUpdateIDImage)
    {
        isNeedUpdateIDImage = needUpdateIDImage;
    }

    public boolean isNeedUpdateIDImage()
    {
        return isNeedUpdateIDImage;
    }

    public String getUserCode()
    {
        return UserCode;
    }

    public String getAreaID()
    {
        return AreaID;
    }

    public String getOpwMID()
    {
        return OpwMID;
    }

    public boolean isOverSea()
    {
        return isOverSea;
    }

    public String getUniformNumber()
    {
        return UniformNumber;
    }

    public String getUniformIssueDate()
    {
        return UniformIssueDate;
    }

    public String getUniformExpireDate()
    {
        return UniformExpireDate;
    }

    /**
     * Reads the public field, so direct writes are seen here as well as those made through
     * setUniformPermanentType.
     */
    public boolean isUniformPermanentType()
    {
        return UniformPermanentType;
    }

    public boolean isCellPhoneAuth()
    {
        return IsCellPhoneAuth;
    }

    public boolean isGraphicLockStatus()
    {
        return GraphicLockStatus;
    }

    public String getNickName()
    {
        return NickName;
    }

    /**
     * Setters store the value as given, with no null, empty or format check.
     */
    public void setLoginTokenID(String loginTokenID)
    {
        LoginTokenID = loginTokenID;
    }

    public void setIcpMID(String icpMID)
    {
        IcpMID = icpMID;
    }

    public void setMID(long MID)
    {
        this.MID = MID;
    }

    public void setCellPhone(String cellPhone)
    {
        CellPhone = cellPhone;
    }

    public void setEMail(String EMail)
    {
        this.EMail = EMail;
    }

    public void setCarrierNum(String carrierNum)
    {
        CarrierNum = carrierNum;
    }

    public void setBarcode(String barcode)
    {
        Barcode = barcode;
    }

    public void setExistsSetGraphicLock(boolean existsSetGraphicLock)
    {
        IsExistsSetGraphicLock = existsSetGraphicLock;
    }

    public void setDefaultAct(boolean defaultAct)
    {
        IsDefaultAct = defaultAct;
    }

    public void setMinor(boolean minor)
    {
        IsMinor = minor;
    }

    public void setUpdateUnderageList(List<Object> updateUnderageList)
    {
        UpdateUnderageList = updateUnderageList;
    }

    public void setHaveUnderageAudit(boolean haveUnderageAudit)
    {
        isHaveUnderageAudit = haveUnderageAudit;
    }

    /**
     * Writes the IsNickName flag, not the nickname text. A boolean argument resolves to this
     * overload.
     */
    public void setNickName(boolean nickName)
    {
        IsNickName = nickName;
    }

    public void setEmailAuth(boolean emailAuth)
    {
        IsEmailAuth = emailAuth;
    }

    public void setIDNOAuthStatus(int IDNOAuthStatus)
    {
        this.IDNOAuthStatus = IDNOAuthStatus;
    }

    public void setBankAuthStatus(int bankAuthStatus)
    {
        BankAuthStatus = bankAuthStatus;
    }

    public void setLastLoginDate(String lastLoginDate)
    {
        LastLoginDate = lastLoginDate;
    }

    public void setLevelID(int levelID)
    {
        LevelID = levelID;
    }

    public void setTokenExpireTime(String tokenExpireTime)
    {
        TokenExpireTime = tokenExpireTime;
    }

    public void setFingerPrintPwd(String fingerPrintPwd)
    {
        FingerPrintPwd = fingerPrintPwd;
    }

    public void setUserCode(String userCode)
    {
        UserCode = userCode;
    }

    public void setAreaID(String areaID)
    {
        AreaID = areaID;
    }

    public void setOpwMID(String opwMID)
    {
        OpwMID = opwMID;
    }

    public void setOverSea(boolean overSea)
    {
        isOverSea = overSea;
    }

    public void setUniformNumber(String uniformNumber)
    {
        UniformNumber = uniformNumber;
    }

    public void setUniformIssueDate(String uniformIssueDate)
    {
        UniformIssueDate = uniformIssueDate;
    }

    public void setIsP33Auth(int isP33Auth)
    {
        IsP33Auth = isP33Auth;
    }

    public int getIsP33Auth()
    {
        return IsP33Auth;
    }

    public void setUniformExpireDate(String uniformExpireDate)
    {
        UniformExpireDate = uniformExpireDate;
    }

    public void setUniformPermanentType(boolean uniformPermanentType)
    {
        UniformPermanentType = uniformPermanentType;
    }

    public void setNationalityID(String nationalityID)
    {
        NationalityID = nationalityID;
    }

    public void setNationality(String nationality)
    {
        Nationality = nationality;
    }

    public void setTimeStamp(String timeStamp)
    {
        TimeStamp = timeStamp;
    }

    public long getChatMemberID()
    {
        return ChatMemberID;
    }

    public void setChatMemberID(long chatMemberID)
    {
        ChatMemberID = chatMemberID;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public void setMemberClass(String memberClass) {
        MemberClass = memberClass;
    }

    public String getRCCode() {
        return RCCode;
    }

    public void setRCCode(String RCCode) {
        this.RCCode = RCCode;
    }

    public void setCellPhoneAuth(boolean cellPhoneAuth) {
        IsCellPhoneAuth = cellPhoneAuth;
    }

    public void setGraphicLockStatus(boolean graphicLockStatus) {
        GraphicLockStatus = graphicLockStatus;
    }

    public void setUpdateIDImageType(int updateIDImageType) {
        UpdateIDImageType = updateIDImageType;
    }

    public int getUpdateIDImageType() {
        return UpdateIDImageType;
    }

    public String getProPic() {
        return ProPic;
    }

    public void setProPic(String proPic) {
        ProPic = proPic;
    }

    public String getProPic_120X120() {
        return ProPic_120X120;
    }

    public void setProPic_120X120(String proPic_120X120) {
        ProPic_120X120 = proPic_120X120;
    }

    public String getProPic_60X60() {
        return ProPic_60X60;
    }

    public void setProPic_60X60(String proPic_60X60) {
        ProPic_60X60 = proPic_60X60;
    }

    public void setIdno(String idno) {
        Idno = idno;
    }

    public void setEnName(final String enName) {
        this.EnName = enName;
    }

    public void setBirthday(final String birthday) {
        this.Birthday = birthday;
    }

    public void setAddress(final String address) {
        this.Address = address;
    }

    public void setUniformID(final String uniformID) {
        this.UniformID = uniformID;
    }

    /**
     * Writes the nickname text. A null argument resolves here, because the boolean overload cannot
     * take null.
     */
    public void setNickName(final String nickName) {
        NickName = nickName;
    }

    /**
     * Reads the public IsHaveTeenagers field, so it reflects direct field writes as well as calls
     * to setHaveTeenagers.
     */
    public boolean isHaveTeenagers() {
        return IsHaveTeenagers;
    }

    public void setHaveTeenagers(boolean haveTeenagers) {
        IsHaveTeenagers = haveTeenagers;
    }

}
