package app.bank;

import app.payment.BankListModel;
import app.bank.model.BankInfo;
import app.bank.model.BankModel;
import app.util.BankItemCallback;

/**
 * View side of bank selection; getCount returns a boxed Integer, so callers should allow for null.
 */
public interface BankSelectView {
    BankItemCallback getCallback();

    BankListModel getPresenter();

    void refresh();

    void setChild(BankModel bankModel);

    int getCode();

    void showMessage(int i, String str);

    void showBank(BankInfo bankInfo);

    void showError(int i, String str);

    Integer getCount();

    void clear();

    void dismissLoading();
}
