/*
 * Decrypted result returning an app XML setting as one raw string.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecGetAppXmlSetting extends BaseDecRes {

    public String xml;
}
