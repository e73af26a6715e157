/*
 * Sets up a vertical RecyclerViewEmptySupport list with an empty view and a TestApiAdapter, then
 * feeds it a model list that is first saved through AppPreferences. createModelList builds that
 * list, and it returns a new, empty ArrayList, so both the stored preference and the adapter
 * receive zero items.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

public class TestApiMaintainActivity extends BaseActivity {

    TestApiAdapter maintainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_api_maintain);

        RecyclerViewEmptySupport mDataList = findViewById(R.id.recycler_view);
        maintainAdapter = new TestApiAdapter();

        View emptyView = findViewById(R.id.empty_view);

        mDataList.setEmptyView(emptyView);

        mDataList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mDataList.setItemAnimator(new DefaultItemAnimator());
        mDataList.setAdapter(maintainAdapter);

        List<TestApiMaintainModel> list = createModelList();

        // The list is saved before the adapter receives it, and both get the same list object.
        AppPreferences.setTestApiMaintainList(list);

        maintainAdapter.setModels(list);
    }

    private List<TestApiMaintainModel> createModelList() {
        List<TestApiMaintainModel> modelList = new ArrayList<>();
        return modelList;
    }
}
