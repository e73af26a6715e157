package app.identity;

import app.auth.AgeGroup;

import java.util.concurrent.Callable;

import tw.com.quanodex.weldefen.framework.api.req.model.ReqAuthIDNO;
import tw.com.quanodex.weldefen.framework.api.req.model.item.LegalRepData;

/**
 * Builds ReqAuthIDNO from the view model at the moment call() runs, so later edits in the form are
 * not reflected.
 */
public final class AuthIdnoRequestCallable implements Callable<ReqAuthIDNO> {
    public final IdentityFormPresenter presenter;

    public AuthIdnoRequestCallable(IdentityFormPresenter identityFormPresenter) {
        this.presenter = identityFormPresenter;
    }

    @Override
    public final ReqAuthIDNO call() throws Exception {
        LegalRepData[] legalRepDataArr;
        // Legal-representative data is sent only for underage_close_to_adult. Every other age
        // group sends null.
        if (this.presenter.viewModel.ageGroup == AgeGroup.underage_close_to_adult) {
            // When userId is "3", one entry is sent. Otherwise a second entry is added, built from
            // startDate and note.
            if ("3".equals(this.presenter.viewModel.userId)) {
                legalRepDataArr = new LegalRepData[]{new LegalRepData(this.presenter.viewModel.userId, this.presenter.viewModel.bankName.get(), this.presenter.viewModel.accountNo.get())};
            } else {
                legalRepDataArr = new LegalRepData[]{new LegalRepData(this.presenter.viewModel.userId, this.presenter.viewModel.bankName.get(), this.presenter.viewModel.accountNo.get()), new LegalRepData(this.presenter.viewModel.userId, this.presenter.viewModel.startDate.get(), this.presenter.viewModel.note.get())};
            }
        } else {
            legalRepDataArr = null;
        }
        return new ReqAuthIDNO(this.presenter.viewModel.cardNumber.get(), this.presenter.viewModel.osVersion, this.presenter.viewModel.merchantCode, this.presenter.viewModel.sessionKey, this.presenter.viewModel.cvv.get(), this.presenter.viewModel.phone.get(), this.presenter.viewModel.address.get(), this.presenter.viewModel.channelCode, this.presenter.viewModel.deviceId, this.presenter.viewModel.appVersion, legalRepDataArr);
    }
}
