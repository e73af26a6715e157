/*
 * Legal representative record with type, name and IDNO strings. The type is expected to be one of
 * three string codes defined here.
 */
package tw.com.quanodex.weldefen.framework.api.req.model.item;

/**
 * The type codes are strings, not ints, so comparisons must use equals on "1", "2" or "3".
 */
public class LegalRepData {
    public static final String LegalRepType_Parents = "1"; // 父母
    public static final String LegalRepType_NotParents = "2"; // 非父母但年滿 20 歲
    public static final String LegalRepType_OneGuardian =
            "3"; // 非父母但年滿 20 歲另一位監護人同意成為法定代理人同意
    public String LegalRepType;
    public String LegalRepName;
    public String LegalRepIDNO;

    /**
     * The constructor does not check that LegalRepType matches one of the three codes.
     */
    public LegalRepData(String LegalRepType, String LegalRepName, String LegalRepIDNO) {
        this.LegalRepType = LegalRepType;
        this.LegalRepName = LegalRepName;
        this.LegalRepIDNO = LegalRepIDNO;
    }
}
