/*
 * Shows the exchange vouchers of one source type, chosen at creation, in a RecyclerView list with
 * a swipeable detail pager. loadData resets state, starts a 10-second CountdownTimer and runs up
 * to two loads: MallVoucherLoader for the full list (source type 2 only) and an AsyncFetchTask
 * whose result goes through a ResponseHandler2 to onExchangeResult or one of the failure handlers.
 * refreshLists hands both lists to MyVoucherAdapter only after every list it needs has arrived.
 * For source type 2, a basket kept in AppPreferences feeds a basket bar and dialog, which can end
 * in a POS QR code. Most user actions also log analytics events.
 */
package notify;

import app.remote.CachedFetchTask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.opxas.CryptoUtil2;

import app.common.PaymentLabels;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.CountdownTimer;
import app.misc.CouponNotice;
import app.nav.TypeMarker;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import transformer.DefaultPageTransformer;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.task2.TaskCallback;
import app.voucher.CouponSelection;
import app.voucher.MallVoucherLoader;
import app.voucher.VoucherBasketManager;
import app.voucher.basket.ExchangeBasketDialog;
import app.voucher.basket.PickupBasketView;
import app.voucher2.BasketToast;
import app.voucher2.SameStorePickupDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

import task.async.AsyncFetchTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferLv1Activity;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN201_mark_redeemed_exchange_voucher_app.ExchangeVoucherMarkRedeemed;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.storage.TransferData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherEmptyFailView;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherEmptyView;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherPosQrcode;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherUtils;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.MyVoucherPopupAdapterExchange;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherPagerAdapter;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherPopupDialog;
import tw.net.zalratec.m.openpoint.util.my_voucher.view.MyVoucherAdvancedQueryView;
import tw.net.zalratec.m.openpoint.util.my_voucher.view.MyVoucherBasketBarcodeDialog;
import tw.net.zalratec.m.openpoint.view.BarcodeZoomDialog2;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.MyVoucherSourceFilter;
import tw.net.zalratec.m.openpoint.view.VoucherCountdownDialog;

/**
 * Holds the list, filter, basket and request state for one voucher source type. voucherSourceType
 * is set in onAttach, and many paths act only when it is 2 and the current type filter id is "1"
 * or "6".
 */
@TypeMarker
public class MyVoucherExchangeFragment extends VoucherListBaseFragment {

    /**
     * newInstance writes this argument key and onAttach reads it back, defaulting to 2 when it is
     * absent.
     */
    private static final String KEY_VOUCHER_TYPE = "key_voucher_type";

    /**
     * Index of the coupon whose redeemed flag was last toggled. It is set only when a redeem
     * response arrives and is read by applyNotice to update the same position in the list and in
     * the pager.
     */
    private int pageIndex = 0;
    /**
     * 0 after loadData, 1 after a failed load and 2 during maintenance. setEmptyState uses it to
     * pick the empty, fail or maintenance view, and modes 1 and 2 hide the adapter's partial
     * warning.
     */
    private int voucherMode;
    /**
     * Message shown by setEmptyState in maintenance mode 2; loadData clears it.
     */
    private String maintainMessage;
    /**
     * Created anew by each showPosQrcode call; dismissPopups and isPosQrcodeShowing handle a null
     * value before the first QR code.
     */
    private MyVoucherBasketBarcodeDialog posQrcodeDialog;

    /**
     * Last advanced-query arguments, replayed by every reload. A non-null filterCode acts as the
     * "filter active" flag passed to the basket, the empty view and the query view.
     */
    private String filterCode;
    /**
     * filterKind and filterLabel are also returned to the adapter as the start and end dates.
     */
    private String filterKind;
    private String filterLabel;

    private RecyclerView couponList;
    private MyVoucherAdapter couponAdapter;
    /**
     * Created once in onViewCreated; showPopup gives it a fresh adapter and configuration each
     * time a coupon is opened.
     */
    private VoucherPopupDialog<CouponSelection> couponPager;
    private BarcodeZoomDialog2 barcodeDialog;

    private MyVoucherEmptyView emptyView;
    private MyVoucherEmptyFailView emptyFailView;
    /**
     * Dismissed when a load completes or times out; its own callback is resetAll.
     */
    private VoucherCountdownDialog loadingDialog;
    private MyVoucherAdvancedQueryView advancedQueryView;
    private BasketToast addBasketToast;
    private MyVoucherPopupAdapterExchange popupAdapter;

    private PickupBasketView pickupBasketBar;

    /**
     * Set when the fetch returns result code "2". With fullListLoaded it answers the adapter's
     * isPartialLoaded.
     */
    private boolean needsRefresh;
    private boolean fullListLoaded;
    /**
     * Time of the last accepted reload; onReload ignores requests within 5000 ms of it.
     */
    private long lastRefreshTime;
    /**
     * True while the voucher fetch is in flight; showLoading refuses to hide the indicator while
     * it is set.
     */
    private boolean busy;

    /**
     * Message from a fetch with result code "1", returned to the adapter through getErrorText.
     */
    private String resultMessage;
    private String noticeHeader;

    /**
     * Short and long notice texts keyed by CommonUtils.noticeKey. noticeTexts also takes the
     * loader's map. loadData does not clear either map, so entries persist across reloads.
     */
    private Map<String, CouponNotice> noticeTexts;
    private Map<String, CouponNotice> noticeDetails;
    /**
     * Whether the last redeem toggle was on; onRedeemed uses it to choose between the returned use
     * date and an empty notice.
     */
    private boolean showNotice = false;
    /**
     * Pager index last reported as a screen view; -1 means none yet, so the first page shown is
     * always reported.
     */
    private int currentPosition = -1;
    private CountdownTimer countdownTimer;

    /**
     * Passed to the POS QR dialog; its action runs verifyPaymentMethod.
     */
    private final MyVoucherBasketBarcodeDialog.BarcodeActionListener posQrcodeDismissListener
            = () -> verifyPaymentMethod();

    /**
     * Result of the voucher fetch. null means not yet arrived; an empty list means skipped or
     * empty.
     */
    private List<ExchangePtcVoucher.MallCoupon> mallCoupons;
    /**
     * Result of MallVoucherLoader, in the same null or list form; refreshLists waits for it only
     * when the source type is 2.
     */
    private List<ExchangePtcVoucher.MallCoupon> allCoupons;

    private MallVoucherLoader listLoader;
    private VoucherBasketManager basketStore;

    /**
     * Replaced on each loadVouchers call after the previous task is cancelled, so only one fetch
     * is live.
     */
    private AsyncFetchTask<CachedFetchTask.Outcome<ExchangePtcVoucher>> voucherRequest;
    /**
     * Routes fetch results: a normal result goes to onExchangeResult, failures go to the
     * maintenance or fail handlers, and login errors go to onExchangeFatal.
     */
    private ResponseHandler2<ExchangePtcVoucher> voucherCall;
    /**
     * One request handle per redeem endpoint, so a new toggle cancels only the pending call of the
     * same kind.
     */
    private RetryingCall<ExchangeVoucherMarkRedeemed> redeemRequestA;
    private RetryingCall<ExchangeVoucherMarkRedeemed> redeemRequestB;
    private ResponseHandler2<ExchangeVoucherMarkRedeemed> basketRedeemCall;
    private ResponseHandler2<ExchangeVoucherMarkRedeemed> barcodeRedeemCall;
    private ResponseHandler2<ExchangeVoucherMarkRedeemed> voucherRedeemCall;
    /**
     * redeemCallbackA and redeemCallbackB receive the results of the matching request in
     * markRedeemed. All five redeem handlers share onRedeemed as their success listener.
     */
    private ResponseHandler2<ExchangeVoucherMarkRedeemed> redeemCallbackA;
    private ResponseHandler2<ExchangeVoucherMarkRedeemed> redeemCallbackB;

    /**
     * Builds the load timeout: 10 * 1000 ms in total with 1000 ms ticks. loadData starts it,
     * successful list delivery cancels it, and onPause and onResume pause and resume it. It must
     * exist before the first loadData call.
     */
    private void initCountdownTimer() {
        countdownTimer = new CountdownTimer(10 * 1000, 1000, new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                //倒數結束
                loadingDialog.dismiss();
                // Both loads are cancelled because either may still be pending when the 10 seconds
                // run out.
                listLoader.cancel();
                cancelVoucherLoad();
                // After a timeout the advanced query view replaces the list so the user can retry
                // with other criteria.
                advancedQueryView.setVisibility(View.VISIBLE);
                advancedQueryView.loadVoucherSources(filterCode != null);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 倒數計時中
            }
        });
    }

    /**
     * Does nothing unless the source type is 2. With show true it first dismisses any visible
     * dialog with the same tag, so only one basket dialog exists, then opens a new one. With show
     * false it only dismisses.
     */
    private void showBasketDialog(boolean show) {
        if (voucherSourceType != 2) {
            return;
        }
        if (show) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_exchange_basket");
            if (fragment instanceof ExchangeBasketDialog && fragment.isVisible()) {
                ((ExchangeBasketDialog) fragment).dismiss();
            }
            // The dialog does not own basket data. It reads items through getItems and reports
            // mode and selection changes back, and each change redraws the bar and the list.
            ExchangeBasketDialog dialog = ExchangeBasketDialog.newInstance();
            dialog.setCallback(new ExchangeBasketDialog.BasketCallback() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void setMode(PickupBasketView.BasketMode state) {
                    pickupBasketBar.setMode(state);
                    refreshBasket();
                    couponAdapter.refreshAdapter();
                }

                @Override
                public void onDismiss() {
                    refreshBasket();
                    couponAdapter.refreshAdapter();
                }

                @Override
                public void updateBasketState(boolean isAllNotTransfer, int selectCount, HashSet<String> merchants) {
                    // Passes the dialog's selection summary to the same check used by the basket
                    // bar.
                    onBasketChanged(isAllNotTransfer, selectCount, merchants);
                }

                @Override
                public List<MyVoucherExchangeBasketItem> getItems() {
                    return basketStore.getUnselectedItems();
                }
            });
            // The dialog opens in the bar's current mode, and setMode keeps them in sync
            // afterward.
            dialog.setMode(pickupBasketBar.getMode());
            CommonUtils.showDialogFragment(this, dialog, "dialog_exchange_basket");
        } else {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_exchange_basket");
            if (fragment instanceof ExchangeBasketDialog && fragment.isVisible()) {
                ((ExchangeBasketDialog) fragment).dismiss();
            }
        }
    }

    /**
     * Sends the redeemed toggle ("Y" when on, "N" when off) to one of two endpoints, chosen
     * case-insensitively by the coupon's API code. Any other API code sends nothing and leaves the
     * loading state untouched.
     */
    private void markRedeemed(boolean isOn, ExchangePtcVoucher.MallCoupon coupon, int couponIndex) {

        final String onOff = isOn ? "Y" : "N";
        String couponCategory = coupon.getApiCode();
        String couponId = coupon.getEventType();
        String merchantId = coupon.getMerchantId();
        String branchId = coupon.getBranchId();
        String orderNo = coupon.getOrderNo();
        coupon.getType();
        String orderItemKey = coupon.getOrderItemKey();
        String orderNum = coupon.getOrderNum();
        String couponNum = coupon.getCouponNum();

        // CUN202 coupons are identified by order item key and order number; CUN206 coupons send
        // the event type as coupon id together with the coupon number, merchant, branch, order
        // number and order item key.
        if ("CUN202".equalsIgnoreCase(couponCategory)) {
            // The previous call of this kind is passed to cancelTask before the field is
            // overwritten.
            cancelTask(redeemRequestA);
            redeemRequestA = ServiceRegistry.getInstance(requireContext()).getHttpClient().getVoucherApi()
                    .markExchangeVoucherRedeemed(orderItemKey, onOff, orderNum);
            setLoading(true);
            redeemRequestA.enqueue(new Callback<ExchangeVoucherMarkRedeemed>() {
                @Override
                public void onResponse(Call<ExchangeVoucherMarkRedeemed> call, Response<ExchangeVoucherMarkRedeemed> response) {
                    // pageIndex and showNotice are written before dispatch because onRedeemed and
                    // applyNotice read them. A failed call leaves both unchanged.
                    pageIndex = couponIndex;
                    showNotice = isOn;
                    setLoading(false);
                    // 使用 ResponseHandler 處理
                    redeemCallbackA.dispatchResult(response.body(), response.code());
                }

                @Override
                public void onFailure(Call<ExchangeVoucherMarkRedeemed> call, Throwable t) {
                    setLoading(false);
                    // 使用 ResponseHandler 處理
                    redeemCallbackA.dispatchError(t);
                }
            });
        } else if ("CUN206".equalsIgnoreCase(couponCategory)) {
            // Same flow as the CUN202 branch, with its own request field and handler.
            cancelTask(redeemRequestB);
            redeemRequestB = ServiceRegistry.getInstance(requireContext()).getHttpClient().getVoucherApi()
                    .markExchangeTicketRedeemed(couponId, couponNum, merchantId, branchId, orderNo, orderItemKey, onOff);
            setLoading(true);
            redeemRequestB.enqueue(new Callback<ExchangeVoucherMarkRedeemed>() {
                @Override
                public void onResponse(Call<ExchangeVoucherMarkRedeemed> call, Response<ExchangeVoucherMarkRedeemed> response) {
                    pageIndex = couponIndex;
                    showNotice = isOn;
                    setLoading(false);
                    // 使用 ResponseHandler 處理
                    redeemCallbackB.dispatchResult(response.body(), response.code());
                }

                @Override
                public void onFailure(Call<ExchangeVoucherMarkRedeemed> call, Throwable t) {
                    setLoading(false);
                    // 使用 ResponseHandler 處理
                    redeemCallbackB.dispatchError(t);
                }
            });
        }
    }

    /**
     * busy is cleared here as well as in the task callbacks, because a cancelled task may never
     * call back and showLoading would otherwise keep refusing to hide.
     */
    private void cancelVoucherLoad() {
        cancelCall(voucherRequest);
        busy = false;
        setLoading(false);
    }

    /**
     * 更新列表資料並刷新 Adapter
     */
    private void refreshLists() {
        // For source type 2 both lists must be non-null, so whichever load finishes second
        // triggers the update. If the loader delivers allCoupons first while mallCoupons is still
        // null, nothing happens until onExchangeResult sets mallCoupons.
        if (voucherSourceType == 2) {
            if (mallCoupons != null && allCoupons != null) {
                countdownTimer.cancel();
                loadingDialog.dismiss();
                // The full list is passed with true and the fetched list with false, in that
                // order. Other source types pass only the fetched list.
                couponAdapter.setMallVouchers(allCoupons, true);
                couponAdapter.setMallVouchers(mallCoupons, false);
                refreshBasket();
                refreshBasketDialog();
            }
        } else if (mallCoupons != null) {
            countdownTimer.cancel();
            loadingDialog.dismiss();
            couponAdapter.setMallVouchers(mallCoupons, false);
        }
    }

    /**
     * Exceptions from dismiss are swallowed so that teardown and page dismissal continue.
     */
    private void dismissBarcodeDialog() {
        try {
            if (barcodeDialog != null && barcodeDialog.isShowing()) {
                barcodeDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the coupon under the pager's current item. It returns null when the pager, view
     * pager, adapter or items are missing, when the index is out of range, or when that item has
     * no mall coupon.
     */
    private ExchangePtcVoucher.MallCoupon currentCoupon() {
        if(couponPager != null) {
            ViewPager pager = couponPager.getViewPager();
            if(pager != null) {
                int index = pager.getCurrentItem();
                VoucherPagerAdapter<CouponSelection> adapter = couponPager.getVoucherAdapter();
                if(adapter != null) {
                    List<CouponSelection> coupons = adapter.getItems();
                    if(coupons != null && coupons.size() > index) {
                        CouponSelection item = coupons.get(index);
                        return item.getMallCoupon();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Forwards to basketStore only for source type 2, and only when the current type id is "1",
     * "6" or null. Otherwise the call is ignored. Null data is passed at startup, reset and
     * failure to clear the basket's view of that list kind.
     */
    private void updateCouponList(List<ExchangePtcVoucher.MallCoupon> data, boolean applyMallOnly,
                                  boolean filterActive, boolean countShown, boolean validateSelection) {
        if (voucherSourceType == 2) {
            String item_id = currentTypeId();
            boolean flag = "1".equals(item_id) || "6".equals(item_id);
            if (flag || item_id == null) {
                basketStore.refreshBasket(data, applyMallOnly, filterActive, countShown, validateSelection);
            }
        }
    }

    /**
     * Id of the source filter's current type item, or null when no type is selected.
     */
    private String currentTypeId() {
        MyVoucherSourceFilter.FilterItem item_id = getSourceFilter().getCurrentTypeId();
        return item_id != null ? item_id.getId():null;
    }

    /**
     * The source type travels through the fragment arguments so that it is restored when the
     * system recreates the fragment.
     */
    public static MyVoucherExchangeFragment newInstance(int voucherSourceType) {
        MyVoucherExchangeFragment f = new MyVoucherExchangeFragment();
        Bundle data = new Bundle();
        data.putInt(KEY_VOUCHER_TYPE, voucherSourceType);
        f.setArguments(data);
        return f;
    }

    /**
     * Returns a copy, so the QR dialog's list is separate from the one basketStore returns.
     */
    private List<MyVoucherExchangeBasketItem> basketItems() {
        List<MyVoucherExchangeBasketItem> exchangeBasket = basketStore.getUnselectedItems();
        return new ArrayList<>(exchangeBasket);
    }

    /**
     * Maps a type filter id to the request code: "2", "5" and "3" give "01", while "1", "6", null
     * and any other id give "00". For example, id "5" gives "01".
     */
    private String couponTypeCode(String id) {
        if("1".equals(id) || "6".equals(id)) {
            return "00";
        }

        if ("2".equals(id) || "5".equals(id) || "3".equals(id)) {
            return "01";
        }

        return "00";
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        Bundle args = getArguments();
        // Without arguments, or without the key, the fragment behaves as source type 2.
        voucherSourceType = args != null ? args.getInt(KEY_VOUCHER_TYPE, 2) : 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_voucher_exchange, container, false);
    }

    /**
     * Order matters here. initRedeemLoader creates voucherCall before any load can run,
     * couponAdapter exists before the pager and basket bar callbacks use it, and the adapter is
     * attached to the list only later in setupList.
     */
    @Override
    public void onViewCreated(View root, Bundle b) {
        super.onViewCreated(root,b);
        // ArrayMap instances that collect notice texts from both loads.
        noticeTexts = new ArrayMap<>();
        noticeDetails = new ArrayMap<>();
        // Starting the throttle clock now makes a reload within 5 seconds of opening a no-op.
        lastRefreshTime = new Date().getTime();

        initRedeemLoader();

        couponList = root.findViewById(R.id.recycler_view);
        advancedQueryView = root.findViewById(R.id.voucher_advanced_query_view);
        emptyView = root.findViewById(R.id.empty_view);
        emptyFailView= root.findViewById(R.id.empty_fail_view);
        emptyView.setVisibility(View.GONE);
        emptyFailView.setVisibility(View.GONE);
        // The second argument is true only for source type 2.
        boolean showRedeem = (voucherSourceType == 2);
        // A confirmed query arrives in onFilterChanged, which stores it and reloads.
        advancedQueryView.setCallbacks(this, showRedeem, (yearCode, startRaw, endRaw) -> onFilterChanged(yearCode, startRaw, endRaw));

        // The loader delivers the full list, a notice map and a completeness flag, and
        // onCouponsLoaded handles them.
        listLoader = new MallVoucherLoader(this,  (list, map, complete) -> {
            onCouponsLoaded(list, map, complete);
        });

        // Basket state shared by the adapter, basket bar, basket dialog and QR builder through
        // getUnselectedItems.
        basketStore = new VoucherBasketManager();
        couponList.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The listener connects the adapter to fragment state: filters, messages, basket contents
        // and the actions behind list taps.
        couponAdapter = new MyVoucherAdapter(requireContext(), voucherSourceType, new MyVoucherAdapter.VoucherActionListener() {
            @Override
            public int getSortType() {
                return getVoucherCount();
            }

            @Override
            public boolean isPartialWarningHidden() {
                // Modes 1 and 2 are the fail and maintenance states set by the fetch handlers.
                return voucherMode == 1 || voucherMode == 2;
            }

            @Override
            public String getErrorText() {
                return resultMessage;
            }

            @Override
            public void onBasketChanged() {
                refreshBasket();
            }

            @Override
            public void refreshSelection() {
                scheduleHideKeyboard();
            }

            @Override
            public int getPresaleTab() {
                return 0;
            }

            // Same lookup as currentTypeId: the id of the current type item, or null.
            @Override
            public String getStatusFilter() {
                MyVoucherSourceFilter.FilterItem item_id = MyVoucherExchangeFragment.this.getSourceFilter().getCurrentTypeId();
                return item_id != null ? item_id.getId():null;
            }

            @Override
            public MyVoucherSourceFilter.FilterItem getSourceFilter() {
                return MyVoucherExchangeFragment.this.getSourceFilter().getCurrentSourceId();
            }

            // Name of the last clicked filter item, or null if none has been clicked.
            @Override
            public String getSourceLabel() {
                MyVoucherSourceFilter.FilterItem lastClick = MyVoucherExchangeFragment.this.getSourceFilter().getLastClickIdName();
                if (lastClick != null) {
                    return lastClick.getName();
                }
                return null;
            }

            @Override
            public String getStartDate() {
                return filterKind;
            }

            @Override
            public String getEndDate() {
                return filterLabel;
            }

            @Override
            public int getBasketStoreCount() {
                return 0;
            }

            @Override
            public List<PickupBasketItem> getPickupBasketItems() {
                return null;
            }

            @Override
            public List<MyVoucherExchangeBasketItem> getExchangeBasketItems() {
                return basketStore.getUnselectedItems();
            }

            // Rebuilds the source filter from the displayed items: an "ALL" item first, then one
            // item per distinct non-empty store name in display order. For example, stores A, B, A
            // give ALL, A, B. An empty display gives an empty filter list.
            @Override
            public void updateSourceList(List<CouponSelection> displayed) {
                List<MyVoucherSourceFilter.FilterItem> list = new ArrayList<>();
                if (displayed.size() > 0) {
                    list.add(new MyVoucherSourceFilter.FilterItem("ALL", "全部"));
                    Set<String> seen = new HashSet<>();
                    for (CouponSelection item : displayed) {
                        ExchangePtcVoucher.MallCoupon coupon = item.getMallCoupon();
                        if (coupon != null) {
                            String storeName = coupon.getStoreName();
                            // The seen set keeps duplicates out, so each store appears once even
                            // when it has many coupons.
                            if (storeName != null && !TextUtils.isEmpty(storeName) && !seen.contains(storeName)) {
                                seen.add(storeName);
                                list.add(new MyVoucherSourceFilter.FilterItem(storeName, storeName));
                            }
                        }
                    }
                }

                MyVoucherExchangeFragment.this.getSourceFilter().setSourceItems(list);
            }

            @Override
            public void addPickupBasketItem(PickupBasketItem item, int type) {

            }

            @Override
            public void removePickupItem(PickupVolume.CouponInPV coupon) {

            }

            @Override
            public void onSortChanged() {
                refreshVoucherCount();
                couponAdapter.refresh();
            }

            @Override
            public void onPurchaseTabSelected() {

            }

            @Override
            public void onGroupEditDone() {
                scheduleHideKeyboard();
            }

            @Override
            public void onShareTabSelected() {

            }

            @Override
            public void onShareSetting() {

            }

            @Override
            public void onSharePickup(PickupVolume.CouponInPV coupon) {

            }

            @Override
            public app.pickup.ui.PickupBasketView.PickupMode getPickupActionType() {
                return null;
            }

            // True when the loader reported complete or the fetch returned result code "2".
            @Override
            public boolean isPartialLoaded() {
                return fullListLoaded || needsRefresh;
            }

            // The filter counts as active whenever the source filter view is visible.
            @Override
            public boolean isFilterActive() {
                return MyVoucherExchangeFragment.this.getSourceFilter().getVisibility() == View.VISIBLE ;
            }

            @Override
            public void showToast(String text) {
                showAlertDialog(text, false, null);
            }

            @Override
            public void showAlert(String msg) {

            }

            // Removes every basket entry whose coupon name equals the name CommonUtils.couponName
            // derives, so duplicate entries for one coupon all go. Nothing is saved or redrawn
            // when the name is empty or nothing matches.
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void removeExchangeItem(ExchangePtcVoucher.MallCoupon coupon) {
                List<MyVoucherExchangeBasketItem> exchangeBasket = AppPreferences.getExchangeBasket();
                List<MyVoucherExchangeBasketItem> togo = new ArrayList<>();
                String couponName = CommonUtils.couponName(coupon);
                if (!TextUtils.isEmpty(couponName)) {
                    for (MyVoucherExchangeBasketItem item : exchangeBasket) {
                        if (couponName.equals(item.getCouponName())) {
                            togo.add(item);
                        }
                    }

                    if (!togo.isEmpty()) {
                        exchangeBasket.removeAll(togo);
                        AppPreferences.setExchangeBasket(exchangeBasket);
                        refreshBasket();
                        couponAdapter.refreshAdapter();
                    }
                }
            }

            // Only logs an analytics click for the coupon; the pager opens through onItemSelected.
            @Override
            public void showItemDetail(int position, CouponSelection item) {
                if (item != null) {
                    ExchangePtcVoucher.MallCoupon coupon = item.getMallCoupon();
                    if (coupon != null) {
                        trackCouponView(coupon.getCouponCode());
                    }
                }
            }

            // Opens the pager at the tapped position, together with the notice maps gathered so
            // far.
            @Override
            public void onItemSelected(int selectIndex, CouponSelection coupon) {
                openCouponDetail(
                        selectIndex,
                        coupon.getMallCoupon(),
                        noticeTexts,
                        noticeDetails,
                        noticeHeader
                );
            }

            // Places the source filter below the visible part of a header of the given height. For
            // example, height 120 with dy -50 gives 70, and dy 200 gives -80, which is clamped to
            // 0.
            @Override
            public void onFilterLayoutChanged(int height, int dy) {
                int y = height - Math.abs(dy);
                if (y < 0) y = 0;
                MyVoucherExchangeFragment.this.getSourceFilter().showBelow(y);
            }

            @Override
            public void onReload() {
                // A pull-to-refresh within 5000 ms of the last accepted one is dropped without
                // logging.
                if (new Date().getTime() - lastRefreshTime >= 5000L) {
                    List<Pair<String, String>> logs = new ArrayList<>();
                    logs.add(new Pair<>("行為", String.format(Locale.getDefault(), "%s清單_更新",
                            MyVoucherUtils.getVoucherTypeName(voucherSourceType))));
                    GlobalApplication.sendEvent(MyVoucherUtils.getVoucherTypeName(voucherSourceType), logs);
                    trackReload();
                    lastRefreshTime = new Date().getTime();
                    // The reload reuses the stored advanced-query filter.
                    loadData(filterCode, filterKind, filterLabel);
                }
            }

            @Override
            public void setPickupGroupType(String text, int type) {
                try {
                    addBasketToast.showNotice(text, type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public String getEventName() {
                return null;
            }

            // Both empty views are hidden first, then at most one is shown by mode. A non-empty
            // list leaves both hidden.
            @Override
            public void setEmptyState(boolean isEmpty) {
                emptyView.setVisibility(View.GONE);
                emptyFailView.setVisibility(View.GONE);
                setupEmptyView(couponList, couponAdapter, emptyView);
                if(requireContext() == null) {
                    return;
                }

                if (isEmpty) {
                    switch (voucherMode) {
                        case 0:
                            showEmptyView();
                            break;

                        case 1:
                            showFailState();
                            break;

                        case 2:
                            showMaintainState(maintainMessage);
                            break;

                        default:
                            break;
                    }
                }
            }

            // Shows the query view, opened with the current filter-active state.
            @Override
            public void onAdvancedQuery() {
                advancedQueryView.setVisibility(View.VISIBLE);
                advancedQueryView.loadVoucherSources(filterCode != null);
            }

            // Works only when the current type id is "1" or "6". If the adapter's basket map is
            // empty this selects all; otherwise it asks for confirmation and unselects all.
            @Override
            public void onSelectAllClicked() {
                if (requireContext() == null) {
                    return;
                }

                String item_id = currentTypeId();
                boolean flag = "1".equals(item_id) || "6".equals(item_id);
                if (!flag) {
                    return;
                }

                // The map snapshot taken here is the one the unselect confirmation uses later,
                // even if the basket changes while the dialog is open.
                HashMap<String, MyVoucherExchangeBasketItem> hashMap = couponAdapter.getExchangeBasketMap();

                if (hashMap.isEmpty()) {
                    List<MyVoucherExchangeBasketItem> togo = new ArrayList<>();
                    List<CouponSelection> displayed = couponAdapter.getDisplayVouchers();

                    if (displayed != null && !displayed.isEmpty()) {
                        boolean mixed = false;
                        boolean special = false;

                        // Only displayed coupons that are not basket-restricted are collected,
                        // each as one unit.
                        for (CouponSelection item : displayed) {
                            ExchangePtcVoucher.MallCoupon coupon = item.getMallCoupon();
                            if (coupon != null && !CommonUtils.isRestricted(coupon.getBasketRestriction())) {
                                togo.add(new MyVoucherExchangeBasketItem(coupon, 1, item.getSelected()));
                                final boolean N = "N".equals(coupon.getTransferable());
                                mixed = mixed || N;

                                if (N) {
                                    special = special || "Y".equals(coupon.getSpecialFlag());
                                }
                            }
                        }

                        // The limit counts units: the sum of getCount over the existing basket,
                        // plus one per new coupon.
                        List<MyVoucherExchangeBasketItem> basketList = basketStore.getUnselectedItems();
                        int total = 0;
                        for (MyVoucherExchangeBasketItem basketItem : basketList) {
                            total += basketItem.getCount();
                        }

                        // The select-all event is logged before the limit check, so a rejected
                        // attempt is logged too.
                        if (!togo.isEmpty()) {
                            List<Pair<String, String>> logs = new ArrayList<>();
                            logs.add(new Pair<>("行為", "兌換券清單_全選"));
                            GlobalApplication.sendEvent("兌換券", logs);
                            trackSelectAll(true);
                        }

                        // Adding is all or nothing. With 8 units already in the basket and 5
                        // selectable coupons, 13 is compared with MAX_EXCHANGE_COUNT, and if it
                        // exceeds the limit no coupon is added.
                        if (total + togo.size() > MyVoucherAdapter.MAX_EXCHANGE_COUNT) {
                            String msg = String.format(Locale.US, getString(R.string.my_voucher_exchange_basket_select_all_reach_limit_format), togo.size());
                            showAlertDialog(msg, false, null);
                            return;
                        }

                        if (!togo.isEmpty()) {
                            // The updated basket is written back to AppPreferences before the
                            // redraw, because the basket views read the stored data.
                            List<MyVoucherExchangeBasketItem> exchangeBasket = AppPreferences.getExchangeBasket();
                            exchangeBasket.addAll(togo);
                            AppPreferences.setExchangeBasket(exchangeBasket);
                            refreshBasket();
                            couponAdapter.refreshAdapter();

                            try {
                                addBasketToast.showNotice("", 0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A non-empty basket map means some items are selected, so the same button
                    // acts as unselect-all.
                    List<Pair<String, String>> logs = new ArrayList<>();
                    logs.add(new Pair<>("行為", "兌換券顯示兌換籃_取消選擇"));
                    GlobalApplication.sendEvent("兌換券", logs);
                    trackSelectAll(false);

                    createDialog()
                            .setTitleRes(R.string.pickup_basket_unselect_all_alert_title)
                            .setMessageRes(R.string.pickup_basket_unselect_all_alert_message)
                            .setCancelable(false)
                            .setNegativeButtonRes(R.string.dialog_btn_cancel)
                            .setPositiveButtonRes(R.string.btn_confirm)
                            .setPositiveListener((d, w) -> {
                                // The stored basket is re-read when the user confirms, and entries
                                // are removed by coupon-name lookup in the captured map.
                                List<MyVoucherExchangeBasketItem> exchangeBasket = AppPreferences.getExchangeBasket();
                                List<MyVoucherExchangeBasketItem> togo = new ArrayList<>();

                                for (MyVoucherExchangeBasketItem basket : exchangeBasket) {
                                    if (hashMap.get(basket.getCouponName()) != null) {
                                        togo.add(basket);
                                    }
                                }

                                exchangeBasket.removeAll(togo);
                                AppPreferences.setExchangeBasket(exchangeBasket);
                                refreshBasket();
                                couponAdapter.refreshAdapter();
                            }).show2();
                }
            }
        });

        // Pager header actions: the barcode action goes to verifyPaymentMethod and the member-code
        // action opens the member barcode. All three first log a click for the current coupon when
        // there is one.
        couponPager = new VoucherPopupDialog<>(requireContext(),
                new VoucherPopupDialog.VoucherDialogActions() {
                    @Override
                    public void onBarcodeClick() {
                        ExchangePtcVoucher.MallCoupon coupon = currentCoupon();
                        if(coupon != null) {
                            trackCouponClick(coupon.getCouponCode(), GlobalApplication.getAppContext().getString(R.string.wallet_payment_code));
                        }

                        verifyPaymentMethod();
                    }

                    @Override
                    public void onCloseClick() {
                        ExchangePtcVoucher.MallCoupon coupon = currentCoupon();
                        if(coupon != null) {
                            trackCouponClick(coupon.getCouponCode(), GlobalApplication.getAppContext().getString(R.string.my_voucher_fa_previous_page));
                        }
                    }

                    @Override
                    public void onMemberCodeClick() {
                        ExchangePtcVoucher.MallCoupon coupon = currentCoupon();
                        if(coupon != null) {
                            trackCouponClick(coupon.getCouponCode(), GlobalApplication.getAppContext().getString(R.string.member_barcode));
                        }
                        openPayment();
            }});
        couponPager.setMarker(new VoucherPopupDialog.VoucherMarker() {
        });

        // Closing the loading dialog through its callback runs resetAll, which cancels everything
        // and shows the fail view.
        loadingDialog = new VoucherCountdownDialog(requireContext(), this::resetAll);
        // Must run before any loadData call, since loadData starts the timer.
        initCountdownTimer();

        View pickupBasketContainerView = root.findViewById(R.id.wallet_pickup_basket_button_container);
        View mask = root.findViewById(R.id.wallet_pickup_basket_button_top_shadow);
        pickupBasketBar = new PickupBasketView(pickupBasketContainerView, mask, new PickupBasketView.PickupBasketCallback() {
            @Override
            public void onBasketChanged() {
                // Double taps are ignored so the basket dialog is not opened twice.
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                showBasketDialog(true);
            }

            @Override
            public void updateBasketState(boolean isAllNotTransfer, int exchangeItems, HashSet<String> storeCodes) {
                // The bar and the dialog report selection changes through the same handler.
                MyVoucherExchangeFragment.this.onBasketChanged(isAllNotTransfer, exchangeItems, storeCodes);
            }

            @Override
            public List<MyVoucherExchangeBasketItem> getItems() {
                return basketStore.getUnselectedItems();
            }
        });

        View containerView = root.findViewById(R.id.wallet_pickup_toast_addBasket_container);
        View not_transferable_containerView = root.findViewById(R.id.wallet_pickup_toast_not_transferable_container);

        addBasketToast = new BasketToast(containerView, not_transferable_containerView);

        // The bar starts collapsed and is expanded in setupList only for source type 2.
        pickupBasketBar.setExpanded(false);
        // Both list kinds are cleared in the basket before any data exists, then the basket views
        // are redrawn.
        updateCouponList(null, true, filterCode != null, false, false);
        updateCouponList(null, false, filterCode != null, false, false);
        refreshBasket();
        // Attaching the adapter and selecting the "all" type wait until navigateToPage runs
        // setupList.
        navigateToPage(() -> setupList());
    }

    private void setupList() {
        pickupBasketBar.setExpanded(voucherSourceType == 2);
        // The adapter is attached only here, after the view setup in onViewCreated has finished.
        couponList.setAdapter(couponAdapter);

        // Selects the "all" type without marking it as a user action, so no filter click is
        // reported for it.
        getSourceFilter().selectType(getAllFilterItem(), false);
    }

    /**
     * Rebuilds the adapter's basket state only for type ids "1" and "6", and refreshes the basket
     * bar only for source type 2. It is called after any basket or list change.
     */
    void refreshBasket() {
        if (requireContext() == null) {
            return;
        }
        String item_id = currentTypeId();
        boolean basketType = "1".equals(item_id) || "6".equals(item_id);
        if (couponAdapter != null && basketType) {
            couponAdapter.rebuildBasketState();
        }
        if (voucherSourceType == 2) {
            pickupBasketBar.refreshState();
        }
    }

    /**
     * Closing the POS QR code reloads the list, because the coupons may have been used at the
     * counter.
     */
    private void onPosDismiss(DialogInterface dialog) {
        trackScreenView();
        loadData(filterCode, filterKind, filterLabel);
    }

    /**
     * Stores the confirmed query, so later reloads reuse it, and loads with it at once.
     */
    private void onFilterChanged(String yearCode, String startRaw, String endRaw) {
        advancedQueryView.setVisibility(View.GONE);
        this.filterCode = yearCode;
        this.filterKind = startRaw;
        this.filterLabel = endRaw;
        loadData(yearCode, startRaw, endRaw);
    }

    /**
     * Copies the loader's list, merges its notices into noticeTexts, and gives the list to the
     * basket (with the mall-only flag true) before refreshLists checks whether the fetched list
     * has also arrived.
     */
    private void onCouponsLoaded(List list, Map map, boolean value) {
        allCoupons = new ArrayList<>(list);
        noticeTexts.putAll(map);
        fullListLoaded = value;
        updateCouponList(allCoupons, true, filterCode != null, value, true);
        refreshLists();
    }

    /**
     * Runs when the loading dialog is dismissed through its callback. It stops the timer and both
     * loads, clears the basket for both list kinds, and shows the fail view with its countdown.
     */
    private void resetAll() {
        countdownTimer.cancel();
        listLoader.cancel();
        cancelVoucherLoad();
        updateCouponList(null, true, filterCode != null, true, false);
        updateCouponList(null, false, filterCode != null, true, false);
        showFailView();
        refreshBasketState();
    }

    /**
     * Type "3" coupons need a confirmation dialog before the transfer starts; other types start it
     * at once.
     */
    private void onTransferClick(ExchangePtcVoucher.MallCoupon couponView, int index, View v) {
        trackCouponClick(couponView.getCouponCode(), GlobalApplication.getAppContext().getString(R.string.my_voucher_fa_transfer)); //分贈
        if ("3".equals(couponView.getType())) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(String.format(Locale.US, getString(R.string.my_voucher_transfer_multi_alert_format), MyVoucherUtils.getTabName(voucherSourceType)))
                    .setPositiveButton(R.string.btn_confirm, (dialog, which) -> startTransfer(index, couponView, dialog, which))
                    .setNegativeButton(R.string.dialog_btn_cancel, null).show();
        } else {
            startTransfer(index, couponView, null, 0);
        }
    }

    /**
     * The transfer screen gets a TransferData with category set to the pager index, status 1, the
     * coupon, and the source type as quantity. The dialog and which arguments are not read.
     */
    private void startTransfer(int index, ExchangePtcVoucher.MallCoupon couponView, DialogInterface dialog, int which) {
        Intent startTransferActivity = new Intent(requireContext(), TransferLv1Activity.class);
        TransferData transData = new TransferData();
        transData.setCategory(index);
        transData.setStatus(1);
        transData.setMallCoupon(couponView);
        transData.setQuantity(voucherSourceType);
        startTransferActivity.putExtra("transferData", transData);
        startActivity(startTransferActivity);
    }

    /**
     * Called on every pager page change. It logs the swipe and a one-time screen view per page,
     * resets the transfer icon for the new coupon, and updates the "n/total" label. Out-of-range
     * indexes or a missing coupon make it a no-op.
     */
    private void onPageChanged(int index, int oldIndex) {
        if(requireContext() == null) {
            return;
        }

        VoucherPagerAdapter<CouponSelection> adapter = couponPager.getVoucherAdapter();
        if(adapter == null) {
            return;
        }

        List<CouponSelection> coupons = adapter.getItems();
        if(coupons == null || coupons.size() <= index) {
            return;
        }

        CouponSelection item = coupons.get(index);
        ExchangePtcVoucher.MallCoupon couponView = item.getMallCoupon();

        int currentNum = coupons.size();
        if (couponView == null) {
            return;
        } else {
            // A swipe is logged only when the old index is still in range and differs from the new
            // one, so the first call at open does not count as a swipe.
            if (coupons.size() > oldIndex && index != oldIndex){
                ExchangePtcVoucher.MallCoupon oldCoupon = coupons.get(oldIndex).getMallCoupon();
                if (oldCoupon != null) {
                    trackSwitch(oldCoupon.getCouponCode(), index, oldIndex);
                }
            }
            // currentPosition limits the coupon screen event to the first time each index becomes
            // current.
            if (currentPosition != index) {
                currentPosition = index;
                trackCouponScreen(couponView.getCouponCode());
            }

            String item_id = couponView.getTypeId();
            boolean basketType = "1".equals(item_id) || "6".equals(item_id);
            // The icon's listener is cleared before the branches run, so a disabled icon does not
            // keep the previous page's transfer action.
            couponPager.getTransferIcon().setVisibility(View.GONE);
            couponPager.getTransferIcon().setOnClickListener(null);
            couponPager.getTransferIcon().setVisibility(View.VISIBLE);

            //轉贈
            if (basketType) {
                // Transfer is enabled only for type ids "1" or "6" with transferable "Y"; every
                // other case gets the disabled image and no listener.
                if ("Y".equals(couponView.getTransferable())) {
                    couponPager.getTransferIcon().setImageResource(R.drawable.btn_my_voucher_card_transfer_top_icon_enable);
                    couponPager.getTransferIcon().setOnClickListener(v -> onTransferClick(couponView, index, v));
                } else {
                    couponPager.getTransferIcon().setImageResource(R.drawable.btn_my_voucher_card_transfer_top_icon_disable);
                }
            } else {
                couponPager.getTransferIcon().setImageResource(R.drawable.btn_my_voucher_card_transfer_top_icon_disable);
            }

            // The label is 1-based: index 2 of 5 coupons shows "3/5".
            couponPager.getPageIndexText().setText(String.format(Locale.US, "%d/%d", (index + 1), currentNum));
        }
    }

    private void onPageDismiss() {
        // Resetting to -1 makes the next opening report its first page again.
        currentPosition = -1;
        trackScreenView();
        dismissBarcodeDialog();
        // Closing the pager reloads the list, so changes made inside it show up.
        loadData(filterCode, filterKind, filterLabel);
    }

    /**
     * Coupons from more than one merchant trigger an alert whose OK reopens the basket dialog.
     * Otherwise, when every item is non-transferable, the count is checked against the limit, and
     * the result is a same-store dialog for one merchant or the POS QR code for none. With
     * isAllNotTransfer false, only the list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onBasketChanged(boolean isAllNotTransfer, int selectCount, HashSet<String> merchants) {
        if(requireContext() == null) {
            return;
        }

        couponAdapter.refreshAdapter();
        if (merchants.size() > 1) {
            createDialog().setCancelable(false)
                    .setTitleRes(R.string.exchange_pickup_basket_store_name_not_same_title)
                    .setMessageRes(R.string.exchange_pickup_basket_store_name_not_same_message)
                    .setPositiveButtonRes(R.string.dialog_btn_ok)
                    .setPositiveListener((dlg, which) -> onBasketAlertOk(dlg, which))
                    .show2();
        } else if (isAllNotTransfer) {

            List<Pair<String, String>> fb = new ArrayList<>();
            fb.add(new Pair<>("行為", String.format(Locale.getDefault(), "兌換券票冊列表_產生兌換條碼_%d", selectCount)));
            GlobalApplication.sendEvent("兌換券", fb);

            // A selection over MAX_EXCHANGE_COUNT shows an alert and no QR code.
            if (selectCount > MyVoucherAdapter.MAX_EXCHANGE_COUNT) {
                showAlertDialog(getString(R.string.my_voucher_exchange_volume_barcode_reach_limit), false, null);
            } else {
                if (merchants.size() > 0) {
                    SameStorePickupDialog fragment = SameStorePickupDialog.newInstance();
                    CommonUtils.showDialogFragment(this, fragment, "dialog_basket_same_store_remain");
                } else {
                    showPosQrcode();
                }
            }

        }
    }

    private void onBasketAlertOk(DialogInterface dlg, int which) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_exchange_basket");
        // The basket dialog is reopened only if it is not already visible, so OK does not stack a
        // second one.
        if (!(fragment instanceof ExchangeBasketDialog && fragment.isVisible())) {
            showBasketDialog(true);
        }
    }

    /**
     * Opens the member barcode only while the fragment is attached to an activity.
     */
    private void openPayment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Navigator.getInstance().showMemberBarcode(activity, null);
        }
    }

    /**
     * Applies the redeem result only when both the result and its use date are present. When
     * toggled on, the use date becomes the notice; when toggled off, an empty notice resets the
     * coupon's status. The index argument is not read.
     */
    private void onRedeemed(ExchangeVoucherMarkRedeemed response, int index) {
        if (response.getResult() != null && response.getResult().getUseDate() != null) {
            if (showNotice) {
                applyNotice(response.getResult().getUseDate());
            } else {
                applyNotice("");
            }
        }
    }

    /**
     * Handles a fetch that returned a result. It reads flags from the result code, collects
     * notices, stores the coupon list, then either stops like a timeout (code "3") or gives the
     * list to the basket and refreshLists.
     */
    private void onExchangeResult(ExchangePtcVoucher response, int index) {
        boolean handled = false;
        boolean valid = true;

        ExchangePtcVoucher.Result result = response.getResult();
        if (result != null) {
            // Result code "S" sets the stored flag that the next fetch sends to "N", and passes
            // false as the basket's fourth argument.
            if ("S".equals(result.getResultCode())) {
                AppPreferences.setLtNonMemCoup("N");
                valid = false;
            }

            String item_id = result.getResultCode();
            if (item_id != null) {
                switch (item_id) {
                    // "3" means handled: the list is not updated. "1" keeps the result message for
                    // the adapter, "2" marks the list as needing refresh, and any other code,
                    // including "S", falls to the default.
                    case "3":
                        handled = true;
                        break;
                    case "1":
                        resultMessage = result.getMessage();
                        handled = false;
                        break;
                    case "2":
                        needsRefresh = true;
                        handled = false;
                        break;
                    default:
                        handled = false;
                        break;
                }
            }

            // Each notice is stored twice under one key: the short text in noticeTexts and the
            // long text in noticeDetails, both tagged "CUN007".
            noticeHeader = result.getNoticeTitle();
            //將通知文字塞進去
            List<ExchangePtcVoucher.MallCouponNotice> couponNoticeList = result.getNoticeList();
            if (couponNoticeList != null && couponNoticeList.size() > 0) {
                for (ExchangePtcVoucher.MallCouponNotice notice : couponNoticeList) {
                    // An empty category is set to "" before the key is computed, so notices
                    // without a category still get a key.
                    if (TextUtils.isEmpty(notice.getCategory())) {
                        notice.setCategory("");
                    }
                    String shortNotice = notice.getShortNotice();
                    String longNotice = notice.getLongNotice();
                    String noticeKey = CommonUtils.noticeKey(notice);

                    CouponNotice noticeText = new CouponNotice("CUN007", shortNotice);
                    noticeTexts.put(noticeKey, noticeText);

                    CouponNotice noticeDetail = new CouponNotice("CUN007", longNotice);
                    noticeDetails.put(noticeKey, noticeDetail);
                }
            }
        }

        //放入couponList
        if (result != null && result.getCouponList() != null) {
            // mallCoupons is non-null after this block, even without a coupon list, which lets
            // refreshLists proceed.
            mallCoupons = new ArrayList<>(result.getCouponList());
        } else {
            mallCoupons = new ArrayList<>();
        }

        // This path cancels the timer and the full-list load and opens the advanced query view,
        // the same as a timeout.
        if (handled) {
            countdownTimer.cancel();
            loadingDialog.dismiss();
            listLoader.cancel();
            advancedQueryView.setVisibility(View.VISIBLE);
            advancedQueryView.loadVoucherSources(filterCode != null);
        } else {
            updateCouponList(mallCoupons, false, filterCode != null, valid, true);
            refreshLists();
        }
    }

    /**
     * Handles the case that ResponseHandler2 routes to the second setHandlers argument. Status "M"
     * switches to maintenance mode 2, using the maintain object's message over the top-level one
     * and showing its dialog when present. Any other status switches to fail mode 1 with an
     * optional alert.
     */
    private void onExchangeSuccess(ExchangePtcVoucher response, int index) {
        countdownTimer.cancel();
        loadingDialog.dismiss();
        // The full-list load is cancelled because refreshLists can no longer complete without the
        // fetched list.
        listLoader.cancel();
        updateCouponList(null, false, filterCode != null, true, true);

        if (response.getStatus() != null && response.getStatus().equals("M")) {
            String message = response.getMessage();
            if (response.getMaintain() != null) {
                message = response.getMaintain().getMessage();
            }

            voucherMode = 2;
            maintainMessage = message;
            if (response.getMaintain() != null) {
                showMaintainDialog(response.getMaintain());
            }
            showMaintainState(message);
        } else {
            voucherMode = 1;
            String msg = response.getMessage();
            if (msg != null && !TextUtils.isEmpty(msg)) {
                showAlertDialog(msg,false, null);
            }
            showFailState();
        }
        refreshBasketState();
    }

    /**
     * Failure by response code: fail mode, with the basket cleared for the fetched list kind.
     */
    private void onExchangeFailed(int code) {
        countdownTimer.cancel();
        loadingDialog.dismiss();
        listLoader.cancel();
        voucherMode = 1;
        updateCouponList(null, false, filterCode != null, true, true);
        showFailState();
        refreshBasketState();
    }

    /**
     * Failure by exception: the same outcome as a failure by response code.
     */
    private void onExchangeError(Throwable t) {
        countdownTimer.cancel();
        loadingDialog.dismiss();
        listLoader.cancel();
        voucherMode = 1;
        updateCouponList(null, false, filterCode != null, true, true);
        showFailState();
        refreshBasketState();
    }

    /**
     * Login error: the same cleanup, but no fail view; showWithDismissListener(null) takes its
     * place.
     */
    private void onExchangeFatal(Throwable t) {
        countdownTimer.cancel();
        loadingDialog.dismiss();
        listLoader.cancel();
        voucherMode = 1;
        updateCouponList(null, false, filterCode != null, true, true);
        refreshBasketState();
        showWithDismissListener(null);
    }

    /**
     * Builds a new popup adapter on every opening and configures the shared pager with the focus
     * index and a page margin of minus 24 dp in pixels. It sends page changes to onPageChanged and
     * dismissal to onPageDismiss, then raises brightness to full for scanning.
     */
    private void showPopup(int focusIndex, List<CouponSelection> couponList, Map<String, CouponNotice> noticeTexts, Map<String, CouponNotice> noticeDetails, String noticeHeader) {
        popupAdapter = new MyVoucherPopupAdapterExchange(requireContext(), (BaseActivity) getActivity(), couponPager, couponList, noticeTexts, noticeDetails, noticeHeader, voucherSourceType,
                new MyVoucherPopupAdapterExchange.VoucherActionListener() {
                    @Override
                    public void onShareBarcode(ExchangePtcVoucher.MallCoupon coupon, String title, String barcode1, com.google.zxing.BarcodeFormat codeBitmap1, String barcode2, com.google.zxing.BarcodeFormat codeBitmap2, String category) {
                        if(coupon != null) {
                            trackCouponClick(coupon.getCouponCode(), "條碼放大圖示");
                        }
                        showBarcode(title, barcode1, codeBitmap1, barcode2, codeBitmap2, category);
                    }

                    @Override
                    public void onMarkRedeemed(boolean checked, ExchangePtcVoucher.MallCoupon coupon, int position) {
                        markRedeemed(checked, coupon, position);
                    }

                    @Override
                    public void onTrackAction(ExchangePtcVoucher.MallCoupon coupon, String action) {
                        if(coupon != null) {
                            trackCouponClick(coupon.getCouponCode(), action);
                        }
                    }
                });
        // The popup adapter's actions go back to showBarcode, markRedeemed and click tracking.
        couponPager.configure(voucherSourceType, focusIndex, popupAdapter.getAdapter(), - CommonUtils.dpToPx(24), 1,
                new DefaultPageTransformer(), (newPageIndex, oldPageIndex) -> {
                    onPageChanged(newPageIndex, oldPageIndex);
                }, () -> {
                    onPageDismiss();
                }, "");
        couponPager.show();

        couponPager.setBrightnessDelayed(1.0F);
    }

    /**
     * Builds the pager list from the displayed items that have a mall coupon and maps the tapped
     * display index onto that list. With display [A, X without coupon, B, C] and focusIndex 2, the
     * pager gets [A, B, C] and focus 1.
     */
    private void openCouponDetail(int focusIndex, ExchangePtcVoucher.MallCoupon coupon, Map<String, CouponNotice> noticeTexts, Map<String, CouponNotice> noticeDetails, String noticeHeader) {
        int focusIfNeeded = 0;
        List<CouponSelection> couponList = new ArrayList<>();

        String name = MyVoucherUtils.getVoucherTypeName(voucherSourceType);
        List<Pair<String, String>> fb = new ArrayList<>();
        String val = String.format(Locale.getDefault(), "%s清單_點擊%s_%s", name, name, coupon.getCouponCode());
        fb.add(new Pair<>("行為", val));
        GlobalApplication.sendEvent(name, fb);

        List<CouponSelection> displayed = couponAdapter.getDisplayVouchers();
        for (int i = 0; i < displayed.size(); ++i) {
            CouponSelection item = displayed.get(i);
            // focusIfNeeded is taken before the add, so it is the pager position of the tapped
            // item. If the tapped item has no coupon, focus lands on the next item that has one;
            // if nothing matches, it stays 0.
            if (focusIndex == i) {
                focusIfNeeded = couponList.size();
            }
            if (item.getMallCoupon() != null) {
                couponList.add(item);
            }
        }

        showPopup(focusIfNeeded, couponList, noticeTexts, noticeDetails, noticeHeader);
    }

    /**
     * After a failed or reset load, redraws the basket for source type 2 with type id "1" or "6",
     * and closes the basket dialog only while the fragment is added.
     */
    private void refreshBasketState() {
        if (voucherSourceType == 2) {
            String item_id = currentTypeId();
            boolean flag = "1".equals(item_id) || "6".equals(item_id);
            if (flag) {
                refreshBasket();
                if (isAdded()) {
                    showBasketDialog(false);
                }
            }
        }
    }

    /**
     * Cancels both loads before super.onDestroyView, then drops the fetch handler, releases the
     * timer and closes the barcode dialog.
     */
    @Override
    public void onDestroyView() {
        listLoader.cancel();
        cancelVoucherLoad();
        setLoading(false);
        super.onDestroyView();

        cancelAction(voucherCall);
        countdownTimer.release();
        dismissBarcodeDialog();
    }

    /**
     * Pausing the timer keeps a background period from using up the 10-second load window;
     * onResume continues it.
     */
    @Override
    public void onPause() {
        super.onPause();
        countdownTimer.pause();
    }

    /**
     * A hide request is ignored while either load is still running. When one load finishes first,
     * its setLoading(false) leaves the indicator up for the other.
     */
    @Override
    public void showLoading(boolean show, String text, boolean cancelable) {
        if (!show && (listLoader.isLoading() || busy)) {
            return;
        }

        super.showLoading(show, text, cancelable);
    }

    /**
     * Refreshes the basket dialog's items only if it is currently visible.
     */
    void refreshBasketDialog() {
        if (requireContext() == null) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_exchange_basket");
        if (fragment instanceof ExchangeBasketDialog &&
                fragment.isVisible()) {
            ((ExchangeBasketDialog) fragment).refreshItems();
        }
    }

    /**
     * Marks the pager coupon at AppSession.usedCouponIndex as used: notice status "3", no longer
     * transferable, with the used message and time taken from AppSession. Then it redraws the
     * pager.
     */
    void markCouponUsed() {
        VoucherPagerAdapter<CouponSelection> adapter = couponPager.getVoucherAdapter();
        if(adapter == null) {
            return;
        }

        List<CouponSelection> coupons = adapter.getItems();
        // The index is read from AppSession, which the caller sets before calling.
        int index = AppSession.usedCouponIndex;
        if(coupons != null && coupons.size() > index) {
            CouponSelection item = coupons.get(index);
            ExchangePtcVoucher.MallCoupon coupon = item.getMallCoupon();
            if(coupon != null) {
                coupon.setNoticeStatus("3");
                coupon.setTransferable("N");
                coupon.setUsedMessage(AppSession.usedCouponMessage);
                coupon.setUsedTime(AppSession.usedCouponTime);
                adapter.notifyDataSetChanged();
                couponPager.reportCurrentPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        countdownTimer.resume();
        // Any basket dialog left open is closed when the fragment becomes visible again.
        showBasketDialog(false);
        // A screen view is logged only when neither the coupon pager nor the POS QR code is on
        // top.
        if (!isCouponPopupShowing() && !isPosQrcodeShowing()) {
            trackScreenView();
        }
    }

    /**
     * Closes the QR dialog if one was created, and the coupon pager.
     */
    @Override
    public void dismissPopups() {
        if (posQrcodeDialog != null) {
            posQrcodeDialog.dismiss();
        }

        couponPager.dismiss();
    }

    /**
     * Starts the voucher fetch. It sends the stored non-member flag, the code for the current type
     * id, the code for the source type, and the three query arguments. busy is set before the
     * previous task is cancelled and the new one starts.
     */
    private void loadVouchers(String typeCode, String yearOrStart, String startOrEnd) {
        MyVoucherSourceFilter.FilterItem item_id = getSourceFilter().getCurrentTypeId();
        String storeName = item_id != null ? item_id.getId():null;
        // busy goes up before any setLoading call, so showLoading cannot hide the indicator until
        // this task reports back.
        busy = true;
        setLoading(true);
        cancelCall(voucherRequest);
        voucherRequest = new AsyncFetchTask<>(CachedFetchTask.ofExchangeVoucher(AppPreferences.getLtNonMemCoup(),
                couponTypeCode(storeName), sourceTypeCode(), typeCode, yearOrStart, startOrEnd),
                new TaskCallback.ValueCallback2<CachedFetchTask.Outcome<ExchangePtcVoucher>>() {
                    @Override
                    public void onSuccess(CachedFetchTask.Outcome<ExchangePtcVoucher> outcome) {
                        busy = false;
                        setLoading(false);
                        // Both outcomes clear busy before dispatching, so the handlers see the
                        // indicator as free.
                        voucherCall.dispatchResult(outcome.getData(), outcome.getCode());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        busy = false;
                        setLoading(false);
                        voucherCall.dispatchError(ex);
                    }
                });
        voucherRequest.execute();
    }

    /**
     * Maps the source type to a request code: 2 to "1", 3 to "2", 4 to "3", and any other value to
     * "1".
     */
    private String sourceTypeCode() {
        switch (voucherSourceType) {
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "3";
            default:
                return "1";
        }
    }

    private void initVoucherCall() {
        voucherCall = new ResponseHandler2<>();
        voucherCall.setView(this);
        // A normal result goes to onExchangeResult, which decides from the result code whether to
        // show the list.
        voucherCall.setSuccessHandler((r,c)->onExchangeResult(r,c));
        // The three lambdas take the status/message case, the response-code failure and the
        // exception failure, in that order.
        voucherCall.setHandlers(false,
                (r,c)-> onExchangeSuccess(r,c),
                (c)-> onExchangeFailed(c),
                (t)-> onExchangeError(t));
        voucherCall.setLoginErrorHandler(t -> onExchangeFatal(t));
    }

    /**
     * Also creates voucherCall, so it must run before the first load.
     */
    private void initRedeemLoader() {
        initVoucherCall();

        // One success listener is shared by every redeem handler, so any redeem endpoint ends in
        // onRedeemed.
        final ApiCallback.ResultListener<ExchangeVoucherMarkRedeemed> success =
                (r,c)-> onRedeemed(r,c);

        voucherRedeemCall = new ResponseHandler2<>();
        voucherRedeemCall.setView(this);
        voucherRedeemCall.setSuccessHandler(success);

        redeemCallbackA = new ResponseHandler2<>();
        redeemCallbackA.setView(this);
        redeemCallbackA.setSuccessHandler(success);

        basketRedeemCall = new ResponseHandler2<>();
        basketRedeemCall.setView(this);
        basketRedeemCall.setSuccessHandler(success);

        barcodeRedeemCall = new ResponseHandler2<>();
        barcodeRedeemCall.setView(this);
        barcodeRedeemCall.setSuccessHandler(success);

        redeemCallbackB = new ResponseHandler2<>();
        redeemCallbackB.setView(this);
        redeemCallbackB.setSuccessHandler(success);
    }

    /**
     * Used on reset: fail view with a later countdown.
     */
    private void showFailView() {
        emptyFailView.setVisibility(View.VISIBLE);
        emptyFailView.showCountdownLater();
    }

    /**
     * The empty view is told whether an advanced-query filter is active.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmpty(filterCode != null);
    }

    /**
     * Used on fetch failure: the fail view in its fail state.
     */
    private void showFailState() {
        emptyFailView.setVisibility(View.VISIBLE);
        emptyFailView.showFail();
    }

    /**
     * Builds a POS QR code from basket items with a positive count and a non-null type. Types "4"
     * and "E" need both barcodes and become Egtc entries, type "51" needs the first barcode and
     * becomes an Imm entry, and other types are skipped. Nothing is shown if no entry qualifies.
     */
    private void showPosQrcode() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<MyVoucherPosQrcode.Egtc> egtcList = new ArrayList<>();
        List<MyVoucherPosQrcode.Imm> immList = new ArrayList<>();
        // The items listed here are the same ones passed to the dialog later through basketItems.
        List<MyVoucherExchangeBasketItem> exchangeBasket = basketStore.getUnselectedItems();
        for (MyVoucherExchangeBasketItem item : exchangeBasket) {
            final ExchangePtcVoucher.MallCoupon coupon = item.getMallCoupon();
            if (coupon == null) {
                continue;
            }
            if (item.getCount() > 0){
                String type = coupon.getType();
                if (type == null) {
                    continue;
                }

                String barcode1 = coupon.getBarcode1();
                // Stored barcodes pass through CryptoUtil2.decryptFirstKey before the emptiness
                // checks.
                barcode1 = CryptoUtil2.decryptFirstKey(barcode1);

                String barcode2 = coupon.getBarcode2();
                barcode2 = CryptoUtil2.decryptFirstKey(barcode2);

                // An Egtc entry is added only when both barcodes are non-empty, so an item with
                // just one barcode is left out.
                if (type.equals("4") || type.equals("E")) {
                    if (!TextUtils.isEmpty(barcode1) && !TextUtils.isEmpty(barcode2)) {
                        MyVoucherPosQrcode.Egtc egtc = new MyVoucherPosQrcode.Egtc();
                        egtc.setBarcode1(barcode1);
                        egtc.setBarcode2(barcode2);
                        egtcList.add(egtc);
                    }
                } else if (type.equals("51")) {
                    // An Imm entry needs only the first barcode.
                    if (!TextUtils.isEmpty(barcode1)) {
                        MyVoucherPosQrcode.Imm imm = new MyVoucherPosQrcode.Imm();
                        imm.setBarcode1(barcode1);
                        immList.add(imm);
                    }
                }
            }
        }

        // Without any entry, no dialog is created and posQrcodeDialog keeps its previous value.
        if(egtcList.isEmpty() && immList.isEmpty()) {
            return;
        }

        // The expiry is formatted as yyyyMMddHHmm in GMT+08:00, whatever the device's zone. A
        // clock time of 23:55 there becomes 00:06 of the next day.
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        sdf.setTimeZone(tz);
        Calendar cal = Calendar.getInstance(tz, Locale.US);
        // 到期時間為現在加 11 分鐘
        cal.add(Calendar.MINUTE, 11);
        String expireTime = sdf.format(cal.getTime());

        // Empty lists are passed as null.
        MyVoucherPosQrcode qrcode = MyVoucherUtils.buildPosQrcode(
                immList.isEmpty()?null:immList,
                egtcList.isEmpty()?null:egtcList,
                expireTime);

        // A new dialog for every QR code; the bind call passes a copy of the basket and
        // posQrcodeDismissListener.
        posQrcodeDialog = new MyVoucherBasketBarcodeDialog(activity);
        posQrcodeDialog.bind(activity, null, qrcode, false, null, basketItems(), posQrcodeDismissListener);
        posQrcodeDialog.show();
        // The dismiss listener is set after show, and on dismiss it reloads the list through
        // onPosDismiss.
        posQrcodeDialog.setOnDismissListener(this::onPosDismiss);
    }

    /**
     * Non-cancelable maintenance dialog, with fallback text when the message is empty. When a
     * feature id is present it offers close and go buttons; otherwise it offers only close.
     */
    private void showMaintainDialog(MaintainResult result) {
        DialogBuilder builder = createDialog();
        String msg = TextUtils.isEmpty(result.getMessage()) ? "維護中" : result.getMessage();
        builder.setCancelable(false);
        builder.setMessage(msg);

        if (!TextUtils.isEmpty(result.getFeatureId())) {
            builder.setNegativeButtonRes(R.string.dialog_btn_close)
                    .setPositiveButtonRes(R.string.dialog_btn_go_immediately)
                    .setPositiveListener((dlg, which) -> onMaintainGo(result, dlg, which))
                    .show2();
        } else {
            builder.setPositiveButtonRes(R.string.dialog_btn_close).show2();
        }
    }

    /**
     * Navigates to the maintenance target, built from the feature id, external URL and parameter.
     */
    private void onMaintainGo(MaintainResult result, DialogInterface dlg, int which) {
        GoPageModel gopage = new GoPageModel(result.getFeatureId(), result.getExternalUrl());
        gopage.setBarcode(result.getParam());
        Navigator.getInstance().goPage(getActivity(), gopage);
    }

    /**
     * Puts the fail view into its maintenance state with the given message.
     */
    private void showMaintainState(String msg) {
        emptyFailView.setVisibility(View.VISIBLE);
        emptyFailView.setMaintain(msg);
    }

    /**
     * Reuses one zoom dialog instance. If it is already showing it is dismissed first, then
     * retitled, given both barcodes and shown at full brightness.
     */
    private void showBarcode(String categoryName,
                             String barcode1, com.google.zxing.BarcodeFormat bitmap1,
                             String barcode2, com.google.zxing.BarcodeFormat bitmap2, String screenName) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (barcodeDialog == null) {
            barcodeDialog = new BarcodeZoomDialog2(activity);
        }
        if (barcodeDialog.isShowing()) {
            barcodeDialog.dismiss();
        }
        barcodeDialog.setTitleText(categoryName);
        barcodeDialog.setTrackingScreen(screenName);
        barcodeDialog.showBarcodes(barcode1, bitmap1, barcode2, bitmap2);
        barcodeDialog.setBrightnessDelayed(1.0F);
        barcodeDialog.show();
    }

    /**
     * Updates the notice of the coupon at pageIndex, both in the display list and in the pager,
     * then turns the pager back to that index. An out-of-range index skips that part.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyNotice(String msg) {
        // pageIndex was set from the position the pager reported when the toggle was sent.
        int index = this.pageIndex;
        if (couponAdapter.getDisplayVouchers().size() > index){
            CouponSelection item = couponAdapter.getDisplayVouchers().get(index);
            setCouponNotice(item.getMallCoupon(), msg);
            couponAdapter.refreshAdapter();
        }
        VoucherPagerAdapter<CouponSelection> adapter = couponPager.getVoucherAdapter();
        if(adapter == null) {
            return;
        }
        List<CouponSelection> coupons = adapter.getItems();
        if(coupons != null && coupons.size() > index) {
            CouponSelection item = coupons.get(index);
            ExchangePtcVoucher.MallCoupon coupon = item.getMallCoupon();
            if(coupon != null) {
                setCouponNotice(coupon, msg);
                couponPager.setPage(index);
            }
        }
    }

    /**
     * Sends a click_coupon event with the list screen name and the coupon number, or its
     * not-available form. Failures while building the JSON are ignored.
     */
    private void trackCouponView(String cpno) {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            JSONObject object = new JSONObject();
            object.put("screen_name", String.format(Locale.US, "%s列表", name));
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_item_name", PaymentLabels.orNotAvailable(cpno));

            GlobalApplication.logScreenEvent("click_coupon",object);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * An empty click name sends nothing. Otherwise a behavior event goes out, and a button event
     * with the coupon number as formatted by CommonUtils.formatCouponNo.
     */
    private void trackCouponClick(String cpno, String clickName) {
        if (TextUtils.isEmpty(clickName)) {
            return;
        }
        String name = MyVoucherUtils.getVoucherTypeName(voucherSourceType);
        List<Pair<String, String>> fb = new ArrayList<>();
        fb.add(new Pair<>("行為", String.format(Locale.getDefault(), "顯示%s_%s", name, clickName)));
        GlobalApplication.sendEvent(name, fb);

        trackCouponButton(CommonUtils.formatCouponNo(cpno), clickName);
    }

    /**
     * Screen name is the voucher-type label followed by "_" and the coupon number; each JSON field
     * goes through PaymentLabels.orNotAvailable.
     */
    private void trackCouponButton(String cpno, String clickName) {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            String screenName = String.format(Locale.US, "%s票券", name) + "_" + cpno;
            JSONObject object = new JSONObject();
            object.put("screen_name", screenName);
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_item_name", PaymentLabels.orNotAvailable(cpno));
            object.put("c_click_name", PaymentLabels.orNotAvailable(clickName));

            GlobalApplication.logScreenEvent("click_coupon_button",object);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * List screen-view event, sent on resume and when the pager or QR dialog closes.
     */
    private void trackScreenView() {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            JSONObject object = new JSONObject();
            object.put("screen_name", String.format(Locale.US, "%s列表", name));
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");

            GlobalApplication.logScreenEvent("screen_view",object);
        } catch (Exception e) {
            // ignore action
        }
    }

    /**
     * Per-coupon screen view, sent from onPageChanged once per newly current index.
     */
    private void trackCouponScreen(String cpno) {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            String screenName = String.format(Locale.US, "%s票券", name) + "_" + cpno;
            JSONObject object = new JSONObject();
            object.put("screen_name", screenName);
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            GlobalApplication.logScreenEvent("screen_view",object);
        } catch (Exception e) {
            // ignore action
        }
    }

    /**
     * Sent only for reloads that get past the 5-second throttle.
     */
    private void trackReload() {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            JSONObject object = new JSONObject();
            object.put("screen_name", String.format(Locale.US, "%s列表", name));
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");

            GlobalApplication.logScreenEvent("click_reload_button",object);
        } catch (Exception e) {
            // ignore action
        }
    }

    /**
     * The click name tells select-all from unselect-all.
     */
    private void trackSelectAll(boolean isSelectAll) {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            String buttonName = isSelectAll ? "全選":"取消選擇";

            JSONObject object = new JSONObject();
            object.put("screen_name", String.format(Locale.US, "%s列表", name));
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_click_name", buttonName);

            GlobalApplication.logScreenEvent("select_all",object);
        } catch (Exception e) {
            // ignore action
        }
    }

    /**
     * A higher new index is recorded as one direction and anything else as the other, so a swipe
     * to the next coupon and one to the previous coupon log different values.
     */
    private void trackSwitch(String cpno, int newIndex, int oldIndex) {
        try {
            String name = MyVoucherUtils.getVoucherTypeLabel(voucherSourceType);

            String screenName = String.format(Locale.US, "%s票券", name) + "_" + cpno;

            String direction = newIndex > oldIndex ? "左":"右";
            JSONObject object = new JSONObject();
            object.put("screen_name", screenName);
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_switch", PaymentLabels.orNotAvailable(direction));

            GlobalApplication.logScreenEvent("switch_coupon",object);
        } catch (Exception e) {
            // ignore action
        }
    }

    /**
     * A non-empty notice sets status "2" with that text; an empty or null notice sets status "1"
     * and clears the text. A null coupon is ignored.
     */
    private void setCouponNotice(ExchangePtcVoucher.MallCoupon coupon, String notice) {
        if (!TextUtils.isEmpty(notice)) {
            if (coupon != null) {
                coupon.setNoticeStatus("2");
                coupon.setNoticeText(notice);
            }
        } else {
            if (coupon != null) {
                coupon.setNoticeStatus("1");
                coupon.setNoticeText("");
            }
        }
    }

    /**
     * A source change only redraws the adapter, which filters locally. A type change also reloads
     * from the server with the stored query, since the request code depends on the type.
     */
    @Override
    public MyVoucherSourceFilter.Callback createFilterCallback() {
        return new MyVoucherSourceFilter.Callback() {
            @Override
            public void onSourceSelected(String storeName, String kind) {
                couponAdapter.refresh();
                reportFilterClick(kind);
            }

            @Override
            public void onTypeSelected(String type, String label, boolean fromUser) {
                couponAdapter.refresh();
                if(fromUser) {
                    // Only user-initiated type changes are reported; programmatic selections
                    // reload without an analytics event.
                    reportFilterClick(label);
                }
                loadData(filterCode, filterKind, filterLabel);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                couponAdapter.refresh();
            }
        };
    }

    @Override
    public int getRootViewId() {
        return R.id.fragment_wallet_exchange_root_view;
    }

    @Override
    public int getFilterContainerId() {
        return R.id.wallet_filter_container;
    }

    @Override
    public void reloadVouchers() {
        loadData(filterCode, filterKind, filterLabel);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
    }

    /**
     * Clears the adapter and all load state, starts the timer and chooses the loads. For source
     * type 2 the full-list loader runs when yearCode is null, empty or "my_custom_ITC"; otherwise
     * allCoupons becomes an empty list. The fetch runs unless yearCode is "my_custom_ITC", in
     * which case mallCoupons becomes an empty list.
     */
    public void loadData(String yearCode, String startRaw, String endRaw) {
        couponAdapter.clearAll();
        voucherMode = 0;
        maintainMessage = null;
        emptyView.setVisibility(View.GONE);
        emptyFailView.setVisibility(View.GONE);
        mallCoupons = null;
        needsRefresh = false;
        resultMessage = null;

        allCoupons = null;
        fullListLoaded = false;

        countdownTimer.start();

        boolean loadAll = false;
        if (voucherSourceType == 2) {
            // Setting allCoupons to an empty list stands for "not needed", so refreshLists can
            // proceed as soon as the fetch returns.
            if (yearCode == null || TextUtils.isEmpty(yearCode) || yearCode.equals("my_custom_ITC")) {
                loadAll = true;
            } else {
                allCoupons = new ArrayList<>();
                updateCouponList(null, true, filterCode != null, false, false);
            }
        }

        boolean loadCoupons = false;
        // For source type 2 with "my_custom_ITC", only the loader runs; mallCoupons is already an
        // empty list, so refreshLists completes when the loader delivers.
        if (yearCode != null && !TextUtils.isEmpty(yearCode) && yearCode.equals("my_custom_ITC")) {
            mallCoupons = new ArrayList<>();
            updateCouponList(null, false, filterCode != null, false, false);
        } else {
            loadCoupons = true;
        }

        // Both loads are started only after all state has been reset, so a fast callback cannot
        // find stale lists.
        if (loadAll) {
            listLoader.load(startRaw, endRaw);
        }
        if (loadCoupons) {
            loadVouchers(yearCode, startRaw, endRaw);
        }
    }

    /**
     * False before the first QR code is built, as well as after it closes.
     */
    public boolean isPosQrcodeShowing() {
        return posQrcodeDialog != null && posQrcodeDialog.isShowing();
    }

    /**
     * Used by onResume to skip the list screen view while the coupon pager is open.
     */
    public boolean isCouponPopupShowing(){
        return couponPager != null && couponPager.isShowing();
    }
}
