/*
 * Inspects the ID-authentication response and decides whether the request chain goes on: test
 * returns true only for RtnCode 1 and 200108. Most error codes first copy RtnMsg into a model
 * field tied to that code and then show a message dialog. 200013 opens ReAuthRealNamePageActivity
 * instead, and 200015 and 200016 restart login once the dialog is clicked. Codes not listed throw
 * ApiException.
 */
package app.identity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.account.ErrorMessages;
import app.keyexchange.LoginFlow;
import errors.ApiException;
import errors.EmptyResponseException;
import netrequest.ContextRequestTask;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.register.ReAuthRealNamePageActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class AuthResultFilter extends ContextRequestTask {
    public final IdentityFormPresenter presenter;

    public AuthResultFilter(IdentityFormPresenter identityFormPresenter, Context context) {
        super(context);
        this.presenter = identityFormPresenter;
    }

    // Known error codes are shown to the user and stop the chain; unknown ones are thrown.
    @Override
    public final boolean test(Response<BaseEncRes> response) throws Exception {
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        // Starts as true, so only the branches that set it false stop the chain; 200108 leaves it
        // true.
        boolean passed = true;
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        switch (baseEncRes.RtnCode) {
            case 1:
                break;
            case 200010:
                this.presenter.model.city.set(baseEncRes.RtnMsg);
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200012:
                this.presenter.model.email.set(baseEncRes.RtnMsg);
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200013:
                // Opens the re-authentication page with request code 3357, so its result comes
                // back to the presenter's activity through onActivityResult carrying that code.
                this.presenter.activity.startActivityForResult(new Intent(this.presenter.activity, ReAuthRealNamePageActivity.class), 3357);
                passed = false;
                break;
            case 200014:
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200015:
            case 200016:
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg,
                        (dialogInterface, i) -> new LoginFlow(this.presenter.uploader, this.presenter.activity, false).start());
                passed = false;
                break;
            case 200040:
            case 200043:
            case 200044:
            case 200045:
                // All four codes put RtnMsg into accountName, so the model alone cannot tell which
                // of them occurred.
                this.presenter.model.accountName.set(baseEncRes.RtnMsg);
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200041:
                this.presenter.model.bankCode.set(baseEncRes.RtnMsg);
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200058:
            case 200060:
            case 200061:
            case 200062:
                this.presenter.model.status.set(baseEncRes.RtnMsg);
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200059:
                this.presenter.model.endDate.set(baseEncRes.RtnMsg);
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, null);
                passed = false;
                break;
            case 200108:
                // The cached card images are cleared before the dialog appears. passed stays true,
                // and clicking the dialog runs finishSetup.
                IdCardRecognizer.clearCachedBytes();
                DialogUtils.showMessageDialog(this.presenter.activity, baseEncRes.RtnMsg, this::finishSetup);
                break;
            default:
                throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        }
        return passed;
    }

    /**
     * Click handler for the 200108 dialog: it ignores the dialog and button index and only reports
     * completion to the presenter's navigator.
     */
    private void finishSetup(DialogInterface dialogInterface, int i) {
        this.presenter.navigator.onSetupComplete();
    }
}
