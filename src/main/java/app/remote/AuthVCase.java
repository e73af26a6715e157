/*
 * Supplies, per client key, the authV that other requests need. run holds a class-wide lock, drops
 * reject entries older than three hours and reads the stored authV. It then either echoes that
 * authV as a local success, fetches a fresh one, or returns a canned failure when the client has
 * too many rejects. Callers mark a refused authV with addRejectAuthV, which timestamps it in one
 * of seventeen static per-client maps reached only through getRejectMap. A fetched authV and
 * access token are saved to AppPreferences and UserSession before the result is returned, and any
 * non-success body is reported.
 */
package app.remote;

import android.text.TextUtils;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.task2.CancelableTask;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class AuthVCase extends CancelableTask<AuthVCase.AuthVResult> {

    /**
     * Value handed to the task output. code is the HTTP status, 200 for bodies built locally, or 0
     * when fetchAuthV skipped the network because the task was cancelled. authV is null in that
     * case, and also when the server sent no body.
     */
    public static class AuthVResult {
        private int code;
        private GetAuthV authV;

        public GetAuthV getAuthV() {
            return authV;
        }

        public int getCode() {
            return code;
        }

        public void setAuthV(GetAuthV authV) {
            this.authV = authV;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Internal counterpart of AuthVResult returned by fetchAuthV; fetchNewAuthV copies both fields
     * into the public result.
     */
    private static class FetchResult {
        private int code;
        private GetAuthV authV;

        GetAuthV getAuthV() {
            return authV;
        }

        int getCode() {
            return code;
        }

        void setAuthV(GetAuthV authV) {
            this.authV = authV;
        }

        void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * One map per known client, keyed by rejected authV with the millisecond time it was added.
     * The maps are static, so rejects outlive each AuthVCase instance until they expire or are
     * cleared. They are concurrent because addRejectAuthV and clearRejectAuthV take no lock, while
     * run reads them under the class lock.
     */
    private final static ConcurrentHashMap<String, Long> openAppRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opWalletRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opMallRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opWallRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opGameRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opFreeAreaRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> weldefenRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> oneThousandLoveRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opLotteryRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> openlifeRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> cloudCardRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> eserviceRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> cycleCupRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> opSVCRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> iopMallRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> mobileChkRejects = new ConcurrentHashMap<>();
    private final static ConcurrentHashMap<String, Long> sevenFreshRejects = new ConcurrentHashMap<>();

    /**
     * Selects the reject map and the AppPreferences slot, and is sent as-is to the getAuthV API.
     */
    private String client;
    /**
     * Comes from clientCodeOf, so it is an empty string for keys that method does not list; it
     * appears in the canned failure message and in the error report.
     */
    private String clientCode;
    /**
     * Kept so listCall can cancel the request in flight; it is assigned only inside fetchAuthV.
     */
    private RetryingCall<GetAuthV> call;

    //初始化與設定
    public AuthVCase(String client) {
        this.client = client;
        this.clientCode = clientCodeOf(client);
    }

    /**
     * Callers use this after a request made with authV was refused. MemberVcodeCase does so for
     * opMall on an expired-certificate reply, so the next run refetches instead of reusing it. An
     * unknown client has no map and is ignored.
     */
    public static void addRejectAuthV(String client, String authV) {
        DebugLog.log("Test-CaseAuthV", "CaseAuthV addRejectAuthV: client: " + client + " ,authV: " + authV);
        ConcurrentHashMap<String, Long> rejects = getRejectMap(client);
        if (rejects != null) {
            // put overwrites the time of an authV already present, which restarts its three-hour
            // expiry.
            rejects.put(authV, System.currentTimeMillis());
        }
    }

    /**
     * Builds a failure body without touching the network: HTTP 200, return code a_t_m_r, and a
     * message that embeds clientCode. For example, client openApp gives a message ending in
     * (LGN_A06). The client string is attached through setMyCustomAClient.
     */
    private void respondServerError(AuthVResult result) {
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 回傳F假設Server失常不能處理auth");
        GetAuthV authV = new GetAuthV();
        authV.setReturnCode("a_t_m_r");
        authV.setReturnMessage(String.format(Locale.US, "處理中…請點選確認後，繼續操作!(%s_A06)", clientCode));
        authV.setMyCustomAClient(client);
        result.setCode(HttpURLConnection.HTTP_OK);
        result.setAuthV(authV);
    }

    /**
     * Calls getAuthV synchronously with client and accessToken. A success body counts only when
     * both authV and access token are non-empty; those two values are persisted before returning.
     * A success without them becomes a local body with return code F, and a non-success body is
     * passed through unchanged. Exceptions from execute propagate to run's caller.
     */
    private FetchResult fetchAuthV(String accessToken) throws Exception {
        FetchResult result = new FetchResult();
        boolean cancelled = isCancelled();
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 呼叫api取authV #0 先檢查是否已經cancel = " + cancelled);
        // Checked before the call object exists, because listCall can only cancel a call already
        // stored in the field.
        if (cancelled) {
            return result;
        }
        //讀取GetAuthV
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 呼叫api取authV #1 打api");
        ServiceRegistry registry = ServiceRegistry.getInstance(GlobalApplication.getAppContext());
        call = registry.getHttpClient().getApiService().getAuthV(client, accessToken);
        // Blocks while run holds the class lock, so every other AuthVCase task, for any client,
        // waits for this request.
        Response<GetAuthV> response = call.execute();
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 呼叫api取authV #2 api沒拋出例外");
        GetAuthV authV = response.body();
        // The status is recorded even when the body is null, so a caller can see, say, 500 with no
        // authV.
        result.setCode(response.code());
        if (authV != null) {
            if (authV.isSuccess()) {
                GetAuthV.Result data = authV.getResult();
                if (data != null && !TextUtils.isEmpty(data.getAuthV()) && !TextUtils.isEmpty(data.getAccessToken())) {
                    //更新AuthV, client, AccessToken
                    AppPreferences.setAuthV(client, data.getAuthV());
                    UserSession.setAccessToken(data.getAccessToken());
                    DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 重新拿到authV, client: " + client + " ,新的authV: " + data.getAuthV());
                    //回傳值
                    result.setAuthV(authV);
                } else {
                    //1. 後端回傳正確 但資料未收到
                    GetAuthV av = new GetAuthV();
                    av.setReturnCode("F");
                    av.setReturnMessage("請稍候，再試試看！(MOB_A39)");
                    result.setAuthV(av);
                }
            } else {
                result.setAuthV(authV);
            }
        }
        return result;
    }

    /**
     * Passes every key that getRejectMap recognises. A client added there must also be added here,
     * or its rejects survive this call.
     */
    public static void clearAllRejects() {
        AuthVCase.clearRejectAuthV("openApp");
        AuthVCase.clearRejectAuthV("opWallet");
        AuthVCase.clearRejectAuthV("opMall");
        AuthVCase.clearRejectAuthV("opWall");
        AuthVCase.clearRejectAuthV("opGame");
        AuthVCase.clearRejectAuthV("opFreeArea");
        AuthVCase.clearRejectAuthV("weldefen");
        AuthVCase.clearRejectAuthV("1000LOVE");
        AuthVCase.clearRejectAuthV("OPLottery");
        AuthVCase.clearRejectAuthV("openlife");
        AuthVCase.clearRejectAuthV("cloudCard");
        AuthVCase.clearRejectAuthV("eservice");
        AuthVCase.clearRejectAuthV("cycleCup");
        AuthVCase.clearRejectAuthV("opSVC");
        AuthVCase.clearRejectAuthV("iopMall");
        AuthVCase.clearRejectAuthV("mobileChk");
        AuthVCase.clearRejectAuthV("7fresh");
    }

    /**
     * Empties the whole map for the client, not just one authV. MemberVcodeCase calls it after any
     * opMall response that is not a certificate refusal.
     */
    public static void clearRejectAuthV(String client) {
        DebugLog.log("Test-CaseAuthV", "CaseAuthV clearRejectAuthV: client: " + client);
        ConcurrentHashMap<String, Long> rejects = getRejectMap(client);
        if (rejects != null) {
            rejects.clear();
        }
    }

    /**
     * The only mapping from client string to reject map. Any other string gives null, which every
     * caller checks, so unknown clients are never treated as rejected. A null client throws
     * NullPointerException from the String switch.
     */
    private static ConcurrentHashMap<String, Long> getRejectMap(String client) {
        switch (client) {
            case "openApp":
                return openAppRejects;
            case "opWallet":
                return opWalletRejects;
            case "opMall":
                return opMallRejects;
            case "opWall":
                return opWallRejects;
            case "opGame":
                return opGameRejects;
            case "opFreeArea":
                return opFreeAreaRejects;
            case "weldefen":
                return weldefenRejects;
            case "1000LOVE":
                return oneThousandLoveRejects;
            case "OPLottery":
                return opLotteryRejects;
            case "openlife":
                return openlifeRejects;
            case "cloudCard":
                return cloudCardRejects;
            case "eservice":
                return eserviceRejects;
            case "cycleCup":
                return cycleCupRejects;
            case "opSVC":
                return opSVCRejects;
            case "iopMall":
                return iopMallRejects;
            case "mobileChk":
                return mobileChkRejects;
            case "7fresh":
                return sevenFreshRejects;
        }
        return null;
    }

    /**
     * True only for this exact authV while its entry has not expired, been trimmed or been
     * cleared.
     */
    private static boolean isRejectedAuthV(String client, String authV) {
        final ConcurrentHashMap<String, Long> rejects = getRejectMap(client);
        if (rejects != null) {
            return rejects.containsKey(authV);
        } else {
            return false;
        }
    }

    /**
     * True once the map holds more than three authVs, for example four entries. run then returns
     * the canned failure instead of refetching, for every client except opMall.
     */
    private static boolean hasRejectedAuthVs(String client) {
        final ConcurrentHashMap<String, Long> rejects = getRejectMap(client);
        return rejects != null && rejects.size() > 3;
    }

    /**
     * Caps memory. Above 53 entries the map is emptied, and the stored authV's timestamp is put
     * back, so a stored authV already known as rejected stays rejected. Example: with 54 entries
     * that include the stored authV, one entry remains; with no stored authV, the map ends empty.
     */
    private static void trimRejectMap(String client, String authV) {
        final ConcurrentHashMap<String, Long> rejects = getRejectMap(client);

        if (rejects != null && rejects.size() > 53) {
            Long authVTime = null;
            if (!TextUtils.isEmpty(authV)) {
                authVTime = rejects.get(authV);
            }
            rejects.clear();
            if (!TextUtils.isEmpty(authV) && authVTime != null && authVTime > 0) {
                rejects.put(authV, authVTime);
            }
        }
    }

    /**
     * Expires entries older than 10800000 ms (three hours): keys are collected first, then
     * removed. Math.abs also expires entries stamped more than three hours ahead, as happens when
     * the device clock moves back.
     */
    private static void removeExpiredRejects(String client) {
        final ConcurrentHashMap<String, Long> rejects = getRejectMap(client);
        if (rejects != null) {
            final long time = System.currentTimeMillis();
            final List<String> expired = new ArrayList<>();
            for (Map.Entry<String, Long> entry : rejects.entrySet()) {
                if (Math.abs(time - entry.getValue())
                        > /* 閒置3小時後, 釋放被拒絕的authV再重試 */10800000L) {
                    expired.add(entry.getKey());
                }
            }
            for (String authV : expired) {
                rejects.remove(authV);
            }
        }
    }

    /**
     * The stored authV for this client is cleared before the fetch, so a failed or thrown fetch
     * leaves no old value for the next run. The current UserSession access token is sent.
     */
    private void fetchNewAuthV(AuthVResult result) throws Exception {
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 本地已無有效的AuthV, 準備重取, client: " + client);
        AppPreferences.clearAuthV(client);
        FetchResult fr = fetchAuthV(UserSession.getAccessToken());
        result.setCode(fr.getCode());
        result.setAuthV(fr.getAuthV());
    }

    /**
     * Answers locally with return code S, the stored authV, the current access token and HTTP 200.
     * This is the same shape fetchAuthV returns on success, so callers need not tell the two
     * apart.
     */
    private void respondWithCurrentAuthV(AuthVResult result, String authV) {
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 直接回傳目前的authV, client: " + client + " ,authV: " + authV);
        GetAuthV body = new GetAuthV();
        body.setReturnCode("S");
        GetAuthV.Result data = new GetAuthV.Result();
        data.setAuthV(authV);
        data.setAccessToken(UserSession.getAccessToken());
        body.setResult(data);
        result.setCode(HttpURLConnection.HTTP_OK);
        result.setAuthV(body);
    }

    @Override
    public void run(TaskResult<AuthVResult> out) throws Exception {
        // Serialises all AuthVCase runs across every client. The expiry, read, trim, check and
        // possible refetch therefore happen as one step, including the blocking network call.
        synchronized (AuthVCase.class) {
            AuthVResult result = new AuthVResult();
            boolean cancelled = isCancelled();
            // A task cancelled before it starts returns without calling out.setValue.
            if (cancelled) {
                return;
            }
            // Order matters. Expiry runs first, so an old reject can no longer block an authV.
            // Trimming runs after authV is read, so the stored authV's own reject entry survives
            // the trim.
            DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 開始, client: " + client);

            // 1.檢查被拒絕的authV有無過時也就是太久沒用的
            removeExpiredRejects(client);
            // 2.讀取AuthV
            String authV = AppPreferences.getAuthV(client);
            // 3.檢查記憶體，避免被拒絕的authV太多塞爆
            trimRejectMap(client, authV);
            // 4.依authV狀態決定回傳或重取
            if (!TextUtils.isEmpty(authV)) {//authV存在
                //是否被拒絕
                boolean isRejectedAuthV = isRejectedAuthV(client, authV);
                //被列在拒絕中
                if (isRejectedAuthV) {
                    // opMall always refetches a rejected authV, however many rejects it has. Other
                    // clients refetch only while their map holds three or fewer entries, and get
                    // respondServerError after that.
                    DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 此authV已經被拒絕, client: " + client + " ,authV = " + authV);
                    //過濾mall
                    if (!client.equals("opMall") && hasRejectedAuthVs(client)) {
                        //回傳F假設Server失常不能處理auth
                        respondServerError(result);
                    } else {
                        //在list裡面已經重複過，代表這個authV失效了，所以要重新拿
                        fetchNewAuthV(result);
                    }
                } else {//authV未被拒絕
                    respondWithCurrentAuthV(result, authV);
                }
            } else {//沒有authV，決定要拿authV部分
                fetchNewAuthV(result);
            }

            //GetAuthV失敗時回報
            GetAuthV authV_result = result.getAuthV();
            // Bodies whose isSuccess is false are reported under clientCode. A null body, from a
            // cancelled fetch or an empty response, is not reported.
            if (authV_result != null && !authV_result.isSuccess()) {
                CommonUtils.reportError(clientCode, "", authV_result.getReturnMessage());
            }
            DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 結束, client: " + client);
            // Published even when a cancelled fetch left code 0 and no body.
            out.setValue(result);
        }
    }

    /**
     * Cancels the getAuthV request if fetchAuthV has created one.
     */
    @Override
    protected void listCall() {
        DebugLog.log("Test-CaseAuthV", "CaseAuthV (" + this + ") 被取消！ client: " + client);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Maps a client key to its short code. Keys not listed give an empty string, and a null
     * argument throws NullPointerException from the String switch.
     */
    public static String clientCodeOf(String string) {
        switch (string) {
            case "openApp":
                return "LGN";
            case "opWallet":
                return "OPW";
            case "opMall":
                return "ECH";
            case "opWall":
                return "PCO";
            case "opGame":
                return "PLY";
            case "weldefen":
                return "ICP";
            case "1000LOVE":
                return "Y2K";
            case "OPLottery":
                return "ACT";
            case "openlife":
                return "OLS";
            case "cloudCard":
                return "CLC";
            case "eservice":
                return "QWW";
            case "cycleCup":
                return "CBW";
            case "opSVC":
                return "LMW";
            case "iopMall":
                return "IOM";
            case "mobileChk":
                return "XTO";
            case "7fresh":
                return "7FS";
            default:
                return "";
        }
    }

}
