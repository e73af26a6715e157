/*
 * Presents the wallet's add-credit-card slot as one card in a card row. It inflates its layout
 * into itself, fixes its own width on a posted runnable, and handles two kinds of tap. A tap on
 * the top card asks the owning container to scroll to this card's index, which is read from the
 * view tag. A tap on the add button logs an analytics event and then calls the AddCardListener.
 * The range callbacks do nothing, and only the animation time passed in is reported back.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class AddCreditCardView extends BaseCardView implements View.OnClickListener {
    private View topCard;
    private View addButton;
    private AddCardListener listener;
    private boolean bound;
    private long animationTime;
    private static final int CARD_WIDTH = CommonUtils.dpToPx(240);
    private static final int CARD_HEIGHT = CommonUtils.dpToPx(160);

    public AddCreditCardView(Context context,
                             int numberViewRatio,
                             int ratio,
                             long animationTime,
                             AddCardListener listener) {
        super(context);
        this.listener = listener;
        init(numberViewRatio, ratio, animationTime);
    }

    private void init(int numberViewRatio, int ratio, long animationTime) {
        LinearLayout.inflate(getContext(), R.layout.small_add_credit_card_view, this);
        setOnTouchListener(this);
        // The ratio field belongs to BaseCardView. numberViewRatio is not stored; it is used below
        // as the card's width in pixels.
        this.ratio = ratio;
        this.animationTime = animationTime;
        topCard = findViewById(R.id.top_card);
        bound = true;
        addButton = findViewById(R.id.card_add_button);
        addButton.setOnClickListener(this);
        topCard.setOnClickListener(this);
        // Posting delays the change until the queue runs, so these LayoutParams replace whatever
        // the parent gave on add, with height matching the parent.
        post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(numberViewRatio, ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(layoutParams);
            }
        });
        requestLayout();
    }

    @Override
    public void onRangeChanged(long inTime, long playTime) {
    }

    @Override
    public void onRangeFinished(long orgPlayTime, long playTime) {
    }

    @Override
    public long getAnimationTime() {
        return animationTime;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_card) {
            // The tag must already hold this card's Integer index; a missing or non-Integer tag
            // makes the cast or unboxing throw.
            getContainer().scrollToCard((Integer) getTag());
        }
        else if (id == R.id.card_add_button) {
            List<Pair<String, String>> param = new ArrayList<>();
            param.add(new Pair<>("行為", "OPEN錢包信用卡_新增卡片"));
            // The event is sent before the listener runs. The listener is not null-checked, so it
            // must be supplied.
            GlobalApplication.sendEvent("支付首頁_卡片功能", param);
            listener.onAddCardClick();
        }
    }

    public interface AddCardListener {
        void onAddCardClick();
    }
}
