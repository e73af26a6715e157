/*
 * Holds a default public certificate's int ID and its text. Unlike the Dec response models, it
 * extends BaseResBody.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;

/**
 * 取得公鑰的返回物件
 *
 */
@SuppressWarnings("unused")
public class ResGetDefaultPucCert extends BaseResBody {
    public int DefaultPubCertID;
    public String DefaultPubCert;
}
