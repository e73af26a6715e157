/*
 * Shows a user's pickup vouchers in two tabs, bought (voucherType 1) and shared by friends
 * (voucherType 2), and keeps a basket stored in AppPreferences in step with the latest server
 * data. reloadData fires up to two list requests whose outcomes pass through ResponseHandler2
 * loaders into success, result, failure and error handlers. Successes go to processVolume, which
 * feeds the adapter and rebuilds that category's basket items; failures set a per-tab status that
 * setEmptyState later turns into an empty, failure or maintenance view. From the basket,
 * onBasketChanged and submitPickedItems ask for an exchange barcode that onBarcodeResponse shows
 * in a dialog, and handleBasketTransfer starts a transfer screen. initCardLoaders must run before
 * any request, because every request callback dispatches into the loaders it creates.
 */
package notify;

import app.common.PaymentLabels;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.nav.TypeMarker;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.pickup.ui.PickupBasketDialog;
import app.pickup.ui.PickupBasketView;
import app.preferences.AppPreferences;
import app.remote.CachedFetchTask;
import app.remote.MallApiCall;
import app.remote.MemberVcodeCase;
import app.task2.TaskCallback;
import app.voucher.CouponSelection;
import app.voucher2.BasketToast;
import app.voucher2.SameStorePickupDialog;
import task.async.AsyncFetchTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import transformer.DefaultPageTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MyVoucherActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferLv1Activity;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetPresalePickedBasketBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC303_get_pickup_coupon_unused_common_description_info.PickupCouponUnusedCommonDescriptionInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC401_get_shared_pickup_volume_status_lambda_api.SharedPickupVolumeStatus;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.storage.TransferData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherEmptyFailView;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherEmptyView;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherUtils;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.PresaleDescDialog;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherCardRenderer;
import tw.net.zalratec.m.openpoint.util.my_voucher.view.MyVoucherBasketBarcodeDialog;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.MyVoucherSourceFilter;
import tw.net.zalratec.m.openpoint.view.PickupShareDialog;

/**
 * Fragment for the pickup-voucher list. It also listens to SameStorePickupDialog, whose
 * confirmation reaches onConfirm and submits the basket for a barcode, the same path a basket with
 * no remaining store owners takes directly.
 */
@TypeMarker
public class PresaleVoucherFragment extends VoucherListBaseFragment implements SameStorePickupDialog.SameStorePickupListener {
    private RecyclerView recyclerView;
    private MyVoucherAdapter adapter;
    private MyVoucherEmptyView emptyView;
    private MyVoucherEmptyFailView emptyFailView;

    /**
     * Floating basket button and panel, created in onViewCreated. Its mode is copied into each new
     * basket dialog, and its store count is exposed to the adapter.
     */
    private PickupBasketView basketButton;

    /**
     * Current tab: 1 is the bought-voucher tab and 2 is the friend-shared tab, as set by
     * onPurchaseTabSelected and onShareTabSelected. Handlers show dialogs and empty views only
     * when their category matches this value.
     */
    private int voucherType = 1;
    private PresaleDescDialog popup;
    private VoucherCardRenderer popupAdapter;
    /**
     * Handles of in-flight requests, kept so each new request can cancel the previous one of its
     * kind and onDestroyView can cancel all of them.
     */
    private AsyncFetchTask<CachedFetchTask.Outcome<PickupVolume>> purchaseVolumeCall;
    private RetryingCall<PickupVolume> shareVolumeCall;
    private ResponseHandler2<PickupVolume> purchaseLoader;
    /**
     * True from reloadData's start until the bought-list request ends; the setLoading override
     * reads it so the spinner stays up while either list is still loading.
     */
    private boolean purchaseLoading = false;

    private ResponseHandler2<PickupVolume> shareLoader;
    /**
     * Share-list counterpart of purchaseLoading, cleared by the share request's response or
     * failure callback.
     */
    private boolean shareLoading = false;
    private BasketToast toastView;
    private RetryingCall<PickupCouponUnusedCommonDescriptionInfo> unusedInfoCall;
    private ResponseHandler2<PickupCouponUnusedCommonDescriptionInfo> unusedInfoLoader;

    /**
     * Its success handler is fixed in initCardLoaders and routes barcode responses to
     * onBarcodeResponse.
     */
    private ResponseHandler2<OpxasConvertResponse<MallGetPresalePickedBasketBarcode>> barcodeLoader;
    private AsyncFetchTask<MallApiCall.ConvertResult<MallGetPresalePickedBasketBarcode>> presaleBarcodeCall;
    private MyVoucherBasketBarcodeDialog barcodeDialog;

    private PickupShareDialog sharedPopup;
    private AsyncFetchTask<MemberVcodeCase.DataResult<SharedPickupVolumeStatus>> sharedVolumeCall;
    /**
     * Receives shared-status responses; requestSharedStatus swaps in a new StepResult success
     * handler for every request so the popup gets that request's coupon and flag.
     */
    private ResponseHandler2<SharedPickupVolumeStatus> sharedLoader;

    /**
     * Time of the last list refresh in milliseconds, set at view creation and on each accepted
     * manual reload; onReload ignores requests that come within 5000 ms of it.
     */
    private long lastRefreshTime;
    /**
     * Presale type code sent with the list requests, captured by reloadData from the current type
     * filter. processVolume only rebuilds the basket when it is "00".
     */
    private String presaleTypeCode;

    /**
     * Whether the last load of each category returned a coupon list. filterBasketItems uses both
     * flags, so the basket exposes only items whose category loaded successfully.
     */
    private boolean purchaseBasketMode = false;
    private boolean shareBasketMode = false;

    /**
     * Per-category load status: 0 means no error, 1 a failure, 2 maintenance. setEmptyState maps
     * these to the empty, failure and maintenance views; the messages hold the maintenance text.
     */
    private int purchaseStatus;
    private String purchaseMessage;
    private int shareStatus;
    private String shareMessage;

    /**
     * Hands actions from the barcode dialog to the inherited verifyPaymentMethod.
     */
    private final MyVoucherBasketBarcodeDialog.BarcodeActionListener dialogListener = this::verifyPaymentMethod;

    public static PresaleVoucherFragment newInstance() {
        return new PresaleVoucherFragment();
    }

    /**
     * Sets up the shared-status loader. Its maintain-info and dialog predicates are the two static
     * helpers at the end of the class, which return true for every input.
     */
    private void initSharedLoader() {
        sharedLoader = new ResponseHandler2<>();
        sharedLoader.setView(this);
        sharedLoader.setMaintainInfo(PresaleVoucherFragment::canConvertResult);
        sharedLoader.setDialogCallback(PresaleVoucherFragment::canAlwaysValid);
    }

    /**
     * Logs a screen_view analytics event for the voucher list. Any exception while building the
     * JSON or logging is swallowed so analytics can never break the UI flow; the other track
     * methods follow the same pattern.
     */
    private void trackListView(){
        try {
            JSONObject data = new JSONObject();
            data.put("screen_name", String.format(Locale.US,"%s列表", "提貨券"));
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            GlobalApplication.logScreenEvent("screen_view", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts on the result of a basket transfer request. needTransfer opens the transfer screen with
     * the selected items; otherwise a request from the floating button that still has store owners
     * reopens the basket dialog, unless it is already visible. The adapter is refreshed first in
     * both cases, and nothing happens once the fragment is detached.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void handleBasketTransfer(boolean needTransfer, int selectSize, List<PickupBasketItem> basketItems, HashSet<String> ownerNames, boolean isFromFloatingButton) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        adapter.refreshAdapter();
        if (needTransfer) {

            ArrayList<Pair<String, String>> voucherParam = new ArrayList<>();
            voucherParam.add(new Pair<>("行為", String.format(Locale.getDefault(), "票冊列表_轉贈給好友_%d", selectSize)));
            GlobalApplication.sendEvent("提貨券", voucherParam);

            // Two analytics events are sent before leaving: a categorized event carrying the
            // selection size and a screen_view with c_quantity.
            trackExchangeVoucher(selectSize);
            Intent intent = new Intent(context, TransferLv1Activity.class);
            TransferData transferData = new TransferData();
            // TransferData carries the inherited voucherSourceType in its quantity field, then the
            // basket items and the selected count.
            transferData.setQuantity(voucherSourceType);
            transferData.setBasketItems(basketItems);
            transferData.setSelectCount(selectSize);
            intent.putExtra("transferData", transferData);
            startActivity(intent);
        } else {
            if (isFromFloatingButton && !ownerNames.isEmpty()) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_presale_basket");
                // The tag lookup keeps a second dialog from stacking on one already showing.
                boolean dialogVisible = fragment instanceof PickupBasketDialog && fragment.isVisible();
                if (!dialogVisible) {
                    showBasketDialog(true);
                }
            }
        }
    }

    private void trackExchangeVoucher(int size) {
        try {
            JSONObject data = new JSONObject();
            data.put("screen_name", "兌換籃轉贈");
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_quantity", size);
            GlobalApplication.logScreenEvent("screen_view", data);
        } catch (Exception ignored) {
        }
    }

    private void trackInfoView(String itemName) {
        try {
            String screenName = String.format(Locale.US, "%s說明", "提貨券") + "_" + itemName;
            JSONObject data = new JSONObject();
            data.put("screen_name", screenName);
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            GlobalApplication.logScreenEvent("screen_view", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * true replaces any visible basket dialog with a fresh one wired to this fragment; false only
     * dismisses a visible one. Because the dialog is looked up by tag each time, callers need not
     * keep a reference, and onResume uses false to clear a dialog left open.
     */
    private void showBasketDialog(boolean visibility) {
        if (visibility) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_presale_basket");
            if (fragment instanceof PickupBasketDialog && fragment.isVisible()) {
                PickupBasketDialog dialog = (PickupBasketDialog) fragment;
                dialog.dismiss();
            }
            PickupBasketDialog dialog = PickupBasketDialog.newInstance();
            dialog.setProvider(new PickupBasketDialog.PickupBasketCallback() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onModeChanged(PickupBasketView.PickupMode mode) {
                    basketButton.setMode(mode);
                    refreshAdapter();
                    adapter.refreshAdapter();
                }

                @Override
                public List<PickupBasketItem> getItems() {
                    // The dialog reads the stored basket through the same category filter as the
                    // button and adapter, so all three show the same items.
                    List<PickupBasketItem> filterItems = filterBasketItems(AppPreferences.getPickupBasket(), purchaseBasketMode, shareBasketMode);
                    return filterItems;
                }

                @Override
                public void onBarcodeSelected(boolean changed, int totalCount, HashSet<String> ownerNames) {
                    onBasketChanged(changed, totalCount, ownerNames);
                }

                @Override
                public void showMessage(String content) {
                    showAlertDialog(content, false, null);
                }

                @Override
                public void notifyChanged() {
                    scheduleHideKeyboard();
                }

                @Override
                public void onTransferSelected(boolean isSameStore, int selectSize, List<PickupBasketItem> basketItems, HashSet<String> ownerNames) {
                    handleBasketTransfer(isSameStore, selectSize, basketItems, ownerNames, false);
                }
            });
            // The dialog starts in whatever mode the floating button is in.
            dialog.setMode(basketButton.getMode());
            CommonUtils.showFragment(this, dialog, "dialog_presale_basket");
        } else {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_presale_basket");
            if (fragment instanceof PickupBasketDialog && fragment.isVisible()) {
                PickupBasketDialog dialog = (PickupBasketDialog) fragment;
                dialog.dismiss();
            }
        }
    }

    /**
     * The panel is only shown while the soft keyboard is hidden; hiding always applies.
     */
    private void setBasketVisible(boolean visibility) {
        if (visibility) {
            if (!isKeyboardVisible()) {
                basketButton.setPanelVisible(true);
            }
        } else {
            basketButton.setPanelVisible(false);
        }
    }

    /**
     * Turns the filtered basket into barcode request items, skipping entries with no coupon group
     * or a count of zero or less, so an item with a group and count 2 becomes one request item
     * with qty 2. Any earlier barcode request is cancelled, and the outcome goes to barcodeLoader,
     * whose success handler is onBarcodeResponse.
     */
    private void submitPickedItems() {
        List<MallApiRequest.PickedItem> pickedItems = new ArrayList<>();
        List<PickupBasketItem> allItems = filterBasketItems(AppPreferences.getPickupBasket(), purchaseBasketMode, shareBasketMode);
        for (PickupBasketItem item : allItems) {
            PickupVolume.CouponGroup group = item.getCouponGroup();
            if (group != null && item.getCount() > 0) {
                MallApiRequest.PickedItem pickedItem = new MallApiRequest.PickedItem();
                pickedItem.setQty(item.getCount());
                pickedItem.setTransactionId(group.getTransactionId());
                pickedItem.setGroupId(group.getGroupSeq());
                pickedItems.add(pickedItem);
            }
        }

        setLoading(true);
        cancelCall(presaleBarcodeCall);
        presaleBarcodeCall = new AsyncFetchTask<>(MallApiCall.getPresalePickedBasketBarcode(pickedItems), new TaskCallback.ValueCallback2<MallApiCall.ConvertResult<MallGetPresalePickedBasketBarcode>>() {
            @Override
            public void onSuccess(MallApiCall.ConvertResult<MallGetPresalePickedBasketBarcode> outcome) {
                setLoading(false);
                barcodeLoader.dispatchResult(outcome.getResult(), outcome.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                barcodeLoader.dispatchError(error);
            }
        });
        presaleBarcodeCall.execute();
    }

    /**
     * Splits items by isFriendShareCoupon into shared and bought lists, then picks by the two
     * flags: both true returns the whole input list itself, only the first returns bought items,
     * only the second returns shared items, neither returns a new empty list. Callers pass
     * purchaseBasketMode and shareBasketMode.
     */
    private List<PickupBasketItem> filterBasketItems(List<PickupBasketItem> all, boolean show, boolean mine) {
        List<PickupBasketItem> purchaseItems = new ArrayList<>();
        List<PickupBasketItem> sharedItems = new ArrayList<>();

        for (PickupBasketItem item : all) {
            if (item.isFriendShareCoupon()) {
                sharedItems.add(item);
            } else {
                purchaseItems.add(item);
            }
        }

        if (show && mine) {
            return all;
        }
        if (show) {
            return purchaseItems;
        }
        if (mine) {
            return sharedItems;
        }
        return new ArrayList<>();
    }

    /**
     * While the keyboard is up, the visible basket dialog's bottom area is hidden; when it is
     * re-enabled, focus is cleared from the dialog's window so the keyboard does not reopen on a
     * field.
     */
    private void setBasketDialogEnabled(boolean enabled) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_presale_basket");
        if (fragment instanceof PickupBasketDialog && fragment.isVisible()) {
            PickupBasketDialog dialog = (PickupBasketDialog) fragment;
            dialog.setBottomVisible(enabled);
            Dialog window = dialog.getDialog();
            if (enabled && window != null) {
                View focused = window.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
            }
        }
    }

    /**
     * Creates every response loader. It must run before the first reload, because request
     * callbacks dispatch straight into these fields. The unused-info loader gets its success
     * handler later, per coupon, in onCouponSelected.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initCardLoaders() {
        initPurchaseLoader();
        initShareLoader();
        initSharedLoader();

        unusedInfoLoader = new ResponseHandler2<>();
        unusedInfoLoader.setView(this);

        barcodeLoader = new ResponseHandler2<>();
        barcodeLoader.setView(this);
        barcodeLoader.setSuccessHandler((response, code) -> onBarcodeResponse(response, code));
    }

    /**
     * Asks the server to change a coupon's shared state. On success a StepResult built from this
     * coupon and flag becomes the success handler just before dispatch, so the popup that follows
     * reflects this request.
     */
    private void requestSharedStatus(final PickupVolume.CouponInPV coupon, final boolean shared) {
        setLoading(true);
        cancelCall(sharedVolumeCall);
        String pickupSeq = coupon.getCouponNumber();
        sharedVolumeCall = new AsyncFetchTask<>(MemberVcodeCase.ofSharedPickupVolume(pickupSeq, shared), new TaskCallback.ValueCallback2<MemberVcodeCase.DataResult<SharedPickupVolumeStatus>>() {
            @Override
            public void onSuccess(MemberVcodeCase.DataResult<SharedPickupVolumeStatus> outcome) {
                setLoading(false);
                sharedLoader.setSuccessHandler(new StepResult(coupon, shared));
                sharedLoader.dispatchResult(outcome.getData(), outcome.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                sharedLoader.dispatchError(error);
            }
        });
        sharedVolumeCall.execute();
    }

    /**
     * Basket items that can be exchanged: from the category-filtered basket, those with a coupon
     * group and a count above zero. The barcode dialog receives this list.
     */
    private List<PickupBasketItem> getSelectableItems() {
        List<PickupBasketItem> selectable = new ArrayList<>();
        List<PickupBasketItem> allItems = filterBasketItems(AppPreferences.getPickupBasket(), purchaseBasketMode, shareBasketMode);
        for (PickupBasketItem item : allItems) {
            PickupVolume.CouponGroup group = item.getCouponGroup();
            if (item.getCount() > 0 && group != null) {
                selectable.add(item);
            }
        }
        return selectable;
    }

    private void trackSelectAll(boolean selected) {
        try {
            String itemName = selected ? "全選" : "取消選擇";
            JSONObject data = new JSONObject();
            data.put("screen_name", String.format(Locale.US,"%s列表", "提貨券"));
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_click_name", itemName);
            GlobalApplication.logScreenEvent("select_all", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the list and both statuses, hides the empty views, and captures the presale type code
     * for this round before deciding which categories to load. Both loading flags are set before
     * setLoading(true), so the first request to finish cannot hide the spinner while the other is
     * still running. A category is loaded when its tab is showing or when the basket holds its
     * items, which keeps stored basket items refreshed even from the other tab.
     */
    private void reloadData() {
        adapter.clearAll();
        this.purchaseStatus = 0;
        this.purchaseMessage = null;
        this.shareStatus = 0;
        this.shareMessage = null;

        emptyView.setVisibility(View.GONE);
        emptyFailView.setVisibility(View.GONE);
        presaleTypeCode = getPresaleTypeCode();

        boolean hasPurchase = hasPurchaseItems();
        boolean hasShare = hasShareItems();

        purchaseLoading = hasPurchase;
        shareLoading = hasShare;
        // When neither category applies, no request is made and the spinner is left untouched.
        if (hasPurchase || hasShare) {
            setLoading(true);
        }

        if (hasPurchase) {
            cancelCall(purchaseVolumeCall);
            // Bought-voucher list request; its outcome goes to purchaseLoader, which routes it to
            // the onPurchase handlers.
            purchaseVolumeCall = new AsyncFetchTask<>(CachedFetchTask.ofPickupVolume(presaleTypeCode, "True"), new TaskCallback.ValueCallback2<CachedFetchTask.Outcome<PickupVolume>>() {
                @Override
                public void onSuccess(CachedFetchTask.Outcome<PickupVolume> outcome) {
                    purchaseLoading = false;
                    setLoading(false);
                    purchaseLoader.dispatchResult(outcome.getData(), outcome.getCode());
                }

                @Override
                public void onError(Throwable throwable) {
                    purchaseLoading = false;
                    setLoading(false);
                    purchaseLoader.dispatchError(throwable);
                }
            });
            purchaseVolumeCall.execute();
        }

        if (hasShare) {
            // Share-list request, made as a Retrofit call; the response body and HTTP code, or the
            // failure, go to shareLoader.
            cancelTask(shareVolumeCall);

            shareVolumeCall = ServiceRegistry
                    .getInstance(getContext())
                    .getHttpClient()
                    .createApi()
                    .getSharePickupVolume(presaleTypeCode, "True");
            shareVolumeCall.enqueue(new Callback<PickupVolume>() {
                @Override
                public void onResponse(Call<PickupVolume> call, Response<PickupVolume> response) {
                    // The flag is cleared before setLoading(false) so the override lets the
                    // spinner hide when the other request is already done.
                    shareLoading = false;
                    setLoading(false);
                    shareLoader.dispatchResult(response.body(), response.code());
                }

                @Override
                public void onFailure(Call<PickupVolume> call, Throwable t) {
                    shareLoading = false;
                    setLoading(false);
                    shareLoader.dispatchError(t);
                }
            });
        }
    }

    /**
     * True on the bought tab, or when the stored basket holds any non-shared item.
     */
    private boolean hasPurchaseItems() {
        boolean isPurchaseTab = voucherType == 1;
        boolean hasBasketItems = filterByType(1, AppPreferences.getPickupBasket()).size() > 0;
        return isPurchaseTab || hasBasketItems;
    }

    /**
     * Loads the share list only under type id "1" or "6", and then only on the share tab or when
     * the basket holds shared items; under other type ids shared items are not refreshed.
     */
    private boolean hasShareItems() {
        boolean isShareTab = voucherType == 2;
        boolean hasBasketItems = filterByType(2, AppPreferences.getPickupBasket()).size() > 0;
        String typeId = getCurrentTypeIdValue();
        boolean isAllOrPurchase = "1".equals(typeId) || "6".equals(typeId);
        return isAllOrPurchase && (isShareTab || hasBasketItems);
    }

    /**
     * Share-list loader. A body with a coupon list goes to onShareSuccess; other responses go to
     * onShareResult, onShareFailed or onShareError; login errors go to onShareThrowable.
     */
    private void initShareLoader() {
        shareLoader = new ResponseHandler2<>();
        shareLoader.setView(this);
        shareLoader.setSuccessHandler((volume, code) -> onShareSuccess(volume, code));
        shareLoader.setHandlers(false, (volume, code) -> onShareResult(volume, code), code -> onShareFailed(code),
                error -> onShareError(error));
        shareLoader.setLoginErrorHandler(error -> onShareThrowable(error));
    }

    /**
     * A response without a result or coupon list leaves shareBasketMode unchanged and does
     * nothing.
     */
    private void onShareSuccess(PickupVolume volume, int code) {
        if (volume.getResult() != null && volume.getResult().getCouponInPVs() != null) {
            shareBasketMode = true;
            processVolume("TYPE_SHARE", volume);
        }
    }

    /**
     * Handles a non-success share response. Return code "M" means maintenance: the message comes
     * from the maintain result when present, else the return message, and status becomes 2. Any
     * other code sets status 1 and shows the return message, if any, as an alert. Dialogs and
     * empty views appear only on the share tab, while the status is always stored for
     * setEmptyState.
     */
    private void onShareResult(PickupVolume volume, int code) {
        shareBasketMode = false;
        String message;
        if (volume.getReturnCode() != null && volume.getReturnCode().equals("M")) {
            message = volume.getReturnMessage();
            if (volume.getMaintainResult() != null) {
                message = volume.getMaintainResult().getMessage();
            }

            shareStatus = 2;
            shareMessage = message;
            if (voucherType == 2) {
                if (volume.getMaintainResult() != null) {
                    // Closing this maintenance dialog runs onShareDialogCancel, which moves the
                    // user back to the bought tab.
                    showMaintainDialog(volume.getMaintainResult(), (dialog, which) -> onShareDialogCancel(dialog, which));
                }
                showMaintain(message);
            }
        } else {
            shareStatus = 1;
            message = volume.getReturnMessage();
            if (voucherType == 2) {
                if (message != null && !TextUtils.isEmpty(message)) {
                    showAlertDialog(message, false, null);
                }
                showEmptyFail();
            }
        }
        updateStatus();
    }

    /**
     * HTTP failures and thrown errors both mark the share category as failed and turn off its
     * basket mode, so shared items drop out of the filtered basket.
     */
    private void onShareFailed(int code) {
        shareBasketMode = false;
        shareStatus = 1;
        if (voucherType == 2) {
            showEmptyFail();
        }
        updateStatus();
    }

    private void onShareError(Throwable error) {
        shareBasketMode = false;
        shareStatus = 1;
        if (voucherType == 2) {
            showEmptyFail();
        }
        updateStatus();
    }

    /**
     * Login error: state is updated before the inherited showWithDismissListener is called on the
     * share tab.
     */
    private void onShareThrowable(Throwable error) {
        shareBasketMode = false;
        shareStatus = 1;
        updateStatus();
        if (voucherType == 2) {
            showWithDismissListener(null);
        }
    }

    /**
     * Leaves the share tab after a maintenance dialog closes: switches to tab 1, tells the
     * activity, and reloads.
     */
    private void onShareDialogCancel(DialogInterface dialog, int which) {
        voucherType = 1;
        notifyActivityType();
        reloadData();
    }

    /**
     * Opens the description pager for one coupon with a single page. The page margin is a negative
     * ninth of the screen width, so a 1080 px wide screen gives -120 px. The last argument runs
     * reloadAll, which logs the list view again and reloads.
     */
    private void showCouponPopup(PickupCouponUnusedCommonDescriptionInfo.Result result, final PickupVolume.CouponInPV coupon) {
        List<PickupCouponUnusedCommonDescriptionInfo.Result> list = new ArrayList<>();
        list.add(result);

        String typeId = getCurrentTypeIdValue();
        boolean isAllOrPurchase = "1".equals(typeId) || "6".equals(typeId);
        popupAdapter = new VoucherCardRenderer(getContext(), popup, list, coupon, isAllOrPurchase, voucherType);

        popup.configure(0, popupAdapter.getAdapter(), (-1 * CommonUtils.getScreenWidth()) / 9, 1, new DefaultPageTransformer(), new PresaleDescDialog.VoucherDialogListener() {
            @Override
            public void onPreviousPage() {
                if (coupon != null) {
                    trackCouponButtonClick(coupon.getCouponName(), GlobalApplication.getAppContext().getString(R.string.my_voucher_fa_previous_page));
                }
            }

            @Override
            public void onPageSelected(int position, int itemCount) {
            }
        }, () -> reloadAll());
        popup.show();
        popup.delayBrightness(1f);
    }

    /**
     * Logs the list screen view, then reloads both categories.
     */
    private void reloadAll() {
        trackListView();
        reloadData();
    }

    private void trackReloadButton(){
        try {
            String screenName = String.format(Locale.US, "%s列表", "提貨券");
            JSONObject data = new JSONObject();
            data.put("screen_name", screenName);
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            GlobalApplication.logScreenEvent("click_reload_button", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds the contents of the basket dialog if it is showing; a detached fragment or a hidden
     * dialog is skipped.
     */
    void refreshBasketDialog() {
        if (getContext() == null) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_presale_basket");
        if (fragment instanceof PickupBasketDialog && fragment.isVisible()) {
            PickupBasketDialog dialog = (PickupBasketDialog) fragment;
            dialog.refresh();
        }
    }

    /**
     * After a category fails, and only under type id "1" or "6", the basket state is rebuilt and
     * any open basket dialog is dismissed, since its items may have just been filtered out.
     */
    private void updateStatus() {
        String typeId = getCurrentTypeIdValue();
        boolean shouldRefreshDialog = "1".equals(typeId) || "6".equals(typeId);
        if (shouldRefreshDialog) {
            refreshAdapter();
            if (isAdded()) {
                showBasketDialog(false);
            }
        }
    }

    /**
     * Keeps the spinner up while either list request is pending: a hide request is ignored while
     * purchaseLoading or shareLoading is true. With both loads running, the first to finish is
     * ignored and the second hides the spinner. This also holds back hide calls from barcode and
     * detail requests made during a reload.
     */
    @Override
    public void setLoading(boolean loading) {
        if (!loading && (purchaseLoading || shareLoading)) {
            return;
        }
        super.setLoading(loading);
    }

    /**
     * Bought-list loader, wired the same way as the share loader but to the onPurchase handlers.
     */
    private void initPurchaseLoader() {
        purchaseLoader = new ResponseHandler2<>();
        purchaseLoader.setView(this);
        purchaseLoader.setSuccessHandler((volume, code) -> onPurchaseSuccess(volume, code));
        purchaseLoader.setHandlers(false, (volume, code) -> onPurchaseResult(volume, code), code -> onPurchaseFailed(code),
                error -> onPurchaseError(error));
        purchaseLoader.setLoginErrorHandler(throwable -> onPurchaseThrowable(throwable));
    }

    private void onPurchaseSuccess(PickupVolume volume, int code) {
        if (volume.getResult() != null && volume.getResult().getCouponInPVs() != null) {
            purchaseBasketMode = true;
            processVolume("TYPE_PURCHASE", volume);
        }
    }

    /**
     * Bought-list counterpart of onShareResult. Return code "M" stores status 2 with the
     * maintenance message; anything else stores status 1. Dialogs and views appear only on tab 1,
     * and the maintenance dialog here has no close listener.
     */
    private void onPurchaseResult(PickupVolume volume, int code) {
        purchaseBasketMode = false;
        String message;
        if (volume.getReturnCode() != null && volume.getReturnCode().equals("M")) {
            message = volume.getReturnMessage();
            if (volume.getMaintainResult() != null) {
                message = volume.getMaintainResult().getMessage();
            }

            purchaseStatus = 2;
            purchaseMessage = message;
            if (voucherType == 1) {
                if (volume.getMaintainResult() != null) {
                    showMaintainDialog(volume.getMaintainResult(), null);
                }
                showMaintain(message);
            }
        } else {
            purchaseStatus = 1;
            message = volume.getReturnMessage();
            if (voucherType == 1) {
                if (message != null && !TextUtils.isEmpty(message)) {
                    showAlertDialog(message, false, null);
                }
                showEmptyFail();
            }
        }
        updateStatus();
    }

    private void onPurchaseFailed(int code) {
        purchaseBasketMode = false;
        purchaseStatus = 1;
        if (voucherType == 1) {
            showEmptyFail();
        }
        updateStatus();
    }

    private void onPurchaseError(Throwable error) {
        purchaseBasketMode = false;
        purchaseStatus = 1;
        if (voucherType == 1) {
            showEmptyFail();
        }
        updateStatus();
    }

    /**
     * Login error on the bought list: status and basket are updated before the inherited
     * dismiss-listener dialog is shown on tab 1.
     */
    private void onPurchaseThrowable(Throwable throwable) {
        purchaseBasketMode = false;
        purchaseStatus = 1;
        updateStatus();
        if (voucherType == 1) {
            showWithDismissListener(null);
        }
    }

    /**
     * Both loading flags are cleared first so setLoading(false) is not held back by an unfinished
     * request. Then every request is cancelled and every loader is released, so late responses do
     * not touch views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        purchaseLoading = false;
        shareLoading = false;
        setLoading(false);
        super.onDestroyView();
        cancelCall(purchaseVolumeCall);
        cancelCall(presaleBarcodeCall);
        cancelCall(sharedVolumeCall);
        cancelTask(shareVolumeCall);
        cancelAction(purchaseLoader);
        cancelAction(shareLoader);
        cancelAction(barcodeLoader);
        cancelAction(sharedLoader);
    }

    /**
     * Any basket dialog left open is dismissed on return. The list view is logged only when
     * neither the description popup nor the barcode dialog is covering it.
     */
    @Override
    public void onResume() {
        super.onResume();
        showBasketDialog(false);
        if (!isPopupShowing() && !isBarcodeDialogShowing()) {
            trackListView();
        }
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public boolean isBarcodeDialogShowing() {
        return barcodeDialog != null && barcodeDialog.isShowing();
    }

    /**
     * Builds the views and all listeners, then creates the loaders, shows the basket state, and
     * defers setting the adapter and selecting the filter to loadInitialPage through
     * navigateToPage.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        emptyFailView = view.findViewById(R.id.empty_fail_view);
        emptyView.setVisibility(View.GONE);
        emptyFailView.setVisibility(View.GONE);
        // Starting the reload timer here means a manual reload within 5000 ms of view creation is
        // ignored.
        lastRefreshTime = new Date().getTime();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter drives most actions through this listener: basket edits, select all, tab
        // switches, reloads and empty-state choices all come back here.
        adapter = new MyVoucherAdapter(getContext(), voucherSourceType, new MyVoucherAdapter.VoucherActionListener() {
            @Override
            public void onBasketChanged() {
                refreshIfAttached();
            }

            @Override
            public void onSortChanged() {
                refreshVoucherCount();
                adapter.refresh();
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSelectAllClicked() {
                if (getContext() == null) {
                    return;
                }

                // Select all works only under type id "1" or "6". An empty selection map in the
                // adapter means "select all"; a non-empty one means "unselect all" after the user
                // confirms.
                String typeId = getCurrentTypeIdValue();
                boolean shouldFillBasket = "1".equals(typeId) || "6".equals(typeId);
                if (shouldFillBasket) {
                    HashMap pickupMap = adapter.getPickupBasketMap();
                    if (pickupMap.isEmpty()) {
                        List<PickupBasketItem> newpickupList = new ArrayList<>();
                        List<CouponSelection> vouchers = adapter.getDisplayVouchers();
                        boolean hasUnlimitedTimes = false;
                        boolean hasSharedCopy = false;
                        boolean hasUnlimitedCopies = false;

                        if (vouchers != null && !vouchers.isEmpty()) {
                            for (CouponSelection selection : vouchers) {
                                PickupVolume.CouponInPV couponInPV = selection.getPickupCoupon();
                                if (couponInPV == null || couponInPV.getCouponGroups() == null) {
                                    continue;
                                }

                                // Coupons with source "0" or "2" are skipped, as are groups with a
                                // blank transaction id or no remaining count; every other group
                                // enters the basket with a count of 1.
                                String type = couponInPV.getSource();
                                boolean isDigital = "0".equals(type);
                                boolean isPreSale = "2".equals(type);
                                String couponStartTime = couponInPV.getStartTime();
                                boolean isDigitalVoucher = PickupBasketItem.isDigitalVoucherType(voucherType);
                                if (isDigital || isPreSale) {
                                    continue;
                                }

                                for (PickupVolume.CouponGroup couponGroup : couponInPV.getCouponGroups()) {
                                    boolean isNoLimit = CommonUtils.isBlank(couponGroup.getTransactionId());
                                    int couponCount = couponGroup.getRemainingCount();
                                    if (isNoLimit || couponCount <= 0) {
                                        continue;
                                    }

                                    newpickupList.add(new PickupBasketItem(null, couponGroup, 1, couponStartTime, isDigitalVoucher));

                                    // The toast picks one message from three sticky flags raised
                                    // by added groups. Groups with Transferable "N" raise
                                    // hasSharedCopy; among those, presale sale type 1 raises
                                    // hasUnlimitedTimes and isGiveaway "Y" raises
                                    // hasUnlimitedCopies. Groups whose Transferable is anything
                                    // else add no flags.
                                    String useMethod = couponGroup.getTransferable();
                                    String sharedCopyVal = "N";
                                    boolean isSharedCopy = sharedCopyVal.equals(useMethod);
                                    if (!hasSharedCopy && !isSharedCopy) {
                                        hasSharedCopy = false;
                                    } else {
                                        hasSharedCopy = true;
                                    }

                                    if (!isSharedCopy) {
                                        continue;
                                    }

                                    if (!hasUnlimitedTimes && couponGroup.getPresaleSaleType() != 1) {
                                        hasUnlimitedTimes = false;
                                    } else {
                                        hasUnlimitedTimes = true;
                                    }

                                    String needToPickupVal = "Y";
                                    String needToPickupThis = couponGroup.isGiveaway();
                                    if (!hasUnlimitedCopies && !needToPickupVal.equals(needToPickupThis)) {
                                        hasUnlimitedCopies = false;
                                    } else {
                                        hasUnlimitedCopies = true;
                                    }
                                }
                            }

                            // Sums the counts already in the filtered basket to check the limit.
                            int currentCount = 0;
                            List<PickupBasketItem> earlierItems = filterBasketItems(AppPreferences.getPickupBasket(), purchaseBasketMode, shareBasketMode);
                            for (PickupBasketItem item : earlierItems) {
                                currentCount += item.getCount();
                            }

                            if (!newpickupList.isEmpty()) {
                                ArrayList<Pair<String, String>> voucherParam = new ArrayList<>();
                                voucherParam.add(new Pair<>("行為", "提貨券清單_全選"));
                                GlobalApplication.sendEvent("提貨券", voucherParam);

                                trackSelectAll(true);
                            }
                            // Each new group adds 1. A basket holding counts 3 and 2 plus 4 new
                            // groups gives 9; if that exceeds MAX_PICKUP_COUNT, an alert shows 9
                            // and nothing is added.
                            int totalSelect = currentCount + newpickupList.size();
                            boolean overLimit = totalSelect > MyVoucherAdapter.MAX_PICKUP_COUNT;

                            if (overLimit) {
                                String content = String.format(Locale.US, getString(R.string.pickup_basket_select_all_reach_limit_format), totalSelect);
                                showAlertDialog(content, false, null);
                            } else if (!newpickupList.isEmpty()) {
                                List<PickupBasketItem> pickupList = AppPreferences.getPickupBasket();
                                pickupList.addAll(newpickupList);
                                AppPreferences.setPickupBasket(pickupList);
                                refreshAdapter();
                                adapter.refreshAdapter();

                                // Message id 1 when hasUnlimitedTimes is set; otherwise 2 when
                                // hasUnlimitedCopies is set; otherwise 3 when hasSharedCopy is
                                // set; otherwise 0.
                                int messageId = 0;
                                if (!hasUnlimitedTimes) {
                                    if (hasUnlimitedCopies) {
                                        messageId = 2;
                                    } else if (hasSharedCopy) {
                                        messageId = 3;
                                    }
                                } else {
                                    messageId = 1;
                                }

                                // Toast failures are only printed so they cannot abort the basket
                                // update that already happened.
                                try {
                                    toastView.showNotice("", messageId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        ArrayList<Pair<String, String>> voucherParam = new ArrayList<>();
                        voucherParam.add(new Pair<>("行為", "顯示兌換籃_取消選擇"));
                        GlobalApplication.sendEvent("提貨券", voucherParam);

                        trackSelectAll(false);

                        createDialog()
                                .setTitleRes(R.string.pickup_basket_unselect_all_alert_title)
                                .setMessageRes(R.string.pickup_basket_unselect_all_alert_message)
                                .setCancelable(false)
                                .setNegativeButtonRes(R.string.dialog_btn_cancel)
                                .setPositiveButtonRes(R.string.btn_confirm).setPositiveListener((dialog, which) -> {
                                    // Removes every stored item whose display name is a key in the
                                    // adapter's selection map, including items outside the current
                                    // category filter.
                                    List<PickupBasketItem> pickupList = AppPreferences.getPickupBasket();
                                    List<PickupBasketItem> removeItem = new ArrayList<>();
                                    for (PickupBasketItem item : pickupList) {
                                        if (pickupMap.get(item.getDisplayName()) != null) {
                                            removeItem.add(item);
                                        }
                                    }
                                    pickupList.removeAll(removeItem);
                                    AppPreferences.setPickupBasket(pickupList);

                                    refreshAdapter();
                                    adapter.refreshAdapter();
                                }).show2();
                    }
                }
            }

            // The empty views are reset each time before setupEmptyView. For an empty list, the
            // current tab's status picks the view: 1 shows the failure view, 2 the maintenance
            // message, 0 the plain empty view.
            @Override
            public void setEmptyState(boolean isEmpty) {
                emptyView.setVisibility(View.GONE);
                emptyFailView.setVisibility(View.GONE);
                setupEmptyView(recyclerView, adapter, emptyView);
                if (getContext() == null) {
                    return;
                }

                if (!isEmpty) {
                    return;
                }

                if (voucherType == 1) {
                    switch (purchaseStatus) {
                        case 1:
                            showEmptyFail();
                            break;
                        case 2:
                            showMaintain(purchaseMessage);
                            break;
                        case 0:
                            showEmpty();
                            break;
                    }
                } else if (voucherType == 2) {
                    switch (shareStatus) {
                        case 1:
                            showEmptyFail();
                            break;
                        case 2:
                            showMaintain(shareMessage);
                            break;
                        case 0:
                            showEmpty();
                            break;
                    }
                }
            }

            @Override
            public boolean isFilterActive() {
                return PresaleVoucherFragment.this.getSourceFilter().getVisibility() == View.VISIBLE;
            }

            // Manual reload is throttled: a request 3 s after the last refresh is dropped, one at
            // 6 s is logged, resets the timer and reloads.
            @Override
            public void onReload() {
                if ((new Date().getTime() - lastRefreshTime) >= 5000L) {
                    ArrayList<Pair<String, String>> param = new ArrayList<>();
                    String categoryName = MyVoucherUtils.getVoucherTypeName(voucherSourceType);
                    param.add(new Pair<>("行為", String.format(Locale.getDefault(), "%s清單_更新", categoryName)));
                    GlobalApplication.sendEvent(categoryName, param);

                    trackReloadButton();

                    lastRefreshTime = new Date().getTime();
                    reloadData();
                }
            }

            @Override
            public void refreshSelection() {
                scheduleHideKeyboard();
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void removePickupItem(PickupVolume.CouponInPV voucher) {
                List<PickupBasketItem> pickupList = AppPreferences.getPickupBasket();
                List<PickupBasketItem> removeItem = new ArrayList<>();
                String couponNumber = voucher.getCouponNumber();

                if (!TextUtils.isEmpty(couponNumber)) {
                    for (PickupBasketItem item : pickupList) {
                        if (item.containsText(couponNumber)) {
                            removeItem.add(item);
                        }
                    }
                    if (!removeItem.isEmpty()) {
                        pickupList.removeAll(removeItem);
                        AppPreferences.setPickupBasket(pickupList);

                        refreshAdapter();
                        adapter.refreshAdapter();
                    }
                }
            }

            @Override
            public void showItemDetail(int position, CouponSelection selection) {
                if (selection != null) {
                    PickupVolume.CouponInPV volume = selection.getPickupCoupon();
                    if (volume != null) {
                        trackClickCouponScreen(volume.getCouponName());
                    }
                }
            }

            @Override
            public MyVoucherSourceFilter.FilterItem getSourceFilter() {
                return PresaleVoucherFragment.this.getSourceFilter().getCurrentSourceId();
            }

            // This fragment has no partial loading, exchange basket, error text or date range, so
            // these members return false, null or do nothing.
            @Override
            public boolean isPartialLoaded() {
                return false;
            }

            @Override
            public List<MyVoucherExchangeBasketItem> getExchangeBasketItems() {
                return null;
            }

            @Override
            public void updateSourceList(List<CouponSelection> selections) { }

            @Override
            public void removeExchangeItem(ExchangePtcVoucher.MallCoupon mallCoupon) { }

            @Override
            public void onAdvancedQuery() { }

            @Override
            public List<PickupBasketItem> getPickupBasketItems() {
                List<PickupBasketItem> filterItems = filterBasketItems(AppPreferences.getPickupBasket(),
                        purchaseBasketMode, shareBasketMode);
                return filterItems;
            }

            @Override
            public PickupBasketView.PickupMode getPickupActionType() {
                return basketButton.getMode();
            }

            // The adapter's sort type is supplied by the inherited getVoucherCount.
            @Override
            public int getSortType() {
                return getVoucherCount();
            }

            @Override
            public int getBasketStoreCount() {
                return basketButton.getStoreCount();
            }

            @Override
            public String getEventName() {
                return getVoucherTypeLabel();
            }

            @Override
            public String getErrorText() {
                return null;
            }

            @Override
            public String getStartDate() {
                return null;
            }

            @Override
            public String getEndDate() {
                return null;
            }

            @Override
            public int getPresaleTab() {
                return voucherType;
            }

            @Override
            public void onItemSelected(int position, CouponSelection selection) {
                onCouponSelected(selection.getPickupCoupon());
            }

            @Override
            public void onGroupEditDone() {
                scheduleHideKeyboard();
            }

            @Override
            public void onShareSetting() {
                String categoryName = "提貨券";
                ArrayList<Pair<String, String>> param = new ArrayList<>();
                param.add(new Pair<>("行為", "提貨券清單_共享群組設定"));
                GlobalApplication.sendEvent(categoryName, param);

                trackShareSetting();
                openPresaleGuide();
            }

            @Override
            public void setPickupGroupType(String content, int messageId) {
                try {
                    toastView.showNotice(content, messageId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On tab 1 the share popup opens for the coupon; on tab 2 the coupon detail flow opens
            // instead.
            @Override
            public void onSharePickup(PickupVolume.CouponInPV coupon) {
                if (voucherType == 1) {
                    showSharedPopup(coupon, null, false);
                } else if (voucherType == 2) {
                    openCouponDetail(coupon);
                }
            }

            @Override
            public boolean isPartialWarningHidden() {
                return false;
            }

            @Override
            public void showToast(String content) {
                showAlertDialog(content, false, null);
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void addPickupBasketItem(PickupBasketItem item, int changedCount) {
                List<PickupBasketItem> pickupList = AppPreferences.getPickupBasket();
                boolean alreadyInBasket = false;
                for (int i = 0; i < pickupList.size(); i++) {
                    if (item.getDisplayName().equals(pickupList.get(i).getDisplayName())) { //有加入過相同的
                        pickupList.get(i).setCount(changedCount);
                        alreadyInBasket = true;
                        break;
                    }
                }

                if (!alreadyInBasket) {
                    pickupList.add(item);
                }
                AppPreferences.setPickupBasket(pickupList);

                refreshAdapter();
                adapter.refreshAdapter();
            }

            // Space left for the filter is the total minus the absolute offset, floored at zero:
            // 120 with an offset of -150 gives 0.
            @Override
            public void onFilterLayoutChanged(int totalCount, int offset) {
                int displayCount = totalCount - Math.abs(offset);
                if (displayCount < 0) {
                    displayCount = 0;
                }
                PresaleVoucherFragment.this.getSourceFilter().showBelow(displayCount);
            }

            @Override
            public void showAlert(String content) {
                showAlertDialog(content, false, null);
            }

            @Override
            public String getSourceLabel() {
                String sourceName = null;
                MyVoucherSourceFilter.FilterItem lastClickedItem = PresaleVoucherFragment.this.getSourceFilter().getLastClickIdName();
                if (lastClickedItem != null) {
                    sourceName = lastClickedItem.getName();
                }
                return sourceName;
            }

            @Override
            public String getStatusFilter() {
                String typeId = null;
                MyVoucherSourceFilter.FilterItem currentTypeId = PresaleVoucherFragment.this.getSourceFilter().getCurrentTypeId();
                if (currentTypeId != null) {
                    typeId = currentTypeId.getId();
                }
                return typeId;
            }

            // Switching tabs updates the activity's sub-tab and reloads, which also decides again
            // which categories to fetch.
            @Override
            public void onPurchaseTabSelected() {
                voucherType = 1;
                notifyActivityType();
                reloadData();
            }

            @Override
            public void onShareTabSelected() {
                voucherType = 2;
                notifyActivityType();
                reloadData();
            }
        });

        // The description popup is created once per view, so dismissPopups can call it without a
        // null check.
        popup = new PresaleDescDialog(getContext());

        basketButton = new PickupBasketView(view.findViewById(R.id.wallet_pickup_basket_button_container),
                view.findViewById(R.id.wallet_pickup_basket_button_top_shadow), new PickupBasketView.PickupBasketListener() {
            @Override
            public void onReportRequested() {
                // Rapid repeat taps are dropped before the basket dialog is opened.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                showBasketDialog(true);
            }

            @Override
            public List<PickupBasketItem> getItems() {
                List<PickupBasketItem> allItems = filterBasketItems(AppPreferences.getPickupBasket(),
                        purchaseBasketMode, shareBasketMode);
                return allItems;
            }

            @Override
            public void onBarcodeReady(boolean changed, int totalCount, HashSet<String> ownerNames) {
                onBasketChanged(changed, totalCount, ownerNames);
            }

            @Override
            public void onTransferReady(boolean needTransfer, int selectSize, List<PickupBasketItem> items,
                           HashSet<String> ownerNames) {
                handleBasketTransfer(needTransfer, selectSize, items, ownerNames, true);
            }
        });

        toastView = new BasketToast(view.findViewById(R.id.wallet_pickup_toast_addBasket_container),
                view.findViewById(R.id.wallet_pickup_toast_not_transferable_container));

        // Loaders must exist before loadInitialPage starts any request.
        initCardLoaders();

        basketButton.setPanelVisible(false);
        refreshAdapter();

        navigateToPage(() -> loadInitialPage());
    }

    /**
     * Shows the basket panel, attaches the adapter, and selects the "all" type filter item without
     * the flag passed as true.
     */
    private void loadInitialPage() {
        basketButton.setPanelVisible(true);
        recyclerView.setAdapter(adapter);
        getSourceFilter().selectType(getAllFilterItem(), false);
    }

    /**
     * After the mixed-store warning, the basket dialog is reopened unless it is already showing.
     */
    private void onBasketDialogConfirmed(DialogInterface dialog, int which) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog_presale_basket");
        boolean dialogVisible = fragment instanceof PickupBasketDialog && fragment.isVisible();
        if (!dialogVisible) {
            showBasketDialog(true);
        }
    }

    /**
     * Opens the page named by the maintenance result's feature id and URL, passing its parameter
     * as the barcode.
     */
    private void openMaintainLink(final MaintainResult result, DialogInterface dialog, int which) {
        GoPageModel model = new GoPageModel(result.getFeatureId(), result.getExternalUrl());
        model.setBarcode(result.getParam());
        Navigator.getInstance().openPageNormal(getActivity(), model);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onKeyboardVisibilityChanged(boolean visible) {
        setBasketVisible(!visible);
        setBasketDialogEnabled(!visible);

        if (!visible) {
            Activity activity = getActivity();
            if (activity != null) {
                View focused = activity.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
            }
        }

        if (!visible && !isKeyboardVisible()) {
            adapter.refreshAdapter();
            refreshBasketDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7052 is the request code passed by openGroupQuitPage; returning from that page reloads
        // the lists.
        if (requestCode == 7052) {
            reloadData();
        }
    }

    /**
     * Opens the group page for a shared coupon through goPageSecure. A null coupon, an empty share
     * id, or an activity that is not a BaseActivity does nothing.
     */
    private void openCouponDetail(final PickupVolume.CouponInPV couponInPV) {
        GoPageModel model = new GoPageModel("IDP01B01P2S3", null);
        final String shareId = couponInPV != null ? couponInPV.getShareApiId() : "";
        if (!TextUtils.isEmpty(shareId)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                final BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.goPageSecure(model, model1 -> openGroupQuitPage(baseActivity, shareId, model1));
            }
        }
    }

    private void openGroupQuitPage(BaseActivity baseActivity, String shareId, GoPageModel model) {
        // The page opens only if the activity is still alive and CommonUtils allows it for the
        // returned page code; its result comes back with request code 7052.
        if (!baseActivity.isFinishing() && CommonUtils.canQuitGroup(baseActivity, model.getCode())) {
            Navigator.getInstance()
                    .openPageForResult(this, "ShareGroupMemQuit.html", null, null, true,
                            7052, false, 0, shareId);
        }
    }

    private void openPresaleGuide() {
        GoPageModel model = new GoPageModel("IDP01B01P6S0", null);
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            Navigator.getInstance().openPage(baseActivity, model);
        }
    }

    @Override
    public void dismissPopups() {
        if (barcodeDialog != null) {
            barcodeDialog.dismiss();
        }
        popup.dismiss();
    }

    /**
     * Maps the current type filter id to a presale code: "1" or "6" give "00", "2" or "5" give
     * "01", "3" gives "02", and anything else, null included, falls back to "00".
     */
    private String getPresaleTypeCode() {
        String typeId = getCurrentTypeIdValue();
        boolean isCurrentOrPast = "1".equals(typeId) || "6".equals(typeId);
        if (isCurrentOrPast) {
            return "00";
        }

        boolean isPending = "2".equals(typeId) || "5".equals(typeId);
        if (isPending) {
            return "01";
        }

        boolean isExpired = "3".equals(typeId);
        if (isExpired) {
            return "02";
        }

        return "00";
    }

    private String getCurrentTypeIdValue() {
        MyVoucherSourceFilter.FilterItem currentTypeId = getSourceFilter().getCurrentTypeId();
        return currentTypeId != null ? currentTypeId.getId() : null;
    }

    /**
     * Reacts to a barcode request from the basket. More than one store owner shows a warning.
     * Otherwise, with isSameStore set, a total over MAX_PICKUP_COUNT is refused. One owner opens
     * SameStorePickupDialog, whose confirmation reaches onConfirm; no owners submit at once. With
     * isSameStore false and at most one owner, only the adapter refresh happens.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onBasketChanged(boolean isSameStore, int totalCount, HashSet<String> ownerNames) {
        if (getContext() == null) {
            return;
        }

        adapter.refreshAdapter();
        if (ownerNames.size() > 1) {
            createDialog()
                    .setCancelable(false)
                    .setTitleRes(R.string.exchange_pickup_basket_store_name_not_same_title)
                    .setMessageRes(R.string.exchange_pickup_basket_store_name_not_same_message)
                    .setPositiveButtonRes(R.string.dialog_btn_ok)
                    .setPositiveListener((dialog, which) -> onBasketDialogConfirmed(dialog, which)).show2();
        } else if (isSameStore) {
            ArrayList<Pair<String, String>> param = new ArrayList<>();
            param.add(new Pair<>("行為", String.format(Locale.getDefault(), "票冊列表_產生兌換條碼_%d", totalCount)));
            GlobalApplication.sendEvent("提貨券", param);

            if (totalCount > MyVoucherAdapter.MAX_PICKUP_COUNT) {
                String title = getString(R.string.my_voucher_presale_volume_barcode_reach_limit);
                showAlertDialog(title, false, null);
                return;
            }

            if (ownerNames.size() > 0) {
                CommonUtils.showFragment(this, SameStorePickupDialog.newInstance(), "dialog_basket_same_store_remain");
            } else {
                submitPickedItems();
            }
        }
    }

    /**
     * Basket state in the adapter is rebuilt only under type id "1" or "6", but the floating
     * button is updated every time.
     */
    void refreshAdapter() {
        if (getContext() == null) {
            return;
        }

        String typeId = getCurrentTypeIdValue();
        boolean shouldRefreshAdapter = "1".equals(typeId) || "6".equals(typeId);
        if (adapter != null && shouldRefreshAdapter) {
            adapter.rebuildBasketState();
        }
        basketButton.updateView();
    }

    private void showEmptyFail() {
        emptyFailView.setVisibility(View.VISIBLE);
        emptyFailView.showFail();
    }

    private void notifyActivityType() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MyVoucherActivity) {
            ((MyVoucherActivity) activity).updateSubTab(voucherType);
        }
    }

    /**
     * The analytics label uses the voucher type name for 1 and the current tab label. The success
     * handler is installed before the request so the response opens the popup for this coupon.
     */
    public void onCouponSelected(PickupVolume.CouponInPV coupon) {
        String categoryName = MyVoucherUtils.getVoucherTypeName(1);
        ArrayList<Pair<String, String>> param = new ArrayList<>();
        param.add(new Pair<>("行為", String.format(Locale.getDefault(), "%s清單_%s_%s說明_%s", categoryName, getVoucherTypeLabel(), categoryName, coupon.getCouponName())));
        GlobalApplication.sendEvent(categoryName, param);

        trackInfoView(coupon.getCouponName());
        unusedInfoLoader.setSuccessHandler((result, code) -> onUnusedInfoLoaded(coupon, result, code));
        requestUnusedInfo(coupon);
    }

    /**
     * A response without a result opens no popup.
     */
    private void onUnusedInfoLoaded(PickupVolume.CouponInPV coupon,
                                    PickupCouponUnusedCommonDescriptionInfo result, int code) {
        if (result.getResult() != null) {
            showCouponPopup(result.getResult(), coupon);
        }
    }

    /**
     * Any earlier detail request is cancelled, and the call uses the application context so it
     * does not depend on this fragment's context.
     */
    private void requestUnusedInfo(final PickupVolume.CouponInPV couponInPV) {
        setLoading(true);
        cancelTask(unusedInfoCall);

        unusedInfoCall = ServiceRegistry
                .getInstance(GlobalApplication.getAppContext())
                .getHttpClient()
                .createApi()
                .getUnusedCommonInfo(getPresaleTypeCode(), couponInPV.getCouponNumber());
        unusedInfoCall.enqueue(new Callback<PickupCouponUnusedCommonDescriptionInfo>() {
            @Override
            public void onFailure(Call<PickupCouponUnusedCommonDescriptionInfo> call, Throwable t) {
                setLoading(false);
                unusedInfoLoader.dispatchError(t);
            }

            @Override
            public void onResponse(Call<PickupCouponUnusedCommonDescriptionInfo> call,
                                   Response<PickupCouponUnusedCommonDescriptionInfo> response) {
                setLoading(false);
                unusedInfoLoader.dispatchResult(response.body(), response.code());
            }
        });
    }

    private void trackCouponButtonClick(String couponId, String buttonTitle) {
        try {
            String screenName = String.format(Locale.US, "%s說明", "提貨券") + "_" + couponId;
            JSONObject data = new JSONObject();
            data.put("screen_name", screenName);
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            // Missing ids and titles are replaced by PaymentLabels.orNotAvailable before logging.
            data.put("c_item_name", PaymentLabels.orNotAvailable(couponId));
            data.put("c_click_name", PaymentLabels.orNotAvailable(buttonTitle));
            GlobalApplication.logScreenEvent("click_coupon_button", data);
        } catch (Exception ignored) {
        }
    }

    private void trackClickCouponScreen(String couponId) {
        try {
            JSONObject data = new JSONObject();
            data.put("screen_name", String.format(Locale.US, "%s列表", "提貨券"));
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_item_name", PaymentLabels.orNotAvailable(couponId));
            GlobalApplication.logScreenEvent("click_coupon", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * The share popup is created lazily and reused; with no context the first time, nothing is
     * shown. Its listener is reset on every call. A coupon argument fills the popup, otherwise a
     * status result updates it; the coupon takes precedence.
     */
    private void showSharedPopup(PickupVolume.CouponInPV pickupCoupons, SharedPickupVolumeStatus.Result status, boolean isSharedOrBasket) {
        Context context = getContext();
        if (context != null && sharedPopup == null) {
            sharedPopup = new PickupShareDialog(context);
        }

        if (sharedPopup == null) {
            return;
        }

        sharedPopup.setListener(new PickupShareDialog.ShareDialogListener() {
            @Override
            public void onSuccessAcknowledged() {
                reloadData();
            }

            @Override
            public void onChangeShare(PickupVolume.CouponInPV pickupCoupon, boolean isSharedOrBasket) {
                requestSharedStatus(pickupCoupon, isSharedOrBasket);
            }

            @Override
            public void onGroupSetting() {
                openPresaleGuide();
            }
        });
        if (pickupCoupons != null) {
            sharedPopup.setCoupon(pickupCoupons);
        } else if (status != null) {
            sharedPopup.updateStatus(status, isSharedOrBasket);
        }
        sharedPopup.show();
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmpty(false);
    }

    /**
     * Maintenance reuses the failure view, switched to show the message.
     */
    private void showMaintain(String message) {
        emptyFailView.setVisibility(View.VISIBLE);
        emptyFailView.setMaintain(message);
    }

    /**
     * The message falls back to a fixed title when empty. With a feature id there are two buttons,
     * close (with the given listener) and go, which opens the maintenance link; without one there
     * is a single close button carrying the listener.
     */
    private void showMaintainDialog(final MaintainResult result, DialogInterface.OnClickListener listener) {
        DialogBuilder builder = createDialog();
        String title = TextUtils.isEmpty(result.getMessage()) ? "維護中" : result.getMessage();
        builder.setCancelable(false);
        builder.setMessage(title);
        if (!TextUtils.isEmpty(result.getFeatureId())) {
            builder.setNegativeButtonRes(R.string.dialog_btn_close).setNegativeListener(listener)
                    .setPositiveButtonRes(R.string.dialog_btn_go_immediately)
                    .setPositiveListener((dialog, which) -> openMaintainLink(result, dialog, which)).show2();
        } else {
            builder.setPositiveButtonRes(R.string.dialog_btn_close).setPositiveListener(listener).show2();
        }
    }

    // 以最新票冊資料重建兌換籃中此類別的項目
    private synchronized void processVolume(String volumeType, PickupVolume volume) {
        // Rebuilds the basket from a fresh list. Each coupon's groups are sorted by group
        // sequence, and the adapter gets the coupons only when the category matches the current
        // tab. The basket itself is rebuilt only for presale code "00"; other codes just refresh.
        // Synchronized so two rebuilds cannot interleave their reads and writes of the stored
        // basket.
        if (volume.getResult() == null || volume.getResult().getCouponInPVs() == null) {
            return;
        }

        for (PickupVolume.CouponInPV pickupCouponInPV : volume.getResult().getCouponInPVs()) {
            List<PickupVolume.CouponGroup> couponGroups = pickupCouponInPV.getCouponGroups();
            if (couponGroups != null) {
                Collections.sort(couponGroups, PresaleVoucherFragment::compareGroupOrder);
            }
        }

        if ((volumeType.equals("TYPE_PURCHASE") && voucherType == 1) || (volumeType.equals("TYPE_SHARE") && voucherType == 2)) {
            adapter.setPickupVouchers(volume.getResult().getCouponInPVs());
        }

        if (!"00".equals(presaleTypeCode)) {
            refreshIfAttached();
            refreshBasketDialog();
            return;
        }

        List<PickupBasketItem> newpickupList = new ArrayList<>();
        List<PickupBasketItem> pickupList = AppPreferences.getPickupBasket();
        List<PickupBasketItem> typeItems = new ArrayList<>();

        int type = 0;
        if (volumeType.equals("TYPE_PURCHASE")) {
            typeItems = filterByType(1, pickupList);
            type = 1;
        } else if (volumeType.equals("TYPE_SHARE")) {
            typeItems = filterByType(2, pickupList);
            type = 2;
        }

        List<PickupVolume.CouponInPV> couponList = volume.getResult().getCouponInPVs();
        // Each stored item of this category is matched by its group transaction id, or by its
        // coupon number when it has no group; items with a blank key are skipped.
        for (PickupBasketItem item : typeItems) {
            PickupVolume.CouponGroup couponGroup = item.getCouponGroup();
            PickupVolume.CouponInPV couponInPV = item.getCouponInPv();
            item.getSource();
            item.isFriendShareCoupon();
            String couponCode = null;
            if (couponGroup != null) {
                couponCode = couponGroup.getTransactionId();
            } else if (couponInPV != null) {
                couponCode = couponInPV.getCouponNumber();
                couponInPV.getStartTime();
            }

            if (CommonUtils.isBlank(couponCode)) {
                continue;
            }

            for (PickupVolume.CouponInPV couponIn : couponList) {
                String couponNumber = couponIn.getCouponNumber();// 票券編號
                List<PickupVolume.CouponGroup> couponGroups = couponIn.getCouponGroups();
                String startTime = couponIn.getStartTime();
                boolean isDigital = PickupBasketItem.isDigitalVoucherType(type);

                // Only fresh coupons whose number appears in the item's text are considered.
                if (couponNumber == null || couponGroups == null || !item.containsText(couponNumber)) {
                    continue;
                }

                for (PickupVolume.CouponGroup group : couponGroups) {
                    // Items with a group keep only the fresh group whose built key equals their
                    // display name; items with only a coupon take every fresh group. Either way,
                    // groups with no remaining count are dropped. A stored item keyed by T1 and
                    // sequence 2 with count 3 returns with count 3 if that group still has
                    // remaining count, and is dropped if it has none.
                    if (couponGroup != null) {
                        if (item.getDisplayName().equals(CommonUtils.buildCouponKey(group.getTransactionId(), group.getGroupSeq())) && group.getRemainingCount() > 0) {
                            newpickupList.add(new PickupBasketItem(null, group, item.getCount(), startTime, isDigital));
                        }
                    } else if (couponInPV != null) {
                        if (group.getRemainingCount() > 0) {
                            newpickupList.add(new PickupBasketItem(null, group, item.getCount(), startTime, isDigital));
                        }
                    }
                }
            }
        }

        // Removing every old item of this category before appending the rebuilt ones keeps stale
        // entries from surviving, and leaves the other category's items as they were.
        pickupList.removeAll(typeItems); //刪除所有此類別的所有項目
        pickupList.addAll(newpickupList); //再加上新的符合項目
        AppPreferences.setPickupBasket(pickupList);

        refreshIfAttached();
        refreshBasketDialog();
    }

    private void trackShareSetting() {
        try {
            // The screen name gets the label of the current tab appended.
            String typeId = (voucherType == 1) ? GlobalApplication.getAppContext().getString(R.string.pickup_volume_segment_purchase)
                    : GlobalApplication.getAppContext().getString(R.string.pickup_volume_segment_share);

            String screenName = String.format(Locale.US, "%s列表", "提貨券");
            JSONObject data = new JSONObject();
            data.put("screen_name", screenName + "_" + typeId);
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_click_name", GlobalApplication.getAppContext().getString(R.string.pickup_volume_share_setting));
            GlobalApplication.logScreenEvent("click_sharegroup_button", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns bought items for 1 and shared items for 2, split by isFriendShareCoupon; any other
     * index gives an empty list.
     */
    private List<PickupBasketItem> filterByType(int typeIndex, List<PickupBasketItem> all) {
        List<PickupBasketItem> purchaseItems = new ArrayList<>();
        List<PickupBasketItem> sharedItems = new ArrayList<>();
        for (PickupBasketItem item : all) {
            if (item.isFriendShareCoupon()) {
                sharedItems.add(item);
            } else {
                purchaseItems.add(item);
            }
        }

        if (typeIndex == 1) {
            return purchaseItems;
        }
        if (typeIndex == 2) {
            return sharedItems;
        }
        return new ArrayList<>();
    }

    /**
     * Orders groups by ascending group sequence; a null on either side counts as equal.
     */
    private static int compareGroupOrder(PickupVolume.CouponGroup left, PickupVolume.CouponGroup right) {
        if (left == null || right == null) {
            return 0;
        }
        return left.getGroupSeq() - right.getGroupSeq();
    }

    @Override
    public void reloadVouchers() {
        reloadData();
    }

    @Override
    public MyVoucherSourceFilter.Callback createFilterCallback() {
        return new MyVoucherSourceFilter.Callback() {
            @Override
            public void onSourceSelected(String id, String name) {
                adapter.refresh();
                reportFilterClick(name);
            }

            // Under type ids other than "1" or "6", share items are not loaded, so the share tab
            // switches back to tab 1 before the reload.
            @Override
            public void onTypeSelected(String id, String name, boolean isTypeChanged) {
                String typeId = getCurrentTypeIdValue();
                boolean isPurchaseMode = "1".equals(typeId) || "6".equals(typeId);
                if (!isPurchaseMode && voucherType == 2) {
                    voucherType = 1;
                    notifyActivityType();
                }

                adapter.refresh();
                if (isTypeChanged) {
                    reportFilterClick(name);
                }
                reloadData();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                adapter.refresh();
            }
        };
    }

    @Override
    public int getFilterContainerId() {
        return R.id.wallet_filter_container;
    }

    @Override
    public int getRootViewId() {
        return R.id.fragment_wallet_exchange_root_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_voucher_presale, container, false);
        return contentView;
    }

    /**
     * Sets the inherited voucherSourceType before any view is built, because the adapter and
     * transfer data read it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        voucherSourceType = 1;
    }

    /**
     * Resets to tab 1, then selects tab 2 when the activity's tab model passes the day-code check
     * and has tail code "S2". Once that day-code check passes, the tab model is cleared.
     */
    public int getVoucherType() {
        voucherType = 1;
        if ((getActivity() != null) && (getActivity() instanceof MyVoucherActivity)) {
            MyVoucherActivity activity = (MyVoucherActivity) getActivity();
            GoPageModel tabModel = activity.getTabModel();
            if (tabModel != null) {
                String dayCode = tabModel.getCodeDay();
                String tailCode = tabModel.getCodeTail();
                if ("P2".endsWith(dayCode)) {
                    activity.clearTabModel();
                    if ("S2".equals(tailCode)) {
                        voucherType = 2;
                    }
                }
            }
        }
        return voucherType;
    }

    /**
     * Label used in analytics events and as the adapter's event name; an unknown tab gives an
     * empty string.
     */
    private String getVoucherTypeLabel() {
        int type = this.voucherType;
        if (type == 1) {
            return "購買票本";
        }
        if (type == 2) {
            return "好友共享";
        }
        return "";
    }

    /**
     * Success handler for one shared-status request. It holds the coupon and flag it was built
     * with and opens the share popup with the returned status; a response without a result shows
     * nothing.
     */
    private class StepResult implements ApiCallback.ResultListener<SharedPickupVolumeStatus> {
        private final PickupVolume.CouponInPV coupon;
        private final boolean sharedFlag;

        public StepResult(PickupVolume.CouponInPV coupon, boolean sharedFlag) {
            this.coupon = coupon;
            this.sharedFlag = sharedFlag;
        }

        @Override
        public void onResult(SharedPickupVolumeStatus response, int code) {
            if (response.getResult() != null) {
                SharedPickupVolumeStatus.Result result = response.getResult();
                showSharedPopup(null, result, sharedFlag);
            }
        }
    }

    /**
     * A barcode with enough vouchers opens the barcode dialog over the selectable items, and
     * closing it reloads the lists. Otherwise the returned volume list gives each matching stored
     * group its actually available quantity, matched by the key built from transaction id and
     * group id, and the basket is saved and redrawn. An unsuccessful response or a missing payload
     * changes nothing.
     */
    private void onBarcodeResponse(OpxasConvertResponse<MallGetPresalePickedBasketBarcode> response, int code) {
        if (response.isSuccess() && response.getPayload() != null) {
            String barcode = response.getPayload().getElement().getBarCode1();
            if (!TextUtils.isEmpty(barcode)
                    && response.getPayload().getElement().isEnoughOfVoucher()) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    barcodeDialog = new MyVoucherBasketBarcodeDialog(activity);
                    barcodeDialog.bind(activity, barcode, null, true, getSelectableItems(), null, dialogListener);
                    barcodeDialog.show();
                    barcodeDialog.setOnDismissListener(dialog -> onBarcodeDismiss(dialog));
                }
                return;
            }

            List<PickupBasketItem> pickupList = AppPreferences.getPickupBasket();
            List<MallApiRequest.PickedItem> pickedItems = response.getPayload().getElement().getVolumeList();
            if (pickedItems != null) {
                for (MallApiRequest.PickedItem item : pickedItems) {
                    for (PickupBasketItem local : pickupList) {
                        PickupVolume.CouponGroup group = local.getCouponGroup();
                        if (group != null && local.getDisplayName().equals(CommonUtils.buildCouponKey(item.getTransactionId(), item.getGroupId()))) {
                            group.setRemainingCount(item.getActuallyQty());
                            break;
                        }
                    }
                }
            }
            AppPreferences.setPickupBasket(pickupList);
            refreshAdapter();
            adapter.refreshAdapter();
            refreshBasketDialog();
        }
    }

    /**
     * After the barcode dialog closes, the list view is logged and both lists reload, since an
     * exchange may have used up vouchers.
     */
    private void onBarcodeDismiss(DialogInterface dialog) {
        trackListView();
        reloadData();
    }

    /**
     * Skips the refresh once the fragment is detached.
     */
    private void refreshIfAttached() {
        if (getContext() == null) {
            return;
        }

        refreshAdapter();
    }

    @SuppressLint("NotifyDataSetChanged")
    void refreshList() {
        adapter.refreshAdapter();
    }

    /**
     * Confirmation from SameStorePickupDialog continues with the barcode request.
     */
    @Override
    public void onConfirm() {
        submitPickedItems();
    }

    /**
     * Dialog predicate for the shared-status loader; it returns true for every call.
     */
    private static boolean canAlwaysValid() {
        return true;
    }

    private static boolean canConvertResult(MaintainResult result) {
        return true;
    }
}
