/*
 * Every display step reads the static WeldeFenHelper.selectedPaymentMethod and returns without
 * touching its view when it is null. It must therefore be set before the card is built for the
 * account, balance and tag to be filled. init fills the balance, account and tag, binds the four
 * tap targets and passes the card to EventPoster.postEvent; handleEvent then re-runs only
 * getBalance on balance updates. Each tap logs an analytics event before calling the listener.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.preferences.AppPreferences;
import app.preferences.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * Card for the payment method in WeldeFenHelper.selectedPaymentMethod. It shows the account,
 * balance and default tag, and forwards taps to the listener as an EntranceType.
 */
public class WeldeFenCardView extends BaseCardView implements View.OnClickListener {
	private static final int CARD_WIDTH = CommonUtils.dpToPx(240);
	private static final int SMALL_SIZE = CommonUtils.dpToPx(80);
	private static final int ICON_SIZE = CommonUtils.dpToPx(80);
	private static final int BUTTON_SIZE = CommonUtils.dpToPx(160);

	private View topCard;
	private TextView accountView;
	private ImageView defaultTagView;
	private TextView balanceView;
	private boolean isActive;

	public ServiceListener listener;
	private long animationTime;

	/**
	 * The listener is stored before init and must be non-null when a bound view is tapped.
	 */
	public WeldeFenCardView(Context context, int width, int ratio, long animationTime, ServiceListener listener) {
		super(context);
		this.listener = listener;
		init(width, ratio, animationTime);
	}

	private void init(final int width, int ratio, long animationTime) {
		inflate(getContext(), R.layout.small_weldefen_card_view, this);
		setOnTouchListener(this);

		this.ratio = ratio;
		this.animationTime = animationTime;

		topCard = findViewById(R.id.top_card);
		accountView = (TextView) findViewById(R.id.card_account);
		defaultTagView = (ImageView) findViewById(R.id.card_default_tag);
		isActive = true;
		balanceView = (TextView) findViewById(R.id.card_balance);
		getBalance();
		getAccount();
		getDefaultTag();
		bindClickListeners();
		EventPoster.postEvent(this);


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
		findViewById(R.id.card_transfer).setOnClickListener(this);
		findViewById(R.id.card_more_service).setOnClickListener(this);
	}


	/**
	 * The account text comes from stored preferences, not from the payment method; the method only
	 * decides whether the text is set.
	 */
	private void getAccount() {
		if (WeldeFenHelper.selectedPaymentMethod == null) return;
		String account = AppPreferences.getWeldefenEPaymentAccount();
		accountView.setText(account);
	}

	/**
	 * Example: a default payment of type ICASH_PAY with unique id "A1", and a method whose payID
	 * is "A1", shows the tag. The same ids under another type, or an empty id on either side, hide
	 * it.
	 */
	private void getDefaultTag() {
		PaymentMethod method = WeldeFenHelper.selectedPaymentMethod;
		if (method == null) return;
		String payID = method.getPayID();

		WalletPayment payment = AppPreferences.getDefaultPayment();
		WalletPayment.PaymentType paymentType = payment.getPaymentType();
		String defaultPayID = payment.getUniqueId();

		if (WalletPayment.PaymentType.ICASH_PAY.equals(paymentType)
				&& !TextUtils.isEmpty(payID) && !TextUtils.isEmpty(defaultPayID)
				&& payID.equals(defaultPayID)) {
			defaultTagView.setVisibility(View.VISIBLE);
		} else {
			defaultTagView.setVisibility(View.GONE);
		}

	}

	public void getBalance() {

		if (WeldeFenHelper.selectedPaymentMethod == null)
			return;
		String balance;
		// The isWithinSafeVerification check runs on every refresh, so a later balance event can
		// switch between the real amount and the mask.
		if (WeldeFenHelper.isWithinSafeVerification(getContext())) {
			// The available cash is turned into a String, then passed through
			// CommonUtils.formatAmount before display; a masked balance reads "NT$ ***".
			balance = WeldeFenHelper.selectedPaymentMethod.getAvailableCash() + "";
		} else {
			balance = "***";
		}
		// the masked value is shown as is
		if (!balance.equals("***")) balance = CommonUtils.formatAmount(balance);
		balanceView.setText(String.format(Locale.CHINESE, "NT$ %s", balance));

	}

	/**
	 * Reacts only to AppSession.EVENT_BALANCE_UPDATED; the account and tag are not refreshed.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEvent(Integer message) {
		if (message == AppSession.EVENT_BALANCE_UPDATED) {
			getBalance();
		}
	}

	@Override
	public void onClick(View v) {
		List<Pair<String, String>> eventData = new ArrayList<>();
		int id = v.getId();
		// The top card and more-service map to MoreServices, deposit to Topup and transfer to
		// PaymentService; no other view is bound here.
		if (id == R.id.top_card || id == R.id.card_more_service) {
			eventData.add(new Pair<>("行為", "weldeFen_更多服務"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onServiceSelected(EntranceType.MoreServices);
		} else if (id == R.id.card_deposit) {
			eventData.add(new Pair<>("行為", "weldeFen_儲值"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onServiceSelected(EntranceType.Topup);
		} else if (id == R.id.card_transfer) {
			eventData.add(new Pair<>("行為", "weldeFen_轉帳"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onServiceSelected(EntranceType.PaymentService);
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

	public interface ServiceListener {
		void onServiceSelected(EntranceType type);
	}
}
