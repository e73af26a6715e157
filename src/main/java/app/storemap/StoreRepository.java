/*
 * Keeps a local SQLite copy of store and service data and answers map queries against it.
 * refreshDatabase empties and refills both tables from downloaded lists, stores each store's
 * service codes as a sorted JSON array and reports progress per store. The query methods build a
 * LIKE filter from name, address and service codes through buildStoreFilter, then read rows back
 * as Store objects or map markers. Nearby queries order rows by a weighted squared coordinate
 * distance computed in SQL and cap the row count, while free-text searches return every match. One
 * database handle from StoreDbHelper, held by the singleton, serves all of it.
 */
package app.storemap;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.task.StoreMapTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import icon.MarkerIconUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import marker.StoreMarker;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.store_map.Store;

/**
 * 門市資料 Repository：將門市與服務項目寫入 SQLite，並提供門市查詢。
 */
public class StoreRepository {

    /**
     * Handle taken once from StoreDbHelper when the singleton is built; every read and write below
     * goes through it.
     */
    private SQLiteDatabase database;
    private static StoreRepository instance;

    private StoreRepository() {
        database = StoreDbHelper.getDatabase(GlobalApplication.getAppContext());
    }

    /**
     * Synchronized so that concurrent first calls still create only one repository.
     */
    public static synchronized StoreRepository getInstance() {
        if (instance == null) {
            instance = new StoreRepository();
        }
        return instance;
    }

    /**
     * 寫入 DB 時的進度回呼。
     */
    public interface ProgressListener {
        /**
         * Called on the thread running refreshDatabase, once for each store index processed.
         */
        void onProgress(StoreMapTask.StoreMapProgress progress);
    }

    // ──────────────────── 查詢 API ────────────────────

    /**
     * 查詢指定位置附近 N 間門市（依距離排序）。
     */
    public List<StoreMarker> queryNearby(double ownAddrX, double ownAddrY,
                                         List<StoreMapJson.StoreServiceInfo> serviceInfoList, int howMuch) {
        // With null for both name and address, only the service condition (if any) filters rows,
        // so the nearest stores overall are returned.
        return queryStores(ownAddrX, ownAddrY, null, null, serviceInfoList, howMuch);
    }

    public List<StoreMarker> queryNearbyByName(double ownNameX, double ownNameY, String receiveName,
                                               List<StoreMapJson.StoreServiceInfo> serviceInfoList, int howMuch) {
        return queryStores(ownNameX, ownNameY, receiveName, null, serviceInfoList, howMuch);
    }

    public List<StoreMarker> queryNearbyByAddress(double ownNameX, double ownNameY, String receiveAddr,
                                                  List<StoreMapJson.StoreServiceInfo> serviceInfoList, int howMuch) {
        return queryStores(ownNameX, ownNameY, null, receiveAddr, serviceInfoList, howMuch);
    }

    /**
     * 查詢目前 DB 內門市數量。
     *
     * @return 門市筆數
     */
    public int countStores() {
        int count = 0;
        // Counts by loading every StoreInfo row into a cursor and reading its size; zero is
        // returned if the cursor is null.
        Cursor cursor = database.rawQuery("SELECT  * FROM StoreInfo", null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * 從資料庫讀取全部服務項目定義（含 icon）。
     *
     * @return main_type → StoreServiceInfo 的對映
     */
    public HashMap<String, StoreMapJson.StoreServiceInfo> loadServiceInfos() {
        HashMap<String, StoreMapJson.StoreServiceInfo> results = new HashMap<>();
        String mainType;
        String mainName;
        String iconA;
        String iconD;
        String seqNo;
        try {
            String[] columns = {
                    "main_type", "main_name",
                    "icon_a", "icon_d",
                    "seq_no"
            };
            // No selection or ordering is given, so every StoreService row is read in table order.
            Cursor cursor = database.query("StoreService",
                    columns,
                    null,
                    null,
                    null,
                    null, null);
            try {
                while (cursor.moveToNext()) {
                    mainType = cursor.getString(cursor.getColumnIndexOrThrow("main_type"));
                    mainName = cursor.getString(cursor.getColumnIndexOrThrow("main_name"));
                    iconA = cursor.getString(cursor.getColumnIndexOrThrow("icon_a"));
                    iconD = cursor.getString(cursor.getColumnIndexOrThrow("icon_d"));
                    seqNo = cursor.getString(cursor.getColumnIndexOrThrow("seq_no"));
                    // Rows with an empty main_type are skipped; a repeated main_type replaces the
                    // earlier entry in the map.
                    if (!TextUtils.isEmpty(mainType)) {
                        StoreMapJson.StoreServiceInfo info = new StoreMapJson.StoreServiceInfo();
                        info.setMainType(mainType);
                        info.setMainName(mainName);
                        info.setIconA(iconA);
                        info.setIconD(iconD);
                        info.setSeqNo(seqNo);
                        results.put(mainType, info);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure ends reading early and returns whatever was collected so far, possibly
            // an empty map.
            e.printStackTrace();
        }
        return results;
    }

    /**
     * 依門市名稱 LIKE 查詢，依距離排序。
     *
     * @param targetLatLng 使用者位置；null 則依門市代號排序
     */
    public List<Store> searchByName(LatLng targetLatLng, String name, List<StoreMapJson.StoreServiceInfo> services) {
        return searchStoresFreeText(targetLatLng, name, null, services);
    }

    /**
     * 依地址 LIKE 查詢，依距離排序。
     *
     * @param targetLatLng 使用者位置；null 則依門市代號排序
     */
    public List<Store> searchByAddress(LatLng targetLatLng, String address, List<StoreMapJson.StoreServiceInfo> services) {
        return searchStoresFreeText(targetLatLng, null, address, services);
    }

    /**
     * 清空並重寫 StoreInfo 與 StoreService 資料表，每寫入一家門市便回報進度。
     *
     * @return 門市（及有提供時的服務項目）全部寫入成功時為 true
     */
    public synchronized boolean refreshDatabase(List<StoreMapJson.StoreInfo> storeInfoList,
                                                List<StoreMapJson.StoreServiceInfo> storeServiceInfoList,
                                                WeakReference<ProgressListener> progressListener) {
        boolean isAllSuccess = false;
        int count;
        // A null or empty store list returns false before anything is deleted, so the existing
        // tables stay as they are.
        if (storeInfoList == null || (count = storeInfoList.size()) == 0) {
            return false;
        }

        try {
            DebugLog.log("DEBUG_OP_LOG", "002000 update DB start");
            // Runs before the transaction opens, so the old rows are gone even if the inserts
            // below are rolled back.
            database.execSQL("delete from StoreInfo");

            database.beginTransaction();
            ContentValues values = new ContentValues();
            boolean isStoreSuccess = true;
            int i = 0;
            while (i < count) {
                StoreMapJson.StoreInfo info = storeInfoList.get(i);
                // A failed insert only marks the overall result as failed; the loop goes on with
                // the next store.
                boolean isSingleSuccess = insertStoreInfo(database, info, values);

                if (!isSingleSuccess) {
                    isStoreSuccess = false;
                }

                // 每 1000 筆提交一次交易
                if ((i % 1000) == 0) {
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    database.beginTransaction();
                }

                // Progress uses the 0-based index, so the last report for 2500 stores is
                // 2499/2500, whose integer value is 99.
                notifyProgress(count, i, progressListener);
                i++;
            }
            // Marks the last batch for commit. The endTransaction in finally then writes it, or
            // rolls back only that batch if an exception skipped this line, since earlier batches
            // are already committed.
            database.setTransactionSuccessful();
            if (isStoreSuccess) {
                DebugLog.log("DEBUG_OP_LOG", "SUCCESS! 002000 update DB ok");
                isAllSuccess = true;
            } else {
                DebugLog.log("DEBUG_OP_LOG", "FAIL! 002000 update DB fail");
                isAllSuccess = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            isAllSuccess = false;
        } finally {
            database.endTransaction();
            DebugLog.log("DEBUG_OP_LOG", "002000 update DB finish");
        }

        // 更新服務項目
        if (storeServiceInfoList != null && !storeServiceInfoList.isEmpty()) {
            try {
                database.execSQL("delete from StoreService");
                database.beginTransaction();

                ContentValues values = new ContentValues();
                boolean isServiceSuccess = true;
                count = storeServiceInfoList.size();
                for (int i = 0; i < count; i++) {
                    StoreMapJson.StoreServiceInfo info = storeServiceInfoList.get(i);
                    boolean isSingleSuccess = insertStoreService(database, info, values);

                    if (!isSingleSuccess) {
                        isServiceSuccess = false;
                    }
                }

                database.setTransactionSuccessful();
                // True only when both the store and the service writes succeeded. If the service
                // step throws, the method falls through and returns the store outcome alone.
                return isServiceSuccess && isAllSuccess;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }

        return isAllSuccess;
    }

    // ──────────────────── DB 寫入 ────────────────────

    private boolean insertStoreInfo(SQLiteDatabase db, StoreMapJson.StoreInfo storeInfo, ContentValues v) {
        // The caller's ContentValues is reused across rows, so it is cleared to drop the previous
        // store's values.
        v.clear();
        // nullToEmpty keeps every value non-null, which the NOT NULL columns need for the insert
        // to succeed.
        v.put("store_id", nullToEmpty(storeInfo.getStoreId()));
        v.put("store_name", nullToEmpty(storeInfo.getStoreName()));
        v.put("address", nullToEmpty(storeInfo.getAddress()));
        v.put("x", nullToEmpty(storeInfo.getCoordX()));
        v.put("y", nullToEmpty(storeInfo.getCoordY()));
        v.put("zip", nullToEmpty(storeInfo.getZip()));
        v.put("tel_area", nullToEmpty(storeInfo.getTelArea()));
        v.put("tel_no", nullToEmpty(storeInfo.getTelNo()));
        v.put("city", nullToEmpty(storeInfo.getCity()));
        v.put("town", nullToEmpty(storeInfo.getTown()));
        List<String> serviceList = storeInfo.getServiceItems();
        if (serviceList != null) {
            // Sorts the caller's own list in place, using the same comparator that
            // extractServiceNames uses. Stored arrays and search patterns therefore list codes in
            // one order.
            Collections.sort(serviceList, CommonUtils::compareText);
        }

        v.put("service_item", nullToEmpty(toJson(serviceList))); // 將清單存為 JSON 字串欄位。
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
        return db.insert("StoreInfo", null, v) != -1;
    }

    private boolean insertStoreService(SQLiteDatabase db, StoreMapJson.StoreServiceInfo storeServiceInfo, ContentValues v) {
        v.clear();
        v.put("main_type", nullToEmpty(storeServiceInfo.getMainType()));
        v.put("main_name", nullToEmpty(storeServiceInfo.getMainName()));
        v.put("icon_a", nullToEmpty(storeServiceInfo.getIconA()));
        v.put("icon_d", nullToEmpty(storeServiceInfo.getIconD()));
        v.put("seq_no", nullToEmpty(storeServiceInfo.getSeqNo()));
        return db.insert("StoreService", null, v) != -1;
    }

    /**
     * Notify progress
     *
     * @param total Total number of items to process.
     * @param pos   Current index (0-based).
     * @param ref   Progress listener.
     */
    private static void notifyProgress(int total, int pos, WeakReference<ProgressListener> ref) {
        // Example: total 2500 and pos 1250 give a quotient of 0.5; the percent pattern formats it
        // as 50 with a percent sign, and percentageVal becomes 50.
        double indexD = pos * 1.0;
        double totalD = total * 1.0;
        double quotientD = indexD / totalD;
        try {
            String percentage = new DecimalFormat("## %").format(quotientD);
            int percentageVal = (int) (quotientD * 100.0);
            // The listener is held weakly, so once it has been garbage collected the update is
            // silently dropped.
            if (percentage.contains("%") && ref != null) {
                ProgressListener progressListener = ref.get();
                if (progressListener != null) {
                    progressListener.onProgress(new StoreMapTask.StoreMapProgress(percentage, percentageVal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng storeLatLng(Store item) {
        // Column y holds the latitude and x the longitude. Text that does not parse throws
        // NumberFormatException here, unlike in parseLatLng.
        return new LatLng(Double.parseDouble(item.getY()), Double.parseDouble(item.getX()));
    }

    /**
     * Returns null instead of throwing when either value is null or not a number, which lets the
     * query loops skip such rows.
     */
    public static LatLng parseLatLng(String lat, String lng) {
        try {
            double latD = Double.parseDouble(lat);
            double lngD = Double.parseDouble(lng);
            return new LatLng(latD, lngD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String toJson(List<String> list) {
        // A null list is stored as an empty string, which parseStringList reads back as an empty
        // list.
        if (list != null) {
            return new Gson().toJson(list, new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        }
        return "";
    }

    private static List<String> parseStringList(String json) {
        List<String> result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                result = new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never returns null: blank or unparseable JSON yields a new empty list.
        return result == null ? new ArrayList<>() : result;
    }

    private static String nullToEmpty(String text) {
        // Strings made only of whitespace become empty; any other text is kept untrimmed.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return "";
        }
        return text;
    }

    /**
     * 由門市建立地圖標記。
     */
    public static StoreMarker createMarker(Store item) {
        MarkerOptions options = new MarkerOptions();
        options.title(item.getStoreName());
        options.snippet(item.getAddress());
        options.position(StoreRepository.storeLatLng(item));
        // Every marker gets the same drawable icon, whatever services the store offers.
        options.icon(MarkerIconUtil.fromDrawable(R.drawable.small_logo_711));
        return new StoreMarker(options, item);
    }

    /**
     * Returns an empty list for null or empty input, which leaves the service condition out of the
     * filter.
     */
    private List<String> extractServiceNames(List<StoreMapJson.StoreServiceInfo> services) {
        List<String> results = new ArrayList<>();
        if (services != null && services.size() > 0) {
            for (StoreMapJson.StoreServiceInfo service : services) {
                // Only main_type is used. The list is sorted the same way as the stored JSON,
                // because its order decides the order in the service pattern.
                results.add(service.getMainType());
            }
            Collections.sort(results, CommonUtils::compareText);
        }
        return results;
    }

    /**
     * Joins the conditions that are present with AND and collects one bound argument per
     * condition. User text goes in as arguments, not into the SQL string.
     */
    private QueryParts buildStoreFilter(String storeName, String address, List<String> services) {
        QueryParts result = new QueryParts();
        StringBuilder selection = new StringBuilder();
        List<String> argsList = new ArrayList<>();

        if (!TextUtils.isEmpty(storeName)) {
            selection.append("store_name")
                    .append(" LIKE ?");
            // Example: the name 中山 becomes the argument %中山%, matching it anywhere in store_name.
            argsList.add("%" + storeName + "%");
        }

        // An address made only of whitespace adds no condition.
        if (!TextUtils.isEmpty(address) && address.trim().length() != 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection.append(" AND ");
            }
            selection.append("address")
                    .append(" LIKE ?");
            // 地址每個字之間皆允許任意字元
            char[] chars = address.trim().toCharArray();
            // Example: 中山 路 becomes %中%山%路%, so any text may sit between the characters and the
            // space in the input is dropped.
            StringBuilder addrArgs = new StringBuilder();
            addrArgs.append("%");
            for (char c : chars) {
                String chNoSpace = String.valueOf(c).trim();
                if (!TextUtils.isEmpty(chNoSpace)) {
                    addrArgs.append(chNoSpace).append("%");
                }
            }
            argsList.add(addrArgs.toString());
        }

        if (services != null && !services.isEmpty()) {
            if (!TextUtils.isEmpty(selection)) {
                selection.append(" AND ");
            }
            selection.append("service_item").append(" LIKE ?");
            // Example: codes A and B give %A%B%, which matches a stored array such as
            // ["A","B","C"] only when the codes appear in that order.
            StringBuilder s = new StringBuilder();
            s.append("%");
            for (int i = 0; i < services.size(); i++) {
                String serviceName = services.get(i);
                s.append(serviceName).append("%");
            }
            argsList.add(s.toString());
        }

        // With no conditions, selection and args both stay null and the query reads every row.
        if (!TextUtils.isEmpty(selection) && argsList.size() > 0) {
            result.setSelection(selection.toString());
            String[] args = new String[argsList.size()];
            argsList.toArray(args);
            result.setArgs(args);
        }

        return result;
    }

    private static class QueryParts {
        String selection;
        String[] args;

        public String getSelection() {
            return selection;
        }

        public String[] getArgs() {
            return args;
        }

        public void setSelection(String selection) {
            this.selection = selection;
        }

        public void setArgs(String[] args) {
            this.args = args;
        }
    }

    /**
     * 查詢最接近指定位置的 {@code size} 間門市。
     *
     * @param ownAddrX    經度
     * @param ownAddrY    緯度
     * @param storeName   門市名稱關鍵字；null or empty 忽略
     * @param receiveAddr 地址關鍵字；null or empty 忽略
     * @param services    服務項目清單；null or empty 忽略
     * @return 門市標記清單，依距離由近到遠排序
     */
    private List<StoreMarker> queryStores(double ownAddrX, double ownAddrY, String storeName, String receiveAddr,
                                          List<StoreMapJson.StoreServiceInfo> services, int size) {
        List<StoreMarker> results = new ArrayList<>();
        QueryParts queryParts = buildStoreFilter(storeName, receiveAddr, extractServiceNames(services));
        String selection    = queryParts.getSelection();
        String[] args = queryParts.getArgs();
        List<String> columnList = Arrays.asList("store_id", "store_name",
                "address", "x", "y",
                "zip", "tel_area", "tel_no",
                "city", "town", "service_item");

        // DIS is appended after the stored columns, so indices 0 to 10 read below still follow
        // columnList order.
        List<String> newColumnList = new ArrayList<>(columnList);
        // DIS is the squared x difference plus 1.218 times the squared y difference; SQLite
        // converts the text coordinates to numbers. Example: own point 121.5, 25.0 and a store at
        // 121.6, 25.1 give 0.01 + 1.218 × 0.01 = 0.02218.
        newColumnList.add("(x - " + ownAddrX + ") * (x - " + ownAddrX + ") + (1.218 * (y - " + ownAddrY + ") * (y - " + ownAddrY + ") ) AS DIS");
        String[] cols = new String[newColumnList.size()];
        newColumnList.toArray(cols);

        try {
            // The row cap is applied after sorting by DIS, so size 10 returns the ten nearest
            // matching stores.
            String limit = Integer.toString(size);
            Cursor cursor = database.query("StoreInfo",
                    cols,
                    selection,
                    args,
                    null,
                    null,
                    "DIS", limit);
            try {
                while (cursor.moveToNext()) {
                    String itemStoreName = cursor.getString(cursor.getColumnIndexOrThrow("store_name"));
                    String itemAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                    // Column y is passed as the latitude argument and x as the longitude argument
                    // of parseLatLng, whatever the local variable names say.
                    String rowX = cursor.getString(cursor.getColumnIndexOrThrow("y"));
                    String rowY = cursor.getString(cursor.getColumnIndexOrThrow("x"));
                    LatLng latLng = parseLatLng(rowX, rowY);
                    // Rows with bad coordinates or an empty name or address are skipped, so fewer
                    // than size markers can come back.
                    if (latLng != null && !TextUtils.isEmpty(itemStoreName) && !TextUtils.isEmpty(itemAddress)) {
                        Store item = new Store(latLng,
                                cursor.getString(0), cursor.getString(1),
                                cursor.getString(2), cursor.getString(3),
                                cursor.getString(4), cursor.getString(5),
                                cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getString(9),
                                StoreRepository.parseStringList(cursor.getString(10))
                        );
                        results.add(StoreRepository.createMarker(item));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // A query failure is only logged, and the markers built so far are returned.
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 依名稱、地址與服務項目查詢全部符合的門市。
     *
     * @param ownLatLng 使用者位置；有值時依距離排序，null 則依門市代號排序
     * @param name      門市名稱關鍵字；null or empty 忽略
     * @param addr      地址關鍵字；null or empty 忽略
     * @param services  服務項目清單；null or empty 忽略
     * @return 門市清單
     */
    private List<Store> searchStoresFreeText(LatLng ownLatLng, String name, String addr,
                                             List<StoreMapJson.StoreServiceInfo> services) {
        List<Store> results = new ArrayList<>();
        QueryParts queryParts = buildStoreFilter(name, addr, extractServiceNames(services));
        String selection = queryParts.getSelection();
        String[] args = queryParts.getArgs();
        List<String> columnList = Arrays.asList("store_id", "store_name",
                "address", "x", "y",
                "zip", "tel_area", "tel_no",
                "city", "town", "service_item");
        List<String> newColumnList = new ArrayList<>(columnList);

        // Without a position no DIS column is added, because ordering then falls back to store_id.
        if (ownLatLng != null) {
            double ownAddrX = ownLatLng.longitude;
            double ownAddrY = ownLatLng.latitude;
            newColumnList.add("(x - "
                    + ownAddrX + ") * (x - " + ownAddrX
                    + ") + (1.218 * (y - " + ownAddrY + ") * (y - " + ownAddrY + ") ) AS DIS");
        }

        String[] cols = new String[newColumnList.size()];
        newColumnList.toArray(cols);

        try {
            // store_id is a TEXT column, so this fallback orders by text rather than number. No
            // LIMIT is set, so every match is returned.
            String orderBy = ownLatLng != null ? "DIS" : "store_id";
            Cursor cursor = database.query("StoreInfo",
                    cols,
                    selection,
                    args,
                    null,
                    null,
                    orderBy);

            try {
                while (cursor.moveToNext()) {
                    String itemStoreName = cursor.getString(cursor.getColumnIndexOrThrow("store_name"));
                    String itemAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                    String rowX = cursor.getString(cursor.getColumnIndexOrThrow("y"));
                    String rowY = cursor.getString(cursor.getColumnIndexOrThrow("x"));
                    LatLng latLng = parseLatLng(rowX, rowY);
                    if (latLng != null && !TextUtils.isEmpty(itemStoreName) && !TextUtils.isEmpty(itemAddress)) {
                        Store item = new Store(latLng,
                                cursor.getString(0), cursor.getString(1),
                                cursor.getString(2), cursor.getString(3),
                                cursor.getString(4), cursor.getString(5),
                                cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getString(9),
                                StoreRepository.parseStringList(cursor.getString(10)));
                        // Plain Store objects are collected here; no markers are built.
                        results.add(item);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }
}
