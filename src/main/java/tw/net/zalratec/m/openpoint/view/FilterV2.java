/*
 * Drop-down filter panel holding a wrap-around grid of selectable text chips keyed by T. initViews
 * must run first: it inflates the layout, creates the key map and builds the listener that
 * setTriggerView attaches to an outside view. Tapping a chip selects it, hides the panel and
 * reports both through FilterCallback; tapping the panel's background only hides it. A colour or
 * text size set earlier is kept in a field and applied once the views exist.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.net.zalratec.m.openpoint.R;

public class FilterV2<T> extends LinearLayout {
    private Map<T, FilterItem> itemMap;
    private FilterCallback<T> callback;
    private LinearLayout backgroundView;
    private FlexboxLayout flexContainer;
    private T currentId;
    private Context context;
    /**
     * -1 means no colour was set yet, so initViews keeps the layout's own background.
     */
    private int backgroundColor = -1;
    private View.OnClickListener triggerClickListener;
    private int filterTextSize = -1;


    public FilterV2(Context context) {
        super(context);
        this.context = context;
    }

    public void addItem(T key, String value, boolean isSmall) {

        if (itemMap.containsKey(key)) return;

        View item = LayoutInflater.from(context).inflate(R.layout.filter_item, null);
        TextView textView = (TextView) item.findViewById(R.id.filter_text);
        textView.setText(value);
        textView.setTag(key);
        if (filterTextSize != -1) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, filterTextSize);

        // The chip copies the layout params of an example view from filter_layout, small or big,
        // so its size comes from the layout rather than from code.
        View exampleView = null;
        if (isSmall) {
            exampleView = findViewById(R.id.filter_example_small);
            // Small items are laid out in pairs: the first of a pair gets a right margin, the second a left margin
            boolean startsNewPair = true;
            // The flag stored in FilterItem is isSmall, so in map order a small chip while
            // startsNewPair is true sets it false and any other chip sets it true. With one small
            // chip the flag ends false and the new chip gets a left margin; with two it ends true
            // and gets a right margin; right after a big chip it is true.
            for (FilterItem item1 : itemMap.values()) {
                if (item1.isSelected() && startsNewPair) {
                    startsNewPair = false;
                } else {
                    startsNewPair = true;
                }
            }

            if (startsNewPair) {
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin = CommonUtils.dpToPx(8);
            } else {
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = CommonUtils.dpToPx(8);
            }
        } else {
            exampleView = findViewById(R.id.filter_example_big);
        }

        flexContainer.addView(item);
        item.setLayoutParams((FlexboxLayout.LayoutParams) exampleView.getLayoutParams());
        itemMap.put(key, new FilterItem(textView, isSmall));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectId(key);
            }
        });
    }

    public void initViews() {
        inflate(context, R.layout.filter_layout, this);

        itemMap = new ArrayMap<>();
        flexContainer = (FlexboxLayout) findViewById(R.id.filter_container);
        backgroundView = (LinearLayout) findViewById(R.id.filter_bg);

        if (backgroundColor != -1) {
            backgroundView.setBackgroundColor(backgroundColor);
        }

        // Posted to run later on the UI thread; it sets this filter's own height, not the
        // background view's, to MATCH_PARENT.
        backgroundView.post(new Runnable() {
            @Override
            public void run() {
                getLayoutParams().height = LayoutParams.MATCH_PARENT;
            }
        });

        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Reports getVisibility() == GONE before hiding, which is false whenever the
                    // panel was visible to be tapped.
                    callback.onPanelToggled(getVisibility() == GONE);
                }
                setPanelVisibility(GONE, false);
            }
        });

        triggerClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag sent is the state the panel is about to enter: true when it is hidden
                // now and will be shown.
                if (callback != null) {
                    callback.onPanelToggled(getVisibility() == GONE);
                }
                if (getVisibility() == GONE) {
                    setPanelVisibility(VISIBLE, false);
                } else {
                    setPanelVisibility(GONE, false);
                }
            }
        };
    }

    public void selectId(T id) {
        // Repeating the current id does nothing; an id that is new but not in the map is still
        // stored as currentId, with no callback and no restyling.
        if (id.equals(currentId)) return;
        currentId = id;
        if (!itemMap.containsKey(id)) return;

        setPanelVisibility(GONE, false);

        if (callback != null) {
            callback.onPanelToggled(false);
            callback.onItemSelected(id);
        }

        // All chips are reset to the unselected style first, then the chosen one gets the selected
        // style, so one chip ends up highlighted.
        for (FilterItem item : itemMap.values()) {
            item.getTextView().setBackground(ContextCompat.getDrawable(context, R.drawable.selector_all_border_not_selected_v2));
            item.getTextView().setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }

        itemMap.get(id).getTextView().setBackground(ContextCompat.getDrawable(context, R.drawable.selector_all_border_selected_v2));
        itemMap.get(id).getTextView().setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * With invokeCallback false, internal callers can show or hide the panel without a second
     * onPanelToggled, since they report the change themselves.
     */
    public void setPanelVisibility(int visibility, boolean invokeCallback) {
        if (invokeCallback && callback != null) {
            callback.onPanelToggled(visibility == VISIBLE);
        }
        setVisibility(visibility);
    }

    public List<T> getKeys() {
        List<T> result = new ArrayList<>();
        result.addAll(itemMap.keySet());
        return result;
    }

    @Override
    public void setBackgroundColor(int value) {
        backgroundColor = value;
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(value);
        }
    }

    public void setFilterTextSize(int size) {
        filterTextSize = size;
        // The map is null before initViews, so the size is only stored then and applied by addItem
        // later.
        if (itemMap != null && !itemMap.isEmpty()) {
            for (FilterItem item : itemMap.values()) {
                if (item != null && item.getTextView() != null) {
                    item.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
            }
        }
    }

    public FilterV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FilterV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public T getCurrentId() {
        return currentId;
    }

    private class FilterItem {
        private TextView textView;
        private boolean selected;

        /**
         * The second argument is the isSmall flag from addItem and isSelected returns it; the
         * pairing loop in addItem reads it.
         */
        public FilterItem(TextView textView, boolean isSelected) {
            this.textView = textView;
            this.selected = isSelected;
        }

        public TextView getTextView() {
            return textView;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public void setCallback(FilterCallback<T> callback) {
        this.callback = callback;
    }

    public void setTriggerView(View triggerView) {
        triggerView.setOnClickListener(triggerClickListener);
    }

    public interface FilterCallback<T> {
        void onItemSelected(T id);
        void onPanelToggled(boolean showing);
    }
}
