/*
 * Card inviting the user to register or log in, where a tap on the top part scrolls the card list
 * to this card. Register and login taps each log an analytics event and then call the matching
 * WeldeFenListener method. The listener must be non-null because it is called without a check. The
 * width from the constructor is applied after the constructor returns, and the range callbacks do
 * nothing.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class WeldeFenLoginCardView extends BaseCardView implements View.OnClickListener{

    private View topCard;
    private View registerButton;
    private View loginButton;
    private WeldeFenListener listener;
    private boolean bound;
    private static final int LARGE_SIZE = CommonUtils.dpToPx(240);
    private static final int XLARGE_SIZE = CommonUtils.dpToPx(160);
    private static final int MEDIUM_SIZE = CommonUtils.dpToPx(80);
    private static final int SMALL_SIZE = CommonUtils.dpToPx(80);
    private long animationTime;

    public WeldeFenLoginCardView(Context context, int width, int ratio, long animationTime, @NonNull WeldeFenListener listener) {
        super(context);
        this.listener = listener;
        initView(width, ratio, animationTime);
    }

    private void initView(int width, int ratio, long animationTime) {
        inflate(getContext(), R.layout.small_weldefen_login_view, this);
        setOnTouchListener(this);
        this.ratio = ratio;
        this.animationTime = animationTime;
        topCard = findViewById(R.id.top_card);
        registerButton = findViewById(R.id.card_register);
        loginButton = findViewById(R.id.card_login);

        bound = true;
        topCard.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Posted so it takes effect after construction: the given width with wrap-content height,
        // overriding earlier layout params.
        post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });
        requestLayout();
    }

    @Override
    public void onClick(View view) {
        // Built fresh on each click, the list holds one behaviour entry naming which button was
        // tapped.
        List<Pair<String, String>> pairList = new ArrayList<>();
        int id = view.getId();
        if (id == R.id.card_register) {
            pairList.add(new Pair<>("行為", "weldeFen_註冊"));
            GlobalApplication.sendEvent("支付首頁_卡片功能", pairList);
            listener.onRegister();
        } else if (id == R.id.card_login) {
            pairList.add(new Pair<>("行為", "weldeFen_登入"));
            GlobalApplication.sendEvent("支付首頁_卡片功能", pairList);
            listener.onLogin();
        } else if (id == R.id.top_card) {
            // Reads this card's position from its tag, which must be an Integer set beforehand,
            // since a null tag fails when unboxed, and asks getContainer's result to scroll to it.
            getContainer().scrollToCard((Integer) getTag());
        }
    }

    @Override
    public void onRangeChanged(long type, long delay) {}

    @Override
    public void onRangeFinished(long type, long delay) {
    }

    /**
     * Returns the constructor's animationTime.
     */
    @Override
    public long getAnimationTime() {
        return animationTime;
    }

    public interface WeldeFenListener {

        // 註冊
        void onRegister();

        // 登入
        void onLogin();
    }
}
