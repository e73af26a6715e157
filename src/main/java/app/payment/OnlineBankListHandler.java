/*
 * Handles the online bank list response. A return code other than 1 becomes an ApiException;
 * otherwise the decrypted ResDecGetListOnlineBankInfo is flattened into one list of cooperating
 * and non-cooperating banks, sorted, and stored as the holder's bankItems. BindAccountHandler
 * later matches bound accounts against that list.
 */
package app.payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetListOnlineBankInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

import app.account.ErrorMessages;
import errors.ApiException;
import model.OnlineBankModel;
import netrequest.ResponseObserver;

public final class OnlineBankListHandler extends ResponseObserver {
    public final BankListModel holder;

    public OnlineBankListHandler(BankListModel holder, Context context) {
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

        ResDecGetListOnlineBankInfo content = requestRoot.getProvider(context)
                .decrypt(rawBody.EncData, ResDecGetListOnlineBankInfo.class);
        content.cleanData();

        onBankList(content);
    }

    private void onBankList(ResDecGetListOnlineBankInfo content) {
        BankListModel holder = this.holder;
        ArrayList list = new ArrayList();
        List<OnlineBankModel> bankType1Items = OnlineBankModel.convert(content.CoopBank);
        list.addAll(bankType1Items);
        // Tagging after addAll still reaches the listed elements, because the list holds the same
        // references; cooperating banks get type 1 and the rest get type 2.
        OnlineBankModel.setBankType(bankType1Items, 1);
        List<OnlineBankModel> bankType2Items = OnlineBankModel.convert(content.NonCoopBank);
        list.addAll(bankType2Items);
        OnlineBankModel.setBankType(bankType2Items, 2);

        BankInfo.sort(list);
        // Replaces the previous list rather than appending to it.
        holder.bankItems = list;
    }
}
