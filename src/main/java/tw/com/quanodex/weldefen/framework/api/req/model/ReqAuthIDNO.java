/*
 * Request body for identity details: name, birthday, nationality, area, address, email, ID number,
 * issue date, issue place and issue type, plus an array of LegalRepData entries.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.item.LegalRepData;

public class ReqAuthIDNO extends BaseRequest {
    public String CName;
    public String BirthDay;
    public String NationalityID;
    public String AreaID;
    public String Address;
    public String Email;
    public String Idno;
    public String IssueDate;
    public String IssueLoc;
    public String IssueType;
    public LegalRepData[] LegalRepData;

    /**
     * Arguments map one to one onto fields in declaration order. The array is stored by reference,
     * so changing its elements before serialization changes what the request holds.
     */
    public ReqAuthIDNO(String cName, String birthDay, String nationalityID, String areaID, String address, String email, String Idno, String issueDate, String issueLoc, String issueType, tw.com.quanodex.weldefen.framework.api.req.model.item.LegalRepData[] legalRepData) {
        CName = cName;
        BirthDay = birthDay;
        NationalityID = nationalityID;
        AreaID = areaID;
        Address = address;
        Email = email;
        this.Idno = Idno;
        IssueDate = issueDate;
        IssueLoc = issueLoc;
        IssueType = issueType;
        LegalRepData = legalRepData;
    }
}
