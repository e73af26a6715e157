/*
 * Recognizes an ID card on the device through a native library. init gives the library the app
 * data directory, copies the library's data files from the Data asset folder into it and marks the
 * instance ready. execute passes the JPEG bytes and a license key to the library, parses the typed
 * fields it writes into a short buffer into an IdCardResult, and builds a JSON reply whose keys
 * match the cloud reply. execute reports an error while init has not succeeded.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.idcard;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizer;
import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizerCallback;
import com.miterio.cgimagerecognitioncore.control.seeded.TableDecoder;
import com.miterio.loggercore.CGLogger;
import com.penpower.idcard.JNIIDCARD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdCardRecognizer extends CGRecognizer {
    /**
     * Set only after a successful init, and execute refuses to make the native call until then.
     */
    private boolean initialized = false;

    private static long decryptKey = -6484652864144645678L;
    private static short[][] encodedData = {{19, -64, 42, 90, 115, 97, 28, -91, 52, 69},
            {13, 41, 82, 127, 108, 71, 5, 79, 73, 112}, {11, 107, 35, 97, 15, 100, 10, 104, 16, 44},
            {123, 94, -33, 40, 51, 126, -93, 106, 20, 97}, {113, -116, 26, 67, -108, 58, -65, 8, 53, 65},
            {11, 29, -21, 48, 84, 118, 49, 112, 120, 64}, {112, 33, 125, 70, 54, -24, 3, 68, 3, 2},
            {36, -89, 81, 28, 120, 86, 120, 50, 55, 41}, {39, 5, -79, 8, 62, 47, 35, -17, 115, 114},
            {105, 37, 120, 48, 80, 95, 116, 52, 97, 101}};
    private String licenseKey;

    public IdCardRecognizer(CGImage inputImage) {
        image = inputImage;
        // The license key is produced once per instance by TableDecoder from the two static values
        // and then trimmed. Each native call receives its bytes.
        licenseKey = TableDecoder.decode(encodedData, decryptKey).trim();
    }

    /**
     * Copies the asset Data/fileName into a file of the same name in the app data directory,
     * replacing any earlier copy. Exceptions are printed and swallowed, and the return value is 0
     * either way, so the only sign of success is checkLibraryFiles' log line.
     */
    private int copyAsset(Context context, int resId, String fileName) {

        String path = context.getApplicationInfo().dataDir + "/" + fileName;
        File file = new File(path);

        byte[] buffer = new byte[65535];
        int size;
        OutputStream outStream = null;
        InputStream inStream = null;

        try {
            outStream = new FileOutputStream(file);
            inStream = context.getAssets().open("Data/" + fileName);
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // bytes just read.
            while ((size = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, size);
            }
            inStream.close();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams when the copy threw partway, and closing a
            // stream that is already closed does no harm.
            try {
                if (inStream != null) inStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (outStream != null) outStream.close();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Maps each parsed field to a JSON object with Name and Content, using a fixed label for each
     * library type code. The loop's update clause appends jsonObject after every pass, so an
     * unknown type still adds an empty object.
     */
    private JSONArray toJsonArray(IdCardResult result) throws JSONException {
        IdCardField field;
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        String patternString;
        Pattern pattern;
        Matcher matcher;
        for (final Iterator iterator = result.fields.iterator(); iterator.hasNext(); jsonArray.put(jsonObject)) {
            field = (IdCardField) iterator.next();
            jsonObject = new JSONObject();
            // field type codes returned by the recognition library
            switch(field.type) {
                case 5051 :
                    jsonObject.put("Name", "姓名");
                    jsonObject.put("Content", field.value);
                    break;
                case 6004 :
                    jsonObject.put("Name", "性別");
                    jsonObject.put("Content", field.value);
                    break;
                case 6005 :
                    jsonObject.put("Name", "出生年月日");
                    jsonObject.put("Content", field.value);
                    break;
                case 6011 :
                    jsonObject.put("Name", "發證資訊");
                    jsonObject.put("Content", field.value);
                    // Greedy groups split a value shaped like A(B)C into three extra entries
                    // labeled 發證日期, 發證地點 and 領補換類別. They are appended before the combined object,
                    // which the update clause adds next. For example, X(Y)Z yields X, Y and Z.
                    // Without parentheses, only the combined entry is kept.
                    patternString = "(.+)\\((.+)\\)(.+)";
                    pattern = Pattern.compile(patternString);
                    matcher = pattern.matcher(field.value);
                    if (matcher.find()) {
                        JSONObject jsonObjectdate = new JSONObject();
                        JSONObject jsonObjectIssue = new JSONObject();
                        JSONObject jsonObjectNote = new JSONObject();
                        jsonObjectdate.put("Name", "發證日期");
                        jsonObjectdate.put("Content", matcher.group(1));
                        jsonObjectIssue.put("Name", "發證地點");
                        jsonObjectIssue.put("Content", matcher.group(2));
                        jsonObjectNote.put("Name", "領補換類別");
                        jsonObjectNote.put("Content", matcher.group(3));
                        jsonArray.put(jsonObjectdate);
                        jsonArray.put(jsonObjectIssue);
                        jsonArray.put(jsonObjectNote);
                    }
                    break;
                case 6010 :
                    jsonObject.put("Name", "統一編號");
                    jsonObject.put("Content", field.value);
                    break;
                case 6001 :
                    jsonObject.put("Name", "父");
                    jsonObject.put("Content", field.value);
                    break;
                case 6002 :
                    jsonObject.put("Name", "母");
                    jsonObject.put("Content", field.value);
                    break;
                case 6007 :
                    jsonObject.put("Name", "配偶");
                    jsonObject.put("Content", field.value);
                    break;
                case 6008 :
                    jsonObject.put("Name", "役別");
                    jsonObject.put("Content", field.value);
                    break;
                case 6009 :
                    jsonObject.put("Name", "出生地");
                    jsonObject.put("Content", field.value);
                    break;
                case 5054 :
                    jsonObject.put("Name", "住址");
                    jsonObject.put("Content", field.value);
                    break;
                case 6012 :
                    jsonObject.put("Name", "Barcode");
                    jsonObject.put("Content", field.value);
                    break;
                default :
                    break;
            }
        }
        return jsonArray;
    }

    /**
     * Only logs whether all six data files now exist in the app data directory. It changes no
     * state, and init goes on either way.
     */
    private void checkLibraryFiles(AppCompatActivity activity) {
        String libraryPath = activity.getApplicationInfo().dataDir;
        ArrayList<String> assetNameList = new ArrayList<>();
        File filePath = new File(libraryPath);
        File[] fileList = filePath.listFiles();

        ArrayList<String> fileNameList = new ArrayList<>();
        fileNameList.add("bphrase1.big");
        fileNameList.add("cocr_dts");
        fileNameList.add("cocr_trad");
        fileNameList.add("cocr_trad1");
        fileNameList.add("phb5.dat");
        fileNameList.add("tab_b5.dat");

        for (File item : fileList) {
            assetNameList.add(item.getName());
        }

        if (assetNameList.containsAll(fileNameList)) {
            CGLogger.i("[Reco]Library load complete");
        } else {
            CGLogger.i("[Reco]Library load uncompleted");
        }
    }

    @Override
    public void execute(CGRecognizerCallback callback) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("CardType", "IDCard");
            // card side
            if (image.getMode() == 1) {
                resultJson.put("CardSide", "back");
            }
            if (image.getMode() == 0) {
                resultJson.put("CardSide", "front");
            }

            // Before a successful init, the reply JSON with code 25001 is passed as the error
            // message instead of through success.
            if (!initialized) {
                resultJson.put("Code", 25001);
                resultJson.put("Describe", "辨識核心未初始化，辨識失敗");
                callback.error(25001, resultJson.toString());
                return;
            }

            // Output buffer for the native call, parsed below as a series of records. Each record
            // is a type code, a length and that many characters, and the series ends at a zero
            // type code or at the end of the buffer.
            short byRet[] = new short[1024];

            int intStatus;
            try {
                // [Direct access to IDCard library]
                intStatus = JNIIDCARD.IDCard_Understanding_Jpeg_Buffer(image.getByteArray(), image.getByteArray().length, byRet, byRet.length, licenseKey.getBytes());

            } catch (NoClassDefFoundError | Exception  e ) {
                // NoClassDefFoundError is caught along with exceptions, so a missing native
                // library class ends in a 25001 error instead of a crash.
                resultJson.put("Code", 25001);
                resultJson.put("Describe", "缺少必要元件，辨識失敗");
                callback.error(25001, resultJson.toString());
                return;
            }

            CGLogger.d("Penpower", "IDCard_Understanding result=" + intStatus);

            IdCardResult mIdCardResult = new IdCardResult();
            String describe;
            // A negative status is still delivered through success, with the status itself as Code
            // and no FieldList.
            if (intStatus < 0) {
                resultJson.put("Code", intStatus);
                describe = "辨識失敗";
            } else {
                int index = 0;
                // Worked example: a buffer starting 5051, 3, 'A', 'B', 'C', 0 gives one field of
                // type 5051 with value ABC, and index stops at 5, where the zero type ends the
                // loop.
                while ( (index < 1024) && (byRet[index] != 0) ) {
                    IdCardField field = new IdCardField();
                    field.type = byRet[index++];
                    String value = "";
                    try {
                        for (int i = 0, length = byRet[index++]; i < length; ++i) {
                            // Each short becomes one UTF-16 char.
                            value += (char) byRet[index++];
                        }
                    } catch (Exception e) {
                        // the field runs past the end of the result buffer
                        CGLogger.d("Penpower", "Max is 1024------------->i= " + index);
                        // The failing access has already moved index past 1024, so continue exits
                        // the loop and the partial field is dropped.
                        continue;
                    }
                    field.value = value.trim();
                    CGLogger.d("Penpower", "result=" + value.trim());
                    mIdCardResult.fields.add(field);
                }
                mIdCardResult.resultCode = intStatus;
                // FieldList keeps the buffer order of the records.
                JSONArray resultJsonArray = toJsonArray(mIdCardResult);
                resultJson.put("FieldList", resultJsonArray);
                resultJson.put("Code", 0);
                describe = "辨識成功";
            }

            resultJson.put("Describe", describe);
            callback.success(resultJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int init(Map<String, Object> param) {
        AppCompatActivity activity;
        String libraryPath;
        try {
            Object obj = param.get("activity");
            // Any value that is not an AppCompatActivity, including a missing one, fails with
            // 25001 and leaves the recognizer uninitialized.
            if (obj instanceof AppCompatActivity) {
                activity = (AppCompatActivity) obj;
                libraryPath = activity.getApplicationInfo().dataDir + "/";

                // The library is given the data directory with a trailing slash, the same
                // directory the data files are copied into next.
                JNIIDCARD.Init(libraryPath.getBytes());

                copyAsset(activity, 0, "bphrase1.big");
                copyAsset(activity, 0, "cocr_dts");
                copyAsset(activity, 0, "cocr_trad");
                copyAsset(activity, 0, "cocr_trad1");
                copyAsset(activity, 0, "phb5.dat");
                copyAsset(activity, 0, "tab_b5.dat");

                checkLibraryFiles(activity);

                initialized = true;
                errorCode = 0;
                return 0;
            } else {
                CGLogger.e("Recognizer not init complete");
                errorCode = 25001;
                return errorCode;
            }
        } catch (NoClassDefFoundError | Exception e) {
            CGLogger.e("Recognizer init fail: " + e.getMessage());
            return errorCode;
        }
    }
}
