/*
 * Builds the payment-home card for a little wallet that is not yet opened. init inflates the
 * layout, sets the default tag from the stored default payment, and binds the top card and the
 * deposit button. Unlike the other wallet cards, it shows no balance and registers for no events.
 * Either tap sends the same analytics event and calls listener.onSelect with "0".
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.misc.CommonUtils;
import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

public class LittleWalletNotOpenCardView extends BaseCardView implements View.OnClickListener {

	private static final int CARD_WIDTH = CommonUtils.dpToPx(240);
	private static final int SMALL_SIZE = CommonUtils.dpToPx(80);
	private static final int ICON_SIZE = CommonUtils.dpToPx(80);
	private static final int BUTTON_SIZE = CommonUtils.dpToPx(160);

	private View topCard;
	private ImageView defaultTagView;
	private boolean isActive;

	/**
	 * Must be set before either bound view is tapped, because onClick calls it without a check.
	 */
	public LittleWalletNotOpenListener listener;
	private long animationTime;

	public LittleWalletNotOpenCardView(Context context, int width, int ratio, long animationTime, LittleWalletNotOpenListener listener) {
		super(context);
		this.listener = listener;
		init(width, ratio, animationTime);
	}

	private void init(final int width, int ratio, long animationTime) {
		inflate(getContext(), R.layout.small_little_wallet_not_open_card_view, this);
		setOnTouchListener(this);
		this.ratio = ratio;
		this.animationTime = animationTime;

		topCard = findViewById(R.id.top_card);
		defaultTagView = (ImageView) findViewById(R.id.card_default_tag);
		isActive = true;

		getDefaultTag();
		bindClickListeners();

		// Deferred so the fixed width and full height replace any layout params set when the card
		// is added.
		post(new Runnable() {
			@Override
			public void run() {
				setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});

		requestLayout();
	}

	private void bindClickListeners() {
		findViewById(R.id.top_card).setOnClickListener(this);
		findViewById(R.id.card_deposit).setOnClickListener(this);
	}

	/**
	 * The tag is visible only when the default payment type is LITTLE_WALLET; it is read once at
	 * init.
	 */
	private void getDefaultTag() {
		WalletPayment payment = AppPreferences.getDefaultPayment();
		WalletPayment.PaymentType paymentType = payment.getPaymentType();

		if (WalletPayment.PaymentType.LITTLE_WALLET.equals(paymentType)) {
			defaultTagView.setVisibility(View.VISIBLE);
		} else {
			defaultTagView.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		List<Pair<String, String>> eventData = new ArrayList<>();
		int id = v.getId();
		// Both bound views lead to the same analytics event and the same code "0".
		if (id == R.id.top_card || id == R.id.card_deposit) {
			eventData.add(new Pair<>("行為", "零錢包_未開通"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onSelect("0");
		}
	}


	/**
	 * Range callbacks are left empty.
	 */
	@Override
	public void onRangeChanged(long dx, long dy) {

	}

	@Override
	public void onRangeFinished(long dx, long dy) {

	}

	@Override
	public long getAnimationTime() {
		return animationTime;
	}

	public interface LittleWalletNotOpenListener {
		void onSelect(String walletType);
	}
}
