/*
 * Carries a mail subject, mail content and type_id as three strings, which Gson writes under
 * mail_subject, mail_content and type_id.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MailRequest extends ApiRequest
{
    @SerializedName("mail_subject")
    @Expose
    private String mailSubject;

    @SerializedName("mail_content")
    @Expose
    private String mailContent;

    @Expose
    @SerializedName("type_id")
    private String typeId;

    public void setMailContent(String mailContent)
    {
        this.mailContent = mailContent;
    }

    public void setMailSubject(String mailSubject)
    {
        this.mailSubject = mailSubject;
    }

    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }
}
