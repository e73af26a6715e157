/*
 * Handles the reply to the carrier-list request for EinvoiceActivity. It checks and decrypts the
 * body the same way as the other callbacks, then decodes it into ResDecGetEInvoiceCarrierList.
 * Each CarrierList entry is sorted by CarrierType: type 1 goes into the activity's carrierNumber
 * and any other type into icashNumber. The button id passed to showBarcode depends on whether
 * carrierNumber ended up null. Errors are logged, then shown in a dialog.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.Context;
import android.content.DialogInterface;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.JsonUtil;
import app.res.ResourceIds;

import api.ProgressObserver;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import org.json.JSONObject;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetEInvoiceCarrierInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetEInvoiceCarrierList;

public final class CarrierListCallback extends ProgressObserver {
    public final EinvoiceActivity activity;

    public CarrierListCallback(EinvoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        Response response = (Response) result;
        BaseEncRes res = (BaseEncRes) response.body();
        if (res == null) {
            throw new EmptyResponseException();
        } else if (res.RtnCode != 1) {
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        } else {
            Context context = this.activity;
            String keyText = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String ivText = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptPayload(res.EncData, keyText.getBytes(), ivText.getBytes());
            ResDecGetEInvoiceCarrierList carrierList = (ResDecGetEInvoiceCarrierList) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecGetEInvoiceCarrierList.class);
            JsonUtil.toJsonPretty(carrierList);
            // The decoded object is serialised and parsed again as a JSONObject so its CarrierList
            // array can be walked; if that key is missing, getJSONArray throws a JSONException.
            JSONObject json = new JSONObject(JsonUtil.toJsonPretty(carrierList));
            json.getJSONArray("CarrierList").toString();

            // Entries overwrite each other. With [{type 1,"A"},{type 1,"B"}], carrierNumber ends
            // as "B". The fields are not cleared first, so an empty list keeps whatever earlier
            // values the activity held.
            for (int i = 0; i < json.getJSONArray("CarrierList").length(); ++i) {
                String carrierJson = json.getJSONArray("CarrierList").getJSONObject(i).toString();
                ResDecGetEInvoiceCarrierInfo carrier = JsonUtil.fromJson(
                        carrierJson, ResDecGetEInvoiceCarrierInfo.class);
                // Example: [{CarrierType 1,"A"},{CarrierType 2,"C"}] sets carrierNumber "A" and
                // icashNumber "C", which leads to button_show.
                if (carrier.CarrierType == 1) {
                    this.activity.carrierNumber = carrier.CarrierNumber;
                } else {
                    this.activity.icashNumber = carrier.CarrierNumber;
                }
            }

            EinvoiceActivity target = this.activity;
            int buttonId;
            // With no type-1 entry and no earlier value, carrierNumber is still null and
            // button_upload is chosen.
            if (target.carrierNumber == null) {
                buttonId = ResourceIds.button_upload;
            } else {
                buttonId = ResourceIds.button_show;
            }

            target.showBarcode(buttonId);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        this.showError(error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
}
