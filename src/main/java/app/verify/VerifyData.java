package app.verify;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecICashBindInfo;

/**
 * The ID card issue data that the re-verify page shows and sends back: the ID number, the issue
 * date (yyyyMMdd), the issue type ("1" first issue, "2" supplement, "3" reissue) and the issue
 * location code.
 */
public final class VerifyData {
    private String id;
    private String issueDate;
    private String issueType;
    private String issueLocation;

    public VerifyData() {
    }

    /**
     * Takes the values the server holds for the member.
     */
    public VerifyData(ResDecICashBindInfo info) {
        this.id = info.TwId;
        this.issueDate = info.IssueDate;
        this.issueType = info.IssueType;
        this.issueLocation = info.IssueLoc;
    }

    public String getId() {
        return id;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getIssueLocation() {
        return issueLocation;
    }

    public void setIssueLocation(String issueLocation) {
        this.issueLocation = issueLocation;
    }
}
