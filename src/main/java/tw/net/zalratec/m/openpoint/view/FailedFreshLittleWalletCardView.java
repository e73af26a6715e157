/*
 * Card with a single refresh button for when small-payment data failed to load; a button tap is
 * passed to the RefreshListener given at construction, and the animation-range callbacks do
 * nothing.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import tw.net.zalratec.m.openpoint.R;

/**
 * 小額付資料讀取失敗的view
 */

public class FailedFreshLittleWalletCardView extends BaseCardView implements View.OnClickListener{

    private long animationTime;
    /** 重新整理該卡 event */
    private FailedFreshLittleWalletCardView.RefreshListener listener;

    public FailedFreshLittleWalletCardView(Context context, int width, int ratio, long animationTime, FailedFreshLittleWalletCardView.RefreshListener listener) {
        super(context);
        this.listener = listener;
        initView(width, ratio, animationTime);
    }

    private void initView(int width, int ratio, long animationTime){
        inflate(getContext(), R.layout.small_failed_fresh_little_wallet_view, this);
        setOnTouchListener(this);
        this.ratio = ratio;
        this.animationTime = animationTime;
        findViewById(R.id.card_refresh_button).setOnClickListener(this);
        // Deferred to the view's queue, so it runs after the constructor returns; it fixes the
        // card at the given width, lets the height follow the content, and replaces any layout
        // params set before it runs.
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
        // With a null listener, every click is a no-op.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.card_refresh_button) {
            listener.onRefresh();
        }
    }

    @Override
    public void onRangeChanged(long type, long delay) {
    }

    @Override
    public void onRangeFinished(long type, long delay) {
    }

    /**
     * Returns the duration stored at construction; this class never changes it.
     */
    @Override
    public long getAnimationTime() {
        return animationTime;
    }

    /**
     * 重新整理該卡
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
