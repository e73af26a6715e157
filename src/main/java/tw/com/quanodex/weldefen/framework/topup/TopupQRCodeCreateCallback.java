/*
 * Takes the barcode-creation reply on the top-up QR code screen and fills Topup_ShowQRCodeActivity
 * with the result. After the body and RtnCode checks and AES decryption, the barcode is stored in
 * paycodeNumber and shown as text. It is then drawn twice, as a full-width CODE_128 strip 60 dp
 * tall and as a separate QR bitmap, each in its own image view. The amount given to the
 * constructor is formatted into txtAmountNum. A ShowQRCodeClickListener wrapping this callback is
 * attached to txtShopName. onFailure logs the error and shows it in a dialog.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.app.Activity;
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
import app.auth.QrCodeUtil;

import crypto.IcpCrypto;

import weldefen.ui.ShowQRCodeClickListener;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreateBarcode;

/**
 * 金額儲值_顯示QR Code <CallBack>
 */
public final class TopupQRCodeCreateCallback extends ProgressObserver {

    /**
     * Activity whose barcode text, bitmaps, amount label and shop-name view are updated here.
     */
    public final Topup_ShowQRCodeActivity topupQRCodeActivity;
    /**
     * Context used to open the shared preferences holding the encrypted key and IV.
     */
    public final Activity hostActivity;
    /**
     * Comes from the caller, not the server reply. It is used only for the formatted amount label.
     */
    public final int value; //顯示的儲值金額

    public TopupQRCodeCreateCallback(Topup_ShowQRCodeActivity topupQRCodeActivity, Context context, Activity hostActivity, int value) {
        super(context);

        this.topupQRCodeActivity = topupQRCodeActivity;
        this.hostActivity = hostActivity;
        this.value = value;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response<BaseEncRes> r = (Response<BaseEncRes>) o;

        BaseEncRes body = r.body();

        if (null == body) {
            throw new EmptyResponseException();
        }
        // Any return code other than 1 throws ApiException before decryption.
        if (body.RtnCode != 1) {

            throw new ApiException(body, ErrorMessages.getErrorMessage(r));
        }

        Context context = hostActivity;
        SharedPreferences preferencesGet = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
        String enCode = body.EncData;

        // Key and IV are stored encrypted and unwrapped with decryptStoredAes before use as AES
        // byte arrays.
        String aes_Key02 = preferencesGet.getString("KEY_002_006", "");
        aes_Key02 = IcpCrypto.decryptStoredAes(context, aes_Key02);
        String aes_iv02 = preferencesGet.getString("KEY_002_008", "");
        aes_iv02 = IcpCrypto.decryptStoredAes(context, aes_iv02);

        byte[] decryptData = IcpCrypto.decryptAesBytes(enCode, aes_Key02.getBytes(), aes_iv02.getBytes());

        ResDecCreateBarcode resDecCreateBarcode = (ResDecCreateBarcode) JsonDecoder.decodeJson(decryptData, LogBuilders.newStringBuilder("DecodeToJson："), decryptData, ResDecCreateBarcode.class);
        // Stored on the activity because the text view, both encoders and, through this callback,
        // the click listener read it from there.
        topupQRCodeActivity.paycodeNumber = resDecCreateBarcode.Barcode;

        /**
         * Summary:
         * Generates a QR code with a string, and sets this value in an ImageView.
         * Can alternatively set a string value in a TextView beneath the QR code.
         **/
        topupQRCodeActivity.txt_PaycodeNumber.setText(topupQRCodeActivity.paycodeNumber);
        // Both bitmaps share one try block. If encoding throws WriterException, the later image
        // steps are skipped, but the amount label and listener below are still set.
        try {
            // Full display width in pixels by 60 dp converted to pixels, rendered as CODE_128 from
            // the same barcode string.
            topupQRCodeActivity.bitmapPaycodeBig = QrCodeUtil.encodeBitmap(topupQRCodeActivity.paycodeNumber, BarcodeFormat.CODE_128, topupQRCodeActivity.dm.widthPixels, DensityUtil.dpToPx(topupQRCodeActivity, 60.0F));
            topupQRCodeActivity.imgQRcodeView.setImageBitmap(topupQRCodeActivity.bitmapPaycodeBig);
            // 站存
            topupQRCodeActivity.bitmapQrcode = QrCodeUtil.createQrBitmap(topupQRCodeActivity, topupQRCodeActivity.paycodeNumber);
            // The QR version of the same barcode is kept in bitmapQrcode and shown in the small
            // image view.
            topupQRCodeActivity.imgQRcodeSmallView.setImageBitmap(topupQRCodeActivity.bitmapQrcode);
        } catch (
                WriterException e) {
            // The exception is printed and not rethrown, so onResult still completes.
            e.printStackTrace();
        }

        // Concatenating with an empty string makes the formatted value a String for setText.
        topupQRCodeActivity.txtAmountNum.setText("" + AppUtils.formatAmount(value));
        // The listener receives this callback object, whose public fields expose the activity,
        // host and amount.
        topupQRCodeActivity.txtShopName.setOnClickListener(new ShowQRCodeClickListener(this));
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
