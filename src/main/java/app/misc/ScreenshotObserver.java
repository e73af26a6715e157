/*
 * Watches the media store's external images for new entries that look like screenshots and signals
 * each one by sending message 1 to the given Handler. onChange queries the changed URI, using path
 * and name columns on API 29 and later and the DATA column before that. A row counts when its path
 * or name holds a screenshot keyword, it was added within the last 10 seconds, and its path was
 * not seen recently. register and unregister must be paired while the context is still reachable.
 */
package app.misc;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ScreenshotObserver extends ContentObserver {

    /**
     * The keywords are lowercase because containsKeyword lowercases the path before matching.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * Static, so the recent-path list is shared by every observer instance in the process.
     */
    private static final List<String> RECENT_PATHS = new ArrayList<>();

    /**
     * Held weakly so the observer does not keep the context alive; once it is collected, register,
     * unregister and the scans do nothing.
     */
    private final WeakReference<Context> contextRef;
    private final Handler handler;

    public ScreenshotObserver(Context context, Handler handler) {
        super(handler);
        contextRef = new WeakReference<>(context);
        this.handler = handler;
    }

    public void register() {
        Context context = contextRef.get();
        if (context != null) {
            context.getContentResolver()
                    .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
        }
    }

    public void unregister() {
        Context context = contextRef.get();
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange, @Nullable Uri uri) {
        super.onChange(selfChange, uri);

        // A change without a URI cannot be queried, so it is ignored.
        if (uri == null) return;

        DebugLog.log("DEBUG_OP_LOG", "onChange, uri = " + uri);

        // API 29 以上改用 RELATIVE_PATH 與 DISPLAY_NAME 查詢，以下則使用 DATA 欄位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scanScoped(uri);
        } else {
            scanLegacy(uri);
        }
    }

    // 記錄已處理過的 path，避免重複處理；
    // 當數量達到 20 時移除最前面 4 個，以避免快取無限增長
    private boolean isDuplicate(String path) {
        if (RECENT_PATHS.contains(path)) {
            return true;
        }
        // With 20 stored paths, a new one removes the oldest four, leaving 16, and is then added
        // for 17.
        if (RECENT_PATHS.size() >= 20) {
            for (int i = 1; i < 5; i++) {
                RECENT_PATHS.remove(0);
            }
        }
        RECENT_PATHS.add(path);
        return false;
    }

    private boolean isRecent(long dateAdd) {
        // DATE_ADDED 的值可能是毫秒 (13位) 或秒 (10位)
        // 若是 10 位數時，則先換算為毫秒再計算
        long currentTime = System.currentTimeMillis();
        if (String.valueOf(dateAdd).length() == 10) {
            dateAdd *= 1000;
        }
        long diffSecond = currentTime - dateAdd;

        DebugLog.log("alex_test", "currentTime = " + currentTime + ", dateAdd = " + dateAdd + ", diff = " + diffSecond);

        // diffSecond holds milliseconds: an entry 4 seconds old gives 4000 and passes, one 11
        // seconds old gives 11000 and fails, and a time ahead of the clock gives a negative value
        // and passes.
        return diffSecond <= 10 * 1000;
    }

    private boolean containsKeyword(String path) {
        boolean hasKeyword = false;
        for (String keyword : KEYWORDS) {
            if (path.toLowerCase().contains(keyword)) {
                hasKeyword = true;
                break;
            }
        }
        return hasKeyword;
    }

    private void scanLegacy(Uri uri) {
        Context context = contextRef.get();
        if (context == null) return;

        String[] projection = {
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED
        };

        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null) {
                DebugLog.log("DEBUG_OP_LOG", "query, cursor count = " + cursor.getCount());
                int columnPath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int columnDateAdded = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                // Every row not seen before that matches both checks posts its own message 1, so
                // several rows send several messages.
                while (cursor.moveToNext()) {
                    String path = cursor.getString(columnPath);
                    long dateAdd = cursor.getLong(columnDateAdded);
                    DebugLog.log("DEBUG_OP_LOG", "query, path = " + path);
                    DebugLog.log("DEBUG_OP_LOG", "query, dateAdded = " + dateAdd);
                    // Because of the && order, isDuplicate only records paths that already passed
                    // the keyword and age checks.
                    if (containsKeyword(path) && isRecent(dateAdd) && !isDuplicate(path)) {
                        if (handler != null) {
                            // What message 1 triggers is decided by the handler's owner; with a
                            // null handler, matches are only recorded.
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanScoped(Uri uri) {
        Context context = contextRef.get();
        if (context == null) return;

        String[] projection = {
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED
        };

        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null) {
                DebugLog.log("DEBUG_OP_LOG", "query Q, cursor count = " + cursor.getCount());
                int columnRelativePath = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
                int columnDisplayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                int columnDateAdded = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                while (cursor.moveToNext()) {
                    String relativePath = cursor.getString(columnRelativePath);
                    String displayName = cursor.getString(columnDisplayName);
                    long dateAdded = cursor.getLong(columnDateAdded);

                    DebugLog.log("DEBUG_OP_LOG", "query Q, relativePath = " + relativePath);
                    DebugLog.log("DEBUG_OP_LOG", "query Q, displayName = " + displayName);
                    DebugLog.log("DEBUG_OP_LOG", "query Q, dateAdded = " + dateAdded);

                    // Either the folder path or the file name may carry the keyword; the duplicate
                    // key joins the two, and a null part becomes the text null in that key.
                    if (((relativePath != null && containsKeyword(relativePath))
                            || (displayName != null && containsKeyword(displayName))) && isRecent(dateAdded)
                            && !isDuplicate(relativePath + displayName)) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failing query or column read is printed here and ends the scan of the remaining
            // rows.
            e.printStackTrace();
        }
    }
}
