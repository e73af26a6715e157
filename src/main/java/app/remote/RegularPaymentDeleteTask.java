/*
 * Deletes locally stored regular payment records of a given Realm model by uuid, and sends a
 * server delete request when delete inputs are built for them. run first asks filterExisting for
 * inputs built from records that still exist in Realm, then deletes the local rows through
 * CommonDataHelper on both paths. When there are inputs, it calls the server; a missing body is
 * replaced with an "S" response. When there are no inputs, it reports an "S" response without a
 * request. Both paths set code 200, and the pending call is kept so listCall can cancel it.
 */
package app.remote;

import app.coupon.CommonDataHelper;
import app.misc.DebugLog;
import contract.Identified;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.DeleteRegularPaymentInput;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * T must be both a Realm model and Identified so records can be queried by class and uuid.
 */
public class RegularPaymentDeleteTask<T extends RealmModel & Identified> extends CancelableTask<RegularPaymentDeleteTask.DeleteResult> {

    public static class DeleteResult {
        private SimpleResponseV2 response;
        private int code;

        public SimpleResponseV2 getResponse() {
            return response;
        }

        public int getCode() {
            return code;
        }

        public void setResponse(SimpleResponseV2 response) {
            this.response = response;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Set just before execute in run; it stays null when no request is sent, and listCall then
     * does nothing.
     */
    private RetryingCall<SimpleResponseV2> request;
    /**
     * When true, run logs every input's fields before sending them.
     */
    private boolean debugEnabled = false;
    private String tag;
    private String type;
    private List<String> uuids;
    private CommonDataPresenter.UserList commonData;
    private Class<T> modelClass;

    /**
     * type selects, in filterExisting, how each record that is found becomes a delete input.
     */
    public RegularPaymentDeleteTask(String tag, String type, List<String> uuids, CommonDataPresenter.UserList commonData, Class<T> modelClass) {
        this.tag = tag;
        this.type = type;
        this.uuids = uuids;
        this.commonData = commonData;
        this.modelClass = modelClass;
    }

    /**
     * Opens a Realm instance that try-with-resources closes after the loop; for each uuid only the
     * first row whose "uuid" field matches is considered, and uuids with no row are skipped.
     */
    private List<DeleteRegularPaymentInput> filterExisting(List<String> uuids, Class<T> modelClass) {
        List<DeleteRegularPaymentInput> inputs = new ArrayList<>();
        try (Realm realm = Realm.getInstance(GlobalApplication.getRealmConfiguration())) {
            for (String uuid : uuids) {
                T model = realm.where(modelClass).equalTo("uuid", uuid).findFirst();
                if (model != null) {
                    // No input is built for any type, so the returned list stays empty
                    switch (type) {
                        case "VOUCHER_FRIEND":
                            break;
                    }
                }
            }
        }
        return inputs;
    }

    @Override
    public void run(TaskResult<DeleteResult> callback) throws Exception {
        DeleteResult result = new DeleteResult();
        List<DeleteRegularPaymentInput> inputs = filterExisting(uuids, modelClass);
        // The server is called only when at least one input exists.
        if (!inputs.isEmpty()) {
            if (debugEnabled) {
                for (DeleteRegularPaymentInput input : inputs) {
                    DebugLog.log("nora", "apiId = " + input.getApiId()
                            + ", functionId = " + input.getFunctionId()
                            + ", subvenderId = " + input.getSubvenderId()
                            + ", key1 = " + input.getKey1()
                            + ", key2 = " + input.getKey2()
                            + ", key3 = " + input.getKey3()
                            + ", key4 = " + input.getKey4()
                            + ", key5 = " + input.getKey5());
                }
            }
            // Local rows are deleted before the server call, so they are gone even if execute
            // throws.
            CommonDataHelper.deleteByUuids(uuids, modelClass);
            RetryingCall<SimpleResponseV2> call = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getApi()
                    .deleteRegularPayment(inputs);
            request = call;
            Response<SimpleResponseV2> response = call.execute();
            if (response.body() != null) {
                // A body that is present is passed on as is, whatever its own return code.
                result.setResponse(response.body());
            } else {
                // A missing body is treated as success
                SimpleResponseV2 fakeResponse = new SimpleResponseV2();
                fakeResponse.setReturnCode("S");
                result.setResponse(fakeResponse);
            }
            // code is set to 200 whatever the HTTP status of the response.
            result.setCode(200);
        } else {
            // Nothing to send; only the local records are deleted
            CommonDataHelper.deleteByUuids(uuids, modelClass);
            SimpleResponseV2 fakeResponse = new SimpleResponseV2();
            fakeResponse.setReturnCode("S");
            result.setResponse(fakeResponse);
            result.setCode(200);
        }
        // The callback gets a result on both paths; exceptions from Realm or the call propagate
        // out of run instead.
        callback.setValue(result);
    }

    @Override
    protected void listCall() {
        RetryingCall<SimpleResponseV2> call = request;
        if (call != null) {
            call.cancel();
        }
    }
}
