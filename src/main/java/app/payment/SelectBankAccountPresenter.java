package app.payment;

/**
 * The presenter of the select-my-bank-account screen; its binding holds it but calls none of it.
 */
public class SelectBankAccountPresenter {
}
