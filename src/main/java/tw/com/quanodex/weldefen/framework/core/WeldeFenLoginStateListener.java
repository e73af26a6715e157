package tw.com.quanodex.weldefen.framework.core;

/**
 * weldeFen 電子錢包登入註冊流程，登入登出狀態監聽者。
 * */
public interface WeldeFenLoginStateListener {

    /**
     * 登入 iCash Pay 後返回資料。
     * @param loginICPEventData 登入登出後返回的訊息內容 OnLoginICPEventData。
     * */
    void onLogin(OnLoginICPEventData loginICPEventData);

    /**
     * 自 iCash Pay 登出後返回資料。
     * @param logoutICPEventData 登入登出後返回的訊息內容 OnLogoutICPEventData。
     * */
    void onLogout(OnLogoutICPEventData logoutICPEventData);
}
