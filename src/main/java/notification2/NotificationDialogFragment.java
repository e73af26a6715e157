/*
 * Shows a notification as a bottom sheet whose layout binds to a model and presenter made anew
 * with each view. Callers set the two action callbacks on the fragment before its view is created.
 * The callbacks are copied into the model at that point, so later assignments do not reach the
 * binding.
 */
package notification2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.model4.NotifyPair;
import notification.NotifyScreenHost;
import resources.LayoutIds;
import resources.StyleIds;
import app.auth.AppUtils;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentDialogNotificationBinding;
import tw.com.quanodex.weldefen.framework.ui.ActionCallback;

public final class NotificationDialogFragment extends BottomSheetDialogFragment {
	public static final String TAG;

	public IcpSdkFragmentDialogNotificationBinding binding;
	public NotifyPair model;
	public NotifyScreenHost presenter;

	/**
	 * These are plain fields, not kept in the arguments or the saved state, so a fragment that the
	 * system recreates starts with both set to null.
	 */
	public ActionCallback positiveAction;
	public ActionCallback negativeAction;

	static {
		int ignored = AppUtils.DEBUG_LEVEL;
		TAG = NotificationDialogFragment.class.getName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_dialog_notification, container, false);
		model = new NotifyPair();
		// The presenter gets the same model instance the binding shows, so the presenter and the
		// layout work on one shared model.
		presenter = new NotifyScreenHost(getActivity(), this, model);
		binding.setNotificationDialogModel(model);
		binding.setNotificationDialogPresenter(presenter);

		model.primary = positiveAction;
		model.secondary = negativeAction;

		return binding.getRoot();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int style = BottomSheetDialogFragment.STYLE_NORMAL;
		final int theme = StyleIds.notificationDialogTheme;
		// The style is set in onCreate because it takes effect only when set before the dialog is
		// created.
		setStyle(style, theme);

	}

	/** Closes the sheet (the layout's buttons call this before asking their question). */
	public void dismissDialog() {
		dismiss();
	}
}
