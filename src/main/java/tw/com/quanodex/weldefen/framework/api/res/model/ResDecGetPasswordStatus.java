/*
 * Response model reporting three boolean flags: whether a graphic lock is set, the graphic lock
 * status, and the fingerprint password status.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetPasswordStatus extends BaseDecRes {
    public boolean IsExistsSetGraphicLock;
    public boolean GraphicLockStatus;
    public boolean FingerPrintPwdStatus;
}
