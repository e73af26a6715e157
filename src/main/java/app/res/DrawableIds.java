/*
 * Names the drawable resources of the app's R that code reads. Some fields rename an fw_,
 * identity_ or databinding_ resource, some keep the resource's own name, and a few resources can
 * be reached under two field names.
 */
package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class DrawableIds {
    /**
     * These are the identity_-prefixed drawables. Their names drop the prefix, and the two key
     * icons gain an Icon suffix.
     */
    public static final int fingerprintKeyIcon = tw.net.zalratec.m.openpoint.R.drawable.identity_fingerprint_key;
    public static final int graphicLockKeyIcon = tw.net.zalratec.m.openpoint.R.drawable.identity_graphic_lock_key;
    public static final int toolbar_background = tw.net.zalratec.m.openpoint.R.drawable.identity_toolbar_background;
    /**
     * bgButton* and button*Background are four separate fw_ resources, not two aliases, so
     * changing one pair leaves the other pair as it is.
     */
    public static final int bgButtonDisabled = tw.net.zalratec.m.openpoint.R.drawable.fw_bg_button_disabled;
    public static final int bgButtonEnabled = tw.net.zalratec.m.openpoint.R.drawable.fw_bg_button_enabled;
    public static final int buttonDisabledBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_button_disabled_background;
    public static final int buttonEnabledBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_button_enabled_background;
    /**
     * These are listed alphabetically, so Three comes before Two. The field order has no effect on
     * the ids.
     */
    public static final int cardTypeOneLogo = tw.net.zalratec.m.openpoint.R.drawable.fw_card_type_one_logo;
    public static final int cardTypeThreeLogo = tw.net.zalratec.m.openpoint.R.drawable.fw_card_type_three_logo;
    public static final int cardTypeTwoLogo = tw.net.zalratec.m.openpoint.R.drawable.fw_card_type_two_logo;
    public static final int carrierTabSelected = tw.net.zalratec.m.openpoint.R.drawable.fw_carrier_tab_selected;
    public static final int carrierTabUnselected = tw.net.zalratec.m.openpoint.R.drawable.fw_carrier_tab_unselected;
    /**
     * failIcon reads fw_fail_icon, while failure below reads a separate resource named failure.
     * success and successIcon differ in the same way.
     */
    public static final int failIcon = tw.net.zalratec.m.openpoint.R.drawable.fw_fail_icon;
    public static final int failure = tw.net.zalratec.m.openpoint.R.drawable.failure;
    /**
     * ic_arrow_back and ic_arrow_left keep snake_case names but still read fw_-prefixed resources.
     */
    public static final int ic_arrow_back = tw.net.zalratec.m.openpoint.R.drawable.fw_ic_arrow_back;
    public static final int ic_arrow_left = tw.net.zalratec.m.openpoint.R.drawable.fw_ic_arrow_left;
    /**
     * Bank icons keep their resource names exactly. Each numeric suffix selects its own resource,
     * and ic_bank_default is one more resource of the same set. A new ic_bank_ drawable cannot be
     * reached through this class until a field is added for it.
     */
    public static final int ic_bank_004 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_004;
    public static final int ic_bank_005 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_005;
    public static final int ic_bank_007 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_007;
    public static final int ic_bank_008 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_008;
    public static final int ic_bank_012 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_012;
    public static final int ic_bank_013 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_013;
    public static final int ic_bank_050 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_050;
    public static final int ic_bank_103 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_103;
    public static final int ic_bank_700 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_700;
    public static final int ic_bank_806 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_806;
    public static final int ic_bank_807 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_807;
    public static final int ic_bank_812 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_812;
    public static final int ic_bank_822 = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_822;
    public static final int ic_bank_default = tw.net.zalratec.m.openpoint.R.drawable.ic_bank_default;
    /**
     * ic_card_3 to ic_card_5 and ic_icash_pay also keep their resource names.
     */
    public static final int ic_card_3 = tw.net.zalratec.m.openpoint.R.drawable.ic_card_3;
    public static final int ic_card_4 = tw.net.zalratec.m.openpoint.R.drawable.ic_card_4;
    public static final int ic_card_5 = tw.net.zalratec.m.openpoint.R.drawable.ic_card_5;
    public static final int ic_icash_pay = tw.net.zalratec.m.openpoint.R.drawable.ic_icash_pay;
    /**
     * From iconAccountInfo to singleButtonBackground the fw_ prefix is dropped and snake_case
     * becomes camelCase, as fw_icon_topup becomes iconTopup.
     */
    public static final int iconAccountInfo = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_account_info;
    public static final int iconAccountRecord = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_account_record;
    public static final int iconBack = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_back;
    public static final int iconCoupon = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_coupon;
    public static final int iconMore = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_more;
    public static final int iconNotification = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_notification;
    public static final int iconNotificationOptions = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_notification_options;
    public static final int iconPaymentTool = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_payment_tool;
    public static final int iconTopup = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_topup;
    public static final int iconTransferMoney = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_transfer_money;
    public static final int iconWithdrawal = tw.net.zalratec.m.openpoint.R.drawable.fw_icon_withdrawal;
    /**
     * leftTitleChangeBackground here and rightTitleChangeTextColor in ColorIds are a drawable and
     * a colour. Neither has a counterpart for the other side in these two classes.
     */
    public static final int leftTitleChangeBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_left_title_change_background;
    public static final int menuFirstItemBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_menu_first_item_background;
    public static final int menuItemBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_menu_item_background;
    public static final int menuMessageBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_menu_message_background;
    public static final int singleButtonBackground = tw.net.zalratec.m.openpoint.R.drawable.fw_single_button_background;
    public static final int success = tw.net.zalratec.m.openpoint.R.drawable.success;
    public static final int successIcon = tw.net.zalratec.m.openpoint.R.drawable.fw_success_icon;
    /**
     * iconSuccess duplicates successIcon, and iconFailure duplicates failIcon. Each pair reads the
     * same resource, so either name gives the same id.
     */
    public static final int iconSuccess = tw.net.zalratec.m.openpoint.R.drawable.fw_success_icon;
    public static final int iconFailure = tw.net.zalratec.m.openpoint.R.drawable.fw_fail_icon;
    /**
     * The arrows come from databinding_-prefixed resources, and expanded and collapsed are
     * separate drawables.
     */
    public static final int arrowExpanded = tw.net.zalratec.m.openpoint.R.drawable.databinding_arrow_expanded;
    public static final int arrowCollapsed = tw.net.zalratec.m.openpoint.R.drawable.databinding_arrow_collapsed;
    /**
     * defaultBankLogo reads fw_default_bank_logo, which is a different resource from
     * ic_bank_default above.
     */
    public static final int defaultBankLogo = tw.net.zalratec.m.openpoint.R.drawable.fw_default_bank_logo;
    /**
     * drawableTypeOne to drawableTypeThree are separate resources from the cardType*Logo ones,
     * despite the similar numbering.
     */
    public static final int drawableTypeOne = tw.net.zalratec.m.openpoint.R.drawable.fw_drawable_type_one;
    public static final int drawableTypeTwo = tw.net.zalratec.m.openpoint.R.drawable.fw_drawable_type_two;
    public static final int drawableTypeThree = tw.net.zalratec.m.openpoint.R.drawable.fw_drawable_type_three;
}
