/*
 * Response model carrying a list of BankBranchInfo entries in BranchList.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankBranchInfo;

@SuppressWarnings("unused")
public class ResDecListBankBranch extends BaseDecRes {
    public List<BankBranchInfo> BranchList;
}
