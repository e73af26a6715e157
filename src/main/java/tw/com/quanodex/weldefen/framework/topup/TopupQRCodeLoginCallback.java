/*
 * Takes a reply that carries login information with a barcode and refreshes the barcode views on
 * Topup_ShowQRCodeActivity. It runs the same body and RtnCode checks and AES decryption as the
 * other top-up callbacks. The preferences context is the activity itself, since no separate host
 * activity is passed in. The decoded barcode is stored in paycodeNumber, shown as text, and drawn
 * as a 60 dp CODE_128 strip and as a QR bitmap. Unlike TopupQRCodeCreateCallback, it sets no
 * amount label and no shop-name listener.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import app.auth.AppUtils;
import app.auth.DensityUtil;
import app.auth.JsonUtil;
import app.auth.QrCodeUtil;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetLoginInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecLoginInfo;

/**
 * Built with only the activity and a context; the activity serves both as UI target and as
 * preferences context.
 */
public final class TopupQRCodeLoginCallback extends ProgressObserver {

    /**
     * Activity whose paycodeNumber, text view and two image views are updated from the reply.
     */
    public final Topup_ShowQRCodeActivity topupQRCodeActivity;

    public TopupQRCodeLoginCallback(Topup_ShowQRCodeActivity topupQRCodeActivity, Context context) {
        super(context);

        this.topupQRCodeActivity = topupQRCodeActivity;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response<BaseEncRes> r = (Response<BaseEncRes>) o;

        BaseEncRes body = r.body();

        if (null == body) {
            throw new EmptyResponseException();
        }
        // Any return code other than 1 throws ApiException, so the existing barcode views stay as
        // they were.
        if (body.RtnCode != 1) {

            throw new ApiException(body, ErrorMessages.getErrorMessage(r));
        }

        // Preferences are opened through the activity, using the same file name and keys as the
        // other top-up callbacks.
        Context context = topupQRCodeActivity;
        SharedPreferences preferencesGet = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String enCode = body.EncData;

        // Key and IV are stored encrypted and unwrapped by decryptStoredAes before becoming AES
        // byte arrays.
        String aes_Key02 = preferencesGet.getString("KEY_002_006", "");
        aes_Key02 = IcpCrypto.decryptStoredAes(context, aes_Key02);
        String aes_iv02 = preferencesGet.getString("KEY_002_008", "");
        aes_iv02 = IcpCrypto.decryptStoredAes(context, aes_iv02);

        byte[] decryptData = IcpCrypto.decryptAesBytes(enCode, aes_Key02.getBytes(), aes_iv02.getBytes());

        // Decoding targets ResDecGetLoginInfo.class, but the result is cast to ResDecLoginInfo.
        // The cast succeeds only if the decoded object is a ResDecLoginInfo; otherwise it throws
        // ClassCastException.
        ResDecLoginInfo resDecLoginInfo = (ResDecLoginInfo) JsonDecoder.decodeJson(decryptData, LogBuilders.newStringBuilder("DecodeToJson："), decryptData, ResDecGetLoginInfo.class);
        JsonUtil.toJsonPretty(resDecLoginInfo);
        // Stored on the activity first because the text view and both encoders read the barcode
        // from there.
        topupQRCodeActivity.paycodeNumber = resDecLoginInfo.Barcode;

        /**
         * Summary:
         * Generates a QR code with a string, and sets this value in an ImageView.
         * Can alternatively set a string value in a TextView beneath the QR code.
         **/
        topupQRCodeActivity.txt_PaycodeNumber.setText(topupQRCodeActivity.paycodeNumber);
        // One try block covers both encodings. A WriterException skips the remaining image steps,
        // but the text view above is already updated.
        try {
            // Display width in pixels by 60 dp converted to pixels, rendered as a CODE_128 strip.
            topupQRCodeActivity.bitmapPaycodeBig = QrCodeUtil.encodeBitmap(topupQRCodeActivity.paycodeNumber, BarcodeFormat.CODE_128, topupQRCodeActivity.dm.widthPixels, DensityUtil.dpToPx(topupQRCodeActivity, 60.0F));
            topupQRCodeActivity.imgQRcodeView.setImageBitmap(topupQRCodeActivity.bitmapPaycodeBig);
            // 站存
            topupQRCodeActivity.bitmapQrcode = QrCodeUtil.createQrBitmap(topupQRCodeActivity, topupQRCodeActivity.paycodeNumber);
            // Shows the QR version of the same barcode in the small image view.
            topupQRCodeActivity.imgQRcodeSmallView.setImageBitmap(topupQRCodeActivity.bitmapQrcode);
        } catch (
                WriterException e) {
            // The exception is only printed; onResult returns normally afterwards.
            e.printStackTrace();
        }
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
