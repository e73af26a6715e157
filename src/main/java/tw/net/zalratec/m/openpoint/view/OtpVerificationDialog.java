/*
 * A dialog fragment that requests a point-transfer OTP for the barcode in its GoPageModel argument
 * the first time it resumes, then shows the returned code with a copy button, or the server's
 * message when the status code is not 00. onAttach keeps the hosting BaseActivity, onCreate reads
 * the argument and screen size, onViewCreated wires the response handler and views, and onResume
 * sizes the window and fires the single request. showOtpResult is registered as the handler's
 * success callback, and its dialog button and login dismissal both close the fragment.
 * onDestroyView cancels the call and resets the handler, and onDetach drops the activity
 * reference.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.misc.CommonUtils;

import app.misc.SafeClickListener;

import app.network.ApiCallback;

import app.network.DialogButtons;

import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;

import app.openpoint.ui.ServiceRegistry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._APP001_get_point_transfer_otp_result.PointTransferOtpResultInAPP;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class OtpVerificationDialog extends DialogFragment {

	private RelativeLayout contentLayout;
	private BaseActivity activity;
	private RetryingCall<PointTransferOtpResultInAPP> otpCall;
	private ResponseHandler2<PointTransferOtpResultInAPP> otpPresenter;
	private TextView otpCodeText;
	private ImageView copyIcon;
	private TextView statusText;
	private GoPageModel pageModel;
	private String otpCode;
	private int[] screenSize;
	/**
	 * Ensures the OTP is fetched only on the first onResume, not on every return to the
	 * foreground.
	 */
	private boolean otpRequested = false;

	/**
	 * The model travels in the fragment arguments under key_go, so it is still there when the
	 * fragment is recreated.
	 */
	public static OtpVerificationDialog newInstance(GoPageModel pageModel) {
		OtpVerificationDialog fragment = new OtpVerificationDialog();
		Bundle args = new Bundle();
		args.putParcelable("key_go", pageModel);
		fragment.setArguments(args);
		return fragment;
	}

	private final SafeClickListener clickListener = new SafeClickListener() {
		@Override
		public void onSafeClick(View v) {
			// Clicks arriving after onDetach cleared the activity are ignored.
			if (activity == null) {
				return;
			}
			int id = v.getId();
			if (id == tw.net.zalratec.m.openpoint.R.id.dialog_verification_close) {
				dismiss();
			} else if (id == tw.net.zalratec.m.openpoint.R.id.iv_otp_copy_icon) {
				// Copy works only once a code has arrived; before that or after an error the tap
				// does nothing.
				if (otpCode != null && !TextUtils.isEmpty(otpCode)) {
					CommonUtils.copyToClipboard(activity, otpCode);
					activity.showStringMessage(2, tw.net.zalratec.m.openpoint.R.string.copy_to_clipboard_done_otp_code);
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(tw.net.zalratec.m.openpoint.R.layout.dialog_login_verification, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		otpPresenter = new ResponseHandler2<PointTransferOtpResultInAPP>();
		// setupCallbacks needs the presenter created on the previous line and the activity set in
		// onAttach, which runs earlier.
		this.setupCallbacks();
		otpCodeText = (TextView) view.findViewById(tw.net.zalratec.m.openpoint.R.id.login_otp_code_text);
		copyIcon = (ImageView) view.findViewById(tw.net.zalratec.m.openpoint.R.id.iv_otp_copy_icon);
		statusText = (TextView) view.findViewById(tw.net.zalratec.m.openpoint.R.id.login_otp_status_text);
		contentLayout = (RelativeLayout) view.findViewById(tw.net.zalratec.m.openpoint.R.id.dialog_login_verify_content);
		copyIcon.setVisibility(View.VISIBLE);
		otpCodeText.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.GONE);
		view.findViewById(tw.net.zalratec.m.openpoint.R.id.dialog_verification_close).setOnClickListener(clickListener);
		view.findViewById(tw.net.zalratec.m.openpoint.R.id.iv_otp_copy_icon).setOnClickListener(clickListener);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		FragmentActivity activity = getActivity();
		// Any other host is rejected here, so every later use of activity can rely on BaseActivity
		// methods.
		if (!(activity instanceof BaseActivity)) {
			throw new IllegalArgumentException("Activity should implement BaseActivity");
		}
		this.activity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenSize = CommonUtils.getScreenSize();
		if (getArguments() != null) {
			pageModel = getArguments().getParcelable("key_go");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
			// Back can close the dialog but a touch outside cannot.
			dialog.setCancelable(true);
			Window window = dialog.getWindow();
			Context context = getContext();
			if (window == null || context == null) {
				return;
			}
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The card is 90 percent of the shorter screen side, so a 1080 by 2340 screen gives
			// 972 pixels in either orientation.
			int screenWidth = Math.min(screenSize[0], screenSize[1]);
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			contentParams.width = (int) (screenWidth * 0.9F);
			contentLayout.setLayoutParams(contentParams);
			layoutParams.gravity = Gravity.CENTER;
			window.setAttributes(layoutParams);
			window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), tw.net.zalratec.m.openpoint.R.color.card_background_white)));
			if (!otpRequested) {
				otpRequested = true;
				requestOtp();
			}
		}
	}

	/**
	 * View, buttons and success handler are set on the presenter only when an activity is
	 * attached; the button and login dismiss listeners are set regardless, and both just dismiss.
	 */
	private void setupCallbacks() {
		DialogButtons buttons = new DialogButtons();
		if (activity != null) {
			otpPresenter.setView(activity);
			otpPresenter.setDialogButtons(buttons);
			otpPresenter.setSuccessHandler((PointTransferOtpResultInAPP result, int errorCode) -> showOtpResult(result, errorCode));
		}
		buttons.setPositiveListener((dialog, which) -> onNegativeClick(dialog, which));
		otpPresenter.setLoginDismissListener(dialog -> onCancelled(dialog));
	}

	private void setLoading(boolean loading) {
		if (activity != null) {
			activity.setLoading(loading);
		}
	}

	/**
	 * Any earlier call is cancelled before a new one replaces it; without a page model the barcode
	 * keeps its empty default.
	 */
	private void requestOtp() {
		setLoading(true);
		cancelCall(otpCall);
		String barcode = "";
		if (pageModel != null) {
			barcode = pageModel.getBarcode();
		}
		otpCall = ServiceRegistry.getInstance(getContext()).getHttpClient().getOpxasService().getPointTransferOtpResultInApp("", barcode);
		otpCall.enqueue(new Callback<PointTransferOtpResultInAPP>() {
			@Override
			public void onResponse(Call<PointTransferOtpResultInAPP> call, Response<PointTransferOtpResultInAPP> response) {
				setLoading(false);
				// Loading is cleared on both paths before the presenter receives the body and HTTP
				// code, or the error.
				otpPresenter.dispatchResult(response.body(), response.code());
			}

			@Override
			public void onFailure(Call<PointTransferOtpResultInAPP> call, Throwable t) {
				setLoading(false);
				otpPresenter.dispatchError(t);
			}
		});
	}

	/**
	 * A null result leaves the views unchanged; status 00 fills in the code, and anything else
	 * hides the code and copy icon and shows the message instead.
	 */
	private void showOtpResult(PointTransferOtpResultInAPP o, int code) {
		PointTransferOtpResultInAPP.Result result = o.getResult();
		if (result == null) {
			return;
		}
		String statusCode = result.getStatusCode();
		if (statusCode != null && !TextUtils.isEmpty(statusCode) && statusCode.equals("00")) {
			otpCode = result.getOtpCode();
			// The code is stored even if blank, which is why the copy handler checks it again.
			if (otpCode != null && !TextUtils.isEmpty(otpCode)) {
				otpCodeText.setText(otpCode);
			}
		} else {
			copyIcon.setVisibility(View.GONE);
			otpCodeText.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(CommonUtils.toDisplayText(result.getMessage()));
		}
	}

	private void onNegativeClick(DialogInterface dialog, int which) {
		dismiss();
	}

	private void onCancelled(DialogInterface dialog) {
		dismiss();
	}

	/**
	 * Clears the loading state and cancels the request so it does not outlive the views it
	 * updates.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (activity != null) {
			activity.setLoading(false);
		}
		cancelCall(otpCall);
		cancelPresenter(otpPresenter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	/**
	 * Null checks are needed because otpCall stays unset until the first request.
	 */
	private void cancelCall(RetryingCall call) {
		if (call != null) {
			call.cancel();
		}
	}

	private void cancelPresenter(ApiCallback presenter) {
		if (presenter != null) {
			presenter.reset();
		}
	}
}
