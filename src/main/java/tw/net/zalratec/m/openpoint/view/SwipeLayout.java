/*
 * Horizontal card strip that pages BaseCardView children in units of one seventh of the screen
 * width. currentIndex is the first card on screen. Swipes over 100 pixels seen in
 * onInterceptTouchEvent call moveNext or movePrevious, and scrollToCard jumps several cards at
 * once. Each move shifts every card by the ratio of the cards passed, shows the cards whose
 * running ratio from the new first card is within 6 and hides the rest, sets animating, and posts
 * finishMove 1000 ms later to update currentIndex and accept input again. clearCards increments
 * moveGeneration so a finishMove posted before the reset is ignored.
 */
package tw.net.zalratec.m.openpoint.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.misc.CommonUtils;

import anim.CardInterpolator;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends LinearLayout {
    /**
     * Kept in step with the child views; each card's tag is its index in this list.
     */
    private List<BaseCardView> cards;
    private float touchStartX;
    private boolean animating;
    private int currentIndex;

    private CardInterpolator interpolator = new CardInterpolator();
    private boolean swipeLocked = false;
    /**
     * Incremented by clearCards; postMove captures it so delayed moves from before a reset are
     * dropped.
     */
    private int moveGeneration = 0;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // A 16 dp left padding with clipToPadding off keeps cards drawn while they slide through
        // the padding area.
        setPadding(CommonUtils.dpToPx(16), 0, 0, 0);
        setClipToPadding(false);

        touchStartX = 0;
        animating = false;
        currentIndex = 0;
        cards = new ArrayList<>();
    }

    /**
     * The target x is the card's current x plus ratio units, so a negative ratio moves left. For
     * example, on a 1080 px screen one unit is 154 px, so ratio -2 moves a card 308 px left over
     * 200 ms.
     */
    private void animateCard(BaseCardView card, int ratio, long delay) {
        // 只移動，不做透明度改變
        ObjectAnimator moveAnimation = ObjectAnimator.ofFloat(card, "x", card.getX() + (getOneRatioWidth() * ratio));

        AnimatorSet moveSet = new AnimatorSet();
        moveSet.setStartDelay(delay);
        moveSet.setDuration(200);
        moveSet.setInterpolator(interpolator);
        moveSet.playTogether(moveAnimation);
        moveSet.start();
    }

    /**
     * Tags the card with its list index, then walks every card's running ratio and hides any card
     * past 6 units. For example, with ratios 3, 3, 2, adding the third card makes the sum 8, so
     * the third card is hidden at once.
     */
    public void addCard(BaseCardView card) {
        cards.add(card);
        card.setTag(cards.size() - 1);
        addView(card);

        int sum = 0;
        for (int c = 0; c < cards.size(); c++) {
            sum += cards.get(c).getRatio();
            if (sum > 6) {
                cards.get(c).hideCard(0, 0);
            }
        }
    }

    /**
     * Integer division of the screen width by 7, truncated, so seven units can fall a few pixels
     * short of the full width.
     */
    public static int getOneRatioWidth() {
        return (int) (CommonUtils.getScreenWidth() / 7.0);
    }

    /**
     * Does nothing on the last card. The shift is minus the width of the current first card, so
     * the next card becomes first.
     */
    private void moveNext() {
        if (currentIndex >= cards.size() - 1) {
            return;
        }

        // 移動框的寬度比例
        int ratio = cards.get(currentIndex).getRatio() * -1;
        int sum = 0;
        int moving = 0;

        // 移動
        for (int c = 0; c < cards.size(); c++) {
            // Both branches move the card by the same ratio, and the stagger delay evaluates to 0
            // for each card, so all cards shift together.
            if (c >= currentIndex && sum <= Math.abs(ratio) + 7) {
                sum += cards.get(c).getRatio();
                animateCard(cards.get(c), ratio, 0 * moving++);
            }
            else {
                animateCard(cards.get(c), ratio, 0);
            }
        }

        // The outgoing first card is hidden. Then, counting from the new first card, the cards
        // whose running ratio stays within 6 are shown.
        cards.get(currentIndex).hideCard(200, 0);

        sum = 0;
        for (int c = currentIndex + 1; c < cards.size(); c++) {
            sum += cards.get(c).getRatio();
            if (sum <= 6) {
                cards.get(c).showCard(200, 0);
            }
        }

        animating = true;
        // swipeLocked makes onInterceptTouchEvent consume this gesture's ACTION_UP; animating
        // blocks further swipes until finishMove runs.
        swipeLocked = true;
        postMove(1000, 1);
    }

    /**
     * Does nothing on the first card. The shift is plus the width of the previous card, which
     * moves back on screen.
     */
    private void movePrevious() {
        if (currentIndex <= 0) {
            return;
        }

        // 移動框的寬度比例
        int ratio = cards.get(currentIndex - 1).getRatio();
        // 要出現幾張
        int renderCount = 0;
        int sum = 0;
        // 由後往前移
        int moving = 0;
        // 計算要一起移動的卡片數量
        for (int c = 0; c < cards.size(); c++) {
            // renderCount only decides which cards take the first branch of the next loop; both
            // branches apply the same ratio and zero delay.
            if (c >= currentIndex - 1 && sum <= Math.abs(ratio) + 7) {
                sum += cards.get(c).getRatio();
                renderCount++;
            }
        }

        // 移動
        for (int c = cards.size() - 1; c >= 0; c--) {
            if (c >= currentIndex - 1 && c <= (currentIndex - 1) + renderCount) {
                animateCard(cards.get(c), ratio, 0 * moving++);
            }
            else {
                animateCard(cards.get(c), ratio, 0);
            }
        }

        // Shows the returning card, then hides cards from it onward once the running ratio exceeds
        // 6. For example, with ratios 2, 3, 3, moving back to index 0 gives sums 2, 5 and 8, so
        // the third card is hidden.
        cards.get(currentIndex - 1).showCard(200, 0);

        sum = 0;
        for (int c = currentIndex - 1; c < cards.size(); c++) {
            sum += cards.get(c).getRatio();

            if (sum > 6) {
                cards.get(c).hideCard(200, 0);
            }
        }

        animating = true;
        swipeLocked = true;
        postMove(1000, -1);
    }

    /**
     * The generation bump drops pending finishMove calls. init then resets the index, the flags,
     * the padding and the card list.
     */
    public void clearCards() {
        moveGeneration++;
        removeAllViews();
        init();
    }

    /**
     * finishMove runs after the delay only if clearCards has not been called since this call.
     */
    public void postMove(long delay, final int command) {
        final int generation = moveGeneration;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == moveGeneration) {
                    finishMove(command);
                }
            }
        }, delay);
    }

    /**
     * command is +1 from moveNext, -1 from movePrevious, or the index difference from
     * scrollToCard, so currentIndex ends on the target card.
     */
    private void finishMove(int command) {
        animating = false;
        currentIndex += command;
    }

    /**
     * Ignored while a move is animating. An index equal to currentIndex does nothing. Unlike swipe
     * moves, this does not set swipeLocked.
     */
    public void scrollToCard(int index) {
        if (animating) {
            return;
        }

        // 向右移 (########   1111   ########)
        if (currentIndex < index) {
            animating = true;
            int ratio = 0;
            // The shift is minus the total ratio of the skipped cards. For example, from index 0
            // to index 2 with ratios 2, 3, 2 it is -5 units.
            for (int c = currentIndex; c < index; c++) {
                ratio += cards.get(c).getRatio() * -1;
            }

            int sum = 0;
            int count = 0;
            for (int c = 0; c < cards.size(); c++) {
                if (c >= currentIndex && sum <= Math.abs(ratio) + 7) {
                    sum += cards.get(c).getRatio();
                    animateCard(cards.get(c), ratio, 0 * count++);
                }
                else {
                    animateCard(cards.get(c), ratio, 0);
                }
            }

            // Every card scrolled past is hidden, and the cards from the target within 6 units are
            // shown.
            for (int c = currentIndex; c < index; c++) {
                cards.get(c).hideCard(200, 0);
            }

            sum = 0;
            for (int c = index; c < cards.size(); c++) {
                sum += cards.get(c).getRatio();
                if (sum <= 6) {
                    cards.get(c).showCard(200, 0);
                }
            }

            animating = true;
            postMove(1000, index - currentIndex);
        }

        // 向左移 (1111  ########   1111)
        else if (index < currentIndex) {
            animating = true;
            int ratio = 0;
            // The shift is plus the total ratio of the cards from index up to the card before
            // currentIndex, all of which are shown again.
            for (int c = index; c < currentIndex; c++) {
                ratio += cards.get(c).getRatio();
            }

            int sum = 0;
            int c;
            int count = 0;
            for (c = 0; c < cards.size(); c++) {
                if (c >= index && sum <= Math.abs(ratio) + 7) {
                    sum += cards.get(c).getRatio();
                    count++;
                }
            }

            sum = 0;
            for (int idx = cards.size() - 1; idx >= 0; idx--) {
                if (idx >= index && idx <= index + count) {
                    animateCard(cards.get(idx), ratio, 0 * sum++);
                }
                else {
                    animateCard(cards.get(idx), ratio, 0);
                }
            }

            for (c = index; c < currentIndex; c++) {
                cards.get(c).showCard(200, 0);
            }

            sum = 0;
            for (c = index; c < cards.size(); c++) {
                sum += cards.get(c).getRatio();
                if (sum > 6) {
                    cards.get(c).hideCard(200, 0);
                }
            }

            animating = true;
            postMove(1000, index - currentIndex);
        }
    }

    /**
     * ACTION_DOWN records the start x and clears swipeLocked. A move past 100 pixels starts at
     * most one page move, because animating stays true for 1000 ms. Returning true on ACTION_UP
     * after a swipe intercepts the release, so children receive a cancel instead of completing a
     * click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX();
            swipeLocked = false;
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!animating) {
                float dx = ev.getX() - touchStartX;
                if (dx > 100) {
                    movePrevious();
                }
                else if (dx < -100) {
                    moveNext();
                }
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (swipeLocked) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
