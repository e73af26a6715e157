/*
 * Handles the bank-list response. An empty body or a return code other than 1 throws; otherwise
 * the payload is decrypted into a ResDecGetListBankInfo, grouped according to the holder's
 * bankType, and pushed into the SelectBankFragment adapter. Each entry of displayItems is itself a
 * list of BankModel, one list per group.
 */
package app.payment;

import android.content.Context;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetListBankInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

import app.account.ErrorMessages;
import app.bank.BankListAdapter;
import app.bankaccount.SelectBankFragment;
import errors.ApiException;
import errors.EmptyResponseException;
import model.BankModel;
import netrequest.ResponseObserver;

public final class BankListHandler extends ResponseObserver {
    public final BankListState holder;

    public BankListHandler(BankListState holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response result = (Response) o;
        BaseEncRes rawBody = (BaseEncRes) result.body();
        if (rawBody == null) {
            throw new EmptyResponseException();
        }

        if (rawBody.RtnCode != 1) {
            throw new ApiException(rawBody, ErrorMessages.getErrorMessage(result));
        }

        ResDecGetListBankInfo content = requestRoot.getProvider(context)
                .decrypt(rawBody.EncData, ResDecGetListBankInfo.class);
        content.cleanData();

        onBankList(content);
    }

    private void onBankList(ResDecGetListBankInfo content) {
        BankListState holder = this.holder;
        final int bankType = holder.bankType;
        LinkedList displayItems = new LinkedList();
        // bankType 1 yields one group of cooperating banks only, 2 yields one merged and sorted
        // group, and 3 yields two groups with cooperating banks first. Any other value leaves
        // displayItems empty.
        if (bankType == 1) {
            List<BankModel> items = BankModel.convert(content.CoopBank);
            BankModel.setBankType(items, 1);
            displayItems.add(items);
        } else {
            if (bankType == 2) {
                List items = BankModel.convert(content.CoopBank);
                BankModel.setBankType(items, 1);
                List<BankModel> nonCoopItems = BankModel.convert(content.NonCoopBank);
                items.addAll(nonCoopItems);
                // addAll shares element references, so whatever setBankType changes on
                // nonCoopItems is also seen through items, even though it runs after the merge.
                BankModel.setBankType(nonCoopItems, 2);
                BankInfo.sort(items);
                displayItems.add(items);
            } else if (bankType == 3) {
                List<BankModel> items = BankModel.convert(content.CoopBank);
                BankModel.setBankType(items, 1);
                displayItems.add(items);
                List<BankModel> nonCoopItems = BankModel.convert(content.NonCoopBank);
                BankModel.setBankType(nonCoopItems, 2);
                displayItems.add(nonCoopItems);
            }
        }

        holder.displayItems = displayItems;
        BankListState.BankListCallback callback = holder.callback;
        AbstractList items2 = holder.displayItems;
        // The holder's callback must be a SelectBankFragment; any other implementation makes this
        // cast throw ClassCastException.
        BankListAdapter adapter = ((SelectBankFragment) callback).adapter;
        adapter.children = items2;
        // The adapter receives the same list instance now stored in the holder, then is told to
        // redraw.
        adapter.notifyDataSetChanged();
    }
}
