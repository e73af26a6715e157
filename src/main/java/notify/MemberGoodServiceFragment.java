/*
 * Shows member benefit banners in a RecyclerView with an empty view and acts as the adapter's
 * click listener. onViewCreated creates the adapter, so setBenefitBanners must come after it. A
 * banner click takes the record's feature id, external URL and activity parameter, packs them into
 * a GoPageModel and hands it to Navigator to open.
 */
package notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.link.Navigator;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MemberBenefitBannerAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GID002_get_member_benefit_banner_info.MemberBenefitBannerInfo;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

public class MemberGoodServiceFragment extends BaseFragment implements MemberBenefitBannerAdapter.BannerClickListener {
    private MemberBenefitBannerAdapter adapter;
    private RecyclerViewEmptySupport recyclerView;

    public static MemberGoodServiceFragment newInstance() {
        return new MemberGoodServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_good_service, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces the adapter's records; calling it before onViewCreated fails because adapter is
     * still null.
     */
    public void setBenefitBanners(List<MemberBenefitBannerInfo.Record> records) {
        adapter.setRecords(records);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(view.findViewById(R.id.empty_view));
        adapter = new MemberBenefitBannerAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBannerClick(MemberBenefitBannerInfo.Record record) {
        if (record != null) {
            String featuredId = record.getFeatureId();
            String url = record.getExternalUrl();
            String barcode = record.getActivityParam();
            // getActivity is null once the fragment is detached, and a click is then ignored.
            FragmentActivity context = MemberGoodServiceFragment.this.getActivity();
            if (context != null) {
                // A record needs a feature id or a URL to navigate. For example, an id of "" with
                // a null URL returns here, while a null id with a non-empty URL goes on.
                if (TextUtils.isEmpty(featuredId) && TextUtils.isEmpty(url)) {
                    return;
                }
                GoPageModel goPageModel = new GoPageModel(featuredId, url);
                // The activity parameter travels as the model's barcode, and it may be empty.
                goPageModel.setBarcode(barcode);
                Navigator.getInstance().openLink(context, goPageModel);
            }
        }
    }
}
