/*
 * Maps the names other code reads string ids by onto the app's string resources, one field per id.
 * Many fields share the resource's name. Others drop a prefix such as identity_ or databinding_,
 * or use another name entirely, so searching the strings resources for a field name can miss.
 */
package res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class StringIds {
    /**
     * These five drop the identity_ prefix that their resources carry.
     */
    public static final int graphicLockDescription = tw.net.zalratec.m.openpoint.R.string.identity_graphic_lock_description;
    public static final int graphicLockTitle = tw.net.zalratec.m.openpoint.R.string.identity_graphic_lock_title;
    public static final int maturitySecurityPasswordLabel = tw.net.zalratec.m.openpoint.R.string.identity_maturity_security_password_label;
    public static final int securityPasswordLabel = tw.net.zalratec.m.openpoint.R.string.identity_security_password_label;
    public static final int weakSecurityPassword = tw.net.zalratec.m.openpoint.R.string.identity_weak_security_password;
    /**
     * From here through verify_user_code_recovery_title, each field has the same name as its
     * resource.
     */
    public static final int bonusAmountFormat = tw.net.zalratec.m.openpoint.R.string.bonusAmountFormat;
    /**
     * confirm, dialogConfirm, dialog_confirm and resStrConfirm point at four distinct resources
     * despite their close names. Editing one text changes only the screens that read that field.
     */
    public static final int confirm = tw.net.zalratec.m.openpoint.R.string.confirm;
    public static final int descriptionText = tw.net.zalratec.m.openpoint.R.string.descriptionText;
    public static final int dialogConfirm = tw.net.zalratec.m.openpoint.R.string.dialogConfirm;
    public static final int dialogTitle = tw.net.zalratec.m.openpoint.R.string.dialogTitle;
    public static final int dialog_confirm = tw.net.zalratec.m.openpoint.R.string.dialog_confirm;
    /**
     * error_code_message and the three input and id messages below are separate strings, each set
     * on its own.
     */
    public static final int error_code_message = tw.net.zalratec.m.openpoint.R.string.error_code_message;
    public static final int invalid_id_number_message = tw.net.zalratec.m.openpoint.R.string.invalid_id_number_message;
    public static final int invalid_input_message = tw.net.zalratec.m.openpoint.R.string.invalid_input_message;
    public static final int leftOnlyTitle = tw.net.zalratec.m.openpoint.R.string.leftOnlyTitle;
    public static final int login_flow_confirm = tw.net.zalratec.m.openpoint.R.string.login_flow_confirm;
    public static final int login_flow_message = tw.net.zalratec.m.openpoint.R.string.login_flow_message;
    public static final int missing_input_message = tw.net.zalratec.m.openpoint.R.string.missing_input_message;
    public static final int notice_title = tw.net.zalratec.m.openpoint.R.string.notice_title;
    /**
     * paymentTypeText0, 1 and 2 are three separate resources, one for each trailing digit.
     */
    public static final int paymentTypeText0 = tw.net.zalratec.m.openpoint.R.string.paymentTypeText0;
    public static final int paymentTypeText1 = tw.net.zalratec.m.openpoint.R.string.paymentTypeText1;
    public static final int paymentTypeText2 = tw.net.zalratec.m.openpoint.R.string.paymentTypeText2;
    public static final int re_auth_processing_title = tw.net.zalratec.m.openpoint.R.string.re_auth_processing_title;
    /**
     * The resStr fields keep that prefix in both the field and the resource name.
     */
    public static final int resStrAddCardDialogTitle = tw.net.zalratec.m.openpoint.R.string.resStrAddCardDialogTitle;
    public static final int resStrAddMethodMessage = tw.net.zalratec.m.openpoint.R.string.resStrAddMethodMessage;
    public static final int resStrBankAccount = tw.net.zalratec.m.openpoint.R.string.resStrBankAccount;
    public static final int resStrConfirm = tw.net.zalratec.m.openpoint.R.string.resStrConfirm;
    public static final int resStrCreditCard = tw.net.zalratec.m.openpoint.R.string.resStrCreditCard;
    public static final int resStrSelectMethod = tw.net.zalratec.m.openpoint.R.string.resStrSelectMethod;
    public static final int rightOnlyTitle = tw.net.zalratec.m.openpoint.R.string.rightOnlyTitle;
    public static final int show_user_code_left_title = tw.net.zalratec.m.openpoint.R.string.show_user_code_left_title;
    public static final int show_user_code_title = tw.net.zalratec.m.openpoint.R.string.show_user_code_title;
    /**
     * The title fields from here down are separate resources with matching names.
     */
    public static final int stringAddCreditCardTitle = tw.net.zalratec.m.openpoint.R.string.stringAddCreditCardTitle;
    public static final int titleBiometricFingerprint = tw.net.zalratec.m.openpoint.R.string.titleBiometricFingerprint;
    public static final int titleGraphicLockSwitch = tw.net.zalratec.m.openpoint.R.string.titleGraphicLockSwitch;
    public static final int titleSetGraphicLock = tw.net.zalratec.m.openpoint.R.string.titleSetGraphicLock;
    public static final int titleSetSecurityPassword = tw.net.zalratec.m.openpoint.R.string.titleSetSecurityPassword;
    public static final int titleSetUserPassword = tw.net.zalratec.m.openpoint.R.string.titleSetUserPassword;
    public static final int tradeAmountFormat = tw.net.zalratec.m.openpoint.R.string.tradeAmountFormat;
    public static final int validation_failed_title = tw.net.zalratec.m.openpoint.R.string.validation_failed_title;
    public static final int verify_user_code_recovery_title = tw.net.zalratec.m.openpoint.R.string.verify_user_code_recovery_title;
    /**
     * notice and cancel drop the identity_ prefix. cancel is the same resource as
     * StringResourceIds.resetSecurityPasswordCancel, so editing its text changes both.
     */
    public static final int notice = tw.net.zalratec.m.openpoint.R.string.identity_notice;
    public static final int cancel = tw.net.zalratec.m.openpoint.R.string.identity_cancel;
    /**
     * These two drop the databinding_ prefix of their resources.
     */
    public static final int forgotGraphicLockMessage = tw.net.zalratec.m.openpoint.R.string.databinding_forgot_graphic_lock_message;
    public static final int verifyBankAccountNotice = tw.net.zalratec.m.openpoint.R.string.databinding_verify_bank_account_notice;
    // The notice delete question passes these by position: the question, the label of the button
    // that keeps the notice, the label of the button that deletes it.
    public static final int deleteDialogCancel = tw.net.zalratec.m.openpoint.R.string.notify_delete_question;
    public static final int deleteDialogConfirm = tw.net.zalratec.m.openpoint.R.string.notify_delete_keep;
    public static final int deleteDialogMessage = tw.net.zalratec.m.openpoint.R.string.notify_delete_button;
    /**
     * The title is not one of the three positional strings above and matches its resource by name.
     */
    public static final int deleteDialogTitle = tw.net.zalratec.m.openpoint.R.string.notify_delete_title;
}
