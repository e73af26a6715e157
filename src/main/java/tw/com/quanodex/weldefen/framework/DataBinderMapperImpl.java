/*
 * Routes data binding requests for this module's layouts to the binding class built for each one.
 * A static SparseIntArray turns a layout resource id from ResourceIdBlockE into an internal id
 * from 1 to 91. getDataBinder requires a tagged root view and picks one of two switch methods by
 * blocks of 50 ids. Each case checks the tag against its expected "layout/<name>_0" string before
 * constructing the binding. getLayoutId runs the reverse path, from tag to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString maps property ids to names through BrIdNameMap. All
 * tables are static and filled once.
 */
package tw.com.quanodex.weldefen.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityAccountInfoListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityAddCreditCardBankBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityAddMyBankAccountBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityContactUsBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityLaunchBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityLoginPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityTorteFenBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityMyBankAccountListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityNotificationInfoBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityNotificationListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityPaymentServiceListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityReAuthProcessingBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityReAuthRealNamePageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityRegisterBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityRegisterGuideBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySelectMyBankAccountBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetGraphicLockBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetLoginUserPasswordBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetPasswordListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetSecurityPasswordBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetUserCodeAndPasswordBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetUserPasswordBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityShowUserCodeBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityTopupMethodListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifyAccountWithBankAccountBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifySecurityBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifySecuritySettingBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifySmsBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifyUserCodeRecoveryBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifyUserPasswordRecoveryBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityWebviewBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyBankAccountAuthResultBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyBankAccountResultBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyDebitAccountFormBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyWithdrawalAccountFormBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentDialogNotificationBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentIdErrorPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentLoginPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorCheckAgreementPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorChoosePageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentTorteFenSuccessPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorUploadFilePageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorUploadFinishedPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMyDebitBankAccountListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentPaymentBankAccountListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentPaymentCreditCardListBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentReAuthRealNamePageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentReVerifyIdPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterAuthIdentityPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterGuidePageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelveVelFailPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelveVelWaitPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterNextStepErrorPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterUploadIdentityFilePageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelectBankToAddAccountBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelectBankToOpenAccountOnlineBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetGraphicLockPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetLoginUserPasswordPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetSecurityPasswordPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserPasswordBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifyGraphicLockPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifySecurityBlankPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifySecurityPasswordPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifySmsPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifyUserPasswordRecoveryBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentWebviewPageBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListGroupItemBankAccountTypeBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListGroupItemBankTypeBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemAlertBtnBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemAuditDefaultBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemBankAccountBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemBlankBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemBtnAddBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemDefaultBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemDescriptionBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemGrayBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemIconBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemIconDescriptionBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemLineGrayBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemMinorNameBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemMinorUploadFileBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemPaymentBankAccountBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemPaymentCreditCardBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemSelectBankBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemSelectOnlineBankBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemSwitchBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListNotificationBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkPaymentBankOptionsBindingImpl;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkPaymentCreditCardOptionsBindingImpl;

/**
 * Overrides the DataBinderMapper entry points with lookups into static tables. The class declares
 * no instance fields, so every instance answers identically. To add a layout, four places must
 * agree: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method
 * chosen by the constant's block of 50, and an entry in InnerLayoutIdLookup.sKeys.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are small positive ints used only inside this class, as switch labels and as the
   * values stored in INTERNAL_LAYOUT_ID_LOOKUP. They start at 1 rather than 0 because
   * SparseIntArray.get returns 0 for a key it does not hold. getDataBinder treats any result not
   * above 0 as a layout this mapper does not own, so an internal id of 0 could never be
   * dispatched.
   */
  private static final int LAYOUT_ICPSDKACTIVITYACCOUNTINFOLIST = 1;

  /**
   * Ids are dense: each value from 1 to 91 is used exactly once across these constants, which
   * keeps the block arithmetic in getDataBinder down to two switch methods.
   */
  private static final int LAYOUT_ICPSDKACTIVITYADDCREDITCARDBANK = 2;

  private static final int LAYOUT_ICPSDKACTIVITYADDMYBANKACCOUNT = 3;

  private static final int LAYOUT_ICPSDKACTIVITYCONTACTUS = 4;

  private static final int LAYOUT_ICPSDKACTIVITYLAUNCH = 5;

  private static final int LAYOUT_ICPSDKACTIVITYLOGINPAGE = 6;

  /**
   * The case for this id constructs IcpSdkActivityTorteFenBindingImpl, so the constant, the tag
   * and the binding class do not share one spelling here. Follow the switch case to see which
   * class is built for a given id.
   */
  private static final int LAYOUT_ICPSDKACTIVITYMINORREVIEW = 7;

  private static final int LAYOUT_ICPSDKACTIVITYMYBANKACCOUNTLIST = 8;

  private static final int LAYOUT_ICPSDKACTIVITYNOTIFICATIONINFO = 9;

  private static final int LAYOUT_ICPSDKACTIVITYNOTIFICATIONLIST = 10;

  private static final int LAYOUT_ICPSDKACTIVITYPAYMENTSERVICELIST = 11;

  private static final int LAYOUT_ICPSDKACTIVITYREAUTHPROCESSING = 12;

  private static final int LAYOUT_ICPSDKACTIVITYREAUTHREALNAMEPAGE = 13;

  private static final int LAYOUT_ICPSDKACTIVITYREGISTER = 14;

  private static final int LAYOUT_ICPSDKACTIVITYREGISTERGUIDE = 15;

  private static final int LAYOUT_ICPSDKACTIVITYSELECTMYBANKACCOUNT = 16;

  private static final int LAYOUT_ICPSDKACTIVITYSETGRAPHICLOCK = 17;

  private static final int LAYOUT_ICPSDKACTIVITYSETLOGINUSERPASSWORD = 18;

  private static final int LAYOUT_ICPSDKACTIVITYSETPASSWORDLIST = 19;

  private static final int LAYOUT_ICPSDKACTIVITYSETSECURITYPASSWORD = 20;

  private static final int LAYOUT_ICPSDKACTIVITYSETUSERCODEANDPASSWORD = 21;

  private static final int LAYOUT_ICPSDKACTIVITYSETUSERPASSWORD = 22;

  private static final int LAYOUT_ICPSDKACTIVITYSHOWUSERCODE = 23;

  private static final int LAYOUT_ICPSDKACTIVITYTOPUPMETHODLIST = 24;

  private static final int LAYOUT_ICPSDKACTIVITYVERIFYACCOUNTWITHBANKACCOUNT = 25;

  private static final int LAYOUT_ICPSDKACTIVITYVERIFYSECURITY = 26;

  private static final int LAYOUT_ICPSDKACTIVITYVERIFYSECURITYSETTING = 27;

  private static final int LAYOUT_ICPSDKACTIVITYVERIFYSMS = 28;

  private static final int LAYOUT_ICPSDKACTIVITYVERIFYUSERCODERECOVERY = 29;

  private static final int LAYOUT_ICPSDKACTIVITYVERIFYUSERPASSWORDRECOVERY = 30;

  /**
   * Value 31 is the last of the activity layouts, which occupy ids 1 through 31 in the order they
   * are declared here.
   */
  private static final int LAYOUT_ICPSDKACTIVITYWEBVIEW = 31;

  /**
   * The fragment layouts begin at 32 and run through 68, although their declaration order does not
   * stay numeric further down.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTADDMYBANKACCOUNTAUTHRESULT = 32;

  private static final int LAYOUT_ICPSDKFRAGMENTADDMYBANKACCOUNTRESULT = 33;

  private static final int LAYOUT_ICPSDKFRAGMENTADDMYDEBITACCOUNTFORM = 34;

  private static final int LAYOUT_ICPSDKFRAGMENTADDMYWITHDRAWALACCOUNTFORM = 35;

  private static final int LAYOUT_ICPSDKFRAGMENTDIALOGNOTIFICATION = 36;

  private static final int LAYOUT_ICPSDKFRAGMENTIDERRORPAGE = 37;

  private static final int LAYOUT_ICPSDKFRAGMENTLOGINPAGE = 38;

  private static final int LAYOUT_ICPSDKFRAGMENTMINORCHECKAGREEMENTPAGE = 39;

  private static final int LAYOUT_ICPSDKFRAGMENTMINORCHOOSEPAGE = 40;

  /**
   * The case for this id builds IcpSdkFragmentTorteFenSuccessPageBindingImpl, and its tag is
   * "layout/icp_sdk_fragment_minor_review_success_page_0". Match the constant to the class through
   * the switch case, not by comparing names.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTMINORREVIEWSUCCESSPAGE = 41;

  private static final int LAYOUT_ICPSDKFRAGMENTMINORUPLOADFILEPAGE = 42;

  private static final int LAYOUT_ICPSDKFRAGMENTMINORUPLOADFINISHEDPAGE = 43;

  private static final int LAYOUT_ICPSDKFRAGMENTMYDEBITBANKACCOUNTLIST = 44;

  private static final int LAYOUT_ICPSDKFRAGMENTPAYMENTBANKACCOUNTLIST = 45;

  private static final int LAYOUT_ICPSDKFRAGMENTPAYMENTCREDITCARDLIST = 46;

  /**
   * After 47, the next declaration jumps to 49. Id 48 belongs to
   * LAYOUT_ICPSDKFRAGMENTREVERIFYIDPAGE, declared a few constants below, so the values stay unique
   * even though declaration order is not numeric order.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTREAUTHREALNAMEPAGE = 47;

  private static final int LAYOUT_ICPSDKFRAGMENTREGISTERAUTHIDENTITYPAGE = 49;

  /**
   * Value 50 is the last id of the first block. (50 - 1) / 50 = 0, so its case has to stay in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTREGISTERGUIDEPAGE = 50;

  /**
   * Value 51 opens the second block: (51 - 1) / 50 = 1. This and every later id must have its case
   * in internalGetViewDataBinding1. If its case sat in the other method, getDataBinder would send
   * 51 to a switch with no matching label and return null for a correctly tagged view.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTREGISTERMINORFAILPAGE = 51;

  private static final int LAYOUT_ICPSDKFRAGMENTREGISTERMINORWAITPAGE = 52;

  private static final int LAYOUT_ICPSDKFRAGMENTREGISTERNEXTSTEPERRORPAGE = 53;

  private static final int LAYOUT_ICPSDKFRAGMENTREGISTERUPLOADIDENTITYFILEPAGE = 54;

  /**
   * Value 48 fills the gap left between 47 and 49. Its case lives in internalGetViewDataBinding0
   * because (48 - 1) / 50 = 0: the method that holds a case follows from the number, not from
   * where the constant is declared.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTREVERIFYIDPAGE = 48;

  private static final int LAYOUT_ICPSDKFRAGMENTSELECTBANKTOADDACCOUNT = 55;

  private static final int LAYOUT_ICPSDKFRAGMENTSELECTBANKTOOPENACCOUNTONLINE = 56;

  private static final int LAYOUT_ICPSDKFRAGMENTSETGRAPHICLOCKPAGE = 57;

  private static final int LAYOUT_ICPSDKFRAGMENTSETLOGINUSERPASSWORDPAGE = 58;

  private static final int LAYOUT_ICPSDKFRAGMENTSETMATURITYDATELOGINUSERPASSWORDPAGE = 59;

  private static final int LAYOUT_ICPSDKFRAGMENTSETSECURITYPASSWORDPAGE = 60;

  private static final int LAYOUT_ICPSDKFRAGMENTSETUSERCODEANDPASSWORDPAGE = 61;

  private static final int LAYOUT_ICPSDKFRAGMENTSETUSERPASSWORD = 62;

  private static final int LAYOUT_ICPSDKFRAGMENTVERIFYGRAPHICLOCKPAGE = 63;

  private static final int LAYOUT_ICPSDKFRAGMENTVERIFYSECURITYBLANKPAGE = 64;

  private static final int LAYOUT_ICPSDKFRAGMENTVERIFYSECURITYPASSWORDPAGE = 65;

  private static final int LAYOUT_ICPSDKFRAGMENTVERIFYSMSPAGE = 66;

  private static final int LAYOUT_ICPSDKFRAGMENTVERIFYUSERPASSWORDRECOVERY = 67;

  /**
   * Value 68 is the last fragment layout. The list and group item layouts follow at 69 through 89,
   * and the two payment option layouts take 90 and 91.
   */
  private static final int LAYOUT_ICPSDKFRAGMENTWEBVIEWPAGE = 68;

  /**
   * List layouts begin at 69. (69 - 1) / 50 = 1, so this case, like every later one, belongs in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ICPSDKLISTGROUPITEMBANKACCOUNTTYPE = 69;

  private static final int LAYOUT_ICPSDKLISTGROUPITEMBANKTYPE = 70;

  private static final int LAYOUT_ICPSDKLISTITEMALERTBTN = 71;

  private static final int LAYOUT_ICPSDKLISTITEMAUDITDEFAULT = 72;

  private static final int LAYOUT_ICPSDKLISTITEMBANKACCOUNT = 73;

  private static final int LAYOUT_ICPSDKLISTITEMBLANK = 74;

  private static final int LAYOUT_ICPSDKLISTITEMBTNADD = 75;

  private static final int LAYOUT_ICPSDKLISTITEMDEFAULT = 76;

  private static final int LAYOUT_ICPSDKLISTITEMDESCRIPTION = 77;

  private static final int LAYOUT_ICPSDKLISTITEMGRAY = 78;

  private static final int LAYOUT_ICPSDKLISTITEMICON = 79;

  private static final int LAYOUT_ICPSDKLISTITEMICONDESCRIPTION = 80;

  private static final int LAYOUT_ICPSDKLISTITEMLINEGRAY = 81;

  private static final int LAYOUT_ICPSDKLISTITEMMINORNAME = 82;

  private static final int LAYOUT_ICPSDKLISTITEMMINORUPLOADFILE = 83;

  private static final int LAYOUT_ICPSDKLISTITEMPAYMENTBANKACCOUNT = 84;

  private static final int LAYOUT_ICPSDKLISTITEMPAYMENTCREDITCARD = 85;

  private static final int LAYOUT_ICPSDKLISTITEMSELECTBANK = 86;

  private static final int LAYOUT_ICPSDKLISTITEMSELECTONLINEBANK = 87;

  private static final int LAYOUT_ICPSDKLISTITEMSWITCH = 88;

  private static final int LAYOUT_ICPSDKLISTNOTIFICATION = 89;

  private static final int LAYOUT_ICPSDKPAYMENTBANKOPTIONS = 90;

  /**
   * This is the highest id: (91 - 1) / 50 = 1. A new layout given 92 to 100 would still land in
   * block 1. Id 101 would give (101 - 1) / 50 = 2, a block for which getDataBinder has no case, so
   * that layout would come back as null.
   */
  private static final int LAYOUT_ICPSDKPAYMENTCREDITCARDOPTIONS = 91;

  /**
   * Maps each layout resource id to its internal id. The initial capacity of 91 equals the number
   * of put calls below. SparseIntArray keeps its keys sorted and finds them by binary search, so
   * lookups need no boxing. If two ResourceIdBlockE constants held the same value, the later put
   * would replace the earlier one, and the first layout could no longer reach its case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // The table is filled during class initialization, which the JVM completes before any static
    // or instance method of this class can run, so getDataBinder always sees all 91 entries. Each
    // pair here must send a resource id to the internal id whose case expects that layout's tag.
    // InnerLayoutIdLookup.sKeys maps the same tag to the same resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_ACCOUNT_INFO_LIST, LAYOUT_ICPSDKACTIVITYACCOUNTINFOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_ADD_CREDIT_CARD_BANK, LAYOUT_ICPSDKACTIVITYADDCREDITCARDBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_ADD_MY_BANK_ACCOUNT, LAYOUT_ICPSDKACTIVITYADDMYBANKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_CONTACT_US, LAYOUT_ICPSDKACTIVITYCONTACTUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_LAUNCH, LAYOUT_ICPSDKACTIVITYLAUNCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_LOGIN_PAGE, LAYOUT_ICPSDKACTIVITYLOGINPAGE);
        // Resource id ICP_SDK_ACTIVITY_MINOR_REVIEW goes to internal id 7. The case for 7 accepts
        // "layout/icp_sdk_activity_minor_review_0" and builds IcpSdkActivityTorteFenBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_MINOR_REVIEW, LAYOUT_ICPSDKACTIVITYMINORREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_MY_BANK_ACCOUNT_LIST, LAYOUT_ICPSDKACTIVITYMYBANKACCOUNTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_NOTIFICATION_INFO, LAYOUT_ICPSDKACTIVITYNOTIFICATIONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_NOTIFICATION_LIST, LAYOUT_ICPSDKACTIVITYNOTIFICATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_PAYMENT_SERVICE_LIST, LAYOUT_ICPSDKACTIVITYPAYMENTSERVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_RE_AUTH_PROCESSING, LAYOUT_ICPSDKACTIVITYREAUTHPROCESSING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_RE_AUTH_REAL_NAME_PAGE, LAYOUT_ICPSDKACTIVITYREAUTHREALNAMEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_REGISTER, LAYOUT_ICPSDKACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_REGISTER_GUIDE, LAYOUT_ICPSDKACTIVITYREGISTERGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SELECT_MY_BANK_ACCOUNT, LAYOUT_ICPSDKACTIVITYSELECTMYBANKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_GRAPHIC_LOCK, LAYOUT_ICPSDKACTIVITYSETGRAPHICLOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_LOGIN_USER_PASSWORD, LAYOUT_ICPSDKACTIVITYSETLOGINUSERPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_PASSWORD_LIST, LAYOUT_ICPSDKACTIVITYSETPASSWORDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_SECURITY_PASSWORD, LAYOUT_ICPSDKACTIVITYSETSECURITYPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_USER_CODE_AND_PASSWORD, LAYOUT_ICPSDKACTIVITYSETUSERCODEANDPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_USER_PASSWORD, LAYOUT_ICPSDKACTIVITYSETUSERPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_SHOW_USER_CODE, LAYOUT_ICPSDKACTIVITYSHOWUSERCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_TOPUP_METHOD_LIST, LAYOUT_ICPSDKACTIVITYTOPUPMETHODLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_ACCOUNT_WITH_BANK_ACCOUNT, LAYOUT_ICPSDKACTIVITYVERIFYACCOUNTWITHBANKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_SECURITY, LAYOUT_ICPSDKACTIVITYVERIFYSECURITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_SECURITY_SETTING, LAYOUT_ICPSDKACTIVITYVERIFYSECURITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_SMS, LAYOUT_ICPSDKACTIVITYVERIFYSMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_USER_CODE_RECOVERY, LAYOUT_ICPSDKACTIVITYVERIFYUSERCODERECOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_USER_PASSWORD_RECOVERY, LAYOUT_ICPSDKACTIVITYVERIFYUSERPASSWORDRECOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_ACTIVITY_WEBVIEW, LAYOUT_ICPSDKACTIVITYWEBVIEW);
        // The first fragment entry, with internal id 32. From here to the WEBVIEW_PAGE line, the
        // puts follow the fragment constants in alphabetical order of layout name.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_BANK_ACCOUNT_AUTH_RESULT, LAYOUT_ICPSDKFRAGMENTADDMYBANKACCOUNTAUTHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_BANK_ACCOUNT_RESULT, LAYOUT_ICPSDKFRAGMENTADDMYBANKACCOUNTRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_DEBIT_ACCOUNT_FORM, LAYOUT_ICPSDKFRAGMENTADDMYDEBITACCOUNTFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_WITHDRAWAL_ACCOUNT_FORM, LAYOUT_ICPSDKFRAGMENTADDMYWITHDRAWALACCOUNTFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_DIALOG_NOTIFICATION, LAYOUT_ICPSDKFRAGMENTDIALOGNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_ID_ERROR_PAGE, LAYOUT_ICPSDKFRAGMENTIDERRORPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_LOGIN_PAGE, LAYOUT_ICPSDKFRAGMENTLOGINPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_CHECK_AGREEMENT_PAGE, LAYOUT_ICPSDKFRAGMENTMINORCHECKAGREEMENTPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_CHOOSE_PAGE, LAYOUT_ICPSDKFRAGMENTMINORCHOOSEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_REVIEW_SUCCESS_PAGE, LAYOUT_ICPSDKFRAGMENTMINORREVIEWSUCCESSPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_UPLOAD_FILE_PAGE, LAYOUT_ICPSDKFRAGMENTMINORUPLOADFILEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_UPLOAD_FINISHED_PAGE, LAYOUT_ICPSDKFRAGMENTMINORUPLOADFINISHEDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_MY_DEBIT_BANK_ACCOUNT_LIST, LAYOUT_ICPSDKFRAGMENTMYDEBITBANKACCOUNTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_BANK_ACCOUNT_LIST, LAYOUT_ICPSDKFRAGMENTPAYMENTBANKACCOUNTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_CREDIT_CARD_LIST, LAYOUT_ICPSDKFRAGMENTPAYMENTCREDITCARDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_AUTH_REAL_NAME_PAGE, LAYOUT_ICPSDKFRAGMENTREAUTHREALNAMEPAGE);
        // This line stores 48 between entries holding 47 and 49. SparseIntArray orders its entries
        // by resource id, not by value or call order, so the sequence of puts has no effect on
        // lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_VERIFY_ID_PAGE, LAYOUT_ICPSDKFRAGMENTREVERIFYIDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_AUTH_IDENTITY_PAGE, LAYOUT_ICPSDKFRAGMENTREGISTERAUTHIDENTITYPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_GUIDE_PAGE, LAYOUT_ICPSDKFRAGMENTREGISTERGUIDEPAGE);
        // Internal id 51 is the first value routed to internalGetViewDataBinding1. Its case
        // expects "layout/icp_sdk_fragment_register_minor_fail_page_0" and builds
        // IcpSdkFragmentSelveVelFailPageBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_MINOR_FAIL_PAGE, LAYOUT_ICPSDKFRAGMENTREGISTERMINORFAILPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_MINOR_WAIT_PAGE, LAYOUT_ICPSDKFRAGMENTREGISTERMINORWAITPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_NEXT_STEP_ERROR_PAGE, LAYOUT_ICPSDKFRAGMENTREGISTERNEXTSTEPERRORPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_UPLOAD_IDENTITY_FILE_PAGE, LAYOUT_ICPSDKFRAGMENTREGISTERUPLOADIDENTITYFILEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SELECT_BANK_TO_ADD_ACCOUNT, LAYOUT_ICPSDKFRAGMENTSELECTBANKTOADDACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SELECT_BANK_TO_OPEN_ACCOUNT_ONLINE, LAYOUT_ICPSDKFRAGMENTSELECTBANKTOOPENACCOUNTONLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_GRAPHIC_LOCK_PAGE, LAYOUT_ICPSDKFRAGMENTSETGRAPHICLOCKPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_LOGIN_USER_PASSWORD_PAGE, LAYOUT_ICPSDKFRAGMENTSETLOGINUSERPASSWORDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_MATURITY_DATE_LOGIN_USER_PASSWORD_PAGE, LAYOUT_ICPSDKFRAGMENTSETMATURITYDATELOGINUSERPASSWORDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_SECURITY_PASSWORD_PAGE, LAYOUT_ICPSDKFRAGMENTSETSECURITYPASSWORDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_USER_CODE_AND_PASSWORD_PAGE, LAYOUT_ICPSDKFRAGMENTSETUSERCODEANDPASSWORDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_USER_PASSWORD, LAYOUT_ICPSDKFRAGMENTSETUSERPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_GRAPHIC_LOCK_PAGE, LAYOUT_ICPSDKFRAGMENTVERIFYGRAPHICLOCKPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_SECURITY_BLANK_PAGE, LAYOUT_ICPSDKFRAGMENTVERIFYSECURITYBLANKPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_SECURITY_PASSWORD_PAGE, LAYOUT_ICPSDKFRAGMENTVERIFYSECURITYPASSWORDPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_SMS_PAGE, LAYOUT_ICPSDKFRAGMENTVERIFYSMSPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_USER_PASSWORD_RECOVERY, LAYOUT_ICPSDKFRAGMENTVERIFYUSERPASSWORDRECOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_FRAGMENT_WEBVIEW_PAGE, LAYOUT_ICPSDKFRAGMENTWEBVIEWPAGE);
        // The list group item and list item layouts begin here with internal id 69. All of them
        // dispatch through the second switch method.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_GROUP_ITEM_BANK_ACCOUNT_TYPE, LAYOUT_ICPSDKLISTGROUPITEMBANKACCOUNTTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_GROUP_ITEM_BANK_TYPE, LAYOUT_ICPSDKLISTGROUPITEMBANKTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_ALERT_BTN, LAYOUT_ICPSDKLISTITEMALERTBTN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_AUDIT_DEFAULT, LAYOUT_ICPSDKLISTITEMAUDITDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_BANK_ACCOUNT, LAYOUT_ICPSDKLISTITEMBANKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_BLANK, LAYOUT_ICPSDKLISTITEMBLANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_BTN_ADD, LAYOUT_ICPSDKLISTITEMBTNADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_DEFAULT, LAYOUT_ICPSDKLISTITEMDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_DESCRIPTION, LAYOUT_ICPSDKLISTITEMDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_GRAY, LAYOUT_ICPSDKLISTITEMGRAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_ICON, LAYOUT_ICPSDKLISTITEMICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_ICON_DESCRIPTION, LAYOUT_ICPSDKLISTITEMICONDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_LINE_GRAY, LAYOUT_ICPSDKLISTITEMLINEGRAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_MINOR_NAME, LAYOUT_ICPSDKLISTITEMMINORNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_MINOR_UPLOAD_FILE, LAYOUT_ICPSDKLISTITEMMINORUPLOADFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_PAYMENT_BANK_ACCOUNT, LAYOUT_ICPSDKLISTITEMPAYMENTBANKACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_PAYMENT_CREDIT_CARD, LAYOUT_ICPSDKLISTITEMPAYMENTCREDITCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_SELECT_BANK, LAYOUT_ICPSDKLISTITEMSELECTBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_SELECT_ONLINE_BANK, LAYOUT_ICPSDKLISTITEMSELECTONLINEBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_ITEM_SWITCH, LAYOUT_ICPSDKLISTITEMSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_LIST_NOTIFICATION, LAYOUT_ICPSDKLISTNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_PAYMENT_BANK_OPTIONS, LAYOUT_ICPSDKPAYMENTBANKOPTIONS);
        // The last entry, with internal id 91. The count of puts in this block, 91, matches the
        // SparseIntArray capacity and the number of keys in InnerLayoutIdLookup.sKeys.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIdBlockE.ICP_SDK_PAYMENT_CREDIT_CARD_OPTIONS, LAYOUT_ICPSDKPAYMENTCREDITCARDOPTIONS);
  }

  /**
   * Gives the data binding framework the other mappers to combine with this one, so that layout
   * and property ids not held in these tables can be answered elsewhere. Each call builds a new
   * list and a new base-adapters mapper instead of returning a shared instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for internal ids 1 through 50. Each case accepts only the exact tag string
   * written for its layout and otherwise throws an IllegalArgumentException that names the layout
   * and echoes the tag it received. An id without a case here falls out of the switch and yields
   * null. getDataBinder only passes ids whose block number, (internalId - 1) / 50, is 0.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels are the LAYOUT_ constants. Java rejects two equal labels within one switch, but it
    // cannot detect a case placed in the wrong one of the two methods.
    switch(internalId) {
      case LAYOUT_ICPSDKACTIVITYACCOUNTINFOLIST: {
        // The string literal comes first in equals, so a tag that is not a String simply fails the
        // comparison instead of throwing a ClassCastException. A null tag never reaches this
        // point, because getDataBinder throws for it first.
        if ("layout/icp_sdk_activity_account_info_list_0".equals(tag)) {
          // Each call constructs a new binding around the given view and keeps no reference to it
          // here. Calling getDataBinder twice for one view therefore yields two separate binding
          // objects.
          return new IcpSdkActivityAccountInfoListBindingImpl(component, view);
        }
        // A view whose layout id matched but whose tag differs lands here. For example, under this
        // case the tag "layout/icp_sdk_activity_launch_0" produces the message "... is invalid.
        // Received: layout/icp_sdk_activity_launch_0". The tag is concatenated through its
        // toString.
        throw new IllegalArgumentException("The tag for icp_sdk_activity_account_info_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYADDCREDITCARDBANK: {
        if ("layout/icp_sdk_activity_add_credit_card_bank_0".equals(tag)) {
          return new IcpSdkActivityAddCreditCardBankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_add_credit_card_bank is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYADDMYBANKACCOUNT: {
        if ("layout/icp_sdk_activity_add_my_bank_account_0".equals(tag)) {
          return new IcpSdkActivityAddMyBankAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_add_my_bank_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYCONTACTUS: {
        if ("layout/icp_sdk_activity_contact_us_0".equals(tag)) {
          return new IcpSdkActivityContactUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_contact_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYLAUNCH: {
        if ("layout/icp_sdk_activity_launch_0".equals(tag)) {
          return new IcpSdkActivityLaunchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_launch is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYLOGINPAGE: {
        if ("layout/icp_sdk_activity_login_page_0".equals(tag)) {
          return new IcpSdkActivityLoginPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_login_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYMINORREVIEW: {
        if ("layout/icp_sdk_activity_minor_review_0".equals(tag)) {
          // The minor_review tag is the one that builds IcpSdkActivityTorteFenBindingImpl. A
          // change to either the tag string or this class must keep the pair together, or
          // inflating that layout fails with the exception below.
          return new IcpSdkActivityTorteFenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_minor_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYMYBANKACCOUNTLIST: {
        if ("layout/icp_sdk_activity_my_bank_account_list_0".equals(tag)) {
          return new IcpSdkActivityMyBankAccountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_my_bank_account_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYNOTIFICATIONINFO: {
        if ("layout/icp_sdk_activity_notification_info_0".equals(tag)) {
          return new IcpSdkActivityNotificationInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_notification_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYNOTIFICATIONLIST: {
        if ("layout/icp_sdk_activity_notification_list_0".equals(tag)) {
          return new IcpSdkActivityNotificationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_notification_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYPAYMENTSERVICELIST: {
        if ("layout/icp_sdk_activity_payment_service_list_0".equals(tag)) {
          return new IcpSdkActivityPaymentServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_payment_service_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYREAUTHPROCESSING: {
        if ("layout/icp_sdk_activity_re_auth_processing_0".equals(tag)) {
          return new IcpSdkActivityReAuthProcessingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_re_auth_processing is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYREAUTHREALNAMEPAGE: {
        if ("layout/icp_sdk_activity_re_auth_real_name_page_0".equals(tag)) {
          return new IcpSdkActivityReAuthRealNamePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_re_auth_real_name_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYREGISTER: {
        if ("layout/icp_sdk_activity_register_0".equals(tag)) {
          return new IcpSdkActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYREGISTERGUIDE: {
        if ("layout/icp_sdk_activity_register_guide_0".equals(tag)) {
          return new IcpSdkActivityRegisterGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_register_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSELECTMYBANKACCOUNT: {
        if ("layout/icp_sdk_activity_select_my_bank_account_0".equals(tag)) {
          return new IcpSdkActivitySelectMyBankAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_select_my_bank_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSETGRAPHICLOCK: {
        if ("layout/icp_sdk_activity_set_graphic_lock_0".equals(tag)) {
          return new IcpSdkActivitySetGraphicLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_set_graphic_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSETLOGINUSERPASSWORD: {
        if ("layout/icp_sdk_activity_set_login_user_password_0".equals(tag)) {
          return new IcpSdkActivitySetLoginUserPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_set_login_user_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSETPASSWORDLIST: {
        if ("layout/icp_sdk_activity_set_password_list_0".equals(tag)) {
          return new IcpSdkActivitySetPasswordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_set_password_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSETSECURITYPASSWORD: {
        if ("layout/icp_sdk_activity_set_security_password_0".equals(tag)) {
          return new IcpSdkActivitySetSecurityPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_set_security_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSETUSERCODEANDPASSWORD: {
        if ("layout/icp_sdk_activity_set_user_code_and_password_0".equals(tag)) {
          return new IcpSdkActivitySetUserCodeAndPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_set_user_code_and_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSETUSERPASSWORD: {
        if ("layout/icp_sdk_activity_set_user_password_0".equals(tag)) {
          return new IcpSdkActivitySetUserPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_set_user_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYSHOWUSERCODE: {
        if ("layout/icp_sdk_activity_show_user_code_0".equals(tag)) {
          return new IcpSdkActivityShowUserCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_show_user_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYTOPUPMETHODLIST: {
        if ("layout/icp_sdk_activity_topup_method_list_0".equals(tag)) {
          return new IcpSdkActivityTopupMethodListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_topup_method_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYVERIFYACCOUNTWITHBANKACCOUNT: {
        if ("layout/icp_sdk_activity_verify_account_with_bank_account_0".equals(tag)) {
          return new IcpSdkActivityVerifyAccountWithBankAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_verify_account_with_bank_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYVERIFYSECURITY: {
        if ("layout/icp_sdk_activity_verify_security_0".equals(tag)) {
          return new IcpSdkActivityVerifySecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_verify_security is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYVERIFYSECURITYSETTING: {
        if ("layout/icp_sdk_activity_verify_security_setting_0".equals(tag)) {
          return new IcpSdkActivityVerifySecuritySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_verify_security_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYVERIFYSMS: {
        if ("layout/icp_sdk_activity_verify_sms_0".equals(tag)) {
          return new IcpSdkActivityVerifySmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_verify_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYVERIFYUSERCODERECOVERY: {
        if ("layout/icp_sdk_activity_verify_user_code_recovery_0".equals(tag)) {
          return new IcpSdkActivityVerifyUserCodeRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_verify_user_code_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYVERIFYUSERPASSWORDRECOVERY: {
        if ("layout/icp_sdk_activity_verify_user_password_recovery_0".equals(tag)) {
          return new IcpSdkActivityVerifyUserPasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_verify_user_password_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKACTIVITYWEBVIEW: {
        if ("layout/icp_sdk_activity_webview_0".equals(tag)) {
          // Ids 1 through 31, the activity layouts, end with this case. The cases after it handle
          // fragment layouts, still inside the first block.
          return new IcpSdkActivityWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_activity_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTADDMYBANKACCOUNTAUTHRESULT: {
        if ("layout/icp_sdk_fragment_add_my_bank_account_auth_result_0".equals(tag)) {
          return new IcpSdkFragmentAddMyBankAccountAuthResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_add_my_bank_account_auth_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTADDMYBANKACCOUNTRESULT: {
        if ("layout/icp_sdk_fragment_add_my_bank_account_result_0".equals(tag)) {
          return new IcpSdkFragmentAddMyBankAccountResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_add_my_bank_account_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTADDMYDEBITACCOUNTFORM: {
        if ("layout/icp_sdk_fragment_add_my_debit_account_form_0".equals(tag)) {
          return new IcpSdkFragmentAddMyDebitAccountFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_add_my_debit_account_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTADDMYWITHDRAWALACCOUNTFORM: {
        if ("layout/icp_sdk_fragment_add_my_withdrawal_account_form_0".equals(tag)) {
          return new IcpSdkFragmentAddMyWithdrawalAccountFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_add_my_withdrawal_account_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTDIALOGNOTIFICATION: {
        if ("layout/icp_sdk_fragment_dialog_notification_0".equals(tag)) {
          return new IcpSdkFragmentDialogNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_dialog_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTIDERRORPAGE: {
        if ("layout/icp_sdk_fragment_id_error_page_0".equals(tag)) {
          return new IcpSdkFragmentIdErrorPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_id_error_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTLOGINPAGE: {
        if ("layout/icp_sdk_fragment_login_page_0".equals(tag)) {
          return new IcpSdkFragmentLoginPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_login_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTMINORCHECKAGREEMENTPAGE: {
        if ("layout/icp_sdk_fragment_minor_check_agreement_page_0".equals(tag)) {
          return new IcpSdkFragmentMinorCheckAgreementPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_minor_check_agreement_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTMINORCHOOSEPAGE: {
        if ("layout/icp_sdk_fragment_minor_choose_page_0".equals(tag)) {
          return new IcpSdkFragmentMinorChoosePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_minor_choose_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTMINORREVIEWSUCCESSPAGE: {
        if ("layout/icp_sdk_fragment_minor_review_success_page_0".equals(tag)) {
          // For id 41, the minor_review_success_page tag constructs
          // IcpSdkFragmentTorteFenSuccessPageBindingImpl.
          return new IcpSdkFragmentTorteFenSuccessPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_minor_review_success_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTMINORUPLOADFILEPAGE: {
        if ("layout/icp_sdk_fragment_minor_upload_file_page_0".equals(tag)) {
          return new IcpSdkFragmentMinorUploadFilePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_minor_upload_file_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTMINORUPLOADFINISHEDPAGE: {
        if ("layout/icp_sdk_fragment_minor_upload_finished_page_0".equals(tag)) {
          return new IcpSdkFragmentMinorUploadFinishedPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_minor_upload_finished_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTMYDEBITBANKACCOUNTLIST: {
        if ("layout/icp_sdk_fragment_my_debit_bank_account_list_0".equals(tag)) {
          return new IcpSdkFragmentMyDebitBankAccountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_my_debit_bank_account_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTPAYMENTBANKACCOUNTLIST: {
        if ("layout/icp_sdk_fragment_payment_bank_account_list_0".equals(tag)) {
          return new IcpSdkFragmentPaymentBankAccountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_payment_bank_account_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTPAYMENTCREDITCARDLIST: {
        if ("layout/icp_sdk_fragment_payment_credit_card_list_0".equals(tag)) {
          return new IcpSdkFragmentPaymentCreditCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_payment_credit_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTREAUTHREALNAMEPAGE: {
        if ("layout/icp_sdk_fragment_re_auth_real_name_page_0".equals(tag)) {
          return new IcpSdkFragmentReAuthRealNamePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_re_auth_real_name_page is invalid. Received: " + tag);
      }
      // Id 48 appears here between 47 and 49, in numeric position, even though its constant is
      // declared after 54.
      case  LAYOUT_ICPSDKFRAGMENTREVERIFYIDPAGE: {
        if ("layout/icp_sdk_fragment_re_verify_id_page_0".equals(tag)) {
          return new IcpSdkFragmentReVerifyIdPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_re_verify_id_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTREGISTERAUTHIDENTITYPAGE: {
        if ("layout/icp_sdk_fragment_register_auth_identity_page_0".equals(tag)) {
          return new IcpSdkFragmentRegisterAuthIdentityPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_register_auth_identity_page is invalid. Received: " + tag);
      }
      // Id 50 is the last case this method can receive. Any higher id reaching the switch would
      // skip every label.
      case  LAYOUT_ICPSDKFRAGMENTREGISTERGUIDEPAGE: {
        if ("layout/icp_sdk_fragment_register_guide_page_0".equals(tag)) {
          return new IcpSdkFragmentRegisterGuidePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_register_guide_page is invalid. Received: " + tag);
      }
    }
    // This line is reached only when no case matches, that is, for an id above 50 or an id never
    // declared. The caller then gets null rather than an exception, unlike the tag-mismatch path.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 through 91 with the same tag check as
   * internalGetViewDataBinding0. A mismatched tag throws IllegalArgumentException, and an id
   * without a case returns null. getDataBinder sends every id from 51 to 100 here, but only 51 to
   * 91 have cases.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ICPSDKFRAGMENTREGISTERMINORFAILPAGE: {
        if ("layout/icp_sdk_fragment_register_minor_fail_page_0".equals(tag)) {
          // The register_minor_fail_page tag builds IcpSdkFragmentSelveVelFailPageBindingImpl. The
          // constant and the tag use one naming and the class another.
          return new IcpSdkFragmentSelveVelFailPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_register_minor_fail_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTREGISTERMINORWAITPAGE: {
        if ("layout/icp_sdk_fragment_register_minor_wait_page_0".equals(tag)) {
          // Likewise, the register_minor_wait_page tag builds
          // IcpSdkFragmentSelveVelWaitPageBindingImpl, for internal id 52.
          return new IcpSdkFragmentSelveVelWaitPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_register_minor_wait_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTREGISTERNEXTSTEPERRORPAGE: {
        if ("layout/icp_sdk_fragment_register_next_step_error_page_0".equals(tag)) {
          return new IcpSdkFragmentRegisterNextStepErrorPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_register_next_step_error_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTREGISTERUPLOADIDENTITYFILEPAGE: {
        if ("layout/icp_sdk_fragment_register_upload_identity_file_page_0".equals(tag)) {
          return new IcpSdkFragmentRegisterUploadIdentityFilePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_register_upload_identity_file_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSELECTBANKTOADDACCOUNT: {
        if ("layout/icp_sdk_fragment_select_bank_to_add_account_0".equals(tag)) {
          return new IcpSdkFragmentSelectBankToAddAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_select_bank_to_add_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSELECTBANKTOOPENACCOUNTONLINE: {
        if ("layout/icp_sdk_fragment_select_bank_to_open_account_online_0".equals(tag)) {
          return new IcpSdkFragmentSelectBankToOpenAccountOnlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_select_bank_to_open_account_online is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSETGRAPHICLOCKPAGE: {
        if ("layout/icp_sdk_fragment_set_graphic_lock_page_0".equals(tag)) {
          return new IcpSdkFragmentSetGraphicLockPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_set_graphic_lock_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSETLOGINUSERPASSWORDPAGE: {
        if ("layout/icp_sdk_fragment_set_login_user_password_page_0".equals(tag)) {
          return new IcpSdkFragmentSetLoginUserPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_set_login_user_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSETMATURITYDATELOGINUSERPASSWORDPAGE: {
        if ("layout/icp_sdk_fragment_set_maturity_date_login_user_password_page_0".equals(tag)) {
          return new IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_set_maturity_date_login_user_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSETSECURITYPASSWORDPAGE: {
        if ("layout/icp_sdk_fragment_set_security_password_page_0".equals(tag)) {
          return new IcpSdkFragmentSetSecurityPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_set_security_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSETUSERCODEANDPASSWORDPAGE: {
        if ("layout/icp_sdk_fragment_set_user_code_and_password_page_0".equals(tag)) {
          return new IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_set_user_code_and_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTSETUSERPASSWORD: {
        if ("layout/icp_sdk_fragment_set_user_password_0".equals(tag)) {
          return new IcpSdkFragmentSetUserPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_set_user_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTVERIFYGRAPHICLOCKPAGE: {
        if ("layout/icp_sdk_fragment_verify_graphic_lock_page_0".equals(tag)) {
          return new IcpSdkFragmentVerifyGraphicLockPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_verify_graphic_lock_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTVERIFYSECURITYBLANKPAGE: {
        if ("layout/icp_sdk_fragment_verify_security_blank_page_0".equals(tag)) {
          return new IcpSdkFragmentVerifySecurityBlankPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_verify_security_blank_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTVERIFYSECURITYPASSWORDPAGE: {
        if ("layout/icp_sdk_fragment_verify_security_password_page_0".equals(tag)) {
          return new IcpSdkFragmentVerifySecurityPasswordPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_verify_security_password_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTVERIFYSMSPAGE: {
        if ("layout/icp_sdk_fragment_verify_sms_page_0".equals(tag)) {
          return new IcpSdkFragmentVerifySmsPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_verify_sms_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKFRAGMENTVERIFYUSERPASSWORDRECOVERY: {
        if ("layout/icp_sdk_fragment_verify_user_password_recovery_0".equals(tag)) {
          return new IcpSdkFragmentVerifyUserPasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_verify_user_password_recovery is invalid. Received: " + tag);
      }
      // Id 68, the last fragment case. The list layouts follow.
      case  LAYOUT_ICPSDKFRAGMENTWEBVIEWPAGE: {
        if ("layout/icp_sdk_fragment_webview_page_0".equals(tag)) {
          return new IcpSdkFragmentWebviewPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_fragment_webview_page is invalid. Received: " + tag);
      }
      // Id 69, the first list group item layout. Its tag must be
      // "layout/icp_sdk_list_group_item_bank_account_type_0" exactly, including the trailing "_0".
      case  LAYOUT_ICPSDKLISTGROUPITEMBANKACCOUNTTYPE: {
        if ("layout/icp_sdk_list_group_item_bank_account_type_0".equals(tag)) {
          return new IcpSdkListGroupItemBankAccountTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_group_item_bank_account_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTGROUPITEMBANKTYPE: {
        if ("layout/icp_sdk_list_group_item_bank_type_0".equals(tag)) {
          return new IcpSdkListGroupItemBankTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_group_item_bank_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMALERTBTN: {
        if ("layout/icp_sdk_list_item_alert_btn_0".equals(tag)) {
          return new IcpSdkListItemAlertBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_alert_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMAUDITDEFAULT: {
        if ("layout/icp_sdk_list_item_audit_default_0".equals(tag)) {
          return new IcpSdkListItemAuditDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_audit_default is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMBANKACCOUNT: {
        if ("layout/icp_sdk_list_item_bank_account_0".equals(tag)) {
          return new IcpSdkListItemBankAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_bank_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMBLANK: {
        if ("layout/icp_sdk_list_item_blank_0".equals(tag)) {
          return new IcpSdkListItemBlankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_blank is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMBTNADD: {
        if ("layout/icp_sdk_list_item_btn_add_0".equals(tag)) {
          return new IcpSdkListItemBtnAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_btn_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMDEFAULT: {
        if ("layout/icp_sdk_list_item_default_0".equals(tag)) {
          return new IcpSdkListItemDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_default is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMDESCRIPTION: {
        if ("layout/icp_sdk_list_item_description_0".equals(tag)) {
          return new IcpSdkListItemDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMGRAY: {
        if ("layout/icp_sdk_list_item_gray_0".equals(tag)) {
          return new IcpSdkListItemGrayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_gray is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMICON: {
        if ("layout/icp_sdk_list_item_icon_0".equals(tag)) {
          return new IcpSdkListItemIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMICONDESCRIPTION: {
        if ("layout/icp_sdk_list_item_icon_description_0".equals(tag)) {
          return new IcpSdkListItemIconDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_icon_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMLINEGRAY: {
        if ("layout/icp_sdk_list_item_line_gray_0".equals(tag)) {
          return new IcpSdkListItemLineGrayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_line_gray is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMMINORNAME: {
        if ("layout/icp_sdk_list_item_minor_name_0".equals(tag)) {
          return new IcpSdkListItemMinorNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_minor_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMMINORUPLOADFILE: {
        if ("layout/icp_sdk_list_item_minor_upload_file_0".equals(tag)) {
          return new IcpSdkListItemMinorUploadFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_minor_upload_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMPAYMENTBANKACCOUNT: {
        if ("layout/icp_sdk_list_item_payment_bank_account_0".equals(tag)) {
          return new IcpSdkListItemPaymentBankAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_payment_bank_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMPAYMENTCREDITCARD: {
        if ("layout/icp_sdk_list_item_payment_credit_card_0".equals(tag)) {
          return new IcpSdkListItemPaymentCreditCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_payment_credit_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMSELECTBANK: {
        if ("layout/icp_sdk_list_item_select_bank_0".equals(tag)) {
          return new IcpSdkListItemSelectBankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_select_bank is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMSELECTONLINEBANK: {
        if ("layout/icp_sdk_list_item_select_online_bank_0".equals(tag)) {
          return new IcpSdkListItemSelectOnlineBankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_select_online_bank is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTITEMSWITCH: {
        if ("layout/icp_sdk_list_item_switch_0".equals(tag)) {
          return new IcpSdkListItemSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_item_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKLISTNOTIFICATION: {
        if ("layout/icp_sdk_list_notification_0".equals(tag)) {
          return new IcpSdkListNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_list_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKPAYMENTBANKOPTIONS: {
        // Id 90. The tag "layout/icp_sdk_payment_bank_options_0" builds
        // IcpSdkPaymentBankOptionsBindingImpl. Any other tag under this id throws
        // IllegalArgumentException.
        if ("layout/icp_sdk_payment_bank_options_0".equals(tag)) {
          return new IcpSdkPaymentBankOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_payment_bank_options is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPSDKPAYMENTCREDITCARDOPTIONS: {
        // Id 91, the highest internal id and the last case in either method.
        if ("layout/icp_sdk_payment_credit_card_options_0".equals(tag)) {
          return new IcpSdkPaymentCreditCardOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_sdk_payment_credit_card_options is invalid. Received: " + tag);
      }
    }
    // This line is reached for ids 92 through 100, which the block arithmetic routes here but
    // which have no case.
    return null;
  }

  /**
   * This is the single-root entry point. It translates the resource id, demands a root tag, then
   * picks the switch method. For a layout id absent from the table, the method returns null
   * without touching the view, which lets the framework try the mappers from collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a resource id it does not hold. Any layout outside these 91
    // therefore fails the test below and falls through to return null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // The tag is read once and handed down, so the case compares exactly the object checked
      // here.
      Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root has no tag fails here with a RuntimeException, before any
        // switch runs. An unknown layout never reaches this check.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are dispatched in blocks of 50 per lookup method.
      switch ( (internalId - 1) / 50) {
        // Block 0 covers ids 1 to 50. For example, 48 gives 47 / 50 = 0 and 50 gives 49 / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Block 1 covers ids 51 to 100. For example, 51 gives 50 / 50 = 1 and 91 gives 90 / 50 =
        // 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // The method returns null when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP, or when the
    // block number has no case above.
    return null;
  }

  /**
   * This is the multi-root variant. It returns null for a null or empty array, and for every other
   * input as well. Its one other outcome is a RuntimeException, thrown when the layout id is known
   * here and the first view carries no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checking the length first keeps views[0] below from throwing ArrayIndexOutOfBoundsException
    // on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is inspected. Tags on the remaining views are not read anywhere
      // in this method.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to a layout resource id. For example,
   * "layout/icp_sdk_list_item_switch_0" yields ResourceIdBlockE.ICP_SDK_LIST_ITEM_SWITCH. A null
   * tag, or a string not in sKeys (such as a tag without the "_0" suffix), yields 0. That is the
   * same not-found value that getDataBinder receives from SparseIntArray.get.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return keeps a null tag from reaching the map and gives it the same 0 result as an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // sKeys returns null for an absent key, and unboxing that null would throw a
    // NullPointerException. The conditional maps absence to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable property id into its name through BrIdNameMap. For example, 15 gives
   * "presenter" and 0 gives "_all". An id outside 0 to 54 gives null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNameMap.namesById.get(localId);
    return tmpVal;
  }

  /**
   * Holds the property-id-to-name table in a nested class. The JVM initializes it on the first
   * convertBrIdToString call that touches namesById, not when the outer class loads.
   */
  public static final class BrIdNameMap {
    /**
     * The reference is final but the SparseArray itself can be changed. Within this class, it is
     * only written in the static block below and read afterwards.
     */
    public static final SparseArray<String> namesById;

    static {
      // The capacity of 55 equals the number of puts, covering ids 0 through 54 with no gaps.
      namesById = new SparseArray<>(55);
      // Id 0 is paired with "_all", the only name here that does not belong to a single property.
      namesById.put(0, "_all");
      namesById.put(1, "contactUsModel");
      namesById.put(2, "contactUsPresenter");
      namesById.put(3, "dialogButtonModel");
      namesById.put(4, "dialogButtonPresenter");
      namesById.put(5, "itemInfo");
      namesById.put(6, "itemList");
      namesById.put(7, "itemPresenter");
      namesById.put(8, "loginPageModel");
      namesById.put(9, "loginPagePresenter");
      // Plain "model" at 10 and "presenter" at 15 sit apart from the page-specific names. Lookups
      // go by id alone, so their position in the sequence does not matter.
      namesById.put(10, "model");
      namesById.put(11, "notificationDialogModel");
      namesById.put(12, "notificationDialogPresenter");
      namesById.put(13, "notificationInfoModel");
      namesById.put(14, "notificationInfoPresenter");
      namesById.put(15, "presenter");
      namesById.put(16, "registerAuthIdentityPageModel");
      namesById.put(17, "registerAuthIdentityPagePresenter");
      // Ids 18 through 21 carry selveVel names between the registerAuthIdentity and
      // registerNextStepError entries. Each id maps to exactly one string, whatever its neighbours
      // are.
      namesById.put(18, "selveVelFailPageModel");
      namesById.put(19, "selveVelFailPagePresenter");
      namesById.put(20, "selveVelWaitPageModel");
      namesById.put(21, "selveVelWaitPagePresenter");
      namesById.put(22, "registerNextStepErrorPageModel");
      namesById.put(23, "registerNextStepErrorPagePresenter");
      namesById.put(24, "registerUploadIdentityFilePageModel");
      namesById.put(25, "registerUploadIdentityFilePagePresenter");
      namesById.put(26, "setLoginUserPasswordModel");
      namesById.put(27, "setLoginUserPasswordPageModel");
      namesById.put(28, "setLoginUserPasswordPagePresenter");
      namesById.put(29, "setLoginUserPasswordPresenter");
      namesById.put(30, "setMaturityDateLoginUserPasswordPageModel");
      namesById.put(31, "setMaturityDateLoginUserPasswordPagePresenter");
      namesById.put(32, "setSecurityPasswordPageModel");
      namesById.put(33, "setSecurityPasswordPagePresenter");
      namesById.put(34, "setSecurityPasswordPresenter");
      namesById.put(35, "setUserCodeAndPasswordPageModel");
      namesById.put(36, "setUserCodeAndPasswordPagePresenter");
      namesById.put(37, "setUserPasswordPageModel");
      namesById.put(38, "setUserPasswordPagePresenter");
      namesById.put(39, "showUserCodeModel");
      namesById.put(40, "showUserCodePresenter");
      namesById.put(41, "verifyGraphicLockPageModel");
      namesById.put(42, "verifyGraphicLockPagePresenter");
      namesById.put(43, "verifySMSModel");
      namesById.put(44, "verifySMSPageModel");
      namesById.put(45, "verifySMSPagePresenter");
      namesById.put(46, "verifySMSPresenter");
      namesById.put(47, "verifySecurityPasswordPageModel");
      namesById.put(48, "verifySecurityPasswordPagePresenter");
      namesById.put(49, "verifySecurityPresenter");
      namesById.put(50, "verifyUserCodeRecoveryModel");
      namesById.put(51, "verifyUserCodeRecoveryPresenter");
      namesById.put(52, "verifyUserPasswordRecoveryPageModel");
      namesById.put(53, "verifyUserPasswordRecoveryPagePresenter");
      // Id 54 is the highest key, so an id of 55 or more returns null from convertBrIdToString.
      namesById.put(54, "viewModel");
    }
  }

  /**
   * Maps tag strings back to layout resource ids for getLayoutId. Like BrIdNameMap, it is filled
   * the first time the nested class is used, which is a getLayoutId call with a non-null tag.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The map has one key per layout, 91 in all. The public field is only written in the static
     * block below and read by getLayoutId.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(91);

    static {
      // Each key must be the exact string that the matching switch case tests, and each value must
      // be the resource id paired with that case's internal id in INTERNAL_LAYOUT_ID_LOOKUP. A tag
      // from getLayoutId fed back into getDataBinder then reaches the case that accepts that tag.
      sKeys.put("layout/icp_sdk_activity_account_info_list_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_ACCOUNT_INFO_LIST);
      sKeys.put("layout/icp_sdk_activity_add_credit_card_bank_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_ADD_CREDIT_CARD_BANK);
      sKeys.put("layout/icp_sdk_activity_add_my_bank_account_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_ADD_MY_BANK_ACCOUNT);
      sKeys.put("layout/icp_sdk_activity_contact_us_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_CONTACT_US);
      sKeys.put("layout/icp_sdk_activity_launch_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_LAUNCH);
      sKeys.put("layout/icp_sdk_activity_login_page_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_LOGIN_PAGE);
      // This key returns ICP_SDK_ACTIVITY_MINOR_REVIEW, which getDataBinder routes to internal id
      // 7 and the IcpSdkActivityTorteFenBindingImpl case.
      sKeys.put("layout/icp_sdk_activity_minor_review_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_MINOR_REVIEW);
      sKeys.put("layout/icp_sdk_activity_my_bank_account_list_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_MY_BANK_ACCOUNT_LIST);
      sKeys.put("layout/icp_sdk_activity_notification_info_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_NOTIFICATION_INFO);
      sKeys.put("layout/icp_sdk_activity_notification_list_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_NOTIFICATION_LIST);
      sKeys.put("layout/icp_sdk_activity_payment_service_list_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_PAYMENT_SERVICE_LIST);
      sKeys.put("layout/icp_sdk_activity_re_auth_processing_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_RE_AUTH_PROCESSING);
      sKeys.put("layout/icp_sdk_activity_re_auth_real_name_page_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_RE_AUTH_REAL_NAME_PAGE);
      sKeys.put("layout/icp_sdk_activity_register_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_REGISTER);
      sKeys.put("layout/icp_sdk_activity_register_guide_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_REGISTER_GUIDE);
      sKeys.put("layout/icp_sdk_activity_select_my_bank_account_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SELECT_MY_BANK_ACCOUNT);
      sKeys.put("layout/icp_sdk_activity_set_graphic_lock_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_GRAPHIC_LOCK);
      sKeys.put("layout/icp_sdk_activity_set_login_user_password_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_LOGIN_USER_PASSWORD);
      sKeys.put("layout/icp_sdk_activity_set_password_list_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_PASSWORD_LIST);
      sKeys.put("layout/icp_sdk_activity_set_security_password_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_SECURITY_PASSWORD);
      sKeys.put("layout/icp_sdk_activity_set_user_code_and_password_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_USER_CODE_AND_PASSWORD);
      sKeys.put("layout/icp_sdk_activity_set_user_password_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SET_USER_PASSWORD);
      sKeys.put("layout/icp_sdk_activity_show_user_code_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_SHOW_USER_CODE);
      sKeys.put("layout/icp_sdk_activity_topup_method_list_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_TOPUP_METHOD_LIST);
      sKeys.put("layout/icp_sdk_activity_verify_account_with_bank_account_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_ACCOUNT_WITH_BANK_ACCOUNT);
      sKeys.put("layout/icp_sdk_activity_verify_security_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_SECURITY);
      sKeys.put("layout/icp_sdk_activity_verify_security_setting_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_SECURITY_SETTING);
      sKeys.put("layout/icp_sdk_activity_verify_sms_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_SMS);
      sKeys.put("layout/icp_sdk_activity_verify_user_code_recovery_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_USER_CODE_RECOVERY);
      sKeys.put("layout/icp_sdk_activity_verify_user_password_recovery_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_VERIFY_USER_PASSWORD_RECOVERY);
      sKeys.put("layout/icp_sdk_activity_webview_0", ResourceIdBlockE.ICP_SDK_ACTIVITY_WEBVIEW);
      sKeys.put("layout/icp_sdk_fragment_add_my_bank_account_auth_result_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_BANK_ACCOUNT_AUTH_RESULT);
      sKeys.put("layout/icp_sdk_fragment_add_my_bank_account_result_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_BANK_ACCOUNT_RESULT);
      sKeys.put("layout/icp_sdk_fragment_add_my_debit_account_form_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_DEBIT_ACCOUNT_FORM);
      sKeys.put("layout/icp_sdk_fragment_add_my_withdrawal_account_form_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_ADD_MY_WITHDRAWAL_ACCOUNT_FORM);
      sKeys.put("layout/icp_sdk_fragment_dialog_notification_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_DIALOG_NOTIFICATION);
      sKeys.put("layout/icp_sdk_fragment_id_error_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_ID_ERROR_PAGE);
      sKeys.put("layout/icp_sdk_fragment_login_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_LOGIN_PAGE);
      sKeys.put("layout/icp_sdk_fragment_minor_check_agreement_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_CHECK_AGREEMENT_PAGE);
      sKeys.put("layout/icp_sdk_fragment_minor_choose_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_CHOOSE_PAGE);
      sKeys.put("layout/icp_sdk_fragment_minor_review_success_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_REVIEW_SUCCESS_PAGE);
      sKeys.put("layout/icp_sdk_fragment_minor_upload_file_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_UPLOAD_FILE_PAGE);
      sKeys.put("layout/icp_sdk_fragment_minor_upload_finished_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_MINOR_UPLOAD_FINISHED_PAGE);
      sKeys.put("layout/icp_sdk_fragment_my_debit_bank_account_list_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_MY_DEBIT_BANK_ACCOUNT_LIST);
      sKeys.put("layout/icp_sdk_fragment_payment_bank_account_list_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_BANK_ACCOUNT_LIST);
      sKeys.put("layout/icp_sdk_fragment_payment_credit_card_list_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_CREDIT_CARD_LIST);
      sKeys.put("layout/icp_sdk_fragment_re_auth_real_name_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_AUTH_REAL_NAME_PAGE);
      // Listed in alphabetical order of tag, after the real-name entry, just as the id-48 case
      // sits between 47 and 49. HashMap ignores insertion order for lookups.
      sKeys.put("layout/icp_sdk_fragment_re_verify_id_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_RE_VERIFY_ID_PAGE);
      sKeys.put("layout/icp_sdk_fragment_register_auth_identity_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_AUTH_IDENTITY_PAGE);
      sKeys.put("layout/icp_sdk_fragment_register_guide_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_GUIDE_PAGE);
      // This tag returns ICP_SDK_FRAGMENT_REGISTER_MINOR_FAIL_PAGE, which getDataBinder turns into
      // internal id 51 and hands to internalGetViewDataBinding1.
      sKeys.put("layout/icp_sdk_fragment_register_minor_fail_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_MINOR_FAIL_PAGE);
      sKeys.put("layout/icp_sdk_fragment_register_minor_wait_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_MINOR_WAIT_PAGE);
      sKeys.put("layout/icp_sdk_fragment_register_next_step_error_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_NEXT_STEP_ERROR_PAGE);
      sKeys.put("layout/icp_sdk_fragment_register_upload_identity_file_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_REGISTER_UPLOAD_IDENTITY_FILE_PAGE);
      sKeys.put("layout/icp_sdk_fragment_select_bank_to_add_account_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SELECT_BANK_TO_ADD_ACCOUNT);
      sKeys.put("layout/icp_sdk_fragment_select_bank_to_open_account_online_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SELECT_BANK_TO_OPEN_ACCOUNT_ONLINE);
      sKeys.put("layout/icp_sdk_fragment_set_graphic_lock_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_GRAPHIC_LOCK_PAGE);
      sKeys.put("layout/icp_sdk_fragment_set_login_user_password_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_LOGIN_USER_PASSWORD_PAGE);
      sKeys.put("layout/icp_sdk_fragment_set_maturity_date_login_user_password_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_MATURITY_DATE_LOGIN_USER_PASSWORD_PAGE);
      sKeys.put("layout/icp_sdk_fragment_set_security_password_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_SECURITY_PASSWORD_PAGE);
      sKeys.put("layout/icp_sdk_fragment_set_user_code_and_password_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_USER_CODE_AND_PASSWORD_PAGE);
      sKeys.put("layout/icp_sdk_fragment_set_user_password_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_SET_USER_PASSWORD);
      sKeys.put("layout/icp_sdk_fragment_verify_graphic_lock_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_GRAPHIC_LOCK_PAGE);
      sKeys.put("layout/icp_sdk_fragment_verify_security_blank_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_SECURITY_BLANK_PAGE);
      sKeys.put("layout/icp_sdk_fragment_verify_security_password_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_SECURITY_PASSWORD_PAGE);
      sKeys.put("layout/icp_sdk_fragment_verify_sms_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_SMS_PAGE);
      sKeys.put("layout/icp_sdk_fragment_verify_user_password_recovery_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_VERIFY_USER_PASSWORD_RECOVERY);
      sKeys.put("layout/icp_sdk_fragment_webview_page_0", ResourceIdBlockE.ICP_SDK_FRAGMENT_WEBVIEW_PAGE);
      sKeys.put("layout/icp_sdk_list_group_item_bank_account_type_0", ResourceIdBlockE.ICP_SDK_LIST_GROUP_ITEM_BANK_ACCOUNT_TYPE);
      sKeys.put("layout/icp_sdk_list_group_item_bank_type_0", ResourceIdBlockE.ICP_SDK_LIST_GROUP_ITEM_BANK_TYPE);
      sKeys.put("layout/icp_sdk_list_item_alert_btn_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_ALERT_BTN);
      sKeys.put("layout/icp_sdk_list_item_audit_default_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_AUDIT_DEFAULT);
      sKeys.put("layout/icp_sdk_list_item_bank_account_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_BANK_ACCOUNT);
      sKeys.put("layout/icp_sdk_list_item_blank_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_BLANK);
      sKeys.put("layout/icp_sdk_list_item_btn_add_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_BTN_ADD);
      sKeys.put("layout/icp_sdk_list_item_default_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_DEFAULT);
      sKeys.put("layout/icp_sdk_list_item_description_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_DESCRIPTION);
      sKeys.put("layout/icp_sdk_list_item_gray_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_GRAY);
      sKeys.put("layout/icp_sdk_list_item_icon_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_ICON);
      sKeys.put("layout/icp_sdk_list_item_icon_description_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_ICON_DESCRIPTION);
      sKeys.put("layout/icp_sdk_list_item_line_gray_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_LINE_GRAY);
      sKeys.put("layout/icp_sdk_list_item_minor_name_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_MINOR_NAME);
      sKeys.put("layout/icp_sdk_list_item_minor_upload_file_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_MINOR_UPLOAD_FILE);
      sKeys.put("layout/icp_sdk_list_item_payment_bank_account_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_PAYMENT_BANK_ACCOUNT);
      sKeys.put("layout/icp_sdk_list_item_payment_credit_card_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_PAYMENT_CREDIT_CARD);
      sKeys.put("layout/icp_sdk_list_item_select_bank_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_SELECT_BANK);
      sKeys.put("layout/icp_sdk_list_item_select_online_bank_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_SELECT_ONLINE_BANK);
      sKeys.put("layout/icp_sdk_list_item_switch_0", ResourceIdBlockE.ICP_SDK_LIST_ITEM_SWITCH);
      sKeys.put("layout/icp_sdk_list_notification_0", ResourceIdBlockE.ICP_SDK_LIST_NOTIFICATION);
      sKeys.put("layout/icp_sdk_payment_bank_options_0", ResourceIdBlockE.ICP_SDK_PAYMENT_BANK_OPTIONS);
      // The last of the 91 keys, matching the count of entries in INTERNAL_LAYOUT_ID_LOOKUP. A
      // layout added to one table and not the other will resolve in only one direction.
      sKeys.put("layout/icp_sdk_payment_credit_card_options_0", ResourceIdBlockE.ICP_SDK_PAYMENT_CREDIT_CARD_OPTIONS);
    }
  }
}
