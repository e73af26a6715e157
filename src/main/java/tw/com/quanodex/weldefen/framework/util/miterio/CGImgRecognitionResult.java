/*
 * Holds an image-recognition result that fromJson builds from JSON text: card side and type, a
 * numeric status code, a description and an array of name/content fields.
 */
package tw.com.quanodex.weldefen.framework.util.miterio;

import com.google.gson.GsonBuilder;

/**
 * 影像辨識結果模型
 */
public class CGImgRecognitionResult {
    /**
     * Compare getCode() with this value to tell a successful recognition from a failed one.
     */
    public final static int Code_Success = 0;

    /**
     * The capitalized names matter, because Gson with no naming policy set matches JSON keys to
     * field names exactly.
     */
    private String CardSide;
    private String CardType;
    private int Code;
    private String Describe;
    private CGImgRecognitionResultField[] FieldList;

    public static CGImgRecognitionResult fromJson(String json) {
        // A new Gson is built on each call, and lenient mode lets it accept JSON that strict
        // parsing would reject, such as unquoted names.
        return new GsonBuilder()
                .setLenient()
                .disableHtmlEscaping()
                .create()
                .fromJson(json, CGImgRecognitionResult.class);
    }

    public String getCardSide() {
        return CardSide;
    }

    public void setCardSide(String cardSide) {
        CardSide = cardSide;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public CGImgRecognitionResultField[] getFieldList() {
        return FieldList;
    }

    public void setFieldList(CGImgRecognitionResultField[] fieldList) {
        FieldList = fieldList;
    }
}
