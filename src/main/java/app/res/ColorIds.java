/*
 * Gives colour resources of the app's R the names code reads them by. The names mix camelCase and
 * snake_case, and several drop the resource's prefix, so find the resource through the field
 * rather than by guessing from its name.
 */
package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class ColorIds {
    /**
     * The identity_-prefixed colours come first and lose their prefix, as
     * identity_security_password_maturity becomes securityPasswordMaturity.
     */
    public static final int securityPasswordMaturity = tw.net.zalratec.m.openpoint.R.color.identity_security_password_maturity;
    public static final int securityPasswordNormal = tw.net.zalratec.m.openpoint.R.color.identity_security_password_normal;
    /**
     * text_highlight here and highlight_text further down read different resources,
     * identity_text_highlight and highlight_text, so they are not interchangeable.
     */
    public static final int text_highlight = tw.net.zalratec.m.openpoint.R.color.identity_text_highlight;
    public static final int text_primary = tw.net.zalratec.m.openpoint.R.color.identity_text_primary;
    public static final int bottom_button_background = tw.net.zalratec.m.openpoint.R.color.identity_bottom_button_background;
    /**
     * From accentText through warning, each field keeps its resource's exact name, so a text
     * search for one finds the other.
     */
    public static final int accentText = tw.net.zalratec.m.openpoint.R.color.accentText;
    /**
     * carrierTabSelectedText and carrierTabUnselectedText share names with the carrierTabSelected
     * and carrierTabUnselected drawables in DrawableIds, but those are separate resources of
     * another type.
     */
    public static final int carrierTabSelectedText = tw.net.zalratec.m.openpoint.R.color.carrierTabSelectedText;
    public static final int carrierTabUnselectedText = tw.net.zalratec.m.openpoint.R.color.carrierTabUnselectedText;
    public static final int disabled = tw.net.zalratec.m.openpoint.R.color.disabled;
    public static final int divider = tw.net.zalratec.m.openpoint.R.color.divider;
    public static final int emptyGroupBackground = tw.net.zalratec.m.openpoint.R.color.emptyGroupBackground;
    public static final int groupBackground = tw.net.zalratec.m.openpoint.R.color.groupBackground;
    public static final int guide_start_icp_text = tw.net.zalratec.m.openpoint.R.color.guide_start_icp_text;
    public static final int highlight_text = tw.net.zalratec.m.openpoint.R.color.highlight_text;
    /**
     * leftButtonColor and leftButtonDisabledColor are two resources, so the enabled and the
     * disabled look each need their own entry here.
     */
    public static final int leftButtonColor = tw.net.zalratec.m.openpoint.R.color.leftButtonColor;
    public static final int leftButtonDisabledColor = tw.net.zalratec.m.openpoint.R.color.leftButtonDisabledColor;
    public static final int menuLastItemBackground = tw.net.zalratec.m.openpoint.R.color.menuLastItemBackground;
    public static final int primary = tw.net.zalratec.m.openpoint.R.color.primary;
    public static final int primaryText = tw.net.zalratec.m.openpoint.R.color.primaryText;
    public static final int rightTitleChangeTextColor = tw.net.zalratec.m.openpoint.R.color.rightTitleChangeTextColor;
    public static final int singleButtonTextColor = tw.net.zalratec.m.openpoint.R.color.singleButtonTextColor;
    public static final int toolbarBackText = tw.net.zalratec.m.openpoint.R.color.toolbarBackText;
    public static final int toolbarTitleColor = tw.net.zalratec.m.openpoint.R.color.toolbarTitleColor;
    public static final int toolbar_text = tw.net.zalratec.m.openpoint.R.color.toolbar_text;
    public static final int warning = tw.net.zalratec.m.openpoint.R.color.warning;
    /**
     * The four status colours and bankAccountTypeText are renamed from databinding_-prefixed
     * resources, as colorSuccess reads databinding_success.
     */
    public static final int colorSuccess = tw.net.zalratec.m.openpoint.R.color.databinding_success;
    public static final int colorFailure = tw.net.zalratec.m.openpoint.R.color.databinding_failure;
    public static final int colorApproved = tw.net.zalratec.m.openpoint.R.color.databinding_approved;
    public static final int colorPending = tw.net.zalratec.m.openpoint.R.color.databinding_pending;
    public static final int bankAccountTypeText = tw.net.zalratec.m.openpoint.R.color.databinding_bank_account_type_text;
    /**
     * The last five fields again keep their resource names unchanged.
     */
    public static final int backgroundColor = tw.net.zalratec.m.openpoint.R.color.backgroundColor;
    public static final int colorMaintain = tw.net.zalratec.m.openpoint.R.color.colorMaintain;
    public static final int colorNormal = tw.net.zalratec.m.openpoint.R.color.colorNormal;
    public static final int grayTextColor = tw.net.zalratec.m.openpoint.R.color.grayTextColor;
    public static final int textColor = tw.net.zalratec.m.openpoint.R.color.textColor;
}
