/*
 * Lets the user pick a store search type (name or address), type a search term or tap a past one,
 * and returns the type and term to the caller as an activity result. The caller passes the current
 * type and key through createIntent. onCreate reads them, builds the search bar and the FilterV2
 * type selector, then fills the history list from AppPreferences for the selected type. Type "1"
 * means name and "2" means address: filter ids, validation, history lookup and storage all branch
 * on these strings. Each accepted term is saved to the front of that type's history, which holds
 * ten entries at most, before the activity finishes with RESULT_OK.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.StoreMapHistoryAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.FilterV2;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;

public class StoreMapSearchActivity extends BaseActivity implements View.OnClickListener {
    private View rootContainer, searchTypeContainer;
    private TextView searchTypeText;
    private ImageView searchTypeArrow;
    private LinearLayout filterContainer;
    private IbonSearchEdit searchEdit;
    private RecyclerViewEmptySupport historyList;

    private FilterV2<String> filter;
    private StoreMapHistoryAdapter historyAdapter;
    /**
     * searchType starts as "1" (name), but readIntentExtras overwrites both fields from the
     * launching intent before any view uses them.
     */
    private String searchType = "1", searchKey = "";

    /**
     * These extra keys must match readIntentExtras; the result comes back under different keys,
     * "new_search_type" and "new_search_key".
     */
    public static Intent createIntent(Context mContext, String searchType, String searchKey) {
        Intent intent = new Intent(mContext, StoreMapSearchActivity.class);
        intent.putExtra("current_search_type", searchType);
        intent.putExtra("current_search_key", searchKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_store_map_search);

        titleBar.setMyTitle(getString(R.string.StoreMap_search_store_title));
        // Extras are read first because initSearchBar puts searchKey into the edit text and
        // initFilter selects searchType. initSearchBar must also run before initHistoryList, which
        // asks the filter for its current id.
        readIntentExtras(getIntent());
        findViews();
        initSearchBar();
        initHistoryList();
        rootContainer.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.history_clear_all) {
            // Clearing applies only to the type selected in the filter, leaving the other type's
            // history alone; the list is then refreshed by reading back from preferences.
            String currentType = filter.getCurrentId();
            saveHistoryList(currentType, null);
            historyAdapter.setItems(getHistory(currentType));
        }
    }

    private void readIntentExtras(Intent intent) {
        searchType = CommonUtils.safeString(intent.getStringExtra("current_search_type"));
        searchKey = CommonUtils.safeString(intent.getStringExtra("current_search_key"));
    }

    private void findViews() {
        rootContainer = findViewById(R.id.root_container);

        View layout_search_bar = findViewById(R.id.layout_search_bar);
        searchTypeContainer = layout_search_bar.findViewById(R.id.search_type_container);
        searchTypeText = layout_search_bar.findViewById(R.id.search_type);
        searchTypeArrow = layout_search_bar.findViewById(R.id.search_type_arrow);
        filterContainer = findViewById(R.id.filter_container);

        View fakeSearchEditBox = layout_search_bar.findViewById(R.id.fake_search_edit_box);
        searchEdit = layout_search_bar.findViewById(R.id.input_ibon_search_edit);

        View historyClearAll = findViewById(R.id.history_clear_all);
        historyList = findViewById(R.id.rv_history_record);

        // The search bar layout holds both a placeholder box and the real IbonSearchEdit; this
        // screen hides the placeholder and shows the editable field.
        fakeSearchEditBox.setVisibility(View.GONE);
        searchEdit.setVisibility(View.VISIBLE);
        historyClearAll.setOnClickListener(this);
    }

    private void initHistoryList() {
        // 点击后保存记录并带结果返回
        historyAdapter = new StoreMapHistoryAdapter(clickedKey -> {
            submitSearch(clickedKey);
        });

        List<String> initialHistory = getHistory(filter.getCurrentId());
        historyAdapter.setItems(initialHistory);

        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
    }

    /**
     * 统一提交搜索词
     */
    private void submitSearch(String key) {
        // The type is read from the filter at submit time, not from the searchType field, so a
        // type changed in the panel is what gets saved and returned.
        String type = filter.getCurrentId();
        saveHistory(type, key);
        finishWithResult(type, key);
    }

    private void initSearchBar() {
        searchEdit.getSearchEditText().setText(searchKey);
        searchEdit.setCurrentType(2);
        searchEdit.setSearchCallBack(new IbonSearchEdit.SearchListener() {
            @Override
            public void onQueryChanged(String query) {
                String currentType = filter.getCurrentId();
                // Invalid input shows a dialog and keeps the screen open. Valid input is saved
                // trimmed to history, while the result carries the query exactly as typed.
                if (validateInput(currentType, query)) {
                    saveHistory(currentType, query);
                    finishWithResult(currentType, query);
                }
            }

            @Override
            public void onCancelClicked() {
                // Finishing without setResult means the caller receives RESULT_CANCELED and no
                // data.
                finish();
            }

            @Override
            public void onClearClicked() {
                // Only the text field is emptied; the history list is not changed.
                if (searchEdit != null) searchEdit.getSearchEditText().setText("");
            }

            @Override
            public void onTextCleared() {
            }
        });

        initFilter();
    }

    private void initFilter() {
        //### Init Filter ###
        filter = new FilterV2<String>(this);
        filter.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_light_grey));
        filter.setFilterTextSize(16);
        filter.initViews();
        filter.setTriggerView(searchTypeContainer);
        filter.addItem("1", getString(R.string.StoreMap_filter_name), true);
        filter.addItem("2", getString(R.string.StoreMap_filter_address), true);
        // onItemSelected reads the id from the filter instead of using its item argument, then
        // relabels the field and reloads history; onPanelToggled shows or hides the filter's
        // container and flips the arrow.
        filter.setCallback(new FilterV2.FilterCallback<String>() {
            @Override
            public void onItemSelected(String item) {
                String currentType = filter.getCurrentId();
                updateSearchType(currentType);
            }

            @Override
            public void onPanelToggled(boolean isExpanded) {
                setFilterExpanded(isExpanded);
            }
        });
        filterContainer.addView(filter);
        // Selects the type passed in by the caller, after the "1" and "2" items have been added.
        filter.selectId(searchType);
    }

    private void setFilterExpanded(boolean isExpanded) {
        if (isExpanded) {
            filterContainer.setVisibility(View.VISIBLE);
            searchTypeArrow.setImageResource(R.drawable.ic_exchange_inventory_arrow_up);
        } else {
            filterContainer.setVisibility(View.GONE);
            searchTypeArrow.setImageResource(R.drawable.ic_exchange_inventory_arrow_down);
        }
    }

    /**
     * A type other than "1" or "2" leaves label and hint unchanged, and getHistory then gives null
     * to the adapter. The adapter null check covers calls before initHistoryList creates it, since
     * the filter is set up first.
     */
    private void updateSearchType(String type) {
        if ("1".equals(type)) {
            searchTypeText.setText(R.string.StoreMap_name);
            searchEdit.getSearchEditText().setHint(R.string.StoreMap_input_name);
        } else if ("2".equals(type)) {
            searchTypeText.setText(R.string.StoreMap_address);
            searchEdit.getSearchEditText().setHint(R.string.StoreMap_input_address);
        }
        if (historyAdapter != null) {
            List<String> history = getHistory(type);
            historyAdapter.setItems(history);
        }
    }

    private void finishWithResult(String type, String key) {
        Intent intent = new Intent();
        intent.putExtra("new_search_type", type);
        intent.putExtra("new_search_key", key);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Trimmed input must be non-empty for a name search and at least three characters for an
     * address search. For example, " ab " trims to "ab" (length 2) and is rejected with the
     * address hint as the dialog message. Any other type passes without checks.
     */
    private boolean validateInput(String type, String input) {
        String trimmed = input.trim();
        if ("2".equals(type)) {
            if (TextUtils.isEmpty(trimmed) || trimmed.length() < 3) {
                showConfirmDialog(R.string.StoreMap_input_address, false, null);
                return false;
            }
        } else if ("1".equals(type)) {
            if (TextUtils.isEmpty(trimmed)) {
                showConfirmDialog(R.string.StoreMap_input_name, false, null);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the stored list for type "1" or "2" and null for any other key; saveHistory edits
     * the returned list in place before writing it back.
     */
    private List<String> getHistory(String key) {
        if ("1".equals(key)) return AppPreferences.getStoreMapHistoryForName();
        if ("2".equals(key)) return AppPreferences.getStoreMapHistoryForAddress();
        return null;
    }

    /**
     * Keeps at most ten entries, newest first, with no duplicates, and ignores blank values. With
     * ten stored entries and a new term, the last entry is dropped and the term is inserted at
     * index 0, still ten. If the term is already stored, it is removed first, the size drops to
     * nine, nothing else is dropped, and the term moves to the front.
     */
    private void saveHistory(String key, String value) {
        String trimmed = value.trim();
        if (TextUtils.isEmpty(trimmed)) return;

        List<String> record = getHistory(key);
        if (record != null) {
            for (int i = 0; i < record.size(); i++) {
                String item = record.get(i);
                if (item.equals(trimmed)) {
                    record.remove(item);
                    break;
                }
            }
            if (record.size() >= 10) record.remove(record.size() - 1);
            record.add(0, trimmed);
        } else {
            record = new ArrayList<>();
            record.add(trimmed);
        }
        saveHistoryList(key, record);
    }

    private void saveHistoryList(String key, List<String> values) {
        // Keys other than "1" and "2" are ignored.
        if ("1".equals(key)) AppPreferences.setStoreMapHistoryForName(values);
        else if ("2".equals(key)) AppPreferences.setStoreMapHistoryForAddress(values);
    }
}
