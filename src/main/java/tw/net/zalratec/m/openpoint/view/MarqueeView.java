package tw.net.zalratec.m.openpoint.view;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.misc.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.net.zalratec.m.openpoint.R;

/**
 * Cycles messages through a single shared item view. Items come from either one full list or a set
 * of keyed lists.
 */
public class MarqueeView extends LinearLayout {

    private List<MarqueeItem> allItems = new ArrayList<>();
    /**
     * When any keyed list is non-empty, the keyed lists are shown and allItems is hidden.
     */
    private HashMap<String, List<MarqueeItem>> itemsByKey = new HashMap<>();
    /**
     * The list actually cycled. It is edited in place rather than replaced.
     */
    private List<MarqueeItem> visibleItems = new ArrayList<>();
    private OnItemClickListener callback;
    private ObjectAnimator animator;
    private ItemViews holder;
    private boolean running;
    /**
     * True only inside stop(). Animator.cancel() also reports onAnimationEnd, and this flag keeps
     * that callback from advancing to the next item.
     */
    private boolean resetting;
    private int currentIndex;
    private int displayMode = 0;  // 0 => none, 1 => all items, 2 => keyed items

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ObjectAnimator createAnimator(View itemView) {
        float maxHeight = getResources().getDimension(R.dimen.title_marquee_height);
        // With a 40 px item height, the view enters from -20 px, settles at 0, then leaves through
        // 5 px to 40 px.
        Keyframe keyframeTy0 = Keyframe.ofFloat(0f, -(maxHeight / 8f * 4f));
        Keyframe keyframeTy1 = Keyframe.ofFloat(0.03f, 0f);
        Keyframe keyframeTy2 = Keyframe.ofFloat(0.93f, 0f);
        Keyframe keyframeTy3 = Keyframe.ofFloat(0.96f, maxHeight / 8f);
        Keyframe keyframeTy4 = Keyframe.ofFloat(1f, maxHeight);

        Keyframe keyframeAlpha0 = Keyframe.ofFloat(0f, 0f);
        Keyframe keyframeAlpha1 = Keyframe.ofFloat(0.03f, 1f);
        Keyframe keyframeAlpha2 = Keyframe.ofFloat(0.93f, 1f);
        Keyframe keyframeAlpha3 = Keyframe.ofFloat(0.96f, 0f);
        Keyframe keyframeAlpha4 = Keyframe.ofFloat(1f, 0f);

        Keyframe keyframeRotateX0 = Keyframe.ofFloat(0f, 90f);
        Keyframe keyframeRotateX1 = Keyframe.ofFloat(0.03f, 0f);
        Keyframe keyframeRotateX2 = Keyframe.ofFloat(0.93f, 0f);
        Keyframe keyframeRotateX3 = Keyframe.ofFloat(0.96f, 60f);
        Keyframe keyframeRotateX4 = Keyframe.ofFloat(1f, 0f);

        Keyframe keyframeScaleY0 = Keyframe.ofFloat(0f, 0f);
        Keyframe keyframeScaleY1 = Keyframe.ofFloat(0.03f, 1f);
        Keyframe keyframeScaleY2 = Keyframe.ofFloat(0.93f, 1f);
        Keyframe keyframeScaleY3 = Keyframe.ofFloat(0.96f, 1f);
        Keyframe keyframeScaleY4 = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder pvhTy = PropertyValuesHolder.ofKeyframe("TranslationY", keyframeTy0, keyframeTy1,
                keyframeTy2, keyframeTy3,
                keyframeTy4);

        PropertyValuesHolder pvhRotateX = PropertyValuesHolder.ofKeyframe("RotationX", keyframeRotateX0,
                keyframeRotateX1, keyframeRotateX2,
                keyframeRotateX3, keyframeRotateX4);

        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe("Alpha", keyframeAlpha0, keyframeAlpha1,
                keyframeAlpha2, keyframeAlpha3,
                keyframeAlpha4);

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("ScaleY", keyframeScaleY0, keyframeScaleY1,
                keyframeScaleY2, keyframeScaleY3,
                keyframeScaleY4);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(itemView, pvhTy, pvhRotateX, pvhAlpha,
                pvhScaleY);
        // Over 4650 ms, the entry ends at 3% (about 140 ms), the item holds until 93% (about 4325
        // ms), and the exit takes the last 325 ms.
        animator.setDuration(4650);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!resetting) {
                    int nextIndex = currentIndex + 1;
                    // Wraps to the first item. This also covers currentIndex pointing past a list
                    // that has since shrunk.
                    if (nextIndex >= visibleItems.size()) {
                        nextIndex = 0;
                    }
                    if (visibleItems.size() > nextIndex) {
                        showItem(nextIndex);
                    } else {
                        // When the list has become empty, cycling stops and the index resets so a
                        // later start() begins at 0.
                        running = false;
                        currentIndex = 0;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_marquee_view, this);
        RelativeLayout rlMarqueeItem = findViewById(R.id.marquee_view_item_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Inflated without a parent, so the layout params have to be set explicitly.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_marquee, null, false);
        itemView.setLayoutParams(params);
        itemView.setOnClickListener(this::onItemViewClick);
        holder = new ItemViews(itemView);
        // Keeps exactly one item view in the container, since the animator targets only that view.
        rlMarqueeItem.removeAllViews();
        rlMarqueeItem.addView(itemView);
        animator = createAnimator(itemView);
    }

    private void onItemViewClick(View v) {
        // Checks the index, because the list may have shrunk since this item was shown.
        if (visibleItems.size() > currentIndex) {
            MarqueeItem item = visibleItems.get(currentIndex);
            callback.onItemClick(item, currentIndex);
        }
    }

    private void loadIcon(String iconKey, ImageView iconView) {
        // load icon
        File picDir = CommonUtils.getDirectory("pic_home_important_msg_icon");
        // Only the "OLS" key sets an icon. Any other key keeps the cleared icon from reset().
        if (picDir != null && iconKey != null) {
            if (iconKey.equals("OLS")) {
                File imgFile = new File(picDir, "OLS.png");
                // An empty file counts as missing and falls back to the bundled drawable.
                if (imgFile.exists() && imgFile.length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    iconView.setImageBitmap(bitmap);
                } else {
                    iconView.setImageResource(R.drawable.icon_home_important_msg_ols);
                }
            }
        }
    }

    private void showItem(int index) {
        if (visibleItems.size() > index) {
            MarqueeItem item = visibleItems.get(index);
            boolean isMarquee = item.isMarquee();
            // Clears the previous item's text, icon and leftover transforms before the new item is
            // shown.
            holder.reset();
            if (!isMarquee) {
                holder.showImportant();
                holder.getImportantMessage().setText(item.getText());
                loadIcon(item.getIconKey(), holder.getImportantIcon());
            } else {
                holder.showMarquee();
                holder.getMarqueeMessage().setText(item.getText());
            }
            currentIndex = index;
            animator.start();
        }
    }

    public void start() {
        // Does nothing while already running, so repeated calls do not restart the cycle.
        if (visibleItems.size() > 0 && !running) {
            running = true;
            showItem(0);
        }
    }

    public void stop(boolean clean) {
        // Must be set before cancel() and cleared at the end; see the note on resetting.
        resetting = true;
        running = false;
        currentIndex = 0;
        if (animator != null) animator.cancel();
        holder.reset();
        // Without clean, the lists are kept, so a later start() resumes from item 0 with the same
        // items.
        if (clean) {
            displayMode = 0;
            visibleItems.clear();
            allItems.clear();
            itemsByKey.clear();
        }
        resetting = false;
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    public void setItems(List<MarqueeItem> items, String key, boolean isAll) {
        // Holds the previous allItems reference before any reassignment, so those items can be
        // removed from visibleItems.
        List<MarqueeItem> removed = allItems;
        List<MarqueeItem> replaced = null;
        if (isAll) {
            allItems = items;
        } else {
            if (!TextUtils.isEmpty(key)) {
                replaced = itemsByKey.get(key);
                itemsByKey.put(key, items);
            }
        }

        // Total of all keyed lists. For example, key A with 2 items and key B with 0 gives 2,
        // which selects mode 2 even if allItems holds 3.
        int count = 0;
        for (Map.Entry<String, List<MarqueeItem>> entry : itemsByKey.entrySet()) {
            count += entry.getValue().size();
        }

        int oldMode = displayMode;
        if (count == 0 && !allItems.isEmpty()) {
            displayMode = 1;
            visibleItems.clear();
            visibleItems.addAll(allItems);
        } else if (count > 0) {
            displayMode = 2;
            // removeAll compares with equals. MarqueeItem does not override it, so only the same
            // instances are removed.
            visibleItems.removeAll(removed);
            if (replaced != null) {
                visibleItems.removeAll(replaced);
            }
            if (!TextUtils.isEmpty(key)) {
                List<MarqueeItem> presetItems = itemsByKey.get(key);
                if (presetItems != null) {
                    visibleItems.addAll(presetItems);
                }
            }
        } else {
            // no items
            displayMode = 0;
            visibleItems.clear();
        }
        // A mode change resets the cycle to item 0. Within the same mode, a running cycle carries
        // on and reaches the new items in turn.
        if (oldMode != displayMode) {
            // stop (reset) if display mode changed
            stop(false);
        }
        start();
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    public interface OnItemClickListener {
        void onItemClick(MarqueeItem item, int position);
    }

    public static class MarqueeItem {
        private final String id;
        private final String text;
        private final String category;
        private final String label;
        private final String detail;
        private final String iconKey;
        private final boolean marquee;

        public MarqueeItem(String id, String text, String category, String label, String detail, String iconKey, boolean marquee) {
            this.id = id;
            this.text = text;
            this.category = category;
            this.label = label;
            this.detail = detail;
            this.iconKey = iconKey;
            this.marquee = marquee;
        }

        public String getLabel() {
            return label;
        }

        public String getDetail() {
            return detail;
        }

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getIconKey() {
            return iconKey;
        }

        boolean isMarquee() {
            return marquee;
        }
    }

    private static class ItemViews {
        private View root;
        private TextView importantMessageView;
        private ImageView importantArrowView;
        private ImageView importantIconView;
        private TextView marqueeMessageView;

        ItemViews(View rootView) {
            root = rootView;
            importantMessageView = rootView.findViewById(R.id.important_message);
            importantIconView = rootView.findViewById(R.id.important_icon);
            importantArrowView = rootView.findViewById(R.id.important_arrow);
            marqueeMessageView = rootView.findViewById(R.id.marquee_message);
        }

        void reset() {
            importantMessageView.setText("");
            marqueeMessageView.setText("");
            // Resource 0 clears the image.
            importantIconView.setImageResource(0);
            importantArrowView.setVisibility(View.INVISIBLE);
            // Undoes any transform left by an interrupted animation.
            root.setTranslationY(0f);
            root.setRotationX(0f);
            root.setAlpha(1f);
            root.setScaleY(1f);
        }

        void showImportant() {
            importantMessageView.setVisibility(View.VISIBLE);
            importantIconView.setVisibility(View.VISIBLE);
            importantArrowView.setVisibility(View.VISIBLE);
            marqueeMessageView.setVisibility(View.INVISIBLE);
        }

        void showMarquee() {
            importantMessageView.setVisibility(View.INVISIBLE);
            importantIconView.setVisibility(View.INVISIBLE);
            importantArrowView.setVisibility(View.INVISIBLE);
            marqueeMessageView.setVisibility(View.VISIBLE);
        }

        ImageView getImportantIcon() { return importantIconView; }

        TextView getImportantMessage() { return importantMessageView; }

        TextView getMarqueeMessage() { return marqueeMessageView; }
    }
}
