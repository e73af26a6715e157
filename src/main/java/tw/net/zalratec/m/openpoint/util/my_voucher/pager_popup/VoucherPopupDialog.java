/*
 * Shows a full-screen dialog that pages through voucher cards in a ViewPager and forwards the
 * close, barcode and member-code buttons to VoucherDialogActions. configure stores the adapter,
 * paging settings, listeners and starting page, and it must run before the first show, because
 * onCreate reads them to set the title, attach the adapter and select the start page. Page changes
 * reach OnIndexChangedListener from both the pager listener and showPage. currentIndex tracks the
 * selected page, and pageSelectedDuringShow stops showPage from repeating a report the listener
 * already made.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import tw.net.zalratec.m.openpoint.R;

public class VoucherPopupDialog<T> extends Dialog implements DialogInterface.OnDismissListener{
    private String tag;
    private int initialIndex;
    /**
     * Starts at initialIndex, is moved by onPageSelected, and is passed as the from-page of later
     * changes.
     */
    private int currentIndex;
    int voucherType;
    private View rootView;
    private ViewPager viewPager;
    private TextView pageIndexText;
    private VoucherPagerAdapter<T> adapter;
    private OnIndexChangedListener indexListener;
    private DismissCallback dismissCallback;
    private ImageView transferIcon;

    /**
     * These defaults hold only until configure replaces them; the margin is in pixels, as
     * setPageMargin expects.
     */
    private int offscreenLimit = 20;
    private int pageMargin = 25;
    private ViewPager.PageTransformer pageChangeListener = new transformer.DefaultPageTransformer();
    private VoucherDialogActions actions;
    private VoucherMarker marker;
    private int cachedHeight;
    /**
     * onPageSelected sets this flag and showPage clears it just before setCurrentItem, which tells
     * showPage whether that call was already reported.
     */
    private boolean pageSelectedDuringShow;

    public VoucherPopupDialog(Context context,
                              VoucherDialogActions actions) {
        super(context, R.style.DialogStatusBarColorTheme_Grey);
        this.actions = actions;
        cachedHeight = 0;
    }

    public void configure(int voucherType,
                          int initialIndex,
                             VoucherPagerAdapter<T> adapter,
                          int pageMargin,
                          int offscreenLimit,
                          ViewPager.PageTransformer plisten,
                             VoucherPopupDialog.OnIndexChangedListener indexListener,
                          DismissCallback dismissCallback,
                          String tag) {
        this.initialIndex = initialIndex;
        this.currentIndex = initialIndex;
        this.voucherType = voucherType;
        this.adapter = adapter;
        this.pageMargin = pageMargin;
        this.offscreenLimit = offscreenLimit;
        this.pageChangeListener = plisten;
        this.indexListener = indexListener;
        this.dismissCallback = dismissCallback;
        this.tag= tag;
        // Before onCreate the pager does not exist yet, so this call does nothing and onCreate
        // shows the page instead.
        showPage(initialIndex, initialIndex);
    }

    private void onCloseClick(View v) {
        actions.onCloseClick();
        dismiss();
    }

    public void reportCurrentPage(){
        if (indexListener != null) {
            // Reports currentIndex as the target page and initialIndex as the page it started from.
            indexListener.onIndexChanged(currentIndex, initialIndex);
        }
    }

    private void notifyPageSelected() {
        if (indexListener != null) {
            // initialIndex is passed as the target and currentIndex as the from-page; unless the
            // page has changed first, opening on page 2 gives (2, 2).
            indexListener.onIndexChanged(initialIndex, currentIndex);
        }
    }

    private void setScreenBrightness(float brightness) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    private void showPage(int targetIndex, int fromIndex) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setClipToPadding(false);
            viewPager.setPageMargin(pageMargin);
            viewPager.setOffscreenPageLimit(offscreenLimit);
            // If setCurrentItem fires onPageSelected, the listener sets the flag and has already
            // reported, so the check below skips a second report. During onCreate no listener is
            // registered yet, so showPage reports the page itself.
            pageSelectedDuringShow = false;
            viewPager.setCurrentItem(targetIndex);
            viewPager.setPageTransformer(true, pageChangeListener);
            if (indexListener != null && !pageSelectedDuringShow) {
                indexListener.onIndexChanged(targetIndex, fromIndex);
            }

            // Reset a leftover Y rotation on the root view
            try {
                // Any exception here is printed and ignored, so it does not interrupt showing the
                // page.
                if (rootView.getRotationY() != 0f) {
                    rootView.setRotationY(0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String getVoucherTypeTitle(int voucherType){
        // Types 1 to 4 each map to a fixed title; any other value, including 0 when configure was
        // never called, gives an empty title.
        switch (voucherType){
            case 1: return "\u63d0\u8ca8\u5238";
            case 2: return "\u514c\u63db\u5238";
            case 3: return "\u9810\u8cfc\u5238";
            case 4: return "\u5176\u4ed6\u5238";
            default: return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_voucher_v2);

        Window window = getWindow();
        if (window != null) {
            // The window fills the screen both ways.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        }

        rootView = findViewById(R.id.dialog_popup_root);
        viewPager = findViewById(R.id.dialog_view_pager);
        pageIndexText = findViewById(R.id.dialog_page_index_text);
        transferIcon = findViewById(R.id.dialog_top_transfer);

        TextView t = findViewById(R.id.dialog_voucher_type_title);
        t.setText(getVoucherTypeTitle(voucherType));

        findViewById(R.id.dialog_close)
                .setOnClickListener(v -> onCloseClick(v));

        findViewById(R.id.to_barcode)
                .setOnClickListener(v -> onBarcodeClick(v));

        findViewById(R.id.to_member_code)
                .setOnClickListener(v -> onMemberCodeClick(v));

        // Listeners are cleared only after this first showPage, so it reports the start page
        // itself, and the delayed notifyPageSelected sends one more report about 100 ms later.
        showPage(initialIndex, currentIndex);
        viewPager.clearOnPageChangeListeners();
        viewPager.postDelayed(() -> {
            notifyPageSelected();
        }, 100);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks this selection as reported, so a showPage that is running setCurrentItem
                // does not report it again.
                pageSelectedDuringShow = true;
                if (indexListener != null) {
                    indexListener.onIndexChanged(position, currentIndex);
                }
                if (currentIndex != position) {
                    // The adapter gets the view tagged with the page being left before
                    // currentIndex moves on. For example, going from page 2 to 3, the listener
                    // gets (3, 2) and the view tagged 2 is passed, or null if that view is no
                    // longer in the pager.
                    adapter.notifyViewAttached(viewPager.findViewWithTag(currentIndex));
                    currentIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Every dismissal, including the close button and back press, is routed to
        // DismissCallback.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dismissCallback != null)
            dismissCallback.onDismissed();
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing the window are printed and not rethrown to the caller.
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onBarcodeClick(View v) {
        actions.onBarcodeClick();
    }

    private void onMemberCodeClick(View v) {
        actions.onMemberCodeClick();
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(int targetIndex, int fromIndex);
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public interface VoucherDialogActions {
        void onCloseClick();
        void onMemberCodeClick();
        void onBarcodeClick();
    }

    public interface VoucherMarker{

    }

    public ImageView getTransferIcon() {
        return transferIcon;
    }

    public TextView getPageIndexText() {
        return pageIndexText;
    }

    public VoucherPagerAdapter<T> getVoucherAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPage(int newPage) {
        // Moves to newPage with the current page as the from-page; this only takes effect after
        // onCreate has created the pager.
        showPage(newPage, currentIndex);
    }

    public int getPageHeight(){
        // Zero means not yet measured, so the height is read on each call until it is non-zero,
        // and that value is then kept.
        if(cachedHeight == 0) {
            cachedHeight = viewPager.getMeasuredHeight();
        }
        return cachedHeight;
    }

    public void setBrightnessDelayed(float i) {
        // Posts with a 1 ms delay to a Handler on the calling thread's looper, so the brightness
        // changes on a later message; if there is no window, nothing changes.
        new Handler().postDelayed(() -> {
            setScreenBrightness(i);
        }, 1);
    }

    public void setMarker(VoucherMarker marker) {
        this.marker = marker;
    }
}
