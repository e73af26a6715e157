/*
 * A debug screen that fetches a fresh AuthV value for the mall chosen in the spinner.
 * fetchAuthorization clears the stored value for that mall and runs AuthVCase in an
 * AsyncFetchTask. The result or error goes to the ResponseHandler2 that setupAuthFlow built, which
 * hands success to showAuthResult and the other outcomes to handlers that close the screen. A
 * successful result with data shows the value with a copy button. setupAuthFlow runs in onCreate,
 * before any click can call fetchAuthorization, which relies on authDialogFlow.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.misc.CommonUtils;
import app.network.DialogButtons;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestGetNewAvActivity extends BaseActivity {

    private ResponseHandler2<GetAuthV> authDialogFlow;
    /**
     * Stays null until the first fetch, and is replaced on each later fetch.
     */
    private AsyncFetchTask<AuthVCase.AuthVResult> authPresenter;
    private Spinner mallSpinner;

    private void showCopyDialog(String msg) {

        // The dialog cannot be cancelled, and its only button copies the message.
        newDialog().setCancelable(false).setMessage(msg).
                setPositiveText("複製")
                .setPositiveListener((dialog, button) -> copyToClipboard(msg, dialog, button))
                .show();
    }

    private void setupAuthFlow() {
        DialogButtons dialogButtons = new DialogButtons();
        // The handler's dialogs finish the activity when their positive button is pressed.
        dialogButtons.setPositiveListener((dialog, which) -> {
            onCopyDialogDismiss(dialog, which);
        });

        authDialogFlow = new ResponseHandler2<>();
        authDialogFlow.setView(this);
        authDialogFlow.setDialogButtons(dialogButtons);
        authDialogFlow.setDialogCallback(() -> onFlowFinish());
        authDialogFlow.setLoginDismissListener(dialog -> onCancelFinish(dialog));
        authDialogFlow.setMaintainInfo(data -> onMaintainFinish(data));
        authDialogFlow.setSuccessHandler((data, code) -> showAuthResult(data, code));
    }

    private void fetchAuthorization() {
        // Both callbacks clear the loading state before dispatching, so success and error each
        // hide it.
        setLoading(true);

        String mall = (String) mallSpinner.getSelectedItem();
        // Clears the stored AuthV for the selected mall before the new request is built.
        AppPreferences.clearAuthV(mall);

        authPresenter = new AsyncFetchTask<>(new AuthVCase(mall), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult result) {
                setLoading(false);
                authDialogFlow.dispatchResult(result.getAuthV(), result.getCode());
            }

            @Override
            public void onError(Throwable t) {
                setLoading(false);
                authDialogFlow.dispatchError(t);
            }
        });
        authPresenter.execute();
    }

    private void setupSpinner() {
        List<String> mallList = new ArrayList<>();
        // The only entry, so selection 0 always yields "iopMall".
        mallList.add("iopMall");

        ArrayAdapter<String> mallAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        mallAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mallAdapter.addAll(mallList);
        mallSpinner.setAdapter(mallAdapter);
        mallSpinner.setSelection(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_get_new_av);

        mallSpinner = (Spinner) findViewById(R.id.spinner);
        setupSpinner();
        setupAuthFlow();

        // Although the button is btn_confirm, its handler onBackClick starts the fetch.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels both the task and the response handler when the screen is destroyed.
        cancelMemberUsage(authPresenter);
        cancelRequest(authDialogFlow);
    }

    private void onBackClick(View view) {
        fetchAuthorization();

    }

    private void showAuthResult(GetAuthV data, int returnCode) {
        GetAuthV.Result result = data.getResult();

        // A response whose result is null closes the screen without a dialog.
        if (result != null) {
            showCopyDialog(result.getAuthV());
        }
        else {
            finish();
        }
    }

    private void copyToClipboard(String msg, DialogInterface dialog, int which) {
        // Copies the shown AuthV and confirms with a toast.
        CommonUtils.copyToClipboard(getBaseContext(), msg);
        Toast.makeText(getBaseContext(), R.string.copy_to_clipboard_done, Toast.LENGTH_SHORT).show();
    }

    private boolean onFlowFinish() {
        finish();

        return true;
    }


    private void onCopyDialogDismiss(DialogInterface dialog, int which) {

        finish();
    }

    private void onCancelFinish(DialogInterface dialog) {

        finish();
    }

    private boolean onMaintainFinish(MaintainResult data) {
        finish();

        return true;
    }
}
