package app.auth;

/**
 * FieldValidator.createRule maps every constant. An unmapped addition makes validateField return
 * false.
 */
public enum FieldType {
    userCode,
    pwd, // 密碼
    cellPhone, // 手機號碼
    userName,
    email, // 電子郵件
    identityNumber, //身分證
    residentIdentityNumber, // 居留證
    icpMid,
    authCode,
    securityPassword,
    nickname,

}
