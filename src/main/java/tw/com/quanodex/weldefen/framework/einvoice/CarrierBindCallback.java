/*
 * Handles the reply to the carrier-binding request sent from Set_Einvoice_Activity. A non-empty
 * body with RtnCode 1 has its EncData decrypted with key and IV strings read from the
 * "weldefen_002" preferences, then decoded into BaseDecRes. It then stores the typed verification
 * code or an empty string, depending on the remember checkbox. Finally it opens
 * EinvoiceActivityInfoList and closes the settings screen. A missing body or any other return code
 * throws instead, and onFailure shows an error dialog.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.JsonUtil;
import app.auth.PreferenceStore;

import api.ProgressObserver;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import java.net.UnknownHostException;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class CarrierBindCallback extends ProgressObserver {
    public final Set_Einvoice_Activity activity;

    public CarrierBindCallback(Set_Einvoice_Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        Response response = (Response) result;
        BaseEncRes res = (BaseEncRes) response.body();
        // An absent body leaves nothing to decrypt, so it is reported as its own exception type.
        if (res == null) {
            throw new EmptyResponseException();
        } else if (res.RtnCode != 1) {
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        } else {
            Context context = this.activity;
            // Both preference reads fall back to "" when the entry is missing, and each stored
            // value goes through decryptStoredAes before use.
            String keyText = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String ivText = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            // getBytes uses the platform default charset to turn the key and IV text into bytes.
            byte[] decrypted = IcpCrypto.decryptPayload(res.EncData, keyText.getBytes(), ivText.getBytes());
            BaseDecRes resp = (BaseDecRes) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, BaseDecRes.class);
            JsonUtil.toJsonPretty(resp);
            // rememberCheck decides what is stored: the code as typed, spaces included, when it is
            // checked, or "" otherwise.
            if (this.activity.rememberCheck.isChecked()) {
                PreferenceStore.saveBackupToken(this.activity, this.activity.codeInput.getText().toString());
            } else {
                PreferenceStore.saveBackupToken(this.activity, "");
            }

            PreferenceStore.setTitle(this.activity, "0");
            Intent i = new Intent(this.activity, EinvoiceActivityInfoList.class);
            // The activity finishes after starting the list, so pressing back skips the binding
            // form.
            this.activity.startActivity(i);
            this.activity.finish();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        DialogInterface.OnClickListener listener;
        // Both listeners have empty bodies, so whichever branch runs, closing the dialog triggers
        // no further action.
        if (error instanceof UnknownHostException) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        } else {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        }

        this.showError(error, listener);
    }
}
