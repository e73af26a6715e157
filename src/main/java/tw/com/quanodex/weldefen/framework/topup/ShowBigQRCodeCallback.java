/*
 * Takes the barcode-creation reply for the enlarged code screen and draws the barcode on
 * ShowBigQRCodeActivity. It checks the body and RtnCode, decrypts EncData with the AES key and IV
 * from shared preferences, and decodes ResDecCreateBarcode. The barcode is stored in paycodeNumber
 * and shown as text in txt_AmountNum. A CODE_128 bitmap as wide as the display and 180 dp tall is
 * rendered from it and placed in img_QRcode. onFailure logs the error and shows it in a dialog.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.zxing.BarcodeFormat;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import app.auth.AppUtils;
import app.auth.DensityUtil;
import app.auth.QrCodeUtil;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreateBarcode;

/**
 * 現金儲值_展開QRcode > CallBack
 */
public final class ShowBigQRCodeCallback extends ProgressObserver {

    /**
     * Activity whose text view, image view and bitmap field receive the barcode.
     */
    public final ShowBigQRCodeActivity showBigQRCodeActivity;
    /**
     * Context used to open the shared preferences that hold the encrypted key and IV.
     */
    public final Activity hostActivity;

    public ShowBigQRCodeCallback(ShowBigQRCodeActivity showBigQRCodeActivity, Context context, Activity hostActivity) {
        super(context);

        this.showBigQRCodeActivity = showBigQRCodeActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response<BaseEncRes> r = (Response<BaseEncRes>) o;

        BaseEncRes body = r.body();

        if (null == body) {
            throw new EmptyResponseException();
        }
        // Any return code other than 1 throws ApiException, so the views keep their previous
        // content.
        if (body.RtnCode != 1) {

            throw new ApiException(body, ErrorMessages.getErrorMessage(r));
        }
        Context context = hostActivity;
        SharedPreferences preferencesGet = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String enCode = body.EncData;

        // Key and IV are stored encrypted and must be unwrapped by decryptStoredAes before they
        // become byte arrays.
        String aes_Key02 = preferencesGet.getString("KEY_002_006", "");
        aes_Key02 = IcpCrypto.decryptStoredAes(context, aes_Key02);
        String aes_iv02 = preferencesGet.getString("KEY_002_008", "");
        aes_iv02 = IcpCrypto.decryptStoredAes(context, aes_iv02);

        byte[] decryptData = IcpCrypto.decryptAesBytes(enCode, aes_Key02.getBytes(), aes_iv02.getBytes());

        ResDecCreateBarcode resDecCreateBarcode = (ResDecCreateBarcode) JsonDecoder.decodeJson(decryptData, LogBuilders.newStringBuilder("DecodeToJson："), decryptData, ResDecCreateBarcode.class);
        // paycodeNumber is set first because both the text view and the encoder read it back from
        // the activity.
        showBigQRCodeActivity.paycodeNumber = resDecCreateBarcode.Barcode;

        showBigQRCodeActivity.txt_AmountNum.setText(showBigQRCodeActivity.paycodeNumber);
        // The width is the display width in pixels from dm; the height is 180 dp converted to
        // pixels by DensityUtil. No try block surrounds this call, so anything it throws leaves
        // onResult.
        showBigQRCodeActivity.bitmap_qrcode_big = QrCodeUtil.encodeBitmap(showBigQRCodeActivity.paycodeNumber, BarcodeFormat.CODE_128, showBigQRCodeActivity.dm.widthPixels, DensityUtil.dpToPx(showBigQRCodeActivity, 180.0F));
        showBigQRCodeActivity.img_QRcode.setImageBitmap(showBigQRCodeActivity.bitmap_qrcode_big);
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

}
