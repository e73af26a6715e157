/*
 * Names string resources of the app's R. The identity_-prefixed entries for logout, verification
 * and the nonAge strings come first, then unprefixed ones whose field names match their resource
 * names.
 */
package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class StringIds {
    /**
     * logoutDialogMessage reads identity_logout_confirm, so the field name and the resource name
     * differ.
     */
    public static final int logoutDialogMessage = tw.net.zalratec.m.openpoint.R.string.identity_logout_confirm;
    public static final int verifySecurityTitle = tw.net.zalratec.m.openpoint.R.string.identity_verify_security_title;
    public static final int verifyUserPasswordRecoveryTitle = tw.net.zalratec.m.openpoint.R.string.identity_verify_user_password_recovery_title;
    /**
     * The nonAge strings come from identity_non_age_* resources. The title, the notice and the
     * per-status texts are separate resources, and status one has its own title and notice besides
     * the shared ones.
     */
    public static final int nonAgeTitle = tw.net.zalratec.m.openpoint.R.string.identity_non_age_title;
    public static final int nonAgeStatusTwoDescription = tw.net.zalratec.m.openpoint.R.string.identity_non_age_status_two_description;
    public static final int nonAgeNotice = tw.net.zalratec.m.openpoint.R.string.identity_non_age_notice;
    public static final int nonAgeStatusOneTitle = tw.net.zalratec.m.openpoint.R.string.identity_non_age_status_one_title;
    public static final int nonAgeStatusOneDescription = tw.net.zalratec.m.openpoint.R.string.identity_non_age_status_one_description;
    public static final int nonAgeStatusOneNotice = tw.net.zalratec.m.openpoint.R.string.identity_non_age_status_one_notice;
    public static final int nonAgeStatusZeroDescription = tw.net.zalratec.m.openpoint.R.string.identity_non_age_status_zero_description;
    /**
     * nonAgeDateFormat is a string resource like the others, so any format it holds lives in the
     * resource, not here.
     */
    public static final int nonAgeDateFormat = tw.net.zalratec.m.openpoint.R.string.identity_non_age_date_format;
    /**
     * From here on, each field has exactly the name of its resource.
     */
    public static final int cardErrorPrimaryAction = tw.net.zalratec.m.openpoint.R.string.cardErrorPrimaryAction;
    public static final int cardErrorSecondaryAction = tw.net.zalratec.m.openpoint.R.string.cardErrorSecondaryAction;
    public static final int cardMenuDelete = tw.net.zalratec.m.openpoint.R.string.cardMenuDelete;
    public static final int cardMenuEditName = tw.net.zalratec.m.openpoint.R.string.cardMenuEditName;
    public static final int cardMenuTitle = tw.net.zalratec.m.openpoint.R.string.cardMenuTitle;
    public static final int deleteCardConfirm = tw.net.zalratec.m.openpoint.R.string.deleteCardConfirm;
    /**
     * dialogConfirm is its own resource, separate from the identity_ok that AppStrings.buttonOk
     * and StringResources.confirmButton read.
     */
    public static final int dialogConfirm = tw.net.zalratec.m.openpoint.R.string.dialogConfirm;
    public static final int dialogTitle = tw.net.zalratec.m.openpoint.R.string.dialogTitle;
    public static final int icashCarrierDescription = tw.net.zalratec.m.openpoint.R.string.icashCarrierDescription;
    public static final int leaveFormConfirmMessage = tw.net.zalratec.m.openpoint.R.string.leaveFormConfirmMessage;
    /**
     * statusLabelZero, statusLabelOne and statusLabelDefault are three separate resources, listed
     * alphabetically rather than in number order.
     */
    public static final int statusLabelDefault = tw.net.zalratec.m.openpoint.R.string.statusLabelDefault;
    public static final int statusLabelOne = tw.net.zalratec.m.openpoint.R.string.statusLabelOne;
    public static final int statusLabelZero = tw.net.zalratec.m.openpoint.R.string.statusLabelZero;
}
