package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted verification status. It holds ID pass flags, password flags, lock and login switches,
 * photo review flags, a deadline string and the next registration step.
 */
public class ResDecCheckVerifyStatus extends BaseDecRes {
    public boolean IsIDNOPass;
    public boolean IsPwdPass; //  是否有設定安全密碼
    public String SecPwdRtnMsg;
    /**
     * The three status ints use 0 for off and 1 for on, while GraphicLock and IsPwdPass are
     * separate booleans.
     */
    public int GraphicLockStatus; // 0 - 關閉; 1 - 開啟
    public int LoginPwdStatus; // 0 - 關閉; 1 - 開啟
    public int SecPwdStatus; // 0 - 關閉; 1 - 開啟
    public boolean GraphicLock;
    public boolean IsRegIdPhoto; //是否待審核或已審核領據
    public boolean IsMinorRegIdPhoto; // 白名單證件是否待審核或已審核領據
    public boolean IsForeignerRegIdPhoto; // 白名單 1 證件是否待審核或已審核領據

    /**
     * Kept as a YYYY/MM/DD string, not a Date, so callers parse it themselves.
     */
    public String P55AuthDateLimit; // 會員申請二次驗證逾期時間(格式 YYYY/MM/DD)。

    public int NextStep; // REGISTER_STEP，註冊各流程狀態

    /**
     * Only some public fields have getters; others are read directly.
     */
    public boolean isPwdPass() {
        return IsPwdPass;
    }

    public int getNextStep() {
        return NextStep;
    }

    public String getP55AuthDateLimit() {
        return P55AuthDateLimit;
    }

    public boolean isRegIdPhoto() {
        return IsRegIdPhoto;
    }

    public boolean isMinorRegIdPhoto() {
        return IsMinorRegIdPhoto;
    }
}
