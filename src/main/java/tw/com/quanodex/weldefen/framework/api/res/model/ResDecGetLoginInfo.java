/*
 * Login-info response extended by one extra ProPic string field.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecGetLoginInfo extends ResDecLoginInfo {
    public String ProPic;
}
