/*
 * Declares what a bank-selection view offers its callers: its toolbar helper and presenter,
 * showing banks, messages and errors, and refreshing, clearing and counting its content.
 */
package app.bank;

import app.payment.BankListModel;
import result.ReturnData;
import model.BankModel;
import toolbar.ToolbarHelper;

public interface BankSelectView {
    ToolbarHelper getCallback();

    BankListModel getPresenter();

    void refresh();

    void setChild(BankModel bankModel);

    Integer getCode();

    void showMessage(int i, String str);

    void showBank(ReturnData result);

    void showError(int i, String str);

    int getCount();

    void clear();

    void dismissLoading();
}
