/*
 * Base activity that fixes the font scale at creation and refreshes a downloaded template when the
 * cached copy has expired. On each resume it may also start a server-side account check. onCreate
 * and onResume each build a fresh NetworkApiClient and AppXmlRefresher, and fetch only when
 * isExpired reports true. Both set the PreferenceStore level to 1, and onPause sets it back to 0.
 * Subclasses must call initToolbar before the toolbar title helpers, since those read the field it
 * assigns.
 */
package app.base2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiServiceHolder;

import app.auth.AppUtils;
import app.auth.DateUtils;
import app.auth.PreferenceStore;
import app.keyexchange.AppXmlRefresher;
import app.keyexchange.TemplateFetcher;
import app.navigation.BackPageAction;
import app.navigation.NextPageAction;
import app.permission.PermissionHelper;
import app.res.ResourceIds;

import base.BankAccountListRequest;

import observers.DefaultResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import netrequest.NetworkApiClient;
import netrequest.RequestBuilder;

import security.dialog.SecurityVerifyHelper;

import ui.listener.EntranceRouter;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity2 extends AppCompatActivity {

    /**
     * Assigned only by initToolbar and null until then, so setToolbarTitle and
     * clearToolbarSubtitle fail if they are called earlier.
     */
    public ToolbarLayout toolbar;

    // single worker thread for the touch-event timestamp updates
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Sends a BankAccountListRequest and passes its response to a SecurityCallback, which may
     * start security verification; the same context fills both of that callback's arguments.
     */
    public void runSecurityCheck(Context mContext) {
        SecurityCallback securityCallback = new SecurityCallback(mContext, mContext);
        NetworkApiClient networkApiClient = new NetworkApiClient(mContext, new ApiServiceHolder());
        networkApiClient.subscribe(
                networkApiClient.execute(new BankAccountListRequest(),
                        createRequestFactory()
                ), securityCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Sets the font scale to 1.0 and makes scaledDensity equal density, so sp-sized text
            // renders like dp whatever the system font setting is; any failure is caught and
            // creation continues.
            Configuration config = getResources().getConfiguration();
            config.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(config, metrics);

        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        AppUtils.initImageLoader(this);

        NetworkApiClient networkApiClient = new NetworkApiClient(this, new ApiServiceHolder());
        DefaultResponseObserver sessionObserver = new DefaultResponseObserver(this, false, this);
        AppXmlRefresher updateUtils = new AppXmlRefresher(this, networkApiClient);
        // Fetches the template only when the cached copy has expired, and delivers the result on
        // the main thread to an observer bound to this activity.
        if (updateUtils.isExpired()) {
            new TemplateFetcher(this, networkApiClient).fetch(updateUtils.fetchAppXml()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(sessionObserver);
        }
        try {
            PreferenceStore.setLevel(this, 1);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The level is 0 while paused and 1 after create or resume.
            PreferenceStore.setLevel(this, 0);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkApiClient networkApiClient = new NetworkApiClient(this, new ApiServiceHolder());
        DefaultResponseObserver sessionObserver = new DefaultResponseObserver(this, false, this);
        AppXmlRefresher updateUtils = new AppXmlRefresher(this, networkApiClient);
        // Repeats the onCreate expiry check, so a template that expired while the activity was in
        // the background is fetched on return.
        if (updateUtils.isExpired()) {
            new TemplateFetcher(this, networkApiClient).fetch(updateUtils.fetchAppXml()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(sessionObserver);
        }
        try {
            PreferenceStore.setLevel(this, 1);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        WeldeFenManager.setScreenShot(this);

        // The account check runs only when an account is stored, the password step has passed, and
        // no security verification is currently required.
        if (EntranceRouter.hasStoredAccount(this) && EntranceRouter.isPasswordPassed(this) && !SecurityVerifyHelper.needsSecurityVerify(this))
            runSecurityCheck(this);
    }

    public void onEventReceived(BackPageAction event, Bundle args) {
    }

    public void onEventDispatched(NextPageAction event, Bundle args) {
    }

    /**
     * The returned builder ignores the value it is given and yields a new BaseRequest on every
     * call.
     */
    public static RequestBuilder<Object, BaseRequest> createRequestFactory() {
        return response -> new BaseRequest();
    }

    public final void setToolbarTitle(String title) {
        TextView labelView = toolbar.contentView.findViewById(ResourceIds.toolbarTitle);
        labelView.setText(title);
    }

    /**
     * Despite the name, the label view is made visible; only the value view is emptied and set to
     * GONE, so it takes no layout space.
     */
    public final void clearToolbarSubtitle() {
        TextView labelView = toolbar.contentView.findViewById(ResourceIds.toolbarSubtitleLabel);
        labelView.setVisibility(View.VISIBLE);
        TextView valueView = toolbar.contentView.findViewById(ResourceIds.toolbarSubtitleValue);
        valueView.setText("");
        valueView.setVisibility(View.GONE);
    }

    /**
     * Must run after the content view is set, because it looks up the ToolbarLayout there. The
     * left button routes through navigateBack, and the action bar's own title is hidden.
     */
    public void initToolbar() {
        toolbar = (ToolbarLayout) findViewById(ResourceIds.toolbarLayout);
        toolbar.setToolbarLeftOnClick(view -> navigateBack());
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void onSetupComplete() {
    }

    public void navigateBack() {
        onBackPressed();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE events schedule a write of the formatted current time. The write runs
        // off the UI thread, and a rejected submission after onDestroy has shut the executor down
        // is swallowed. Every event still reaches super.
        if (event != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                executor.submit(() -> PreferenceStore.setEncryptedPin(this, DateUtils.formatNow()));
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DialogUtils.disableTransition(this);
    }

    @Override
    public void onDestroy() {
        // shutdown lets writes already queued finish but rejects new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that PermissionHelper consumes are not passed on to super.
        if (!PermissionHelper.handleActivityResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
