package notify;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.common.PaymentLabels;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherEmptyView;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherUtils;
import tw.net.zalratec.m.openpoint.view.MyVoucherSourceFilter;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Base of the voucher list tabs (exchange vouchers and presale pickups): the type and source filter
 * panel placed in the subclass's filter container, the list's sort mode as stored per voucher type,
 * and the soft keyboard state of the subclass's root view.
 */
public abstract class VoucherListBaseFragment extends BaseFragment {

    /** The voucher source type the list shows (1 presale, 2 exchange, 3 pre-order, 4 other). */
    protected int voucherSourceType;

    private MyVoucherSourceFilter sourceFilter;
    private final List<MyVoucherSourceFilter.FilterItem> typeItems = new ArrayList<>();
    private int sortType;
    private View rootView;
    private boolean keyboardVisible;

    /** A visible frame shorter than the root by more than 15% means the keyboard is up. */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = () -> {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        boolean visible = screenHeight - r.bottom > screenHeight * 0.15;
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            onKeyboardVisibilityChanged(visible);
        }
    };

    public abstract MyVoucherSourceFilter.Callback createFilterCallback();

    /** The view whose layout tells whether the keyboard is up. */
    public abstract int getRootViewId();

    /** The container that holds the filter panel. */
    public abstract int getFilterContainerId();

    public abstract void reloadVouchers();

    public abstract void onKeyboardVisibilityChanged(boolean visible);

    /** Closes the dialogs the list opened over itself. */
    public abstract void dismissPopups();

    /**
     * The filter gets the voucher states as its types: unused, expiring, used, transferred and
     * expired (status codes 1, 6, 2, 3 and 5).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sortType = AppPreferences.getExchangeTimeLimit(voucherSourceType);
        typeItems.clear();
        typeItems.add(new MyVoucherSourceFilter.FilterItem("1", getString(R.string.my_voucher_status_unused)));
        typeItems.add(new MyVoucherSourceFilter.FilterItem("6", getString(R.string.my_voucher_status_expiring)));
        typeItems.add(new MyVoucherSourceFilter.FilterItem("2", getString(R.string.my_voucher_status_used)));
        typeItems.add(new MyVoucherSourceFilter.FilterItem("3", getString(R.string.my_voucher_status_transferred)));
        typeItems.add(new MyVoucherSourceFilter.FilterItem("5", getString(R.string.my_voucher_status_expired)));
        sourceFilter = new MyVoucherSourceFilter(view.getContext());
        sourceFilter.setCallback(createFilterCallback());
        sourceFilter.setTypeItems(typeItems);
        ((ViewGroup) view.findViewById(getFilterContainerId())).addView(sourceFilter,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = view.findViewById(getRootViewId());
        keyboardVisible = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            rootView = null;
        }
        super.onDestroyView();
    }

    public MyVoucherSourceFilter getSourceFilter() {
        return sourceFilter;
    }

    /** The type the list opens on: the unused vouchers. */
    public MyVoucherSourceFilter.FilterItem getAllFilterItem() {
        return typeItems.get(0);
    }

    /** Runs action once the page's views are laid out. */
    public void navigateToPage(Runnable action) {
        View view = getView();
        if (view != null) {
            view.post(action);
        }
    }

    /** The list's sort mode (1 to 4, see MyVoucherFilterView), as last stored for this type. */
    public int getVoucherCount() {
        return sortType;
    }

    public void refreshVoucherCount() {
        sortType = AppPreferences.getExchangeTimeLimit(voucherSourceType);
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /** Hides the keyboard once the current layout pass is over. */
    public void scheduleHideKeyboard() {
        View view = getView();
        if (view != null) {
            view.post(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    CommonUtils.hideKeyboard(activity);
                }
            });
        }
    }

    /** Places the empty view under the list's first row, the header with the filter bar. */
    public void setupEmptyView(RecyclerView list, MyVoucherAdapter adapter, MyVoucherEmptyView emptyView) {
        View header = adapter.getItemCount() > 0 && list.getLayoutManager() != null
                ? list.getLayoutManager().findViewByPosition(0) : null;
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = header != null ? header.getBottom() : 0;
            emptyView.setLayoutParams(params);
        }
    }

    /** Opens the payment code of the member's default payment, behind its passcode. */
    public void verifyPaymentMethod() {
        Activity activity = getActivity();
        if (activity != null) {
            startActivity(EnterBarcodePasscodeActivity.newIntent(activity, AppPreferences.getDefaultPayment(), 0, false, 0));
        }
    }

    public void reportFilterClick(String name) {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", String.format(Locale.US, "%s列表", MyVoucherUtils.getVoucherTypeLabel(voucherSourceType)));
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_click_name", PaymentLabels.orNotAvailable(name));
            GlobalApplication.logScreenEvent("click_filter", object);
        } catch (Exception e) {
            // ignore action
        }
    }
}
