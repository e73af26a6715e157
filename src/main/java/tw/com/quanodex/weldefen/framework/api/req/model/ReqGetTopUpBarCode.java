/*
 * Request body for a top-up barcode, carrying an integer amount and a top-up type, both stored as
 * given by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * QRCODE(取得加值條碼)API
 */
public class ReqGetTopUpBarCode extends BaseRequest {
    public int Amount; // 金額
    public int TopUpType; // 加值條碼類型

    public ReqGetTopUpBarCode(int amount, int topUpType) {
        this.Amount = amount;
        this.TopUpType = topUpType;
    }
}
