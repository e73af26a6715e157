/*
 * Shows a full-screen, transparent dialog that hosts a ViewPager of presale description cards,
 * reports page changes and close clicks to a listener, and reports dismissal to a separate
 * callback. configure stores the adapter and pager settings but applies them only when onCreate
 * has already found the pager, so it may be called before show; onCreate applies them again in any
 * case. After setup, onCreate reports the start page after a short delay, then tracks the
 * previously selected index in a page-change listener. getPagerHeight reads the pager, so it needs
 * onCreate to have run.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class PresaleDescDialog extends Dialog implements DialogInterface.OnDismissListener {
    private int startIndex;
    private PresaleDescPagerAdapter pagerAdapter;
    /**
     * These defaults hold when configure is not called: 20 offscreen pages kept alive and a 25 px
     * page margin.
     */
    private int pageLimit = 20;
    private int pageMargin = 25;
    private ViewPager.PageTransformer pageTransformer =  new transformer.DefaultPageTransformer();
    private VoucherDialogListener listener;
    private DismissCallback dismissCallback;
    private View rootView;
    private ViewPager pager;
    /**
     * Zero means the pager height has not been read yet.
     */
    private int cachedHeight = 0;

    public interface VoucherDialogListener {
        void onPageSelected(int selectedIndex, int previousIndex);
        void onPreviousPage();
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public PresaleDescDialog(Context context) {
        super(context, R.style.DialogStatusBarColorTheme_Grey);
    }

    /**
     * Returns the first non-zero measured height and keeps it. While the pager is still unmeasured
     * it returns 0 and tries again on the next call.
     */
    public int getPagerHeight() {
        if (cachedHeight == 0)
            cachedHeight = pager.getMeasuredHeight();
        return cachedHeight;
    }

    public void configure(int startIndex,
                      PresaleDescPagerAdapter pagerAdapter,
                      int pageMargin, int pageLimit,
                      ViewPager.PageTransformer pageTransformer,
                      VoucherDialogListener listener,
                      DismissCallback dismissCallback) {
        this.startIndex = startIndex;
        this.pagerAdapter = pagerAdapter;
        this.pageMargin = pageMargin;
        this.pageLimit = pageLimit;
        this.pageTransformer = pageTransformer;
        this.listener = listener;
        this.dismissCallback = dismissCallback;
        setupPager(startIndex);
    }

    public void delayBrightness(final float brightness) {
        // Posts with a 1 ms delay on a Handler bound to the calling thread's looper, so the window
        // attributes change only after the message now running has finished.
        new Handler().postDelayed(() -> setBrightness(brightness), 1L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_voucher_presale_desc);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
        }

        rootView = findViewById(R.id.dialog_popup_root);
        pager = (ViewPager) findViewById(R.id.dialog_view_pager);
        View closeView = findViewById(R.id.dialog_close);
        closeView.setOnClickListener(this::onCloseClicked);

        setupPager(startIndex);

        pager.clearOnPageChangeListeners();
        // make sure the selected page tell the listener
        pager.postDelayed(this::notifySelected, 100L);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last selected page so each callback can report the previous index; it
            // starts at the configured start page.
            private int selectedIndex = startIndex;
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null)
                    listener.onPageSelected(position, selectedIndex);

                // Only a real change hands the old page's view, found by its index tag, to the
                // adapter; reselecting the same page only notifies the listener. Moving from page
                // 2 to page 3 reports (3, 2) and passes the view tagged 2.
                if (selectedIndex != position) {
                    pagerAdapter.notifyViewAttached(pager.findViewWithTag(this.selectedIndex));
                    selectedIndex = position;
                }
            }
        });

        // Every dismissal, including a back press and the dismiss call from the close button,
        // reaches dismissCallback through onDismiss.
        this.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    @Override
    public void show() {
        // Exceptions from showing the window are printed and swallowed, so the caller carries on
        // without a visible dialog.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the analytics event and onPreviousPage run before dismiss, and dismiss
     * then fires onDismiss and the dismiss callback.
     */
    private void onCloseClicked(View v) {
        List<Pair<String, String>> eventProperties = new ArrayList<>();
        String screenName = String.format(Locale.getDefault(),
                "%s清單_%s說明_%s", "提貨券", "提貨券", getContext().getString(R.string.my_voucher_fa_previous_page));
        eventProperties.add(new Pair<>("行為", screenName));

        GlobalApplication.sendEvent("提貨券", eventProperties);

        if (listener != null)
            listener.onPreviousPage();

        dismiss();
    }

    // make sure the selected page tell the listener
    private void notifySelected() {
        if (listener != null) listener.onPageSelected(startIndex, startIndex);
    }

    private void setBrightness(float brightness) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = brightness;
            window.setAttributes(params);
        }
    }

    private void setupPager(int currItem) {
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
            pager.setClipToPadding(false);
            pager.setPageMargin(pageMargin);// px
            pager.setOffscreenPageLimit(pageLimit);
            // setCurrentItem runs after setAdapter, because the index only refers to a page once
            // the pager has its adapter.
            pager.setCurrentItem(currItem);
            pager.setPageTransformer(true, pageTransformer);

            try {
                // Clears any Y rotation left on the root so the content faces the screen; any
                // error is only logged.
                if (rootView.getRotationY() != 0)
                    rootView.setRotationY(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
