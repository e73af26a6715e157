/*
 * Shows one web page whose address newInstance stores in the fragment's arguments, so the address
 * is still there when the system recreates the fragment. The view is a WebView built in code with
 * JavaScript turned on.
 */
package tw.net.zalratec.m.openpoint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A page of the other version's tabbed screens: one web page, its links opening in place.
 */
public class WebFragment extends Fragment {

    private static final String KEY_URL = "key_url";

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client of its own, a WebView hands clicked links to another app; the default
        // WebViewClient keeps them loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString(KEY_URL));
        return webView;
    }
}
