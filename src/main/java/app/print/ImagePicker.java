/*
 * Turns content the user picked into local file copies and returns their absolute paths.
 * startImagePicker launches an image GET_CONTENT request, and the result intent goes to
 * getPathsFromIntent, which takes either its single data URI or each ClipData item. Each URI
 * passes through getFilePath and copyUriToLocal. There a name is taken from the provider's display
 * name or the URI path, given an extension from the MIME type, and made unique in the target
 * directory by uniqueFileName. copyUriToFile then streams the bytes in. Failures are printed and
 * end as null or empty results rather than exceptions.
 */
package app.print;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.misc.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import image.IoUtils;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class ImagePicker {

    /**
     * Tag used by every DebugLog call in this class.
     */
    private static final String DEBUG_OP_LOG = "DEBUG_OP_LOG";

    /**
     * Streams the content behind uri into destinationFile. If the resolver gives no stream,
     * nothing is created; I/O errors are printed, not rethrown, and the partial file is deleted.
     */
    private static void copyUriToFile(Context context, Uri uri, File destinationFile) {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (null == inputStream) {
                return;
            }
            fileOutputStream = new FileOutputStream(destinationFile);
            IoUtils.copyStream(inputStream, fileOutputStream, null, IoUtils.DEFAULT_BUFFER_SIZE);
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The output stream is closed before the delete so the partial file is no longer held
            // open; the finally block then calls closeQuietly on both streams again.
            PrintFileUtils.closeQuietly(fileOutputStream);
            destinationFile.delete();
        } finally {
            PrintFileUtils.closeQuietly(inputStream);
            PrintFileUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * 產生唯一的檔名
     */
    private static String uniqueFileName(File dirFile, String fileName) {
        // The directory is created on demand; a failed mkdirs is only logged, and the later
        // FileOutputStream then fails inside copyUriToFile.
        if (!dirFile.exists()) {
            boolean mkdirs = dirFile.mkdirs();
            DebugLog.log(DEBUG_OP_LOG, "dirFile.mkdirs = " + mkdirs);
        }
        // 目錄中沒有相同名稱的檔案，就直接使用原來的名稱
        final File copyFile = new File(dirFile, fileName);
        if (!copyFile.exists()) {
            return fileName;
        } else {
            // Example: if photo.jpg exists, photo-1.jpg through photo-99.jpg are tried in turn and
            // the first free one is returned. If all 99 are taken, the current time in
            // milliseconds replaces the counter, giving photo-<millis>.jpg.
            final String stripFileName = PrintFileUtils.stripFileExtension(fileName);
            final String fileExtendName = PrintFileUtils.getFileExtension(fileName);
            String newCopyFileName = null;
            // 依序嘗試 1~99 的檔名排序
            for (int i = 1; i < 100; i++) {
                final File lastCopyFile = new File(dirFile, stripFileName + "-" + i + "." + fileExtendName);
                if (!lastCopyFile.exists()) {
                    newCopyFileName = stripFileName + "-" + i + "." + fileExtendName; //產生的唯一檔名
                    break;
                }
            }
            if (null == newCopyFileName) {
                // 產生時間編號
                newCopyFileName = stripFileName + "-" + System.currentTimeMillis() + "." + fileExtendName;
            }
            return newCopyFileName;
        }
    }

    /**
     * Logs each URI component for debugging; a null URI is logged as such, and any exception is
     * printed rather than thrown.
     */
    public static void logUri(Uri uri) {
        try {
            if (null == uri) {
                DebugLog.log(DEBUG_OP_LOG, "DEBUG, uri is null");
                return;
            }
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, File -" +
                    "\n  Authority: " + uri.getAuthority() +
                    "\n, Fragment: " + uri.getFragment() +
                    "\n, Port: " + uri.getPort() +
                    "\n, Query: " + uri.getQuery() +
                    "\n, Scheme: " + uri.getScheme() +
                    "\n, Host: " + uri.getHost() +
                    "\n, Segments: " + uri.getPathSegments() +
                    "\n, getLastPathSegment: " + uri.getLastPathSegment() +
                    "\n, getPath: " + uri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得檔名
     */
    public static String getFileName(Context context, Uri uri, String type) {
        try {
            // The provider's display name is preferred, and the last path segment is only a
            // fallback.
            String fileName = queryDisplayName(uri);
            if (null == fileName) {
                fileName = getFileNameFromPath(uri);
            }
            DebugLog.log(DEBUG_OP_LOG, "DEBUG  getFilePathFromURI() #1, fileName = " + fileName);

            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            // ext feeds only the log line below.
            String ext = PrintFileUtils.getFileExtension(fileName);

            // 取得副檔名
            ContentResolver cr = context.getContentResolver();
            // The resolver's MIME type wins over the intent type. Example: display name scan with
            // resolver type image/png becomes scan.png, while scan.png stays unchanged. If the
            // resolver has no type and type is image/gif, scan becomes scan.gif.
            String extension = mime.getExtensionFromMimeType(cr.getType(uri));
            String extension2 = !TextUtils.isEmpty(type) ? mime.getExtensionFromMimeType(type) : null;
            if (!TextUtils.isEmpty(extension)) {
                // A null name either returns null directly when no extension is found, or fails on
                // endsWith, and the catch then returns null.
                if (!fileName.endsWith("." + extension)) fileName = fileName + "." + extension;
            } else if (!(TextUtils.isEmpty(extension2))) {
                if (!fileName.endsWith("." + extension2)) fileName = fileName + "." + extension2;
            }
            DebugLog.log(DEBUG_OP_LOG, "DEBUG  getFilePathFromURI() #2" +
                    ", ext = [" + ext + "]" +
                    " ,extension = [" + extension + "]" +
                    " ,extension2 = [" + extension2 + "]" +
                    " ,fileName = [" + fileName + "]");

            return fileName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查詢檔名字串
     */
    private static String queryDisplayName(Uri uri) {
        // Uses the application's content resolver, not a context passed by the caller.
        Cursor cursor = null;
        String displayName = null;
        try {
            if (null != uri) {
                cursor = GlobalApplication.getInstance().getContentResolver()
                        .query(uri, null, null, null, null);
                if (null != cursor) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex > -1) {
                        // On an empty cursor, getString throws after moveToFirst, and the catch
                        // leaves the name null.
                        cursor.moveToFirst();
                        displayName = cursor.getString(nameIndex);
                        // 只保留檔名部分，避免路徑跳脫到目錄之外
                        if (null != displayName) {
                            displayName = new File(displayName).getName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                // The cursor is closed on every path, including after an exception.
                PrintFileUtils.closeQuietly(cursor);
            }
        }
        return displayName;
    }

    /**
     * 從路徑中取得檔名
     */
    private static String getFileNameFromPath(Uri uri) throws UnsupportedEncodingException {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        // Example: path /external/images/my file.jpg gives my file.jpg, which is URL-encoded to
        // my+file.jpg, so the local name can differ from the original. A path with no slash gives
        // null.
        int cut = path.lastIndexOf('/');
        if (cut == -1) {
            return null;
        }
        String fileName = path.substring(cut + 1);
        if (!TextUtils.isEmpty(fileName)) {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        }
        return fileName;
    }

    public static List<String> getPathsFromIntent(File dirFile, Context context, Intent data) {
        List<String> urlList = new ArrayList<>();
        // 如果是單個圖片，data.getData()返回的是圖片的Url
        // 如果是多個圖片，返回的卻是null
        try {
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, sdk = " + Build.VERSION.SDK_INT);
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, getAction() = " + data.getAction());
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, getType() = " + data.getType());
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, getData() = " + data.getData());
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, getClipData() = " + data.getClipData());
            DebugLog.log(DEBUG_OP_LOG, "DEBUG, EXTRA_STREAM 1 = " + data.getParcelableExtra(Intent.EXTRA_STREAM));
            if (null != data.getExtras()) {
                DebugLog.log(DEBUG_OP_LOG, "DEBUG, EXTRA_STREAM 2 = " + data.getExtras().get(Intent.EXTRA_STREAM));
            }
            // The intent's MIME type is passed along for every item as the extension fallback.
            Uri uri = data.getData();
            if (uri != null) {
                String filePath = getFilePath(dirFile, context, uri, data.getType());
                DebugLog.log(DEBUG_OP_LOG, "uri != null filePath = " + filePath);
                // Items that could not be copied come back empty and are left out, so the list can
                // be shorter than the selection. An exception stops processing and returns the
                // paths gathered so far, and a null intent gives an empty list.
                if (!TextUtils.isEmpty(filePath)) {
                    urlList.add(filePath);
                }
            } else {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    int itemCount = clipData.getItemCount();
                    if (itemCount > 0) {
                        for (int i = 0; i < itemCount; i++) {
                            Uri uri2 = clipData.getItemAt(i).getUri();
                            String path = getFilePath(dirFile, context, uri2, data.getType());
                            DebugLog.log(DEBUG_OP_LOG, "clipData != null filePath = " + path);

                            if (!TextUtils.isEmpty(path)) {
                                urlList.add(path);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlList;
    }


    private static String copyUriToLocal(File dirFile, Context context, Uri uri, String type) {
        try {
            // A null directory falls back to the print temp directory from PrintFileUtils.
            if (null == dirFile) {
                dirFile = PrintFileUtils.getPrintTempDir(context);
            }
            DebugLog.log(DEBUG_OP_LOG, "dirFile = " + dirFile);

            final String fileName = getFileName(context, uri, type);
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            String newCopyFileName = uniqueFileName(dirFile, fileName);
            final File copyFile = new File(dirFile, newCopyFileName);
            DebugLog.log(DEBUG_OP_LOG, "DEBUG  getFilePathFromURI() #3, copyFile = " + copyFile.getAbsolutePath());

            // copyUriToFile reports nothing, so the copy's existence is the only success signal.
            // When the resolver gives no stream, or an I/O error deletes the partial file, null is
            // returned.
            copyUriToFile(context, uri, copyFile);
            if (!copyFile.exists()) {
                return null;
            }
            return copyFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFilePath(File dirFile, Context context, Uri uri, String type) {
        // 取出真實的文件路徑
        String filePath = "";
        DebugLog.log(DEBUG_OP_LOG, "DEBUG, UtilPickImage2, getPath(), uri = " + uri);
        try {
            logUri(uri);
            if (null == uri) {
                return "";
            }
            filePath = copyUriToLocal(dirFile, context, uri, type);
            if (!TextUtils.isEmpty(filePath)) {
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block returns a non-empty path even if an exception was caught after the
            // path was set.
            if (!TextUtils.isEmpty(filePath)) {
                return filePath;
            }
        }
        return "";
    }


    public static void startImagePicker(Activity activity, final int requestCode) {
        final Intent intent = new Intent();
        // Only images are offered. The result reaches the activity's onActivityResult under
        // requestCode, and its intent can be passed to getPathsFromIntent.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true); //只限制在本地機器上
        activity.startActivityForResult(intent, requestCode);
    }

}
