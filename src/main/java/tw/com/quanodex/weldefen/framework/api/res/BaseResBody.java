package tw.com.quanodex.weldefen.framework.api.res;

import java.io.Serializable;

/**
 * Common response header with a return code and message, plus four return codes that each ask for
 * a fresh login. It is Serializable with a fixed serialVersionUID.
 */
public class BaseResBody implements Serializable {
    /**
     * The UID is pinned, so serialized instances stay readable as long as it is left unchanged.
     */
    private static final long serialVersionUID = 5094891954194595185L;
    // 共用
    public int RtnCode;
    public String RtnMsg;

    public static final int RtnCode_RSA_GET_FAIL = 1007; // RSA 取得失敗，請重登
    public static final int RtnCode_RSA_EXPIRE = 1008; // RSA 憑證過期，請重登
    public static final int RtnCode_AES_GET_FAIL = 1009; // AES 取得失敗，請重登
    public static final int RtnCode_AES_EXPIRE = 1010; // AES 過期，請重登

}
