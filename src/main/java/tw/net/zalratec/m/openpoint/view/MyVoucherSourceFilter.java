/*
 * Shows a full-size filter panel: a grid of voucher types and, below a divider, a grid of sources,
 * each laid out three per row. Tapping a type makes it current, resets the source to the ALL item
 * and hides the panel; tapping a source makes it current and hides the panel. Both report to a
 * Callback. lastClickedItem tracks the choice to show as the active filter. showBelow toggles the
 * panel under a given offset; taps on the backdrop close it, while taps on the content do not.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;
import app.misc.SafeClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.net.zalratec.m.openpoint.R;

public class MyVoucherSourceFilter extends RelativeLayout {

    private View filterContainer;
    private View transparentBackground;
    private LinearLayout typeContainer;
    private LinearLayout sourceContainer;
    private View divider;
    private TextView sourceTitle;

    /**
     * Null until the first selectType call. It is compared with equals, so a new FilterItem with
     * the same id and name counts as the same type.
     */
    private FilterItem currentType;
    /**
     * Starts as the ALL item and is replaced by a new ALL item on every type change.
     */
    private FilterItem currentSource = new FilterItem("ALL", "全部");
    /**
     * The item to show as the active filter: a source, or the current type when the source is ALL.
     */
    private FilterItem lastClickedItem;

    private Callback callback;

    /**
     * Map each FilterItem to the cell showing it, so a selection can recolour cells without
     * searching the layout. Keys use FilterItem's id-and-name equality, so duplicate items keep
     * only the last cell.
     */
    private final Map<FilterItem, TextView> typeViews = new ArrayMap<>();
    private final Map<FilterItem, TextView> sourceViews = new ArrayMap<>();


    public MyVoucherSourceFilter(Context context) {
        super(context);
        initView(context);
    }


    public MyVoucherSourceFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVoucherSourceFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Drops items with an empty id or name, then fills rows of three. For 7 valid items i % 3
     * gives 0,1,2,0,1,2,0, so three rows are built and the last shows one cell; its other two stay
     * INVISIBLE, which still takes up space. Rows are inflated unattached and returned for the
     * caller to add.
     */
    private List<LinearLayout> buildItemRows(List<FilterItem> items, ViewGroup container, boolean source) {

        List<FilterItem> filtered = new ArrayList<>();
        for (FilterItem filterItem : items) {
            if (!TextUtils.isEmpty(filterItem.getId()) && !TextUtils.isEmpty(filterItem.getName())) {
                filtered.add(filterItem);
            }
        }
        List<LinearLayout> rows = new ArrayList<>();
        LinearLayout currentLayout = null;
        for (int i = 0, filteredSize = filtered.size(); i < filteredSize; i++) {
            FilterItem filterItem = filtered.get(i);
            int position = i % 3;
            if (position == 0) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.filter_my_voucher_source_item, container, false);
                TextView name1 = layout.findViewById(R.id.filter_item_name_1);
                TextView name2 = layout.findViewById(R.id.filter_item_name_2);
                TextView name3 = layout.findViewById(R.id.filter_item_name_3);

                name1.setVisibility(VISIBLE);
                name2.setVisibility(INVISIBLE);
                name3.setVisibility(INVISIBLE);

                currentLayout = layout;
                if (source) {
                    // Every row wires all three cells, including any left invisible.
                    name1.setOnClickListener(new SourceClickListener());
                    name2.setOnClickListener(new SourceClickListener());
                    name3.setOnClickListener(new SourceClickListener());
                } else {
                    name1.setOnClickListener(new TypeClickListener());
                    name2.setOnClickListener(new TypeClickListener());
                    name3.setOnClickListener(new TypeClickListener());
                }
                rows.add(layout);
                name1.setText(filterItem.getName());
                name1.setTag(filterItem);
                if (source) {
                    sourceViews.put(filterItem, name1);
                    // Only source cells are highlighted when built, to match currentSource; type
                    // cells all start in the layout's default style.
                    if (currentSource.equals(filterItem)) {
                        name1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_orange));
                        name1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                } else {
                    typeViews.put(filterItem, name1);
                }
            } else if (position == 1) {
                // currentLayout is set here because positions 1 and 2 always follow a position 0
                // in the same row.
                TextView name2 = currentLayout.findViewById(R.id.filter_item_name_2);
                name2.setVisibility(VISIBLE);
                name2.setText(filterItem.getName());
                name2.setTag(filterItem);
                if (source) {
                    sourceViews.put(filterItem, name2);
                    if (currentSource.equals(filterItem)) {
                        name2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_orange));
                        name2.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                } else {
                    typeViews.put(filterItem, name2);
                }
            } else {
                TextView name3 = currentLayout.findViewById(R.id.filter_item_name_3);
                name3.setVisibility(VISIBLE);
                name3.setText(filterItem.getName());
                name3.setTag(filterItem);
                if (source) {
                    sourceViews.put(filterItem, name3);
                    if (currentSource.equals(filterItem)) {
                        name3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_orange));
                        name3.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                } else {
                    typeViews.put(filterItem, name3);
                }
            }
        }
        return rows;
    }

    private void initView(Context context) {
        inflate(context, R.layout.filter_my_voucher_source, this);

        View filterBg = findViewById(R.id.filter_bg);

        filterContainer = findViewById(R.id.filter_container);

        transparentBackground = findViewById(R.id.filter_transparent_bg);

        View filterContent = findViewById(R.id.filter_content);

        typeContainer = findViewById(R.id.filter_type_container);

        sourceContainer = findViewById(R.id.filter_source_container);

        divider = findViewById(R.id.filter_divider);

        sourceTitle = findViewById(R.id.filter_source_title);

        divider.setVisibility(GONE);
        sourceTitle.setVisibility(GONE);

        // Taps on the full background or on the transparent strip close the panel through
        // ClearClickListener.
        filterBg.setOnClickListener(new ClearClickListener());
        transparentBackground.setOnClickListener(new ClearClickListener());
        // consume clicks on the content so they don't close the filter
        filterContent.setOnClickListener(view -> {

        });

        // Starts hidden; showBelow opens it.
        setFilterVisibility(GONE, false);
    }

    /**
     * With withCallback set, the callback hears the new state before the visibility changes.
     * Callers in this class pass false and notify the callback themselves.
     */
    private void setFilterVisibility(int visibility, boolean withCallback) {
        if (withCallback && callback != null) {
            callback.onVisibilityChanged(visibility == VISIBLE);
        }
        setVisibility(visibility);
    }

    public void setSourceItems(List<FilterItem> items) {

        // Old cells and their map entries are cleared first, so the map holds only cells that are
        // shown.
        sourceViews.clear();
        sourceContainer.removeAllViews();

        List<LinearLayout> rows = buildItemRows(items, sourceContainer, true);
        // The divider and source title appear only if at least one item passed the empty id and
        // name check.
        if (!rows.isEmpty()) {
            divider.setVisibility(VISIBLE);
            sourceTitle.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
            sourceTitle.setVisibility(GONE);
        }
        for (View row : rows) {
            sourceContainer.addView(row);
        }
    }


    public void setTypeItems(List<FilterItem> items) {
        typeViews.clear();
        typeContainer.removeAllViews();

        List<LinearLayout> rows = buildItemRows(items, typeContainer, false);
        for (View row : rows) {
            typeContainer.addView(row);
        }
    }


    /**
     * Returns the whole item, not only its id.
     */
    public FilterItem getCurrentSourceId() {
        return currentSource;
    }

    public FilterItem getCurrentTypeId() {
        return currentType;
    }

    public FilterItem getLastClickIdName() {
        return lastClickedItem;
    }

    public void selectSource(FilterItem item) {
        // Choosing the current source again only hides the panel and sends no callback.
        if (!item.equals(currentSource)) {
            currentSource = item;
            // With ALL, the active filter falls back to the current type, which is null before any
            // type is chosen.
            if ("ALL".equals(item.getId())) {
                lastClickedItem = currentType;
            } else {
                lastClickedItem = item;
            }
            // An item not among the built cells still becomes currentSource and lastClickedItem,
            // but the panel stays as it is and no callback fires.
            if (sourceViews.containsKey(item)) {
                setFilterVisibility(GONE, false);
                if (callback != null) {
                    callback.onVisibilityChanged(false);
                    callback.onSourceSelected(item.getId(), item.getName());
                }

                // All cells are reset to grey first and then the chosen one turns orange, so
                // exactly one stays highlighted.
                for (TextView tv :
                        sourceViews.values()) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_grey));
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                TextView tv = sourceViews.get(item);
                if (tv != null) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_orange));
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        } else {
            setFilterVisibility(GONE, false);
        }
    }

    /**
     * fromUser is true from taps and goes through to onTypeSelected, so the receiver can tell taps
     * from calls made in code.
     */
    public void selectType(FilterItem item, boolean fromUser) {
        if (!item.equals(currentType)) {
            currentType = item;
            lastClickedItem = item;
            // The source grid's colours are not changed here; they follow the new ALL value when
            // setSourceItems next builds the grid.
            currentSource = new FilterItem("ALL", "全部");
            if (typeViews.containsKey(item)) {
                setFilterVisibility(GONE, false);
                if (callback != null) {
                    callback.onVisibilityChanged(false);
                    callback.onTypeSelected(item.getId(), item.getName(), fromUser);
                }

                for (TextView tv :
                        typeViews.values()) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_grey));
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                TextView tv = typeViews.get(item);
                if (tv != null) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_my_voucher_rounded_orange));
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        } else {
            setFilterVisibility(GONE, false);
        }
    }

    /**
     * Toggles the panel. The callback is told the state the panel is about to enter (visible if it
     * is GONE now) before it changes.
     */
    public void showBelow(int topMargin) {
        if (callback != null) {
            callback.onVisibilityChanged(getVisibility() == GONE);
        }
        if (getVisibility() == GONE) {
            setFilterVisibility(VISIBLE, false);
            // The panel is lifted by 4dp and clamped at 0: if 4dp is 12px, an offset of 100
            // becomes 88 and 8 becomes 0. The container and the transparent backdrop get the same
            // margin, so they line up.
            topMargin = topMargin - CommonUtils.dpToPx(4);
            if (topMargin < 0) {
                topMargin = 0;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) filterContainer.getLayoutParams();
            layoutParams.topMargin = topMargin;
            filterContainer.setLayoutParams(layoutParams);

            layoutParams = (MarginLayoutParams) transparentBackground.getLayoutParams();
            layoutParams.topMargin = topMargin;
            transparentBackground.setLayoutParams(layoutParams);
        } else {
            setFilterVisibility(GONE, false);
        }
    }

    /**
     * Only toggles the divider and title; the source cells in sourceContainer stay as they are.
     */
    public void setSourceVisible(boolean visible) {
        if (visible) {
            divider.setVisibility(VISIBLE);
            sourceTitle.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
            sourceTitle.setVisibility(GONE);
        }
    }

    public interface Callback {

        void onVisibilityChanged(boolean visible);

        void onTypeSelected(String type, String name, boolean fromUser);

        void onSourceSelected(String id, String name);

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private class TypeClickListener extends SafeClickListener {

        public TypeClickListener() {
            super(300);
        }

        @Override
        public void onSafeClick(View v) {
            // Reads the FilterItem that buildItemRows stored in the cell's tag.
            FilterItem item = (FilterItem) v.getTag();
            selectType(item, true);
        }
    }

    private class SourceClickListener extends SafeClickListener {

        public SourceClickListener() {
            super(300);
        }

        @Override
        public void onSafeClick(View v) {
            FilterItem item = (FilterItem) v.getTag();
            selectSource(item);
        }
    }

    private class ClearClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                // Reports visible as false while the panel is showing, since the check runs before
                // hiding.
                callback.onVisibilityChanged(getVisibility() == GONE);
            }
            setFilterVisibility(GONE, false);
        }
    }

    /**
     * Plain id and name pair. Equality and hash use both, so items with the same id but a
     * different name differ. A null id or name makes hashCode throw NullPointerException, and the
     * map lookups call it.
     */
    public static class FilterItem {

        private final String id;
        private final String name;

        public FilterItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FilterItem) {
                FilterItem another = (FilterItem) o;
                return this.id.equals(another.getId()) && this.name.equals(another.getName());
            }
            return false;
        }

        @Override
        public int hashCode() {
            return 31 * id.hashCode() + name.hashCode();
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

}
