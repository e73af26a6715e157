/*
 * Collects title, message, button labels, listeners and cancel settings through chained setters,
 * each returning the same builder, and turns them into an AlertDialog when show is called. Only
 * the pieces that were set are passed to AlertDialog.Builder. The last dialog created is kept, so
 * isShowing and dismiss act on it, and a later show first closes one still on screen. Any
 * exception thrown while building or showing is printed and not rethrown.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

/**
 * 統整一般Dialog的構造
 */
public class DialogBuilder {
	private Context context;
	private String positiveText;
	private String negativeText;
	private String title;
	private String message;
	private String neutralText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener neutralListener;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Passed to the builder on every show; true by default, so the back key closes the dialog
	 * unless this is turned off.
	 */
	private boolean cancelable = true;
	/** Applied to the dialog only when set; Dialog makes itself cancelable when this is true. */
	private Boolean canceledOnTouchOutside;
	/**
	 * Most recently created dialog; null until a show call reaches create.
	 */
	private AlertDialog dialog;
	/**
	 * Applied to the system message view only after the dialog is shown.
	 */
	private boolean centerMessage = false;
	/** With true the dialog shows only its positive button. */
	private boolean singleButton = false;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/**
	 * The resource setters resolve the string when they are called and leave the field unchanged
	 * when the context is null.
	 */
	public DialogBuilder setTitleRes(int resId) {
		if (context != null) {
			title = context.getResources().getString(resId);
		}
		return this;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessageRes(int resId) {
		if (context != null) {
			message = context.getResources().getString(resId);
		}
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}

	public DialogBuilder setPositiveButtonRes(int resId) {
		if (context != null) {
			positiveText = context.getResources().getString(resId);
		}
		return this;
	}

	public DialogBuilder setPositiveText(String text) {
		this.positiveText = text;
		return this;
	}

	/**
	 * The int overloads delegate to the resource setters, so a String argument and an int argument
	 * take different paths.
	 */
	public DialogBuilder setPositiveText(int resId) {
		return setPositiveButtonRes(resId);
	}

	public DialogBuilder setNegativeButtonRes(int resId) {
		if (context != null) {
			negativeText = context.getResources().getString(resId);
		}
		return this;
	}

	public DialogBuilder setNegativeText(String text) {
		this.negativeText = text;
		return this;
	}

	public DialogBuilder setNegativeText(int resId) {
		return setNegativeButtonRes(resId);
	}

	public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setSingleButton(boolean singleButton) {
		this.singleButton = singleButton;
		return this;
	}

	public DialogBuilder setCenterMessage(boolean align) {
		centerMessage = align;
		return this;
	}

	/**
	 * Behaves the same as show.
	 */
	public void show2() {
		show();
	}

	public void show() {
		try {
			// With no context nothing is built, and any earlier dialog is left as it was.
			if (context == null) return;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			// Set the title

			if (title != null && !TextUtils.isEmpty(title)) {
				// A non-empty title becomes a custom centred 20 dp black TextView instead of the
				// builder's standard title.
				TextView textView = new TextView(context);
				textView.setText(title);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textView.setTextColor(ContextCompat.getColor(context, R.color.black));
				builder.setCustomTitle(textView);
			}

			if (message != null) {
				builder.setMessage(message);
			}

			// A button is added when either its label or its listener is set, so a listener alone
			// is enough.
			if (positiveText != null || positiveListener != null) {
				builder.setPositiveButton(positiveText, positiveListener);
			}

			// singleButton drops the negative button even when its label or listener was given.
			if (!singleButton && (negativeText != null || negativeListener != null)) {
				builder.setNegativeButton(negativeText, negativeListener);
			}

			if (neutralText != null || neutralListener != null) {
				builder.setNeutralButton(neutralText, neutralListener);
			}

			if (dismissListener != null) {
				builder.setOnDismissListener(dismissListener);
			}
			builder.setCancelable(cancelable);

			// The previous dialog is closed before its reference is replaced, so at most one
			// dialog from this builder stays open.
			if (dialog != null && dialog.isShowing()) dialog.dismiss();
			dialog = builder.create();
			// Left at the dialog's own default unless setCanceledOnTouchOutside was called.
			if (canceledOnTouchOutside != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

			dialog.show();
			// Looked up only after show, because AlertDialog creates its content views when it is
			// first shown. This local shadows the message field.
			TextView message = (TextView) dialog.findViewById(android.R.id.message);
			if (message != null) {
				if (centerMessage) {
					message.setGravity(Gravity.CENTER);
				}
				// The message text is set to 18 dp whether or not it is centred.
				message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
