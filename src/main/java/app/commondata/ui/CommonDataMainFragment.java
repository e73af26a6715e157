/*
 * Lists the common data groups passed in as parcelable models and forwards group taps to the host
 * activity. onAttach requires a PageController host, which is kept until onDetach. onViewCreated
 * fills the list, sets the title and may open a group at once, based on the host's GoPageModel,
 * before calling onPageReady.
 */
package app.commondata.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.commondata.CommonDataAdapter;
import app.ui.form.PageController;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.model.CommonDataAdapterModel;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

public class CommonDataMainFragment extends BaseFragment implements CommonDataAdapter.GroupItemClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so a null value means the fragment is detached.
     */
    private PageController host;

    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private CommonDataAdapter adapter;

    private List<CommonDataAdapterModel> dataModels;

    private List<String> oldGroupKeys;

    /**
     * Bundles the group models under KEY_DATA and the group keys under KEY_GROUP_HAS_OLD_DATA for
     * onViewCreated to read back.
     */
    public static CommonDataMainFragment newInstance(
            ArrayList<CommonDataAdapterModel> models,
            ArrayList<String> oldGroupKeys) {
        CommonDataMainFragment fragment = new CommonDataMainFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_DATA", models);
        args.putStringArrayList("KEY_GROUP_HAS_OLD_DATA", oldGroupKeys);
        fragment.setArguments(args);
        return fragment;
    }

    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_common_data_main, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.clearListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_common_data_main_list);
        emptyView = (LinearLayout) view.findViewById(R.id.fragment_common_data_main_empty_view);
        if (getArguments() != null) {
            dataModels = getArguments().getParcelableArrayList("KEY_DATA");
            oldGroupKeys = getArguments().getStringArrayList("KEY_GROUP_HAS_OLD_DATA");
        }

        adapter = new CommonDataAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The empty view shows for a null or empty list; otherwise it is made INVISIBLE rather
        // than GONE, so it still keeps its layout space.
        if (dataModels == null || dataModels.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
        if (dataModels != null) {
            adapter.setItems(dataModels);
        }
        // Title setup, any jump and onPageReady all need the host, so they are skipped while
        // detached.
        if (host != null) {

            Title title = host.getTitleView();
            title.setMyTitle(getContext().getString(R.string.member_common_data));
            title.setLeftButton(3, null, this::onBackClick);
            title.setRightButton(0, null, null);
            GoPageModel model = host.getPageModel();
            if (model != null) {
                // The page code picks a group to open at once: P1, P2 and P5 each map to one group
                // name, and any other code opens none.
                switch (model.getCodeDay()) {
                    case "P1":
                        onGroupItemClick("711POINT_TAKE_STORE");
                        break;
                    case "P2":
                        onGroupItemClick("711POINT_TAKE_RECEIVER");
                        break;
                    case "P5":
                        onGroupItemClick("IBON_WEB_PAYMENT_AND_PACKAGE");
                        break;
                }
            }

            // Called after any jump, so the host hears the page is ready only once the initial
            // navigation has been requested.
            host.onPageReady();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with IllegalArgumentException when the host does not implement
        // PageController, since every host call relies on it.
        if (!(context instanceof PageController)) {
            throw new IllegalArgumentException("Activity should implement callback!");
        }
        host = (PageController) context;
    }


    @Override
    public void onGroupItemClick(String groupName) {
        if (host != null) {
            host.showMessage(groupName);
        }
    }
}
