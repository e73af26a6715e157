/*
 * Builds the home button data: every usable button, a recommended list, the user's favorite list,
 * and function groups with their buttons in the user's saved order. run downloads an encrypted
 * JSON file, then decrypts and parses it. It does this when the CDN flag is set or the stored copy
 * has expired; otherwise it uses only the JSON in preferences, as createLocalResult also does
 * without running the task. applyJson picks between the downloaded and the stored JSON by version,
 * indexes the buttons by id and fills the result through applyButtons and applyGroups. Along the
 * way it writes to preferences: a JSON with a new version replaces the stored one, and saved
 * favorite and group ids that no longer resolve are pruned. A successful download also records the
 * sync time.
 */
package app.remote;

import android.text.TextUtils;

import api.opxas.CryptoUtil2;
import app.common.ServerSetting;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class IbonHomeButtonLoader extends CancelableTask<IbonHomeButtonLoader.IbonHomeButtonResult> {

    /**
     * Filled only by applyJson; when a download fails before applyJson runs, loaded and hasData
     * stay false and every list stays null.
     */
    public static class IbonHomeButtonResult {
        private boolean loaded;                 // 是否已完成載入
        private boolean hasData;               // 是否有按鈕資料（本地或 CDN）
        private List<IbonHomeButtonJson.ButtonInfo> allButtons;
        private List<IbonHomeButtonJson.ButtonInfo> favoriteButtons;
        private List<IbonHomeButtonJson.ButtonInfo> recommendedButtons;
        private List<IbonHomeButtonJson.GroupRecord> orderedGroups;
        private List<IbonHomeButtonJson.GroupRecord> groups;
        private HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> buttonsByGroup;

        public List<IbonHomeButtonJson.ButtonInfo> getAllButtons() {
            return allButtons;
        }

        public List<IbonHomeButtonJson.ButtonInfo> getRecommendedButtons() {
            return recommendedButtons;
        }

        public List<IbonHomeButtonJson.GroupRecord> getGroups() {
            return groups;
        }

        public List<IbonHomeButtonJson.ButtonInfo> getFavoriteButtons() {
            return favoriteButtons;
        }

        public List<IbonHomeButtonJson.GroupRecord> getOrderedGroups() {
            return orderedGroups;
        }

        public HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> getButtonsByGroup() {
            return buttonsByGroup;
        }

        /**
         * 是否已完成載入。
         */
        public boolean isLoaded() {
            return loaded;
        }

        /**
         * 是否有按鈕資料（本地或 CDN）。
         */
        public boolean hasData() {
            return hasData;
        }

        void markLoaded() {
            this.loaded = true;
        }

        public void setAllButtons(List<IbonHomeButtonJson.ButtonInfo> allButtons) {
            this.allButtons = allButtons;
        }

        public void setRecommendedButtons(List<IbonHomeButtonJson.ButtonInfo> recommendedButtons) {
            this.recommendedButtons = recommendedButtons;
        }

        public void setGroups(List<IbonHomeButtonJson.GroupRecord> groups) {
            this.groups = groups;
        }

        public void setFavoriteButtons(List<IbonHomeButtonJson.ButtonInfo> favoriteButtons) {
            this.favoriteButtons = favoriteButtons;
        }

        public void setOrderedGroups(List<IbonHomeButtonJson.GroupRecord> orderedGroups) {
            this.orderedGroups = orderedGroups;
        }

        public void setButtonsByGroup(HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> buttonsByGroup) {
            this.buttonsByGroup = buttonsByGroup;
        }

        public void setHasData(boolean hasData) {
            this.hasData = hasData;
        }
    }

    /**
     * When true, run downloads even if the stored copy has not expired.
     */
    private boolean cdnEnabled;

    public IbonHomeButtonLoader(boolean cdnEnabled) {
        this.cdnEnabled = cdnEnabled;
    }

    /**
     * A button counts as available when the current date lies in its start-to-end range as judged
     * by CommonUtils.isInDateRange; a null info, or any exception during the check, counts as
     * unavailable.
     */
    private static boolean isAvailable(IbonHomeButtonJson.ButtonInfo info) {
        boolean result = false;
        if (info != null) {
            try {
                String current = CommonUtils.getCurrentDate();
                result = CommonUtils.isInDateRange(current, info.getButtonDateS(), info.getButtonDateE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Maps button id to info for each non-null button that has a function type. Type "1" buttons
     * are kept only when Navigator can open their feature id; other types are kept as they are. A
     * later button with the same id replaces an earlier one, and a null json or empty list gives
     * an empty map.
     */
    private static HashMap<String, IbonHomeButtonJson.ButtonInfo> indexButtons(IbonHomeButtonJson json) {
        HashMap<String, IbonHomeButtonJson.ButtonInfo> result = new HashMap<>();
        if (json != null) {
            List<IbonHomeButtonJson.ButtonInfo> list = json.getButtonInfo();
            if (list != null && list.size() > 0) {
                for (IbonHomeButtonJson.ButtonInfo info : list) {
                    if (info != null && info.getFunctionType() != null) {
                        if (info.getFunctionType().equals("1")) {
                            // 功能 id 轉為 model
                            GoPageModel pageModel = new GoPageModel(info.getFeatureId(), null);
                            // 只保留可開啟的功能
                            if (Navigator.canNavigate(pageModel)) {
                                result.put(info.getButtonId(), info);
                            }
                        } else {
                            result.put(info.getButtonId(), info);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Resolves the user's saved favorite ids, in saved order, to buttons that are in the map and
     * in their date range. It returns null only when no list is saved, which makes applyButtons
     * fall back to the recommended list; an empty saved list gives an empty result and no
     * fallback. Example: saved [A, B, C] with B out of range returns [A, C] and stores [A, C].
     */
    private static List<IbonHomeButtonJson.ButtonInfo> buildOrderedButtons(HashMap<String, IbonHomeButtonJson.ButtonInfo> map) {
        List<String> ids = AppPreferences.getIbonHomeCustomDefaultRecords();
        List<IbonHomeButtonJson.ButtonInfo> result = null;
        if (ids != null) {
            result = new ArrayList<>();
            List<String> invalids = new ArrayList<>();
            for (String key : ids) {
                if (map.containsKey(key)) {
                    IbonHomeButtonJson.ButtonInfo info = map.get(key);
                    if (isAvailable(info)) {
                        result.add(info);
                    } else {
                        invalids.add(key);
                    }
                } else {
                    // 已不存在
                    invalids.add(key);
                }
            }
            if (invalids.size() > 0) {
                // The saved list is pruned in place and then written back, so the dropped ids are
                // gone on the next load.
                ids.removeAll(invalids);
                AppPreferences.setIbonHomeCustomDefaultRecords(ids);
            }
        }
        return result;
    }

    /**
     * 建立行動 iBON 主頁按鈕資料 同步，用於回傳本地資料。
     * <p>
     * 使用本地已儲存的 {@link IbonHomeButtonJson} 資料建立結果，不進行網路請求。
     *
     * @return 同步結果，若無本地資料也會回傳 {@link IbonHomeButtonResult}（內容可能為空）。
     */
    public static IbonHomeButtonResult createLocalResult() {
        IbonHomeButtonResult result = new IbonHomeButtonResult();
        // A null json makes applyJson use only the JSON stored in preferences.
        applyJson(result, null);
        return result;
    }

    /**
     * Sorts the simple entries in place by button sort and maps each one to its full info,
     * skipping ids that are not in the map and buttons outside their date range. A null or empty
     * input gives an empty list.
     */
    private static List<IbonHomeButtonJson.ButtonInfo> resolveSimpleButtons(HashMap<String, IbonHomeButtonJson.ButtonInfo> map, List<IbonHomeButtonJson.SimpleButtonInfo> list) {
        List<IbonHomeButtonJson.ButtonInfo> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            Collections.sort(list, (w1, w2) -> compareButtons(w1, w2));
            for (IbonHomeButtonJson.SimpleButtonInfo w : list) {
                if (map.containsKey(w.getButtonId())) {
                    IbonHomeButtonJson.ButtonInfo b = map.get(w.getButtonId());
                    if (isAvailable(b)) {
                        result.add(b);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list in which the user's saved groups come first in saved order, followed by
     * the remaining groups in their given order. Saved ids that match no group are removed and the
     * saved list is written back. Example: groups [G1, G2, G3] with saved [G3, X] give [G3, G1,
     * G2], and [G3] is saved.
     */
    private static List<IbonHomeButtonJson.GroupRecord> orderGroups(List<IbonHomeButtonJson.GroupRecord> list) {
        List<IbonHomeButtonJson.GroupRecord> result = new ArrayList<>(list);
        List<String> gids = AppPreferences.getIbonHomeCustomGroupRecords();
        List<String> badGroup = new ArrayList<>();
        List<IbonHomeButtonJson.GroupRecord> orderedGroup = new ArrayList<>();
        if (gids != null && gids.size() > 0) {
            for (String gid : gids) {
                boolean none = true;
                for (IbonHomeButtonJson.GroupRecord group : list) {
                    // The first group with a matching id wins; a gid that matches none is marked
                    // for removal.
                    if (group != null && gid.equals(group.getGroupId())) {
                        orderedGroup.add(group);
                        none = false;
                        break;
                    }
                }
                if (none) {
                    badGroup.add(gid);
                }
            }
        }
        if (orderedGroup.size() > 0) {
            // The matched groups are removed before being inserted at the front, so none appears
            // twice.
            result.removeAll(orderedGroup);
            result.addAll(0, orderedGroup);
        }
        if (gids != null && badGroup.size() > 0) {
            gids.removeAll(badGroup);
            AppPreferences.setIbonHomeCustomGroupRecords(gids);
        }
        return result;
    }

    /**
     * A download whose version equals the stored version is swapped for the stored copy. A
     * download with a different or missing version is saved and used. Without a download, the
     * stored copy is used if there is one. When no JSON results, the result is marked loaded
     * without data and its lists stay null.
     */
    private static void applyJson(IbonHomeButtonResult result, IbonHomeButtonJson json) {
        IbonHomeButtonJson local = AppPreferences.getIbonHomeButton();
        if (json != null) {
            if (local != null && json.getVersion() != null && json.getVersion().equals(local.getVersion())) {
                DebugLog.log("DEBUG_OP_LOG", "CaseIbonHomeButton, version相同 -> 使用本地資料...");
                json = local;
            } else {
                DebugLog.log("DEBUG_OP_LOG", "CaseIbonHomeButton, version不同 -> 更新Local...");
                AppPreferences.setIbonHomeButton(json);
            }
        } else {
            if (local != null) {
                json = local;
            }
        }
        if (json != null) {
            HashMap<String, IbonHomeButtonJson.ButtonInfo> buttonMap = indexButtons(json);
            // allButtons is built from the map's values, so its order follows HashMap iteration
            // and not the JSON.
            List<IbonHomeButtonJson.ButtonInfo> allButtons = new ArrayList(buttonMap.values());

            result.markLoaded();
            result.setHasData(true);
            result.setAllButtons(allButtons);
            applyButtons(buttonMap, result, json);
            applyGroups(buttonMap, result, json);
        } else {
            result.markLoaded();
            result.setHasData(false);
        }
    }

    /**
     * When the user has no saved favorites, favorites are the same list object as recommended, not
     * a copy.
     */
    private static void applyButtons(HashMap<String, IbonHomeButtonJson.ButtonInfo> map, IbonHomeButtonResult result, IbonHomeButtonJson json) {
        List<IbonHomeButtonJson.ButtonInfo> recommended = new ArrayList<>();
        if (json != null) {
            recommended = resolveSimpleButtons(map, json.getDefaultRecords());
        }
        List<IbonHomeButtonJson.ButtonInfo> favorite = buildOrderedButtons(map);
        if (favorite == null) {
            favorite = recommended;
        }
        result.setFavoriteButtons(favorite);
        result.setRecommendedButtons(recommended);
    }

    /**
     * Sorts a copy of the group records by group sort, resolves each group's buttons, and keeps
     * only groups with at least one available button; buttonsByGroup is keyed by group id. The
     * saved user order is then applied to the kept groups. Without group records, all three fields
     * become empty collections.
     */
    private static void applyGroups(HashMap<String, IbonHomeButtonJson.ButtonInfo> map, IbonHomeButtonResult result, IbonHomeButtonJson json) {
        if (json != null && json.getGroupRecords() != null) {
            // 功能分類
            List<IbonHomeButtonJson.GroupRecord> groupRecords = new ArrayList<>();
            HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> buttonsByGroup = new HashMap<>();
            List<IbonHomeButtonJson.GroupRecord> sorted = new ArrayList<>(json.getGroupRecords());
            Collections.sort(sorted, (left, right) -> compareGroups(left, right));
            for (IbonHomeButtonJson.GroupRecord group : sorted) {
                if (group != null) {
                    // 按鈕 info
                    List<IbonHomeButtonJson.ButtonInfo> buttons = resolveSimpleButtons(map, group.getButtonRecords());
                    // 無資料則跳過
                    if (buttons.size() == 0) {
                        continue;
                    }
                    groupRecords.add(group);
                    // 紀錄按鈕 info 對應至功能分類
                    buttonsByGroup.put(group.getGroupId(), buttons);
                }
            }
            result.setGroups(groupRecords);
            result.setButtonsByGroup(buttonsByGroup);
            // Ordered group
            result.setOrderedGroups(orderGroups(groupRecords));
        } else {
            result.setButtonsByGroup(new HashMap<>());
            result.setOrderedGroups(new ArrayList<>());
            result.setGroups(new ArrayList<>());
        }
    }

    @Override
    public void run(TaskResult<IbonHomeButtonResult> callback) throws Exception {
        IbonHomeButtonResult result = new IbonHomeButtonResult();
        // A forced flag or an expired stored copy triggers a download; otherwise only stored data
        // is used.
        if (cdnEnabled || AppPreferences.isIbonButtonExpired()) {
            DebugLog.log("DEBUG_OP_LOG", "CaseIbonHomeButton, 呼叫CDN...");
            try {
                String url = ServerSetting.url("https://content.store.example/content/SFS/APP_API/IBO003_5410.json");
                Response response = HttpRequester.executeChecked(url, true, ServiceRegistry.cert711Raw);
                int code = response.code();
                // try-with-resources closes the body once it has been read.
                try (ResponseBody body = response.body()) {
                    // Only a 200 with a body is parsed; any other outcome leaves the result
                    // unloaded.
                    if (code == 200 && body != null) {
                        String text = CommonUtils.readString(body.byteStream());
                        String plain = "";
                        if (!TextUtils.isEmpty(text)) {
                            // The text is decrypted before parsing; empty text skips decryption
                            // and leaves plain empty, so nothing is parsed.
                            plain = CryptoUtil2.decryptFifthKey(text);
                        }
                        if (!TextUtils.isEmpty(plain)) {
                            Gson gson = new Gson();
                            IbonHomeButtonJson json = gson.fromJson(plain, IbonHomeButtonJson.class);
                            if (json != null) {
                                applyJson(result, json);
                                // The sync time is recorded only after a parse that gives a JSON
                                // and after that JSON has been applied.
                                markSynced();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from the request, decryption or parsing are printed and swallowed;
                // the callback still gets the result.
                e.printStackTrace();
            }
        } else {
            // Without a download, the result comes only from stored data, as in createLocalResult.
            applyJson(result, null);
        }
        callback.setValue(result);
    }

    @Override
    protected void listCall() {
        // Nothing to cancel
    }

    /**
     * Ascending by button sort; for sorts 4 and 1 the result is 3, so 1 comes first.
     */
    private static int compareButtons(IbonHomeButtonJson.SimpleButtonInfo left, IbonHomeButtonJson.SimpleButtonInfo right) {
        return left.getButtonSort() - right.getButtonSort();
    }

    /**
     * Ascending by group sort, in the same way as compareButtons.
     */
    private static int compareGroups(IbonHomeButtonJson.GroupRecord left, IbonHomeButtonJson.GroupRecord right) {
        return left.getGroupSort() - right.getGroupSort();
    }

    /**
     * Stores the current time in milliseconds as the last sync time.
     */
    private void markSynced() {
        AppPreferences.setIbonHomeButtonLastTime(System.currentTimeMillis());
    }
}
