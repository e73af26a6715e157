/*
 * Shows one page in a WebView built from the fragment's arguments. onCreateView inflates the
 * binding and sets the toolbar title when the host is a BaseActivity2 with a toolbar. It then
 * enables JavaScript and wires a WebViewClient that shows the progress bar while a page loads. A
 * WebChromeClient turns the page's alert and confirm into native dialogs, and finally the url is
 * loaded. Without a url nothing is loaded and the view stays blank.
 */
package webview;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base2.BaseActivity2;
import res.LayoutIds;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentWebviewPageBinding;

/**
 * One web page of the framework's web screens: loads the "url" argument, shows "title" on the
 * host's toolbar, shows progress while loading and answers the page's alert and confirm dialogs.
 */
public class WebPageFragment extends Fragment {
    public static final String TAG = WebPageFragment.class.getSimpleName();

    /**
     * Public and set only in onCreateView; it is null until the view is created.
     */
    public IcpSdkFragmentWebviewPageBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_webview_page, container, false);
        Bundle arguments = getArguments();
        String title = arguments == null ? null : arguments.getString("title");
        String url = arguments == null ? null : arguments.getString("url");
        // Both the instanceof check and the toolbar null check must pass, so a different host or
        // one without a toolbar is left alone.
        if (!TextUtils.isEmpty(title) && getActivity() instanceof BaseActivity2 && ((BaseActivity2) getActivity()).toolbar != null) {
            ((BaseActivity2) getActivity()).setToolbarTitle(title);
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Shown at each page start and hidden again in onPageFinished.
                binding.webviewInfoProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                binding.webviewInfoProgressBar.setVisibility(View.GONE);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult result) {
                // Not cancelable, so the dialog closes only through its button, whose listener
                // receives the JsResult.
                new AlertDialog.Builder(view.getContext()).setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new JsAlertOkListener(result)).show();
                // Returning true tells the WebView the alert is handled here, so it shows no
                // default dialog.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String pageUrl, String message, JsResult result) {
                new AlertDialog.Builder(view.getContext()).setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new JsConfirmYesListener(result))
                        .setNegativeButton(android.R.string.cancel, new JsCancelListener(result)).show();
                // OK and Cancel pass the same JsResult to their own listeners; returning true
                // suppresses the default dialog.
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
        return binding.getRoot();
    }
}
