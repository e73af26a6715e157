/*
 * Dialog, loading, login and maintenance callbacks that a page exposes to shared code, plus two
 * single-method predicates used to decide follow-up actions.
 */
package tw.net.zalratec.mobile.openpoint.base;

import android.content.DialogInterface;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;

public interface BaseCallbacks {
    void showMessage(String message, Validator validator);

    void showDialog(String message, DialogInterface.OnDismissListener listener);

    void logout();

    void showConfirm(String uuid, String message, Validator validator);

    void showWithDismissListener(DialogInterface.OnDismissListener listener);

    void showLoading(boolean show, String message, boolean cancelable);

    void requireLogin(Validator validator);

    interface MaintenanceValidator{
        boolean isUnderMaintenance(MaintainResult maintainResult);
    }

    /**
     * Returned by validate and consulted by the dialogs that take it.
     */
    interface Validator{
        boolean validate();
    }

    /**
     * Returns the builder so the caller can keep hold of the dialog it shows.
     */
    DialogBuilder showAlertDialog(String message, boolean cancelable, DialogInterface.OnClickListener listener);

    void showMaintenance(MaintainResult maintainResult, MaintenanceValidator validator, final DialogInterface.OnDismissListener listener);

    void showErrorWithCallback(String message, Validator validator);
}
