/*
 * Shows the security settings as a list of rows built in onCreate and fed to ItemListAdapter, with
 * the presenter handling row actions. On start it requests the current password status and gives
 * the reply to an observer keyed by listInit. onResume reapplies a cached fingerprint status and
 * the stored screenshot-lock setting to their switches. onActivityResult continues flows started
 * from the rows: it opens security-password or graphic-lock recovery setup, turns the graphic lock
 * on, or toggles fingerprint login on the server and then reloads the status.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import ui.list.ItemListAdapter;
import app.base2.BaseActivity2;
import model.ItemInfo;
import model.ItemLayout;
import app.keyexchange.EmptyRequestBuilder;
import app.security.FingerPrintStatusConsumer;
import app.security.FingerPrintPwdStatusRequestBuilder;
import logic.PasswordSettingRequest;
import app.security.SetPasswordListPresenter;
import res.LayoutIds;
import res.StringIds;
import security.GraphicLockType;
import security.SecurityPasswordType;
import app.auth.ActivityResultLogger;
import tw.com.quanodex.weldefen.framework.core.EmptyRequestFactory;

import java.util.ArrayList;

import netrequest.BaseRequestTask;
import netrequest.ErrorHandlingObserver;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;

import retrofit2.Response;

import security.dialog.SecurityOption;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetPasswordListBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class SetPasswordListActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE = 0;

    public IcpSdkActivitySetPasswordListBinding binding;
    public SetPasswordListPresenter presenter;
    public ArrayList items;

    /**
     * Every row whose type matches is updated, and a list without such a row is left unchanged.
     */
    public final void setFingerprintEnabled(boolean isEnabled) {
        for (int i = 0; i < items.size(); i++) {
            if (((ItemInfo) items.get(i)).type.equals(SecurityOption.biometricFingerprintSwitch)) {
                ((ItemInfo) items.get(i)).switchState.set(isEnabled);
            }
        }
    }

    /**
     * Uses the same search as setFingerprintEnabled, keyed on the screenshot-lock switch type.
     */
    public final void setScreenShotLock(boolean isEnabled) {
        for (int i = 0; i < items.size(); i++) {
            if (((ItemInfo) items.get(i)).type.equals(SecurityOption.screenShotLockSwitch)) {
                ((ItemInfo) items.get(i)).switchState.set(isEnabled);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged first, including cancelled ones.
        ActivityResultLogger.logActivityResult(presenter.activity, requestCode, resultCode, data);
        // Codes 2000 and 2001 open recovery-mode setup without waiting for a result.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            Activity activity = presenter.activity;
            Intent intent = new Intent(activity, SetSecurityPasswordActivity.class);
            intent.putExtra("SetSecurityPasswordType", SecurityPasswordType.recoverySet);
            activity.startActivity(intent);
            DialogUtils.disableTransition(activity);
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            Activity activity = presenter.activity;
            Intent intent = new Intent(activity, SetGraphicLockActivity.class);
            intent.putExtra("SetGraphicLockType", GraphicLockType.recoverySet);
            activity.startActivity(intent);
            DialogUtils.disableTransition(activity);
        } else if (requestCode == 2017 && resultCode == RESULT_OK) {
            Activity activity = presenter.activity;
            Intent intent = new Intent(activity, SetGraphicLockActivity.class);
            intent.putExtra("SetGraphicLockType", GraphicLockType.recoverySet);
            activity.startActivityForResult(intent, 2020);
            DialogUtils.disableTransition(activity);
        } else if (requestCode == 2020 && resultCode == RESULT_OK) {
            presenter.switchGraphicLock(true, SecurityOption.graphicLockSwitch);
        } else if (requestCode == 2022 && resultCode == RESULT_OK) {
            // Toggle the fingerprint setting on the server
            boolean enable = !presenter.passwordStatus.FingerPrintPwdStatus;
            // enable is the opposite of the last known status: if the server reported fingerprint
            // on, this asks to turn it off.
            NetworkApiClient apiClient = presenter.apiClient;
            // The request object is created once and kept on the presenter for later toggles.
            if (presenter.passwordRequest == null) {
                presenter.passwordRequest = new PasswordSettingRequest();
            }
            RequestChain task = apiClient.execute(presenter.passwordRequest, new FingerPrintPwdStatusRequestBuilder(enable));
            // FingerPrintStatusConsumer handles the toggle response on the presenter's host
            // activity.
            task.setResponseHandler(new FingerPrintStatusConsumer(presenter.hostActivity));
            NetworkApiClient chainClient = presenter.apiClient;
            BaseRequestTask statusCall = presenter.getPasswordStatusCall();
            EmptyRequestBuilder factory = new EmptyRequestBuilder();
            ErrorHandlingObserver<Response<BaseEncRes>> observer = presenter.createStatusObserver(SecurityOption.biometricFingerprintSwitch);
            // chainWithMapping runs the toggle and then the status call; the status reply goes to
            // the observer for the fingerprint row, so the switch follows the server after the
            // change.
            chainClient.subscribe(chainClient.chainWithMapping(task, statusCall, factory), observer);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.layoutSetPasswordList);

        presenter = new SetPasswordListPresenter(this);

        initToolbar();
        // items and list are the same object, so the rows added here are the ones the setters and
        // the adapter see.
        ArrayList list = items = new ArrayList<>();
        // A blank config row comes first, then the rows in display order.
        list.add(DialogUtils.createBlankConfig());

        ItemInfo item = new ItemInfo();
        item.title = getString(StringIds.titleSetUserPassword);
        item.type = SecurityOption.setUserPassword;
        item.layout = ItemLayout.defaultLayout;
        list.add(item);

        item = new ItemInfo();
        item.title = getString(StringIds.titleSetSecurityPassword);
        item.type = SecurityOption.setSecurityPassword;
        item.layout = ItemLayout.defaultLayout;
        list.add(item);

        item = new ItemInfo();
        // The description row has its own layout and no switch.
        item.title = getString(StringIds.descriptionText);
        item.type = SecurityOption.description;
        item.layout = ItemLayout.descriptionLayout;
        list.add(item);

        item = new ItemInfo();
        item.title = getString(StringIds.titleBiometricFingerprint);
        item.type = SecurityOption.biometricFingerprintSwitch;
        item.layout = ItemLayout.switchImgLayout;
        // Only the fingerprint and graphic-lock rows set hasSwitch.
        item.hasSwitch = true;
        list.add(item);

        item = new ItemInfo();
        item.title = getString(StringIds.titleGraphicLockSwitch);
        item.type = SecurityOption.graphicLockSwitch;
        item.layout = ItemLayout.switchImgLayout;
        item.hasSwitch = true;
        list.add(item);

        item = new ItemInfo();
        item.title = getString(StringIds.titleSetGraphicLock);
        item.type = SecurityOption.setGraphicLock;
        item.layout = ItemLayout.gravityEndLayout;
        list.add(item);

        // The adapter gets the same list, so later switchState changes apply to rows that are
        // already shown.
        ItemListAdapter adapter = new ItemListAdapter(this, items, presenter);
        binding.setItemList(adapter);

        // Load the current password settings
        SecurityOption listInit = SecurityOption.listInit;
        // listInit tells the observer that this reply is the initial load of the list.
        NetworkApiClient apiClient = presenter.apiClient;
        BaseRequestTask statusCall = presenter.getPasswordStatusCall();
        EmptyRequestFactory factory = new EmptyRequestFactory();
        ErrorHandlingObserver<Response<BaseEncRes>> observer = presenter.createStatusObserver(listInit);
        apiClient.subscribe(apiClient.execute(statusCall, factory), observer);
    }


    @Override
    public final void onResume() {
        super.onResume();

        if (presenter != null) {
            // Only a status the presenter already holds is applied; without one, the switch keeps
            // its current state.
            if (presenter.passwordStatus != null) {
                presenter.updateFingerprintSwitch(presenter.passwordStatus);
            }

            SetPasswordListActivity activity = presenter.activity;
            // The screenshot-lock switch is refreshed from WeldeFenManager on every resume, so
            // changes made on other screens appear here.
            activity.setScreenShotLock(WeldeFenManager.getScreenShot(activity));
        }
    }

}
