/*
 * Pairs a ContactUsActivity with a contact.ContactUsModel callback in two public fields, both set
 * by the constructor.
 */
package app.account;

import tw.com.quanodex.weldefen.framework.account.ContactUsActivity;

public final class ContactUsHolder {

    public ContactUsActivity activity;
    public contact.ContactUsModel callback;

    public ContactUsHolder(ContactUsActivity activity, contact.ContactUsModel callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
