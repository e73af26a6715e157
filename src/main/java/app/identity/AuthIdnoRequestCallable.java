/*
 * Builds a ReqAuthIDNO from the presenter's form model each time call runs. Observable fields are
 * read with get() at that moment, not when the callable is constructed. Only a near-adult underage
 * user gets legal representative entries attached.
 */
package app.identity;

import app.auth.AgeGroup;

import java.util.concurrent.Callable;

import tw.com.quanodex.weldefen.framework.api.req.model.ReqAuthIDNO;
import tw.com.quanodex.weldefen.framework.api.req.model.item.LegalRepData;

public final class AuthIdnoRequestCallable implements Callable<ReqAuthIDNO> {
    public final IdentityFormPresenter presenter;

    public AuthIdnoRequestCallable(IdentityFormPresenter identityFormPresenter) {
        this.presenter = identityFormPresenter;
    }

    @Override
    public final ReqAuthIDNO call() throws Exception {
        LegalRepData[] legalRepDataArr;
        // Legal representative entries are sent only for AgeGroup.underage_close_to_adult, and
        // every other age group sends null in their place.
        if (this.presenter.model.ageGroup == AgeGroup.underage_close_to_adult) {
            // A userId of "3" yields one entry built from bankName and accountNo. Any other userId
            // adds a second entry built from startDate and note, and both entries carry the same
            // userId.
            if ("3".equals(this.presenter.model.userId)) {
                legalRepDataArr = new LegalRepData[]{new LegalRepData(this.presenter.model.userId, this.presenter.model.bankName.get(), this.presenter.model.accountNo.get())};
            } else {
                legalRepDataArr = new LegalRepData[]{new LegalRepData(this.presenter.model.userId, this.presenter.model.bankName.get(), this.presenter.model.accountNo.get()), new LegalRepData(this.presenter.model.userId, this.presenter.model.startDate.get(), this.presenter.model.note.get())};
            }
        } else {
            legalRepDataArr = null;
        }
        // User-entered values come from observable getters, while osVersion, merchantCode,
        // sessionKey, channelCode, deviceId and appVersion are plain model fields passed as they
        // are.
        return new ReqAuthIDNO(this.presenter.model.cardNumber.get(), this.presenter.model.osVersion, this.presenter.model.merchantCode, this.presenter.model.sessionKey, this.presenter.model.cvv.get(), this.presenter.model.phone.get(), this.presenter.model.address.get(), this.presenter.model.channelCode, this.presenter.model.deviceId, this.presenter.model.appVersion, legalRepDataArr);
    }
}
