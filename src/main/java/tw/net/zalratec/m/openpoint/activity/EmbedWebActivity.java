/*
 * Shows a web page passed in by intent inside a WebView, under either a toolbar header or a
 * drawer-style header chosen by an extra. onCreate reads a bundled X.509 certificate into a fresh
 * in-memory KeyStore and hands that store to the inner WebViewClient. That client scans the store
 * for a private key and chain, and shows and hides a progress indicator around page loads. It
 * opens a dialog when a page ends on one of two error pages. When the server certificate fails, it
 * cancels the load and swaps in a store built from a second bundled certificate.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.mobile.openpoint.util.DialogHelper;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import tw.net.zalratec.mobile.openpoint.util.ProgressHelper;

public class EmbedWebActivity extends AppCompatActivity implements DialogHelper.DialogListener {

    private static String logTag = EmbedWebActivity.class.getSimpleName();

    private WebViewClient webViewClient;
    private ApiClient appHelper;
    /**
     * Raw resource whose certificate fills the key store built in onCreate.
     */
    private final int certResId = R.raw.op20200427;
    /**
     * Second certificate resource, read only by onReceivedSslError when it rebuilds the store.
     */
    private final int newCertResId = R.raw.op_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appHelper = ApiClient.getInstance();
        KeyStore keyStore = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = null;
            // The stream comes from the application-wide resources, and the finally block closes
            // it whether or not parsing succeeds.
            InputStream caInput = GlobalApplication.getInstance().getResources().openRawResource(certResId);
            try {
                ca = cf.generateCertificate(caInput);
                Logger.debug("TAG", "ca= getIssuerAlternativeNames =" + ((X509Certificate) ca).getIssuerAlternativeNames());
                Logger.debug("TAG", "ca= getSubjectAlternativeNames =" + ((X509Certificate) ca).getSubjectAlternativeNames());
            } finally {
                if (caInput != null) {
                    try {
                        caInput.close();
                    } catch (IOException exc) {
                        // ignore exc
                    }
                }
            }

            // Create a KeyStore containing our ca
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null, null);
            // The only entry is a trusted-certificate entry under alias "ca", and it holds no
            // private key.
            keyStore.setCertificateEntry("ca", ca);
        } catch (Exception e) {
            // Any failure here leaves keyStore null; finish() only asks for the activity to close,
            // so onCreate still runs the code below.
            Logger.error(logTag, e.toString());
            ApiClient.writeLog(e.toString(), "LogFile");
            finish();
        }

        // Create a WebViewClient that reads client keys from the key store
        try {
            // The constructor reads the store at once, so a null store makes it throw, and this
            // catch logs the error and finishes as well.
            webViewClient = new ClientCertWebViewClient(this, "", keyStore);
        } catch (Exception e) {
            Logger.error(logTag, e.toString());
            ApiClient.writeLog(e.toString(), "LogFile");
            finish();
        }

        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        // EncryURL must be present, because a null value makes the startsWith call below throw.
        String url = intent.getStringExtra("EncryURL");

        // Any file: URL is replaced by a blank page, so this extra cannot point the WebView at a
        // local file.
        if (url.startsWith("file:")) {
            url = "about:blank";
        }
        boolean isSub = intent.getBooleanExtra("isSub", false);

        // isSub picks both the layout and the exit path: the sub layout returns RESULT_OK to the
        // caller, while the toolbar layout finishes without setting a result.
        if (isSub) {
            setContentView(R.layout.activity_embed_web_sub);
            findViewById(R.id.drawer_exit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_embed_web);
            Toolbar toolbar = (Toolbar) findViewById(R.id.drawerToolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            findViewById(R.id.drawer_tool_bar_exit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                    finish();
                }
            });
        }
        Logger.debug(logTag, "Title = " + title);
        Logger.debug(logTag, "EncryURL = " + url);

        // Both layouts must contain drawer_title and webview_embed, because these lookups run
        // after either branch.
        TextView drawerTitle = (TextView) findViewById(R.id.drawer_title);
        drawerTitle.setText(title);

        WebView webView = (WebView) findViewById(R.id.webview_embed);
        // The client is attached before loadUrl, so the very first load already triggers its
        // progress and error callbacks.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Tells the application-wide state that the app has come back from the background, the
        // same check ExplanationActvitiy makes in its onStart.
        if (GlobalApplication.inBackground) {
            GlobalApplication.returnToForeground();
        }
    }

    /**
     * WebViewClient that holds a key store, takes a client key and chain out of it, and reacts to
     * page-load and error events; as an inner class it uses the enclosing activity's fragment
     * manager for its dialogs.
     */
    class ClientCertWebViewClient extends WebViewClient {

        KeyStore keyStore;
        private PrivateKey clientKey;
        /**
         * Chain belonging to clientKey; it stays null when no alias yields a key.
         */
        private X509Certificate[] clientCertChain;
        Context context;
        ApiClient appHelper;

        // key entry password, overwritten by the constructor
        private String keyPassword = "will be replace when constant";

        /**
         * Loading happens inside the constructor, so a null or unreadable store makes construction
         * fail and the caller has to handle the exception.
         */
        public ClientCertWebViewClient(Context context, String password, KeyStore keyStore) throws Exception {
            this.keyStore = keyStore;
            this.context = context;
            this.keyPassword = password;
            loadClientCertificates();

            appHelper = ApiClient.getInstance();
        }

        /**
         * Walks every alias and overwrites clientKey on each pass, so clientKey ends up as the key
         * of the last alias or null. clientCertChain keeps the chain of the last alias that did
         * have a key. With the store from onCreate the only alias is "ca", a certificate entry,
         * for which KeyStore.getKey returns null, so both fields stay null.
         */
        private void loadClientCertificates() throws Exception {
            StringBuilder sb = new StringBuilder();
            Enumeration<String> aliases = keyStore.aliases();

            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                clientKey = (PrivateKey) keyStore.getKey(alias, keyPassword.toCharArray());

                if (clientKey != null) {
                    Certificate[] certificates = keyStore.getCertificateChain(alias);
                    // The chain is copied one element at a time because getCertificateChain
                    // returns Certificate[], which cannot be cast to X509Certificate[] as a whole.
                    clientCertChain = new X509Certificate[certificates.length];

                    for (int i = 0; i < clientCertChain.length; i++) {
                        clientCertChain[i] = (X509Certificate) certificates[i];
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress shown here is dismissed in onPageFinished or in onReceivedError.
            ProgressHelper.show(context, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressHelper.dismiss();

            Logger.debug(logTag, "Finish url = " + url);
            // Only the end of the URL is compared, so a page name followed by a query string, such
            // as AppError.html?x=1, does not match.
            if (url.endsWith("AppError.html")) {
                // The dialog offers a single cancel button and is shown through the enclosing
                // activity's fragment manager.
                DialogHelper.newInstance(context.getString(R.string.dialog_title), context.getString(R.string.embed_web_login_fail), new String[]{context.getString(R.string.dialog_btn_cancel)}).show(getSupportFragmentManager(), null);
            } else if (url.endsWith("AppErrorTimeOut.html")) {
                DialogHelper.newInstance(context.getString(R.string.dialog_title), context.getString(R.string.embed_web_login_timeout), new String[]{context.getString(R.string.dialog_btn_cancel)}).show(getSupportFragmentManager(), null);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Logger.debug(logTag, String.valueOf(errorCode) + ":" + description);
            // The error path also clears the progress indicator shown in onPageStarted.
            ProgressHelper.dismiss();
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);

            Logger.debug(logTag, "onReceivedLoginRequest");

        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // Only logs here; the base implementation cancels the request, so no client
            // certificate is sent.
            super.onReceivedClientCertRequest(view, request);
            Logger.debug(logTag, "onReceivedClientCertRequest");
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);

            Logger.debug(logTag, "onReceivedHttpAuthRequest");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.debug(logTag, "onReceivedSslError");
            // Cancelling first stops the page that raised the error from loading; the swap below
            // changes only this client's keyStore field.
            handler.cancel(); // Android default behaviour
            // The previous store is kept so that every failure branch below can restore it.
            KeyStore oldKeyStore = keyStore;
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = null;
                InputStream caInput = GlobalApplication.getInstance().getResources().openRawResource(newCertResId);
                try {
                    ca = cf.generateCertificate(caInput);
                    Logger.debug("TAG", "ca= getIssuerAlternativeNames =" + ((X509Certificate) ca).getIssuerAlternativeNames());
                    Logger.debug("TAG", "ca= getSubjectAlternativeNames =" + ((X509Certificate) ca).getSubjectAlternativeNames());
                } finally {
                    if (caInput != null) {
                        try {
                            caInput.close();
                        } catch (IOException exc) {
                            // ignore exc
                        }
                    }
                }

                // Create a KeyStore containing our ca
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
            } catch (CertificateException e) {
                e.printStackTrace();
                keyStore = oldKeyStore;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                keyStore = oldKeyStore;
            } catch (IOException e) {
                e.printStackTrace();
                keyStore = oldKeyStore;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                keyStore = oldKeyStore;
            } catch (NullPointerException e) {
                keyStore = oldKeyStore;
            }
        }
    }

    @Override
    public void onDialogResult(String tag, boolean isMember, Bundle dialogData) {
        // Only an isMember result leads to the login screen; any other result leaves this page
        // open.
        if (isMember) {
            Intent intent = new Intent(this, OPLoginActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }
}
