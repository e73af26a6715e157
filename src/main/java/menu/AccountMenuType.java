package menu;

import adapter.ItemType;

/**
 * The entries of the account menu; each reports its position as its type.
 */
public enum AccountMenuType implements ItemType {
    BasicInfo,
    SetPassword,
    Einvoice,
    AccountRecord,
    TransactionLimit,
    TermsOfUse,
    UseTeaching,
    FAQ,
    ContactUs,
    TorteFen;

    @Override
    public int getType() {
        return ordinal();
    }
}
