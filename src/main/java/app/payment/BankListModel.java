/*
 * Shared state for the bank screens: OnlineBankListHandler replaces bankItems, and
 * BindAccountHandler adds accounts to accountsByCode keyed by bank code.
 */
package app.payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class BankListModel {
    public FetchBankStatusQuery fetchQuery;
    public FetchCardListQuery fetchCardQuery;
    public HashMap accountsByCode = new HashMap();
    public Context context;
    public ArrayList bankItems;

    public BankListModel(Context context) {
        this.context = context;
        this.bankItems = new ArrayList();
    }
}
