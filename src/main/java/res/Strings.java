/*
 * String ids under names that match their resources one for one. Each field copies the id from the
 * app's R.
 */
package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class Strings {
    /**
     * The account_ entries are separate strings, one per field.
     */
    public static final int account_basic_info = tw.net.zalratec.m.openpoint.R.string.account_basic_info;
    public static final int account_contact_us = tw.net.zalratec.m.openpoint.R.string.account_contact_us;
    public static final int account_einvoice = tw.net.zalratec.m.openpoint.R.string.account_einvoice;
    public static final int account_faq = tw.net.zalratec.m.openpoint.R.string.account_faq;
    public static final int account_minor_review = tw.net.zalratec.m.openpoint.R.string.account_minor_review;
    public static final int account_record = tw.net.zalratec.m.openpoint.R.string.account_record;
    public static final int account_set_password = tw.net.zalratec.m.openpoint.R.string.account_set_password;
    public static final int account_terms_of_use = tw.net.zalratec.m.openpoint.R.string.account_terms_of_use;
    public static final int account_transaction_limit = tw.net.zalratec.m.openpoint.R.string.account_transaction_limit;
    public static final int account_use_teaching = tw.net.zalratec.m.openpoint.R.string.account_use_teaching;
    /**
     * The auth, complete and result strings are separate resources for the success and failure
     * forms. Editing one leaves the others as they are.
     */
    public static final int authFailedMessage = tw.net.zalratec.m.openpoint.R.string.authFailedMessage;
    public static final int authFailedTitle = tw.net.zalratec.m.openpoint.R.string.authFailedTitle;
    public static final int authSucceededDescription = tw.net.zalratec.m.openpoint.R.string.authSucceededDescription;
    public static final int authSucceededMessage = tw.net.zalratec.m.openpoint.R.string.authSucceededMessage;
    public static final int authSucceededTitle = tw.net.zalratec.m.openpoint.R.string.authSucceededTitle;
    public static final int bankAccountTitle = tw.net.zalratec.m.openpoint.R.string.bankAccountTitle;
    public static final int bankAuthTitle = tw.net.zalratec.m.openpoint.R.string.bankAuthTitle;
    public static final int completeFailedMessage = tw.net.zalratec.m.openpoint.R.string.completeFailedMessage;
    public static final int completeFailedTitle = tw.net.zalratec.m.openpoint.R.string.completeFailedTitle;
    public static final int completeSucceededFootnote = tw.net.zalratec.m.openpoint.R.string.completeSucceededFootnote;
    public static final int completeSucceededMessage = tw.net.zalratec.m.openpoint.R.string.completeSucceededMessage;
    public static final int completeSucceededTitle = tw.net.zalratec.m.openpoint.R.string.completeSucceededTitle;
    public static final int completeTitle = tw.net.zalratec.m.openpoint.R.string.completeTitle;
    /**
     * These are distinct from StringResourceIds.serviceEmail and servicePhone, which point at
     * databinding_ resources. Changing contact details may mean editing both pairs.
     */
    public static final int contact_us_email = tw.net.zalratec.m.openpoint.R.string.contact_us_email;
    public static final int contact_us_phone = tw.net.zalratec.m.openpoint.R.string.contact_us_phone;
    public static final int resultFailedMessage = tw.net.zalratec.m.openpoint.R.string.resultFailedMessage;
    public static final int resultFailedTitle = tw.net.zalratec.m.openpoint.R.string.resultFailedTitle;
    public static final int resultSucceededMessage = tw.net.zalratec.m.openpoint.R.string.resultSucceededMessage;
    public static final int resultSucceededTitle = tw.net.zalratec.m.openpoint.R.string.resultSucceededTitle;
    /**
     * retryText and skipText are separate resources.
     */
    public static final int retryText = tw.net.zalratec.m.openpoint.R.string.retryText;
    public static final int skipText = tw.net.zalratec.m.openpoint.R.string.skipText;
    /**
     * The field keeps the resource's capital U because it copies the name exactly.
     */
    public static final int Unregistered_servers = tw.net.zalratec.m.openpoint.R.string.Unregistered_servers;
    /**
     * webservice_error and http_error are two separate resources.
     */
    public static final int webservice_error = tw.net.zalratec.m.openpoint.R.string.webservice_error;
    public static final int http_error = tw.net.zalratec.m.openpoint.R.string.http_error;
}
