/*
 * Response model holding OnlineBankInfo items in two lists, CoopBank and NonCoopBank.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.item.OnlineBankInfo;

@SuppressWarnings("unused")
public class ResDecGetListOnlineBankInfo extends BaseDecRes {
    public List<OnlineBankInfo> CoopBank;
    public List<OnlineBankInfo> NonCoopBank;

    /**
     * Both lists hold OnlineBankInfo items, yet they go through the same BankInfo.cleanData helper
     * that ResDecGetListBankInfo uses.
     */
    public void cleanData() {
        BankInfo.cleanData(CoopBank);
        BankInfo.cleanData(NonCoopBank);
    }
}
