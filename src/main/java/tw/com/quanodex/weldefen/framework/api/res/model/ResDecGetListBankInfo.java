/*
 * Response model holding bank info in two lists, CoopBank and NonCoopBank, which cleanData passes
 * to BankInfo.cleanData.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

@SuppressWarnings("unused")
public class ResDecGetListBankInfo extends BaseDecRes {
    
    public List<BankInfo> CoopBank;
    public List<BankInfo> NonCoopBank;

    /**
     * Cleans CoopBank first, then NonCoopBank, through the same static helper.
     */
    public void cleanData() {
        BankInfo.cleanData(CoopBank);
        BankInfo.cleanData(NonCoopBank);
    }
}
