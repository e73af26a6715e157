package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Adds only UserCode to the inherited Timestamp. There are no return-code constants here.
 */
public class ResDecCheckAuthSMS extends BaseDecRes {
    /* 非 0： 查詢 UserCode 成功，需填入返回欄位 "UserCode" */
    public String UserCode;
}
