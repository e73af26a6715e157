/*
 * Test activity that queries gift information for a fixed pincode as soon as it is created.
 * GiftQueryTask builds an ApiRequestVO on AsyncTask's background thread and sends it through the
 * ApiClient singleton. Back on the main thread, it parses the response body with Gson and toasts
 * the returned ApiError.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import app.preferences.AppSession;
import tw.net.zalratec.m.openpoint.model.ApiError;
import tw.net.zalratec.m.openpoint.model.ApiRequestVO;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.Logger;

public class TestJalleNexApiActivity extends BaseActivity {

    private AppSession appSession;
    private ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSession = AppSession.getInstance();
        apiClient = ApiClient.getInstance();

        new GiftQueryTask("YOUR_GIFT_PINCODE").execute();

    }

    /**
     * The inner class is non-static, so it reads the activity's appSession and apiClient and calls
     * its getApplicationContext directly.
     */
    private class GiftQueryTask extends AsyncTask<Void, Void, ApiError> {

        private String pincode;
        public GiftQueryTask(String pincode) {
            this.pincode = pincode;
        }

        @Override
        protected ApiError doInBackground(Void... params) {
            return queryGiftInfo(params);
        }

        @Override
        protected void onPostExecute(ApiError apiError) {
            showResult(apiError);
        }

        protected ApiError queryGiftInfo(Void... params) {
            ApiError apiReturnVO;
            // A task cancelled before it runs returns an ApiError with status "F" and makes no
            // request.
            if (isCancelled()) {
                apiReturnVO = new ApiError<>();
                apiReturnVO.setStatus("F");

            } else {
                ApiRequestVO apiRequestVO = new ApiRequestVO();

                // String concatenation appends ten zeros to the member id, so an id of 42 becomes
                // "420000000000".
                apiRequestVO.setCustomerId(appSession.getMemberId() + "0000000000");

                apiRequestVO.setPincode(this.pincode);
                apiRequestVO.setExtra("");
                // send blocks until it returns an ApiError. That is why this runs in
                // doInBackground and not on the main thread.
                apiReturnVO = apiClient.send(29, apiRequestVO);

                Logger.debug("DEBUG_OP_LOG", apiReturnVO.toString());
            }

            return apiReturnVO;
        }

        protected void showResult(ApiError apiReturnVO) {
            // This calls AsyncTask's own onPostExecute, whose base implementation does nothing.
            super.onPostExecute(apiReturnVO);

            Gson gson = new Gson();
            // The body is cast to String before Gson parses it into JalleNexPincodeQueryInfoMuti,
            // so it must be a String or null.
            JalleNexPincodeQueryInfoMuti giftResponse = gson.fromJson((String)apiReturnVO.getBody(), JalleNexPincodeQueryInfoMuti.class);

            // The toast shows ApiError's toString, not the parsed gift response.
            Toast.makeText(getApplicationContext(), "apiReturnVO = " + apiReturnVO.toString(), Toast.LENGTH_LONG).show();

        }

    }

}
