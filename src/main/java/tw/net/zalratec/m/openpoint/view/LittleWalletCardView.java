/*
 * Builds the payment-home card for an opened little wallet. init inflates the layout, fills in the
 * balance and default tag, wires the four tap targets and passes the card to
 * EventPoster.postEvent. The balance comes from the static LittleWalletSettingTask.cachedResult,
 * and handleEvent reads it again on the main thread when an Integer event matching
 * AppSession.EVENT_BALANCE_UPDATED arrives. Each tap sends an analytics event and then passes an
 * action code to the listener.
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

public class LittleWalletCardView extends BaseCardView implements View.OnClickListener {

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
	 * Must be non-null by the time any bound view is tapped, since onClick calls it without a
	 * check.
	 */
	public LittleWalletCardListener listener;
	/**
	 * Returned by getAnimationTime for BaseCardView.
	 */
	private long animationTime;


	public LittleWalletCardView(Context context, int width, int ratio, long animationTime, LittleWalletCardListener listener) {
		super(context);
		this.listener = listener;
		init(width, ratio, animationTime);

	}

	private void init(final int width, int ratio, long animationTime) {
		inflate(getContext(), R.layout.small_little_wallet_card_view, this);
		setOnTouchListener(this);
		// ratio is a field of BaseCardView, stored here for its use.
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
		EventPoster.postEvent(this);

		// Posted so it runs after the constructor returns. It replaces any layout params set when
		// the card is added, giving a fixed width from the constructor and the full parent height.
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
	 * Read once during init; balance events do not refresh the tag.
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
	 * With no cached result, both views keep their inflated state. An empty balance hides the
	 * title and the amount; otherwise the raw string is shown unformatted, so "1200" becomes "NT$
	 * 1200".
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
	 * Refreshes only the balance; any other Integer event is ignored.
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
		// The top card and the more-service button both map to "1", deposit to "2" and transfer to
		// "3". Each sends its analytics event before calling the listener; any other id does
		// neither.
		List<Pair<String, String>> eventData = new ArrayList<>();
		int id = v.getId();
		if (id == R.id.top_card || id == R.id.card_more_service) {
			eventData.add(new Pair<>("行為", "零錢包_已開通"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onAction("1");
		} else if (id == R.id.card_deposit) {
			eventData.add(new Pair<>("行為", "零錢包_儲值"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onAction("2");
		} else if (id == R.id.card_transfer) {
			eventData.add(new Pair<>("行為", "零錢包_轉贈"));
			GlobalApplication.sendEvent("支付首頁_卡片功能", eventData);
			listener.onAction("3");
		}
	}

	/**
	 * BaseCardView's range callbacks are not acted on by this card.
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

	public interface LittleWalletCardListener {
		void onAction(String action);
	}
}
