/*
 * Shows the user's mobile barcode and a setting to open it by default. On the first resume it uses
 * the barcode cached in AppPreferences or, if none is cached, fetches one with BarcodeTask through
 * AsyncFetchTask and caches the result. Failures show a dialog that closes the host. The host is
 * either a MyBarcodeActivity or a parent BarcodeWalletFragment, used as a WalletCardListener. It
 * gives the bottom margin through getPageIndex and closes the card.
 */
package notify;

import app.remote.BarcodeTask;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import misc.WalletCardListener;
import app.misc.CommonUtils;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.link.Navigator;
import app.preferences.AppPreferences;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class WalletBarcodeRightFragment extends BaseFragment implements View.OnClickListener {
    private View topContainer;
    private View barcodeContainer;
    private View defaultBarcodeContainer;
    private View noBarcodeContainer;
    private ImageView barcodeImage;
    private TextView settingText;
    private ImageView checkBox;
    private TextView barcodeText;
    private View noBarcodeImageContainer;
    private LinearLayout bottomExtra;
    /**
     * Kept so a new load or onDestroy can pass the running request to cancelCall.
     */
    private AsyncFetchTask<BarcodeTask.BarcodeResult> barcodeRequest;
    /**
     * True only until the first onResume, so the barcode is loaded once per fragment instance, not
     * on every resume.
     */
    private boolean pendingLoad = true;

    public static WalletBarcodeRightFragment newInstance() {
        return new WalletBarcodeRightFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_barcode_right, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCall(barcodeRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // barcodeText is set in onViewCreated, which runs before onResume, so it is ready here.
        if (pendingLoad) {
            // A cached barcode skips the network. For example, a stored "/ABC1234" is shown at
            // once, while an empty or missing value starts loadBarcode.
            if (!TextUtils.isEmpty(AppPreferences.getMobileBarcode())) {
                barcodeText.setText(AppPreferences.getMobileBarcode());
                showBarcode();
            } else {
                loadBarcode();
            }
            // Cleared after either branch, so returning from another screen neither refetches nor
            // rereads the cache.
            pendingLoad = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingText = view.findViewById(R.id.right_setting);
        barcodeImage = view.findViewById(R.id.right_barcode);
        barcodeText = view.findViewById(R.id.right_barcode_text);
        checkBox = view.findViewById(R.id.right_checkbox);
        barcodeContainer = view.findViewById(R.id.barcode_container);
        defaultBarcodeContainer = view.findViewById(R.id.right_barcode_default_container);
        noBarcodeContainer = view.findViewById(R.id.top_no_barcode_container);
        topContainer = view.findViewById(R.id.top_container);
        noBarcodeImageContainer = view.findViewById(R.id.no_barcode_image_container);
        bottomExtra = view.findViewById(R.id.bottom_extra);

        checkBox.setOnClickListener(this);
        view.findViewById(R.id.right_no_barcode_setting).setOnClickListener(this);
        // The checkbox image follows the stored preference when the view is built. After that,
        // toggleCheckBox keeps the image and the preference in step.
        if (AppPreferences.shouldOpenMobileBarcodeDefault()) {
            checkBox.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.btn_check_box_t));
        } else {
            checkBox.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.btn_check_box_n));
        }
        // The host margin is applied only once, at view creation.
        applyHostMargin();
    }

    private void loadBarcode() {
        setLoading(true);
        // The earlier request is cancelled before its reference is replaced, so only the latest
        // request can be cancelled later.
        cancelCall(barcodeRequest);
        barcodeRequest = new AsyncFetchTask<>(new BarcodeTask(false), new TaskCallback.ValueCallback2<BarcodeTask.BarcodeResult>() {
            @Override
            public void onSuccess(BarcodeTask.BarcodeResult data) {
                setLoading(false);
                // A missing link anywhere in data, barcode or mobile barcode counts as a failure.
                // The server message is used, or a fixed network-error text if that message is
                // empty.
                if (data.getData() == null || data.getData().getBarcode() == null || data.getData().getBarcode().getMobileBarcode() == null) {
                    String errorMsg = TextUtils.isEmpty(data.getMessage()) ? "網路異常，請稍候再試" : data.getMessage();
                    showAlertDialog(errorMsg, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no host found, pressing the dialog button closes nothing.
                            if (getBarcodeHost() != null) {
                                getBarcodeHost().close();
                            }
                        }
                    });
                } else {
                    barcodeText.setText(data.getData().getBarcode().getMobileBarcode());
                    // Caching here lets the next instance's first resume show the barcode without
                    // a request.
                    AppPreferences.setMobileBarcode(data.getData().getBarcode().getMobileBarcode());
                }
                // Runs on both branches. After a failure, barcodeText keeps its old text, which is
                // empty on a first load, so the no-barcode layout shows.
                showBarcode();
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                // IOExceptions get the fixed network message, and all other errors get
                // BarcodeTask.retryMessage.
                String errorMsg = BarcodeTask.retryMessage;
                if (e instanceof IOException) {
                    errorMsg = "網路異常，請稍候再試";
                }
                showAlertDialog(errorMsg, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getBarcodeHost() != null) {
                            getBarcodeHost().close();
                        }
                    }
                });
            }
        });
        barcodeRequest.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_checkbox) {
            toggleCheckBox();
        } else if (v.getId() == R.id.right_no_barcode_setting) {
            // Sends the analytics event, then opens the page by its code and closes the host card.
            List<Pair<String, String>> category = new ArrayList<>();
            category.add(new Pair<>("行為", "手機載具頁_電子發票載具設定"));
            GlobalApplication.sendEvent("支付_付款碼", category);
            GoPageModel goPageModel = new GoPageModel("GIDADB12P1S1", null);
            Navigator.getInstance().openPage(getActivity(), goPageModel);
            if (getBarcodeHost() != null) {
                getBarcodeHost().close();
            }
        }
    }

    private void toggleCheckBox() {
        List<Pair<String, String>> category = new ArrayList<>();
        Pair<String, String> pair;
        // Reads the stored flag and flips it, swaps the image to match, and logs an event whose
        // label names the new state.
        if (AppPreferences.shouldOpenMobileBarcodeDefault()) {
            pair = new Pair<>("行為", "手機載具頁_每次開啟先顯示條碼載具_取消勾選");
            AppPreferences.setShouldOpenMobileBarcodeDefault(false);
            checkBox.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.btn_check_box_n));
        } else {
            pair = new Pair<>("行為", "手機載具頁_每次開啟先顯示條碼載具_勾選");
            AppPreferences.setShouldOpenMobileBarcodeDefault(true);
            checkBox.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.btn_check_box_t));
        }
        category.add(pair);
        GlobalApplication.sendEvent("支付_付款碼", category);
    }

    private boolean hasFragmentHost() {
        return getParentFragment() != null && getParentFragment() instanceof BarcodeWalletFragment;
    }

    private boolean hasBarcodeActivity() {
        return getActivity() != null && getActivity() instanceof MyBarcodeActivity;
    }

    private void applyHostMargin() {
        if (getBarcodeHost() != null) {
            setBottomMargin(getBarcodeHost().getPageIndex());
        }
    }

    // The host is either the hosting activity or the parent fragment
    private WalletCardListener getBarcodeHost() {
        if (hasBarcodeActivity()) {
            return (WalletCardListener) getActivity();
        }
        if (hasFragmentHost()) {
            return (WalletCardListener) getParentFragment();
        }
        return null;
    }

    private void showBarcode() {
        // The layout is chosen from the text in barcodeText, not from preferences. Non-empty text
        // shows the barcode views; empty text shows the no-barcode views.
        if (!TextUtils.isEmpty(barcodeText.getText().toString())) {
            noBarcodeImageContainer.setVisibility(View.GONE);
            noBarcodeContainer.setVisibility(View.GONE);
            barcodeContainer.setVisibility(View.VISIBLE);
            defaultBarcodeContainer.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.VISIBLE);
            // Posting defers drawing until after layout, so barcodeText.getWidth() is measured.
            // Before layout it would be 0. The bitmap takes the text's width and a height of 75dp
            // converted to pixels.
            barcodeImage.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        barcodeImage.setImageBitmap(CommonUtils.createBarcodeBitmap(barcodeText.getText().toString(), true, BarcodeFormat.CODE_39,
                                barcodeText.getWidth(),
                                CommonUtils.dpToPx(75)));
                    } catch (WriterException e) {
                        // On an encoding failure the error is only logged, and the image keeps its
                        // earlier content.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            noBarcodeImageContainer.setVisibility(View.VISIBLE);
            barcodeContainer.setVisibility(View.GONE);
            defaultBarcodeContainer.setVisibility(View.GONE);
            noBarcodeContainer.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the host's page index as the margin value and assigns it directly in pixels. The
     * margin only grows: with a current 20, a value of 10 changes nothing and 30 sets it to 30.
     * Zero or negative values are ignored, and a failed layout-params cast is caught and logged.
     */
    public void setBottomMargin(int margin) {
        try {
            if (bottomExtra != null && margin > 0) {
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) bottomExtra.getLayoutParams());
                if (params.bottomMargin < margin) {
                    params.bottomMargin = margin;
                    bottomExtra.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
