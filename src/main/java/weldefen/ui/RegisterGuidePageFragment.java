/*
 * Fragment for a registration guide screen. It inflates a data-bound layout, sets the start text
 * and its color, and shows one download button while hiding the numbered descriptions and the
 * other entries. That button is wired to open an external link, and which link opens depends on
 * the EVENT_TYPE string in the fragment arguments, which must be present by the time the button is
 * clicked.
 */
package weldefen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentRegisterGuidePageBinding;

import app.res.ColorIds;
import app.res.ResourceIdBlockE;
import base.BaseFragment;

/**
 * 註冊引導頁面
 */

public final class RegisterGuidePageFragment extends BaseFragment {

    public IcpSdkFragmentRegisterGuidePageBinding binding;

    /**
     * Inflates with attachToRoot false and returns the binding root, leaving the container to
     * attach it; binding must be assigned before any of the view setup below.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        binding =
                DataBindingUtil.inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_register_guide_page, container
                        , false);

        Log.d(className, "onCreateView: " + getArguments());


        binding.tvGuideStartIcp.setText("使用 Demo Pay!");
        binding.tvGuideStartIcp.setTextColor(getResources().getColor(ColorIds.guide_start_icp_text));

        binding.tvGuideStartIcpNote.setVisibility(View.VISIBLE);

        // All three numbered description pairs are hidden together, so the guide shows only the
        // start text and its note.
        binding.tvNumDescribe1.setVisibility(View.GONE);
        binding.tvDescribe1.setVisibility(View.GONE);
        binding.tvNumDescribe2.setVisibility(View.GONE);
        binding.tvDescribe2.setVisibility(View.GONE);
        binding.tvNumDescribe3.setVisibility(View.GONE);
        binding.tvDescribe3.setVisibility(View.GONE);

        // Only the withdrawal download button is shown, and it is the one bindListeners wires to
        // openEventLink.
        binding.btnDownloadICPWithdrawal.setVisibility(View.VISIBLE);
        binding.btnDownloadICP.setVisibility(View.GONE);
        binding.icpRegisterForTeaching.setVisibility(View.GONE);

        // Runs after inflation because it dereferences binding.
        bindListeners();

        return binding.getRoot();
    }

    /**
     * Maps the EVENT_TYPE argument to one of five fixed links and opens it with an ACTION_VIEW
     * intent; any other value opens nothing. The argument must be a non-null string, because
     * equals is called on it directly in each branch.
     */
    private void openEventLink(View v) {
        assert getArguments() != null;
        Intent openLink;
        if (getArguments().getString("EVENT_TYPE").equals("ACLTopUp")) {
            openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.demopay.example/Links/ioKV"));
            startActivity(openLink);
        } else if (getArguments().getString("EVENT_TYPE").equals("PersonalInfo")) {
            openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.demopay.example/Links/ETja"));
            startActivity(openLink);
        } else if (getArguments().getString("EVENT_TYPE").equals("Quota")) {
            openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.demopay.example/Links/AGse"));
            startActivity(openLink);
        } else if (getArguments().getString("EVENT_TYPE").equals("Withdrawal")) {
            openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.demopay.example/Links/XPoK"));
            startActivity(openLink);
        } else if (getArguments().getString("EVENT_TYPE").equals("TransferMoney")) {
            openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.demopay.example/Links/Fpyg"));
            startActivity(openLink);
        }
    }

    public final void bindListeners() {
        binding.btnDownloadICPWithdrawal.setOnClickListener(this::openEventLink);
    }
}
