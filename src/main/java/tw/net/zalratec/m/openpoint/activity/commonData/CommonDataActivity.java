/*
 * Runs the common-data settings screen for the logged-in user. onCreate reads a go-page model from
 * the intent, creates a presenter and either asks it to load or shows a login prompt. The
 * presenter's onCommonDataLoaded callback refreshes whichever fragment is in the container.
 * showMessage routes a chosen group to a delete fragment or to another page. Each fragment is
 * shown under a tag that is also its back-stack name, so showing a tag that already exists pops
 * back to it instead of stacking a copy.
 */
package tw.net.zalratec.m.openpoint.activity.commonData;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.commondata.ui.CommonDataDeleteFragment;
import app.commondata.ui.CommonDataEditFragment;
import app.commondata.ui.CommonDataMainFragment;
import app.ui.form.PageController;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.preferences.UserSession;
import commondata.section.CommonDataSections;

import java.util.ArrayList;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.model.CommonDataAdapterModel;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.Title;

public class CommonDataActivity extends BaseActivity implements PageController, CommonDataPresenter.Callback {
	private GoPageModel goPageModel;
	private DialogBuilder dialog;

	private CommonDataPresenter presenter;

	/**
	 * Writes fresh data into the main fragment's existing argument bundle so that the fragment
	 * sees current data when it is popped back to; if the fragment was never added or has no
	 * arguments, nothing changes.
	 */
	private void updateFragmentData(ArrayList<CommonDataAdapterModel> data, ArrayList<String> groupHasOldData) {
		Fragment fragment = (CommonDataMainFragment) getSupportFragmentManager().findFragmentByTag("CommonDataMainFragment");
		if (fragment != null) {
			Bundle bundle = fragment.getArguments();
			if (bundle != null) {
				bundle.putParcelableArrayList("KEY_DATA", data);
				bundle.putStringArrayList("KEY_GROUP_HAS_OLD_DATA", groupHasOldData);
			}
		}
	}

	@Override
	public void onPageReady() {
		// Once the page reports ready, the go-page model from the intent is dropped, so
		// getPageModel returns null from then on.
		goPageModel = null;
	}

	@Override
	public void showDialog(String groupId, String methodName) {
		// Opens the edit fragment for the group and method rather than a dialog; a second call
		// pops back to the edit fragment already on the stack.
		showFragment(CommonDataEditFragment.newInstance(groupId, methodName), "CommonDataEditFragment");
	}

	/**
	 * The extra key must match the one read in readIntentData, or the model arrives as null.
	 */
	public static Intent createIntent(Context context, GoPageModel goPageModel) {
		Intent intent = new Intent(context, CommonDataActivity.class);
		intent.putExtra("key_go_page", goPageModel);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_common_data);
		readIntentData(getIntent());
		// The dialog must exist before loadOrPromptLogin, and the callback must be set before
		// load, so that the first results reach this activity.
		dialog = newDialog();

		this.presenter = new CommonDataPresenter();
		presenter.setCallback(this);
		loadOrPromptLogin();
	}

	private void readIntentData(Intent intent) {
		goPageModel = intent.getParcelableExtra("key_go_page");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the presenter releases its Realm and clears the callback, so a later rebuild
		// skips delivery to this destroyed activity.
		presenter.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobalApplication.setCurrentScreen(this, "常用資料設定");
	}

	@Override
	public void showMessage(String message) {
		String selectedGroup = message;
		CommonDataSections.logSelectedGroup(this, selectedGroup, "selectGroup");
		// "VOUCHER_FRIEND" and any unlisted group open the delete fragment. The other three groups
		// resolve a page code and hand the final go-page to an opener; for example
		// "711POINT_TAKE_STORE" resolves "GIDADB09P1" and continues in openTakeStore.
		switch (selectedGroup) {
			case "VOUCHER_FRIEND":
			default:
				showFragment(CommonDataDeleteFragment.newInstance(selectedGroup), "CommonDataDeleteFragment");
				break;
			case "IBON_WEB_PAYMENT_AND_PACKAGE":
				goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB09P5"), null),
						finalGoPage -> openIbonWebPayment(finalGoPage));
				break;
			case "711POINT_TAKE_STORE":
				goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB09P1"), null),
						finalGoPage -> openTakeStore(finalGoPage));
				break;
			case "711POINT_TAKE_RECEIVER":
				goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB09P2"), null),
						finalGoPage -> openTakeReceiver(finalGoPage));
				break;
		}
	}

	private void openTakeStore(GoPageModel goPageModel) {
		// The page opens only when the prerequisite for the resolved code is met; otherwise the
		// tap does nothing.
		if (CommonUtils.isPrerequisiteMet(this, goPageModel.getCode())) {
			Navigator.getInstance().openPageWithOptions(this, "MALL_711POINT_COMMON_TAKE_STORE",
					null, null, false,
					0, false, 0);
		}

	}

	private void openTakeReceiver(GoPageModel goPageModel) {
		if (CommonUtils.isPrerequisiteMet(this, goPageModel.getCode())) {
			Navigator.getInstance().openPageWithOptions(this, "MALL_711POINT_COMMON_TAKE_RECEIVER",
					null, null, false,
					0, false, 0);
		}
	}

	private void openIbonWebPayment(GoPageModel goPageModel) {
		if (CommonUtils.isPrerequisiteMet(this, goPageModel.getCode())) {
			// A new model is built here instead of the passed one, with its barcode set to the
			// "IBO03B00" page code.
			GoPageModel newGoPageModel = new GoPageModel(Navigator.getPageCode("GIDADB09P5"), null);
			newGoPageModel.setBarcode(Navigator.getPageCode("IBO03B00"));
			Navigator.getInstance().openGoPage(this, newGoPageModel);
		}
	}

	@Override
	public Title getTitleView() {
		return this.titleBar;
	}

	@Override
	public CommonDataPresenter.UserQuery getPageInfo() {
		return presenter.getUserQuery();
	}

	@Override
	public GoPageModel getPageModel() {
		return goPageModel;
	}

	private boolean isEditFragment(Fragment fragment) {
		return fragment instanceof CommonDataEditFragment;
	}


	/**
	 * If a fragment with this tag exists, the back stack is popped to that named entry and kept on
	 * top. Entries above it are discarded, and the fragment passed in goes unused.
	 */
	private void showFragment(Fragment fragment, String backStackName) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager.findFragmentByTag(backStackName) != null) {
			//BackStack retains original instance of fragment
			//pop top state off back stack
			fragmentManager.popBackStackImmediate(backStackName, 0);
		} else {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.container, fragment, backStackName);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.addToBackStack(backStackName);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager manager = getSupportFragmentManager();
		int backCnt = manager.getBackStackEntryCount();

		// With only the first fragment left, the activity finishes instead of popping to an empty
		// container.
		if (backCnt == 1) {
			finish();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public CommonDataPresenter.UserList getFooterInfo() {
		return presenter.getUserList();
	}

	@Override
	public void onCommonDataLoaded(ArrayList<CommonDataAdapterModel> dataList, ArrayList<String> groupHasOldData) {
		try {
			// Failures while hiding the keyboard are caught, so the data update below still runs.
			View v = getCurrentFocus();
			if (v != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// update if the CommonDataMainFragment already been added, else add fragment
		updateFragmentData(dataList, groupHasOldData);
		// The fragment now in the container decides the outcome. The bundle was updated first, so
		// a main fragment reached by popping back already holds the new lists.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		boolean backStackHandled = handleFragmentBack(fragment);
		if (backStackHandled) {
			return;
		}

		if (isEditFragment(fragment)) {
			newDialog().setCancelable(false).setMessage("儲存成功").setPositiveButtonRes(R.string.dialog_btn_ok)
					.setPositiveListener((dialog, which) -> {
						onBackPressed();
					}).show2();
		} else {
			// If the main fragment already exists, showFragment pops back to it and the new
			// instance is discarded.
			showFragment(CommonDataMainFragment.newInstance(dataList, groupHasOldData), "CommonDataMainFragment");
		}
	}

	/**
	 * Returns true only for a visible delete fragment, which then receives the presenter's query
	 * and refreshes in place.
	 */
	private boolean handleFragmentBack(Fragment fragment) {
		if (fragment instanceof CommonDataDeleteFragment) {
			CommonDataDeleteFragment deleteFragment = ((CommonDataDeleteFragment) fragment);
			if (deleteFragment.isVisible()) {
				deleteFragment.setCommonDataItem(presenter.getUserQuery());
				return true;
			}
		}

		return false;
	}

	private void loadOrPromptLogin() {

		boolean isLoggedIn = UserSession.isLoggedIn();
		if (!isLoggedIn) {
			//1.彈跳層
			if (!dialog.isShowing()) {
				showLoginDialog();
			}
		} else {
			presenter.load();
		}
	}

	/**
	 * The prompt cannot be dismissed without a choice: cancel finishes the activity and OK logs
	 * out.
	 */
	private void showLoginDialog() {
		dialog.setMessageRes(R.string.common_data_login_OP_not_login);
		dialog.setCenterMessage(true);
		dialog.setCancelable(false);
		dialog.setNegativeButtonRes(R.string.dialog_btn_cancel);
		dialog.setPositiveButtonRes(R.string.dialog_btn_ok);

		dialog.setNegativeListener((dialog, which) -> this.finish());
		dialog.setPositiveListener((dialog, which) -> logout());
		dialog.show2();
	}
}
