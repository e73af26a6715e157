/*
 * Mutable state for the bank-selection list, filled in by BankListHandler, which replaces
 * displayItems with a list of bank groups whose shape depends on bankType.
 */
package app.payment;

import android.content.Context;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import app.bank.BankSelectView;
import netrequest.NetworkApiClient;

public final class BankListState {
    public BankListCallback callback;
    public Context context;
    public NetworkApiClient requestSender;
    /**
     * Chooses the grouping in BankListHandler: 1, 2 or 3; any other value yields no groups.
     */
    public int bankType;
    public List items;
    public FetchBankListQuery fetchQuery;
    public AbstractList displayItems;
    public BankSelectView listener;

    public BankListState(Context context, BankListCallback callback, NetworkApiClient requestSender) {
        this.context = context;
        this.callback = callback;
        this.requestSender = requestSender;
        this.items = new ArrayList();
        this.displayItems = new ArrayList();
    }

    public interface BankListCallback {
    }
}
