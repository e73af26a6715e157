/*
 * Dispatches a tapped account-menu item to a screen, guide or web page. For every gated entry, a
 * maintenance record with Status 2 makes a message dialog stand in for navigation, and a null
 * record makes the tap do nothing at all. The dialog's dismiss listener is empty, so closing the
 * dialog leaves the user on this screen. The constructor ties both the activity field and a new
 * NetworkApiClient to the same host activity.
 */
package app.account;

import android.content.Intent;

import app.auth.AppUtils;
import app.auth.MaintainStatusUtil;
import app.events.TypeEventHandler;

import api.ApiServiceHolder;
import model.ItemInfo;
import menu.AccountMenuType;
import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.account.ContactUsActivity;
import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;
import tw.com.quanodex.weldefen.framework.einvoice.EinvoiceActivity;
import tw.com.quanodex.weldefen.framework.topup.EventGuideActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.TorteFenActivity;
import tw.com.quanodex.weldefen.framework.verify.SetPasswordListActivity;

/**
 * Routes account menu taps. Each entry except TorteFen first looks up its own MaintainStatus
 * id.
 */
public final class AccountMenuPresenter extends TypeEventHandler {

    /**
     * Host screen used as the Context for maintenance lookups, dialogs, Intents and every
     * startActivity call; set once by the constructor.
     */
    public AccountInfoListActivity activity;
    /**
     * Network client bound to the host activity over a fresh ApiServiceHolder, created in the
     * constructor.
     */
    public NetworkApiClient loader;
    public AccountInfoObservable request;

    @Override
    public final void onTypeEvent(ItemInfo item) {
        // The cast assumes every item routed here carries an AccountMenuType; an item of any other
        // type throws ClassCastException before any case runs.
        AccountMenuType eventType = (AccountMenuType) item.type;
        // Shared by all gated cases; each case overwrites it with its own lookup result before
        // reading it.
        MaintainStatus maintainItem;
        switch (eventType) {
            case BasicInfo: {
                // A null result skips both branches below, so the tap ends silently with no dialog
                // and no navigation.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "9");
                if (maintainItem != null) {
                    // Only the exact value 2 blocks; any other Status, including 0 or 1, falls
                    // through to normal navigation.
                    if (maintainItem.Status == 2) {
                        // The dialog shows the record's description or a default text chosen by
                        // MaintainStatusUtil, and replaces the launch entirely.
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new PersonalInfoDismissListener());
                    } else {
                        // Navigation here goes through EventGuideActivity with the "PersonalInfo"
                        // key, the same launcher the TransactionLimit case uses with "Quota".
                        EventGuideActivity.launch(activity, "PersonalInfo", false);
                    }
                }
                break;
            }

            case SetPassword: {
                // Same gate as BasicInfo, keyed by its own id string; a missing record again drops
                // the tap.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "10");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new SetPasswordDismissListener());
                    } else {
                        // The local copy shadows the field so the Intent context, the launch and
                        // the transition call all use one reference.
                        AccountInfoListActivity activity = this.activity;
                        activity.startActivity(new Intent(activity, SetPasswordListActivity.class));
                        // Called right after startActivity, as in the Einvoice and ContactUs
                        // cases; the TorteFen case launches without this call.
                        DialogUtils.disableTransition(activity);
                    }
                }
                break;
            }

            case Einvoice: {
                // Gate for the e-invoice screen; blocked and missing records behave as in the
                // cases above.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "11");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new EinvoiceDismissListener());
                    } else {
                        // Same launch pattern as SetPassword: build an explicit Intent, start it,
                        // then call disableTransition.
                        AccountInfoListActivity activity = this.activity;
                        activity.startActivity(new Intent(activity, EinvoiceActivity.class));
                        DialogUtils.disableTransition(activity);
                    }
                }
                break;
            }

            case AccountRecord: {
                // Gate for the account record entry, which opens a page instead of an activity
                // when allowed.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "12");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new AccountRecordDismissListener());
                    } else {
                        // Opens through AppUtils with the "link001" key, so no startActivity or
                        // transition call happens in this class.
                        AppUtils.openWebPage(activity, "link001", false);
                    }
                }
                break;
            }

            case TransactionLimit: {
                // Gate for the transaction limit entry, keyed by its own id string.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "13");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new TransactionLimitDismissListener());
                    } else {
                        // Reuses the guide launcher with the "Quota" key and the same false flag
                        // as the BasicInfo case.
                        EventGuideActivity.launch(activity, "Quota", false);
                    }
                }
                break;
            }

            case TermsOfUse: {
                // Gate for the terms of use page.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "14");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new TermsOfUseDismissListener());
                    } else {
                        // Web page entry keyed "link102", opened the same way as the other page
                        // entries.
                        AppUtils.openWebPage(activity, "link102", false);
                    }
                }
                break;
            }

            case UseTeaching: {
                // Gate for the usage teaching page.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "15");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new UseTeachingDismissListener());
                    } else {
                        // Web page entry keyed "link103".
                        AppUtils.openWebPage(activity, "link103", false);
                    }
                }
                break;
            }

            case FAQ: {
                // Gate for the FAQ page.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "16");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new FaqDismissListener());
                    } else {
                        // Web page entry keyed "link101".
                        AppUtils.openWebPage(activity, "link101", false);
                    }
                }
                break;
            }

            case ContactUs: {
                // Gate for the contact screen; like the others, a null record means nothing
                // happens.
                maintainItem = MaintainStatusUtil.findMaintainItem(activity, "17");
                if (maintainItem != null) {
                    if (maintainItem.Status == 2) {
                        DialogUtils.showMessageDialog(activity,
                                MaintainStatusUtil.getDescriptionOrDefault(activity,
                                        maintainItem),
                                new ContactUsDismissListener());
                    } else {
                        // Same Intent, start and disableTransition sequence as SetPassword and
                        // Einvoice.
                        AccountInfoListActivity activity = this.activity;
                        activity.startActivity(new Intent(activity, ContactUsActivity.class));
                        DialogUtils.disableTransition(activity);
                    }
                }
                break;
            }

            // TorteFen skips the status lookup and opens even when others are blocked, with no
            // transition change.
            case TorteFen: {
                // Started straight from the field with no maintenance check at all.
                activity.startActivity(
                        new Intent(activity, TorteFenActivity.class));
                break;
            }
        }
    }

    /**
     * Sets only activity and loader; request is a public field left null unless assigned from
     * outside.
     */
    public AccountMenuPresenter(AccountInfoListActivity activity) {
        this.activity = activity;
        loader = new NetworkApiClient(activity, new ApiServiceHolder());
    }
}
