package tw.com.quanodex.weldefen.framework.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity2;
import app.res.ResourceIds;
import res.ResourceLayouts;

import presenter.WebPageBridge;

import java.util.ArrayList;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityWebviewBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

import webview.WebPageFragment;

import model.WebPageParams;

/**
 * Base webview activity.
 *
 */
public class WebViewActivity extends BaseActivity2
{
    // global variable
    public WebPageParams pageParams;
    /**
     * Every WebViewActivity adds itself here in onCreate and removes itself in onDestroy, and
     * finishAllWebPages is the only place in this class that clears it.
     */
    public WebPageBridge bridge;
    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Replaces the current web page.
     */
    public void replaceWebPage() {
        // Reads pageParams as it is at call time, so this must run after onCreate has created and
        // initialised it.
        String title = pageParams.title;
        String url = pageParams.url;
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        // Both page methods use the same container and WebPageFragment.TAG, but they end with
        // different transaction calls.
        fm.replace(ResourceIds.frameLayout, fragment, WebPageFragment.TAG).commit();

    }


    /**
     * Add a new web page.
     */
    public final void addWebPage() {
        String title = pageParams.title;
        String url = pageParams.url;
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // Only addWebPage sets isTransferPage; replaceWebPage leaves the key absent from the
        // bundle.
        bundle.putBoolean("isTransferPage", false);
        fragment.setArguments(bundle);
        fm.add(ResourceIds.frameLayout, fragment, WebPageFragment.TAG).commit();
    }

    /**
     * Starts the given web page activity.
     * @param activityClass The specific class.
     * @param currentActivity The current Activity.
     * @param isFinish If current activity need to be finished.
     * @param pageTitle The title.
     * @param pageUrl The url.
     */
    public static void startWebPage(Class<? extends WebViewActivity> activityClass, Activity currentActivity, boolean isFinish, String pageTitle, String pageUrl) {
        Intent intent = new Intent(currentActivity, activityClass);
        intent.putExtra("title", pageTitle);
        intent.putExtra("url", pageUrl);
        currentActivity.startActivity(intent);
        // Runs after startActivity and before the optional finish, so the new page opens without
        // the usual transition.
        DialogUtils.disableTransition(currentActivity);
        if (isFinish) {
            currentActivity.finish();
        }
    }

    public static void finishAllWebPages() {
        // check static Activity array.
        if (activities != null) {
            activities.size();
            for( int ii = 0 ; ii < activities.size(); ii++) {
                activities.get(ii).getClass().toString();
                // Each page gets result code 2222 before it finishes, so a caller waiting on a
                // result can tell this bulk close apart.
                activities.get(ii).setResult(2222);
                activities.get(ii).finish();
            }
            // Cleared after the loop so finished activities are not held or finished again.
            activities.clear();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Final, so subclasses cannot change this. The result goes only to the fragment at index
        // 0.
        Fragment fragment = (Fragment) getSupportFragmentManager().getFragments().get(0);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IcpSdkActivityWebviewBinding binding = DataBindingUtil.setContentView(this, ResourceLayouts.activityWebview);
        pageParams = new WebPageParams();
        // The bridge receives the same pageParams instance, so it must be created after
        // pageParams.
        bridge = new WebPageBridge(this, pageParams);
        bridge.init(getIntent().getExtras());

        // Registered before the first page is shown, so finishAllWebPages can reach it.
        activities.add(this);

        initToolbar();

        // WebPage init, reply onActivityResult by parent Fragment level.
        bridge.activity.replaceWebPage();
    }

    @Override
    public void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }
}
