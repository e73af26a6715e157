/*
 * Request body carrying only an XML version, set directly on the public field.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqGetAppXmlSetting extends BaseRequest {
    public String XmlVersion;
}
