/*
 * Handles the bank account authorization response for AddDebitAccountFragment and decides where
 * the user goes next. A body with code 1 is decrypted and decoded into ResDecBankAccountAuth. An
 * empty URL returns to bank selection with a failed ReturnData. Otherwise ViewType chooses an
 * in-app web activity or the system browser, each started for a result that the fragment's
 * onActivityResult handles. Failures show an error dialog whose button backs out of the host
 * activity.
 */
package app.bankaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.base2.BaseActivity2;
import api.ProgressObserver;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import app.auth.AppUtils;
import result.ReturnData;
import res.Strings;
import retrofit2.Response;
import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import web.UrlHelper;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecBankAccountAuth;
import tw.com.quanodex.weldefen.framework.payment.AddMyDebitAccountFormWebActivity;

public final class BankAccountAuthCallback extends ProgressObserver {
    public final AddDebitAccountFragment fragment;
    public final Context appContext;

    public BankAccountAuthCallback(AddDebitAccountFragment fragment, Context callerContext, Context callbackContext) {
        super(callerContext);
        this.fragment = fragment;
        this.appContext = callbackContext;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The null check covers the case where the fragment has already been detached when
                // the dialog button is clicked.
                BaseActivity2 activity = (BaseActivity2) fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    @Override
    public final void onResult(Object obj) throws Exception {
        Response<BaseEncRes> res = (Response<BaseEncRes>) obj;
        BaseEncRes clientRes = res.body();
        // A missing body and any code other than 1 both end in an exception, before any decryption
        // is attempted.
        if (clientRes == null) {
            throw new EmptyResponseException();
        } else if (clientRes.RtnCode != 1) {
            throw new ApiException(clientRes, ErrorMessages.getErrorMessage(res));
        } else {
            Context ctx = appContext;
            // EncData is decrypted with two entries from preferences "weldefen_002", each itself
            // decrypted first. This is the same sequence every callback in this package uses.
            byte[] decrypted = IcpCrypto.decryptAesBytes(clientRes.EncData,
                    IcpCrypto.decryptStoredAes(ctx, ctx.getSharedPreferences("weldefen_002", 0)
                            .getString("KEY_002_006", "")).getBytes(),
                    IcpCrypto.decryptStoredAes(ctx, ctx.getSharedPreferences("weldefen_002", 0)
                            .getString("KEY_002_008", "")).getBytes());
            ResDecBankAccountAuth clientJsonRes = (ResDecBankAccountAuth) JsonDecoder.decodeJson
                    (decrypted, LogBuilders.newStringBuilder("DecodeToJson："), decrypted, ResDecBankAccountAuth.class);

            AddDebitAccountFragment fragment = this.fragment;

            ResDecBankAccountAuth resData = clientJsonRes;
            String URL = resData.URL;
            // TextUtils.isEmpty is true for both null and "", and either one ends the flow with a
            // failed result.
            if (TextUtils.isEmpty(URL)) {
                fragment.flowListener.showBank(new ReturnData(false));
            } else {
                // 網頁行為
                int viewType = resData.ViewType;
                // ViewType 0 opens the page in-app and 1 opens it externally; any other value
                // starts nothing and leaves the form on screen.
                if (viewType == 0) {
                    // 內嵌
                    String title = "";
                    // The page title depends on the flow depth: 0 gives the bank account title, 1
                    // gives the authorization title, and any other count leaves an empty title.
                    int count = fragment.flowListener.getCount();
                    if (count == 0) {
                        title = fragment.getString(Strings.bankAccountTitle);
                    } else if (count == 1) {
                        title = fragment.getString(Strings.bankAuthTitle);
                    }
                    Intent intent = new Intent(fragment.requireContext(), AddMyDebitAccountFormWebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", URL);
                    // The result returns under REQUEST_CODE_BANK_AUTH: a cancel refreshes the
                    // flow, and any other result logs in and shows bank selection.
                    fragment.startActivityForResult(intent, AddDebitAccountFragment.REQUEST_CODE_BANK_AUTH);
                } else if (viewType == 1) {
                    // 外開
                    URL = UrlHelper.buildUrl(fragment.requireContext(), URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    // The flag is set before the launch so the fragment can start the login on
                    // return, either through onActivityResult or through onResume.
                    fragment.awaitingResult = true;
                    fragment.startActivityForResult(intent, AddDebitAccountFragment.REQUEST_CODE_BROWSER_AUTH);
                }
            }
        }
    }
}
