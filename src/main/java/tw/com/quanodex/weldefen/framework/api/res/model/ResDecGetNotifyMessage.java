/*
 * Response model for one notify message, with its subject, body, type and creation date as
 * strings.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecGetNotifyMessage extends BaseDecRes {
    public String Subject;
    public String Body;
    public String MsgType;
    public String CreateDate;
}
