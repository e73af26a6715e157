/*
 * Recognizes a card through the remote service. init stores the service URL from the parameter
 * map. execute turns the image's mode and detect type into side and type strings, JPEG-encodes the
 * detect bitmap as Base64 and posts it with CloudClient. The reply is serialized back to JSON for
 * the recognizer callback, and request failures are reported with code 25999. init must succeed
 * first, since the URL is only set there.
 */
package com.miterio.cgimagerecognitioncore.control.recognizer.cloud;

import android.graphics.Bitmap;
import android.util.Base64;

import com.miterio.cgimagerecognitioncore.control.CGImage;
import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizer;
import com.miterio.cgimagerecognitioncore.control.recognizer.CGRecognizerCallback;
import com.miterio.loggercore.CGLogger;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class CloudRecognizer extends CGRecognizer {

    private static final String TAG = "a";

    private String url;

    public CloudRecognizer(CGImage image) {
        this.image = image;
    }

    private void submitImage(Bitmap bitmap, String cardType, String cardSide, CGRecognizerCallback callback) {
        uploadImage(bitmap, cardType, cardSide, callback);
    }

    private void uploadImage(Bitmap bitmap, String cardType, String cardSide, CGRecognizerCallback callback) {
        String scanDevice = "camera";
        String imageType = "jpeg";

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Quality 100 keeps JPEG loss to a minimum, and NO_WRAP leaves the Base64 text without
        // line breaks so it fits in one JSON string value.
        String base64Bitmap = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        try {
            OCRContent content = new OCRContent();
            content.setCardType(cardType);
            content.setCardSide(cardSide);
            content.setScanDevice(scanDevice);
            content.setImageType(imageType);
            content.setTimeout(30000);
            content.setImage(base64Bitmap);
            content.setAutoRotateDirection(false);
            content.setValidateFullColor(true);
            content.setAutoCut(false);
            CGLogger.d(TAG, "OCR content: " + content.toString());
            // A new client is built per upload. The slash is appended because Retrofit requires
            // its base URL to end with one, so for a url value base the request goes to
            // base/api/CardRecognition. An invalid URL, including a null one, makes Retrofit throw
            // here, and the catch below reports it.
            new CloudClient(url + "/").recognize(content, new CloudClient.Callback() {
                @Override
                public void onResult(ResponseContent response) {
                    // Retrofit gives a null body for non-2xx responses; this is reported
                    // through error on the callback.
                    if (response == null) {
                        callback.error(25999, "empty response");
                        return;
                    }
                    CGLogger.d(TAG, "ResponseContent: " + response);
                    // Gson writes the capitalized field names as keys, which match the keys the ID
                    // card recognizer builds by hand, so callers can read both results the same
                    // way. Null fields are left out, and HTML characters stay unescaped.
                    String json = new GsonBuilder().setLenient().disableHtmlEscaping().create().toJson(response);
                    callback.success(json);
                }
                @Override
                public void onError(Throwable error) {
                    CGLogger.e(error.getMessage());
                    callback.error(25999, error.getMessage());
                }
            });
        }catch (Exception e){
            callback.error(25999, e.getMessage());
        }
    }

    /**
     * Mode 0 maps to front and 1 to back. Detect types 1, 2, 4, 5 and 6 map to card type names,
     * and any other value sends an empty string. For example, mode 1 with detect type 5 sends
     * VehicleLicenseMotor and back.
     */
    @Override
    public void execute(CGRecognizerCallback callback) {
        // side
        String side = "";
        switch (image.getMode()) {
            case 0:
                side = "front";
                break;
            case 1:
                side = "back";
                break;
        }

        // type
        String type = "";
        switch (image.getDetectType()) {
            case 1 :
                type = "IDCard";
                break;
            case 2 :
                type = "HealthInsuranceCard";
                break;
            case 4 :
                type = "DrivingLicenseAuto";
                break;
            case 5 :
                type = "VehicleLicenseMotor";
                break;
            case 6 :
                type = "VehicleLicenseCar";
                break;
            default :
                break;
        }

        submitImage(image.getDetectBitmap(), type, side, callback);
    }

    @Override
    public int init(Map<String, Object> param) {
        // A missing url yields 25001 and leaves url null. A present one sets errorCode to 0, which
        // getErrorCode then returns.
        Object obj = param.get("url");
        if (obj != null) {
            url = (String) obj;
            errorCode = 0;
        } else {
            errorCode = 25001;
        }

        return errorCode;
    }
}
