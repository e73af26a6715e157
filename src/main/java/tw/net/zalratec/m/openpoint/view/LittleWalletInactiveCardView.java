/*
 * Builds the payment-home card for a little wallet that needs activation. init inflates its own
 * layout, shows the cached balance and the default tag, binds only the activate button, and passes
 * the card to EventPoster.postEvent so handleEvent can refresh the balance on the main thread.
 * Tapping activate sends an analytics event and then calls listener.onActivate with "1".
 */
package tw.net.zalratec.m.openpoint.view;

import app.remote.LittleWalletSettingTask;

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

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

public class LittleWalletInactiveCardView extends BaseCardView implements View.OnClickListener {

	private static final int CARD_WIDTH = CommonUtils.dpToPx(240);
	private static final int SMALL_SIZE = CommonUtils.dpToPx(80);
	private static final int ICON_SIZE = CommonUtils.dpToPx(80);
	private static final int BUTTON_SIZE = CommonUtils.dpToPx(160);

	private View topCard;
	private TextView accountTitleView;
	private TextView balanceView;
	private ImageView defaultTagView;
	private boolean isActive;

	/**
	 * Called without a null check on tap, so it must be set before the activate button is pressed.
	 */
	public LittleWalletInactiveListener listener;
	private long animationTime;

	public LittleWalletInactiveCardView(Context context, int width, int ratio, long animationTime, LittleWalletInactiveListener listener) {
		super(context);
		this.listener = listener;
		init(width, ratio, animationTime);
	}

	/**
	 * Same sequence as the active wallet card, apart from the layout and the single bound button.
	 */
	private void init(final int width, int ratio, long animationTime) {
		inflate(getContext(), R.layout.small_little_wallet_card_need_activate_view, this);
		setOnTouchListener(this);
		this.ratio = ratio;
		this.animationTime = animationTime;

		topCard = findViewById(R.id.top_card);
		defaultTagView = (ImageView) findViewById(R.id.card_default_tag);
		isActive = true;

		accountTitleView = (TextView) findViewById(R.id.card_account_title);
		balanceView = (TextView) findViewById(R.id.card_balance);
		getBalance();
		getDefaultTag();
		bindClickListeners();
		// handleEvent is subscribed on the main thread, so balance refreshes update the views on
		// the UI thread.
		EventPoster.postEvent(this);

		post(new Runnable() {
			@Override
			public void run() {
				setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});

		requestLayout();
	}

	/**
	 * Evaluated once in init; the tag shows only when the stored default payment type is
	 * LITTLE_WALLET.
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

	/**
	 * With no cached result, the views keep their inflated state. An empty total balance hides
	 * both the title and the amount; otherwise the raw string follows "NT$ ".
	 */
	public void getBalance() {
		GetLittleWalletSetting.Result result = LittleWalletSettingTask.cachedResult;
		if (result != null) {
			try {
				String balance = result.getWalletTotalBalance();
				if (!TextUtils.isEmpty(balance)) {
					accountTitleView.setVisibility(View.VISIBLE);
					balanceView.setVisibility(View.VISIBLE);
					balanceView.setText(String.format(Locale.CHINESE, "NT$ %s", balance));
				} else {
					accountTitleView.setVisibility(View.GONE);
					balanceView.setVisibility(View.GONE);
					balanceView.setText("");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Only an event equal to AppSession.EVENT_BALANCE_UPDATED triggers a refresh.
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
		// card_activate is the only view bound to this listener, so this is the only branch that
		// acts.
		if (v.getId() == R.id.card_activate) {
			eventData.add(new Pair<>("行為", "零錢包_已停用"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onActivate("1");
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.card_activate).setOnClickListener(this);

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

	/**
	 * Receives the wallet type code, which this card always passes as "1".
	 */
	public interface LittleWalletInactiveListener {
		void onActivate(String walletType);
	}
}
