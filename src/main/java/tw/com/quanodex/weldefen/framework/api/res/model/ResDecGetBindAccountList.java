/*
 * Response model carrying the member's bound bank accounts as a list of BoundBankAccount items in
 * AccountList.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BoundBankAccount;

@SuppressWarnings("unused")
public class ResDecGetBindAccountList extends BaseDecRes {
    public List<BoundBankAccount> AccountList;
}
