/*
 * Passes the given Realm records to CommonDataHelper.updateCommon and reports success without any
 * network call. It builds a synthetic response with return code "S" and HTTP code 200 so callers
 * can treat it like the server-backed tasks.
 */
package app.remote;

import java.util.List;

import app.coupon.CommonDataHelper;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;

public class LocalDataClearCase extends CancelableTask<LocalDataClearCase.ClearResult> {
    public static class ClearResult {
        private SimpleResponseV2 response;
        private int httpCode;

        public SimpleResponseV2 getResponse() {
            return response;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public void setResponse(SimpleResponseV2 value) {
            response = value;
        }

        public void setHttpCode(int value) {
            httpCode = value;
        }
    }

    private String tag;
    private List<io.realm.RealmModel> records;

    public LocalDataClearCase(String tag, List<io.realm.RealmModel> records) {
        this.tag = tag;
        this.records = records;
    }

    @Override
    public void run(TaskResult<ClearResult> taskResult) {
        ClearResult result = new ClearResult();
        // An exception from updateCommon escapes run, so taskResult is left unset and no success
        // result is produced.
        CommonDataHelper.updateCommon(records);
        SimpleResponseV2 response = new SimpleResponseV2();
        response.setReturnCode("S");
        result.setResponse(response);
        result.setHttpCode(200);
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {}
}
