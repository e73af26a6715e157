/*
 * Shows a horizontal RecyclerView of brand groups next to a select icon. At construction the
 * adapter is filled with five placeholder strings so the row has content before real data arrives.
 * setData passes groups to the adapter and reattaches it. scrollToIndex marks a position in the
 * adapter and scrolls it into view with a fixed offset. Taps on the select icon and group
 * selections are reported through two separate callbacks.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.HomeBrandGroupAdapter;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeBrandGroup;

public class HomeBrandGroupView extends RelativeLayout {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HomeBrandGroupAdapter brandAdapter;
    private final List<String> items = new ArrayList<>();
    private int itemOffset;
    private SelectCallback callback;

    private final SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Checks for a null callback, so a tap before setCallback is ignored.
            if (v.getId() == R.id.group_brands_select_icon && callback != null) {
                callback.onSelect();
            }
        }
    };

    public HomeBrandGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBrandGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 將自訂的佈局 inflate
        inflate(context, R.layout.view_home_brand_group, this);

        // 初始化 UI
        ImageView selectIcon = findViewById(R.id.group_brands_select_icon);
        recyclerView = findViewById(R.id.rvBrandGroup);
        recyclerView.setFocusable(false);

        // LinearLayoutManager
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 點擊監聽器
        selectIcon.setOnClickListener(clickListener);

        // Five identical placeholder entries give the adapter initial content. The list is final
        // and passed to the adapter's constructor.
        for (int i = 0; i < 5; i++) {
            items.add("OPENPOINT");
        }

        brandAdapter = new HomeBrandGroupAdapter(items);
        recyclerView.setAdapter(brandAdapter);
        // A dimension read once here and reused as the offset for every scrollToIndex call.
        itemOffset = (int) getResources().getDimension(R.dimen.home_brand_group_previous_item_offset);
    }

    // 滑到特定 index
    public void scrollToIndex(int index) {
        // Marks the selection in the adapter before scrolling, then places the item itemOffset
        // pixels from the list's start edge instead of flush with it.
        brandAdapter.selectPosition(index);
        layoutManager.scrollToPositionWithOffset(index, itemOffset);
    }

    // 設定資料
    public void setData(List<HomeBrandGroup> groupList) {
        brandAdapter.setGroups(groupList);
        // Setting the same adapter again makes the RecyclerView drop its current views and rebind
        // from the new groups.
        recyclerView.setAdapter(brandAdapter);
    }

    // 設定回調
    public void setAdapterCallback(HomeBrandGroupAdapter.OnGroupSelectedListener onGroupSelectedListener) {
        brandAdapter.setListener(onGroupSelectedListener);
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public interface SelectCallback {
        void onSelect();
    }
}
