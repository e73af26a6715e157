/*
 * Handles the bound-account response. A return code other than 1 becomes an ApiException;
 * otherwise the payload is decrypted into a ResDecGetBindAccountList and its accounts are matched
 * against the banks already in the holder's bankItems. Only accounts whose bank code matches a
 * listed bank are recorded in accountsByCode, so OnlineBankListHandler must have filled bankItems
 * first for anything to match.
 */
package app.payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetBindAccountList;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BoundBankAccount;

import app.account.ErrorMessages;
import errors.ApiException;
import model.OnlineBankModel;
import netrequest.ResponseObserver;

public final class BindAccountHandler extends ResponseObserver {
    public final BankListModel holder;

    public BindAccountHandler(BankListModel holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response result = (Response) o;
        BaseEncRes rawBody = (BaseEncRes) result.body();
        if (rawBody.RtnCode != 1) {
            throw new ApiException(rawBody, ErrorMessages.getErrorMessage(result));
        }

        ResDecGetBindAccountList content = requestRoot.getProvider(context)
                .decrypt(rawBody.EncData, ResDecGetBindAccountList.class);
        BoundBankAccount.cleanData(content.AccountList);

        onAccountList(content);
    }

    private void onAccountList(ResDecGetBindAccountList body) {
        BankListModel holder = this.holder;
        List<BoundBankAccount> accountItems = body.AccountList;
        ArrayList bankItems = holder.bankItems;
        // Maps bank code to bank; if two banks share a code, the later one wins. Each element must
        // be an OnlineBankModel or the cast fails.
        HashMap lookup = new HashMap();
        Iterator bankIterator = bankItems.iterator();

        while (bankIterator.hasNext()) {
            BankInfo bankItem = (OnlineBankModel) bankIterator.next();
            lookup.put(bankItem.BankCode, bankItem);
        }

        Iterator<BoundBankAccount> accountIterator = accountItems.iterator();

        while (accountIterator.hasNext()) {
            BoundBankAccount accountItem = accountIterator.next();
            // Example: banks A and B with accounts for A and C store only A. Entries are added and
            // never cleared, and a repeated code keeps the last account.
            if (lookup.get(accountItem.BankCode) != null) {
                holder.accountsByCode.put(accountItem.BankCode, accountItem);
            }
        }
    }
}
