/*
 * Response model returning the updated FingerPrintPwd string.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecUpdateFingerPrintPwdStatus extends BaseDecRes {
    public String FingerPrintPwd;
}
