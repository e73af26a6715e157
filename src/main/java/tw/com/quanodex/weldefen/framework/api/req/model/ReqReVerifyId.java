/*
 * Request body with three issue fields: IssueDate, IssueLoc and IssueType. They are filled through
 * setters after default construction, since no constructor is declared.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * Each field stays null until its setter runs, so a caller must set all three before sending.
 */
public class ReqReVerifyId extends BaseRequest
{
    private String IssueDate;
    private String IssueLoc;
    private String IssueType;

    public String getIssueDate()
    {
        return IssueDate;
    }

    public String getIssueLoc()
    {
        return IssueLoc;
    }

    public String getIssueType()
    {
        return IssueType;
    }

    public void setIssueDate(String issueDate)
    {
        IssueDate = issueDate;
    }

    public void setIssueLoc(String issueLoc)
    {
        IssueLoc = issueLoc;
    }

    public void setIssueType(String issueType)
    {
        IssueType = issueType;
    }
}
