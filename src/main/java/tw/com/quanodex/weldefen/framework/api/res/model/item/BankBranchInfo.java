/*
 * Holds one bank branch as a code and a name in public fields.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

@SuppressWarnings("WeakerAccess")
public class BankBranchInfo {
    public String BranchCode;
    public String BranchName;
}
