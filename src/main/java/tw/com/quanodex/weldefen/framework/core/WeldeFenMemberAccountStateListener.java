package tw.com.quanodex.weldefen.framework.core;

/**
 * weldeFen 電子錢包狀態監聽者。
 * */
public interface WeldeFenMemberAccountStateListener {

    /**
     * 錢包註冊完成後返回資料。
     * @param registerICPEventData 註冊完成後返回的訊息內容 OnRegisterCompletedICPEventData。
     * */
    void onRegisterCompleted(OnRegisterCompletedICPEventData registerICPEventData);

    /**
     * 錢包刪除後返回資料。
     * @param deleteAccountICPEventData 刪除錢包後返回的訊息內容 OnDeleteAccountICPEventData。
     * */
    void onDeleteAccount(OnDeleteAccountICPEventData deleteAccountICPEventData);
}
