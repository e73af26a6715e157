/*
 * Decides whether this app build must update. run downloads the encrypted version config, decrypts
 * it with CryptoUtil2 and parses it with Gson. It then hands the parsed records to
 * pickVersionRecord, and toResponse wraps the chosen record into a VersionResult. The chosen
 * record is also stored in a static field shared by every instance, which getCachedVersionInfo
 * reads. fetchVersionInfo runs a fresh task inside the call and turns every failure into a null
 * result.
 */
package app.remote;

import android.text.TextUtils;

import app.common.ApiUrls;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.HttpRequester;
import app.task2.CancelableTask;

import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.ResponseBody;

import api.opxas.CryptoUtil2;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.model.CheckAppVersionJson;

public class AppVersionCase extends CancelableTask<AppVersionCase.VersionResult> {
    /**
     * Output of run: the HTTP status of the config download, plus the wrapped record. The response
     * stays null when the status is not 200, the body is missing or empty, or Gson yields null.
     */
    public static class VersionResult {
        private OpxasConvertResponse<AppVersionInfo> response;
        private int httpCode;

        public OpxasConvertResponse<AppVersionInfo> getResponse() {
            return response;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public void setResponse(OpxasConvertResponse<AppVersionInfo> value) {
            response = value;
        }

        public void setHttpCode(int value) {
            httpCode = value;
        }
    }

    /**
     * Plain holder filled only by pickVersionRecord. The setters are fed differently from their
     * names: description gets the record's URL, downloadUrl its alert message, iconUrl its
     * show-message flag and buttonText its show-message date.
     */
    public static class AppVersionInfo {
        private boolean updateRequired;
        private String title;
        private String description;
        private String downloadUrl;
        private String iconUrl;
        private String buttonText;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isUpdateRequired() {
            return updateRequired;
        }

        public void setDescription(String value) {
            description = value;
        }

        public void setTitle(String value) {
            title = value;
        }

        public void setUpdateRequired(boolean value) {
            updateRequired = value;
        }

        public void setIconUrl(String value) {
            iconUrl = value;
        }

        public void setButtonText(String value) {
            buttonText = value;
        }

        public void setDownloadUrl(String value) {
            downloadUrl = value;
        }
    }

    /** The record the last check picked; null before any check or when none matched. */
    private static AppVersionInfo lastVersionInfo;

    /** The version info the last check kept, without asking the server again. */
    public static AppVersionInfo getCachedVersionInfo() {
        return lastVersionInfo;
    }

    /**
     * Runs the whole check inside this call and returns the payload, or null on any failure.
     * Failures include a non-200 status, a decrypt or parse failure that run rethrows, or no
     * matching record. A successful parse also refreshes the static cache as a side effect.
     */
    public static AppVersionInfo fetchVersionInfo() {
        AppVersionInfo info = null;
        try {
            TaskResult<VersionResult> raw = new TaskResult<>();
            AppVersionCase checker = new AppVersionCase();
            checker.run(raw);
            VersionResult result = raw.getValue();
            if (result != null && result.getResponse() != null) {
                info = result.getResponse().getPayload();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return info;
    }

    /**
     * Scans every record and remembers the last one whose appVer is exactly "5.49.0" and the last
     * one whose appVer is "Other_01". The exact match wins. For example, records [Other_01,
     * 5.49.0] use the 5.49.0 entry, while [Other_01] alone falls back to it. A null data object,
     * null records or no match gives null.
     */
    private AppVersionInfo pickVersionRecord(CheckAppVersionJson data) {
        if (data == null || data.getRecords() == null) {
            return null;
        }
        CheckAppVersionJson.Record matchedRecord = null;
        CheckAppVersionJson.Record provinceFallback = null;
        for (CheckAppVersionJson.Record record : data.getRecords()) {
            // Records with a null or empty appVer are skipped, so the equals calls below never run
            // on null.
            if (!TextUtils.isEmpty(record.getAppVer())) {
                if (record.getAppVer().equals("5.49.0")) {
                    matchedRecord = record;
                }
                if (record.getAppVer().equals("Other_01")) {
                    provinceFallback = record;
                }
            }
        }
        if (matchedRecord != null) {
            // An update is required only when today lies outside the matched record's start and
            // end range as judged by CommonUtils.isInDateRange. Inside the range, no update is
            // needed.
            boolean needsUpdate = !CommonUtils.isInDateRange(
                    CommonUtils.getCurrentDate(),
                    matchedRecord.getDateS(),
                    matchedRecord.getDateE()
            );
            AppVersionInfo result = new AppVersionInfo();
            // WelcomeActivity shows getDownloadUrl() as the prompt's message and opens getDescription().
            result.setUpdateRequired(needsUpdate);
            result.setTitle(matchedRecord.getAlertTitle());
            result.setDescription(matchedRecord.getUrl());
            result.setDownloadUrl(matchedRecord.getAlertMsg());
            result.setIconUrl(matchedRecord.isShowMsg());
            result.setButtonText(matchedRecord.getShowMsgDate());
            return result;
        }
        if (provinceFallback != null) {
            AppVersionInfo result = new AppVersionInfo();
            // The fallback record always demands an update, with no date check.
            result.setUpdateRequired(true);
            result.setTitle(provinceFallback.getAlertTitle());
            result.setDescription(provinceFallback.getUrl());
            result.setDownloadUrl(provinceFallback.getAlertMsg());
            result.setIconUrl(provinceFallback.isShowMsg());
            result.setButtonText(provinceFallback.getShowMsgDate());
            return result;
        }
        return null;
    }

    /**
     * Return code "S" is set even when info is null, so callers must check the payload itself.
     */
    private OpxasConvertResponse<AppVersionInfo> toResponse(AppVersionInfo info) {
        OpxasConvertResponse<AppVersionInfo> response = new OpxasConvertResponse<>();
        response.setReturnCode("S");
        response.setReturnMessage("");
        response.setPayload(info);
        return response;
    }

    /**
     * Only a non-200 status or a missing body returns normally with a null response. A decrypt or
     * parse failure is reported and then thrown, so taskResult is never set in those cases.
     */
    @Override
    public void run(TaskResult<VersionResult> taskResult) throws Exception {
        VersionResult result = new VersionResult();
        DebugLog.log("DEBUG_OP_LOG", "call CaseCheckAppVersion.");
        String url = ApiUrls.getAppApiConfigUrl();
        Response httpResponse = HttpRequester.execute(url, true, new int[0]);
        int httpCode = httpResponse.code();
        result.setHttpCode(httpCode);
        // Try-with-resources closes the body on every path, including the throws below.
        try (ResponseBody body = httpResponse.body()) {
            if (httpCode != 200 || body == null) {
                CommonUtils.reportError("MOB", "", "取得 CDN-GLBS03_Android.txt 檔案失敗");
            } else {
                String raw = body.string();
                String decrypted = "";
                // An empty download skips decryption and parsing, leaving the response null
                // without an error.
                if (!TextUtils.isEmpty(raw)) {
                    decrypted = CryptoUtil2.decryptFifthKey(raw);
                }
                // Decryption hands back the input unchanged when it fails
                if (!TextUtils.isEmpty(raw) && raw.equals(decrypted)) {
                    CommonUtils.reportError("MOB", "", "CDN-GLBS03_Android.txt 檔案解密失敗");
                    throw new Exception("CaseCheckAppVersion: decrypt failed.");
                }
                if (!TextUtils.isEmpty(decrypted)) {
                    try {
                        CheckAppVersionJson versionData = new Gson().fromJson(decrypted, CheckAppVersionJson.class);
                        if (versionData != null) {
                            AppVersionInfo info = pickVersionRecord(versionData);
                            // The cache is overwritten even when no record matched, so a later
                            // getCachedVersionInfo returns null.
                            lastVersionInfo = info;
                            result.setResponse(toResponse(info));
                        }
                    } catch (Exception error) {
                        CommonUtils.reportError("MOB", "", "CDN-GLBS03_Android.txt 檔案Paser失敗");
                        throw error;
                    }
                }
            }
        }
        // Reached only when nothing was thrown above.
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {}
}
