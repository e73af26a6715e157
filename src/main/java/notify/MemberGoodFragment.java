/*
 * Shows a list of member goods in a RecyclerView that switches to an empty view when the list has
 * no items. onViewCreated builds the adapter and a main-thread Handler, so setMemberGoods and
 * showEmptyMessage only work after it has run. While resumed, the handler redraws the whole list
 * once a second, and onPause stops it.
 */
package notify;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MemberGoodAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT01_get_member_good_event.MemberGoodEvent;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

public class MemberGoodFragment extends BaseFragment {
    private MemberGoodAdapter adapter;
    private Handler handler;
    private RecyclerViewEmptySupport recyclerView;

    public static MemberGoodFragment newInstance() {
        return new MemberGoodFragment();
    }

    /**
     * Passes the message to the adapter's markGoodUsed; the fragment keeps no copy of it.
     */
    public void showEmptyMessage(String errorMessage) {
        adapter.markGoodUsed(errorMessage);
    }

    public void setMemberGoods(List<MemberGoodEvent.Data> memberGoodsSource) {
        adapter.setData(memberGoodsSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_good, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is told its view is gone; the adapter itself stays referenced until
        // onViewCreated replaces it.
        adapter.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback on this handler, which stops the refresh
        // loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any leftover loop first, so repeated resumes never leave two refresh chains
        // running.
        handler.removeCallbacksAndMessages(null);
        // Refresh the list once a second while resumed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                // Removing before reposting keeps at most one pending refresh, so the redraw rate
                // stays at one per second.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.recycler_view);
        recyclerView.setEmptyView(view.findViewById(R.id.empty_view));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MemberGoodAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }
}
