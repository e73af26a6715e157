/*
 * Shows the second step of giving a voucher to another recipient, and sends the transfer request.
 * onCreate reads a TransferData parcel and a save flag from the intent, binds the views and builds
 * the response handlers. It then uses the quantity value (1 to 4) to pick a title and either the
 * basket layout or the exchange layout. Tapping confirm may first warn about a near expiry date;
 * startTransfer then picks one of six Retrofit calls by quantity, by whether the code is empty,
 * and by the coupon's member or non-member code string. Each call reports to a paired
 * ResponseHandler2, whose success listener opens a result page, saves the recipient and posts
 * events through AppSession and EventPoster.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.link.Navigator;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.coupon.UserDataStore;
import app.preferences.AppSession;
import app.preferences.UserSession;
import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.misc.SafeClickListener;

import com.bumptech.glide.Glide;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MyVoucherActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.ShareItem;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN101_transfer_exchange_voucher_app.ExchangeVoucherTransfer;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC102_pickup_coupon_multi_product.PickupCouponMultiProduct;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC203_transfer_pickup_coupon_basket_presale.PickupCouponBasketPresaleTransfer;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.m.openpoint.storage.TransferData;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

/**
 * 轉贈第二層頁
 */
public class TransferLv2Activity extends BaseActivity {

    /**
     * transferContainer holds the item count for exchange-style vouchers and is hidden when the
     * flag count is zero; basketTransferContainer is made visible only by the basket layout.
     */
    private LinearLayout transferContainer;
    private LinearLayout basketTransferContainer;

    private TextView titleText;
    private LinearLayout exchangeDateContainer;
    private TextView exchangeCountText;
    private TextView exchangeDateText;

    private LinearLayout channelContainer;
    private TextView exchangeChannelText;
    private TextView closeView;
    private TextView basketCountText;

    /**
     * notifyText always gets the fixed level-two notice, while nonMemberNotifyText is filled and
     * made visible only when the transfer data has an empty code.
     */
    private TextView notifyText;
    private TextView nonMemberNotifyText;

    private TextView alertMessageText;

    /**
     * Shows the recipient name from transferData; the name sent in every request comes from
     * transferData, not from this field's text.
     */
    private EditText phoneInput;
    private TextView confirmButton;

    private ImageView itemImage;

    /**
     * Parcel read from the "transferData" intent extra. Every display helper and request builder
     * reads from it, and onCreate uses it without a null check, so the screen depends on that
     * extra being present.
     */
    private TransferData transferData;

    /**
     * Opened in onCreate and closed in onDestroy; recordTransfer writes the recipient through it
     * after a successful transfer.
     */
    private UserDataStore userDataHelper;
    private RealmResults<CDataUser> userRealm;
    /**
     * Comes from the "saveToCommData" extra and defaults to false; only when true does
     * recordTransfer store the recipient.
     */
    private boolean saveToComm;

    /**
     * One field per endpoint, so each call can be cancelled before it is replaced by a new one of
     * the same kind, and all six can be cancelled in onDestroy.
     */
    private RetryingCall<ExchangeVoucherTransfer> memberExchangeCall;
    private RetryingCall<ExchangeVoucherTransfer> nonMemberExchangeCall;
    private RetryingCall<ExchangeVoucherTransfer> memberMallCall;
    private RetryingCall<ExchangeVoucherTransfer> nonMemberMallCall;
    private RetryingCall<PickupCouponBasketPresaleTransfer> memberBasketCall;
    private RetryingCall<PickupCouponBasketPresaleTransfer> nonMemberBasketCall;

    /**
     * Each handler receives the outcome of the call of the same kind, except that
     * nonMemberBasketCall reports to basketPresaleResult. The four exchange-voucher handlers share
     * one success listener and the two basket handlers share another, both built in
     * initResultHandlers.
     */
    private ResponseHandler2<ExchangeVoucherTransfer> memberExchangeResult;
    private ResponseHandler2<ExchangeVoucherTransfer> nonMemberExchangeResult;
    private ResponseHandler2<ExchangeVoucherTransfer> memberMallResult;
    private ResponseHandler2<ExchangeVoucherTransfer> nonMemberMallResult;
    private ResponseHandler2<PickupCouponBasketPresaleTransfer> memberBasketResult;
    private ResponseHandler2<PickupCouponBasketPresaleTransfer> basketPresaleResult;

    /**
     * Set in startTransfer and cleared in failure callbacks, in response callbacks whose body has
     * return code "F", and in startTransfer branches that send nothing.
     */
    private boolean requesting = false;

    /**
     * Sends the member mall-coupon transfer. The recipient code from transferData comes first,
     * then the coupon's identifiers, the encoded current user id and the recipient name.
     * startTransfer picks this when the code is non-empty and the coupon's member code equals
     * CUN111, ignoring case.
     */
    private void transferMemberMallCoupon(ExchangePtcVoucher.MallCoupon coupon) {
        // Cancels any earlier call of this kind before the field is overwritten, so the old
        // request is not left running with nothing holding it.
        cancelCall(memberMallCall);
        memberMallCall = ServiceRegistry.getInstance(this).getHttpClient().getApi().exchangeMemberMall(
                transferData.getCode(),
                coupon.getCouponId(),
                coupon.getStoreId(),
                coupon.getBrandId(),
                coupon.getProductId(),
                coupon.getChannelId(),
                coupon.getSerialNo(),
                coupon.getVoucherId(),
                coupon.getMemberId(),
                coupon.getCouponCode(),
                coupon.getTicketType(),
                CommonUtils.encodeUserId(UserSession.getUserId()),
                transferData.getName()
        );
        // The loading indicator is switched on before enqueue, and both callbacks below switch it
        // off again, so each outcome clears it.
        setLoading(true);
        memberMallCall.enqueue(new Callback<ExchangeVoucherTransfer>() {
            
            @Override
            public void onFailure(Call<ExchangeVoucherTransfer> call, Throwable t) {
                // Clearing requesting on a network error lets the user tap confirm again. The
                // throwable is then passed to the handler.
                setLoading(false);
                requesting = false;
                memberMallResult.dispatchError(t);
            }
            
            @Override
            public void onResponse(Call<ExchangeVoucherTransfer> call, Response<ExchangeVoucherTransfer> response) {
                setLoading(false);
                // Only a body with return code "F" re-enables the button. A null body or any other
                // code leaves requesting true. The body and HTTP status are passed to the handler
                // in either case.
                if (response.body() != null && response.body().getReturnCode() != null && response.body().getReturnCode().equals("F")) {
                    requesting = false;
                }
                memberMallResult.dispatchResult(response.body(), response.code());
            }
            
        });
    }

    /**
     * Non-member counterpart of the mall transfer: the same coupon fields and sender data, but no
     * recipient code. startTransfer picks it when the code is empty and the coupon's non-member
     * code equals CUN112, ignoring case.
     */
    private void transferNonMemberMallCoupon(ExchangePtcVoucher.MallCoupon coupon) {
        cancelCall(nonMemberMallCall);
        nonMemberMallCall = ServiceRegistry.getInstance(this).getHttpClient().getApi().exchangeNonMemberMall(
                coupon.getCouponId(),
                coupon.getStoreId(),
                coupon.getBrandId(),
                coupon.getProductId(),
                coupon.getChannelId(),
                coupon.getSerialNo(),
                coupon.getVoucherId(),
                coupon.getMemberId(),
                coupon.getCouponCode(),
                coupon.getTicketType(),
                CommonUtils.encodeUserId(UserSession.getUserId()),
                transferData.getName()
        );
        setLoading(true);
        // Same callback shape as the member mall call: loading is cleared first, requesting is
        // reset on error or on return code "F", then the result goes to nonMemberMallResult.
        nonMemberMallCall.enqueue(new Callback<ExchangeVoucherTransfer>() {
            
            @Override
            public void onFailure(Call<ExchangeVoucherTransfer> call, Throwable t) {
                setLoading(false);
                requesting = false;
                nonMemberMallResult.dispatchError(t);
            }
            
            @Override
            public void onResponse(Call<ExchangeVoucherTransfer> call, Response<ExchangeVoucherTransfer> response) {
                setLoading(false);
                if (response.body() != null && response.body().getReturnCode() != null && response.body().getReturnCode().equals("F")) {
                    requesting = false;
                }
                nonMemberMallResult.dispatchResult(response.body(), response.code());
            }
            
        });
    }

    /**
     * Builds the share-item list for a basket transfer and sends it together with the recipient
     * code. With allItems true, each basket item that has a coupon group becomes one ShareItem
     * carrying the group's transaction id, the item count and the group sequence; items without a
     * group are skipped. Example: three items with counts 2, 1 and 4, where the second has no
     * group, give two ShareItems with counts 2 and 4.
     */
    private void transferMemberBasket(boolean allItems) {
        cancelCall(memberBasketCall);
        List<ShareItem> shareItems = new ArrayList<>();
        if (allItems) {
            List<PickupBasketItem> items = transferData.getBasketItems();
            for (PickupBasketItem item : items) {
                PickupVolume.CouponGroup group = item.getCouponGroup();
                if (group != null) {
                    ShareItem shareItem = new ShareItem();
                    shareItem.setTransactionId(group.getTransationId());
                    shareItem.setShareCnt(item.getCount());
                    shareItem.setGroupSeq(group.getGroupSeq());
                    shareItems.add(shareItem);
                }
            }
        } else {
            // With allItems false, a single ShareItem describes this screen's own coupon: the id
            // comes from getPickupCouponId, the flag value is the share count and the position is
            // the group sequence.
            ShareItem shareItem = new ShareItem();
            shareItem.setTransactionId(getPickupCouponId());
            shareItem.setShareCnt(transferData.getFlag());
            shareItem.setGroupSeq(transferData.getPosition());
            shareItems.add(shareItem);
        }
        // The member basket endpoint receives the recipient code, the encoded user id, the
        // recipient name and the list built above. The list may be empty when no basket item has a
        // group.
        memberBasketCall = ServiceRegistry.getInstance(this).getHttpClient().getApi().transferMemberBasketPresale(
                transferData.getCode(),
                CommonUtils.encodeUserId(UserSession.getUserId()),
                transferData.getName(),
                shareItems
        );
        setLoading(true);
        memberBasketCall.enqueue(new Callback<PickupCouponBasketPresaleTransfer>() {
            
            @Override
            public void onFailure(Call<PickupCouponBasketPresaleTransfer> call, Throwable t) {
                setLoading(false);
                requesting = false;
                memberBasketResult.dispatchError(t);
            }
            
            @Override
            public void onResponse(Call<PickupCouponBasketPresaleTransfer> call, Response<PickupCouponBasketPresaleTransfer> response) {
                setLoading(false);
                if (response.body() != null && response.body().getReturnCode() != null && response.body().getReturnCode().equals("F")) {
                    requesting = false;
                }
                memberBasketResult.dispatchResult(response.body(), response.code());
            }
            
        });
    }

    /**
     * Same list building as transferMemberBasket, used when the code is empty.
     */
    private void transferNonMemberBasket(boolean allItems) {
        cancelCall(nonMemberBasketCall);
        List<ShareItem> shareItems = new ArrayList<>();
        if (allItems) {
            List<PickupBasketItem> items = transferData.getBasketItems();
            for (PickupBasketItem item : items) {
                PickupVolume.CouponGroup group = item.getCouponGroup();
                if (group != null) {
                    ShareItem shareItem = new ShareItem();
                    shareItem.setTransactionId(group.getTransationId());
                    shareItem.setShareCnt(item.getCount());
                    shareItem.setGroupSeq(group.getGroupSeq());
                    shareItems.add(shareItem);
                }
            }
        } else {
            ShareItem shareItem = new ShareItem();
            shareItem.setTransactionId(getPickupCouponId());
            shareItem.setShareCnt(transferData.getFlag());
            shareItem.setGroupSeq(transferData.getPosition());
            shareItems.add(shareItem);
        }
        // The request carries no recipient code, only the encoded user id, the name and the items.
        nonMemberBasketCall = ServiceRegistry.getInstance(this).getHttpClient().getApi().transferNonMemberBasketPresale(
                CommonUtils.encodeUserId(UserSession.getUserId()),
                transferData.getName(),
                shareItems
        );
        setLoading(true);
        // Results of this call go to basketPresaleResult, which shares tawasBasketListener with
        // memberBasketResult.
        nonMemberBasketCall.enqueue(new Callback<PickupCouponBasketPresaleTransfer>() {
            
            @Override
            public void onFailure(Call<PickupCouponBasketPresaleTransfer> call, Throwable t) {
                setLoading(false);
                requesting = false;
                basketPresaleResult.dispatchError(t);
            }
            
            @Override
            public void onResponse(Call<PickupCouponBasketPresaleTransfer> call, Response<PickupCouponBasketPresaleTransfer> response) {
                setLoading(false);
                if (response.body() != null && response.body().getReturnCode() != null && response.body().getReturnCode().equals("F")) {
                    requesting = false;
                }
                basketPresaleResult.dispatchResult(response.body(), response.code());
            }
            
        });
    }

    /**
     * Routes one confirm tap to exactly one transfer request, or to none.
     */
    private void startTransfer() {
        // requesting is the only guard against sending a transfer twice. It is cleared on a
        // network failure, on a body whose return code is "F", or when no request is sent. After any
        // other response it stays true, so later taps do nothing while this screen is alive.
        if (requesting) {
            return;
        }
        requesting = true;
        // Quantity 1 is the basket kind. It always sends the whole basket (allItems true) and
        // chooses member or non-member only by whether the code is empty.
        if (transferData.getQuantity() == 1) {
            if (!TextUtils.isEmpty(transferData.getCode())) {
                transferMemberBasket(true);
            } else {
                transferNonMemberBasket(true);
            }
        } else {
            // Other quantities need a mall coupon. When it is missing, or when its code string
            // matches none of the expected values, nothing is sent and requesting is reset so the
            // button works again.
            ExchangePtcVoucher.MallCoupon coupon = transferData.getMallCoupon();
            if (coupon != null) {
                // A non-empty code makes the coupon's member code pick the endpoint; an empty code
                // makes its non-member code pick it. The comparison ignores case, so "cun102" also
                // selects transferMemberExchange.
                if (!TextUtils.isEmpty(transferData.getCode())) {
                    String code = coupon.getMemberCode();
                    if ("CUN111".equalsIgnoreCase(code)) {
                        transferMemberMallCoupon(coupon);
                    } else if ("CUN102".equalsIgnoreCase(code)) {
                        transferMemberExchange(coupon);
                    } else {
                        requesting = false;
                    }
                } else {
                    String code = coupon.getNonMemberCode();
                    if ("CUN112".equalsIgnoreCase(code)) {
                        transferNonMemberMallCoupon(coupon);
                    } else if ("CUN105".equalsIgnoreCase(code)) {
                        transferNonMemberExchange(coupon);
                    } else {
                        requesting = false;
                    }
                }
            } else {
                requesting = false;
            }
        }
    }

    /**
     * Called from both success listeners after the result page has been requested. It passes the
     * transfer title and name to syncPhone only when the screen was opened with saveToCommData
     * true.
     */
    private void recordTransfer() {
        if (saveToComm) {
            userDataHelper.syncPhone(transferData.getTitle(), transferData.getName());
        }
    }

    /**
     * The pickup coupon title wins over the mall coupon title. A null coupon or an empty title
     * falls through, and "" is returned when neither coupon has a title.
     */
    private String getCouponTitle() {
        PickupCouponMultiProduct.PickupCoupon pickupCoupon = transferData.getPickupCoupon();
        ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
        if (pickupCoupon != null && !TextUtils.isEmpty(pickupCoupon.getTitle())) {
            return pickupCoupon.getTitle();
        } else if (mallCoupon != null && !TextUtils.isEmpty(mallCoupon.getTitle())) {
            return mallCoupon.getTitle();
        }
        return "";
    }

    /**
     * Same priority as the title lookup. In showExchangeLayout, whether this is empty decides
     * between highlighting the title and clearing any highlight.
     */
    private String getCouponSubtitle() {
        PickupCouponMultiProduct.PickupCoupon pickupCoupon = transferData.getPickupCoupon();
        ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
        if (pickupCoupon != null && !TextUtils.isEmpty(pickupCoupon.getSubtitle())) {
            return pickupCoupon.getSubtitle();
        } else if (mallCoupon != null && !TextUtils.isEmpty(mallCoupon.getSubtitle())) {
            return mallCoupon.getSubtitle();
        }
        return "";
    }

    /**
     * Sent as the last argument of both exchange-voucher requests; "" when there is no mall
     * coupon.
     */
    private String getMallCouponId() {
        ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
        return mallCoupon != null ? mallCoupon.getCouponId() : "";
    }

    /**
     * Unlike the title lookups, the later check wins here: when both sources have an image, the
     * mall coupon URL replaces the pickup-volume gift image URL. It is used for the exchange
     * layout image and for every result page.
     */
    private String getCouponImageUrl() {
        PickupVolume.CouponInPV pickupVolumeCoupon = transferData.getPickupVolumeCoupon();
        ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
        String url = "";
        if (pickupVolumeCoupon != null && !TextUtils.isEmpty(pickupVolumeCoupon.getGiftImageUrl())) {
            url = pickupVolumeCoupon.getGiftImageUrl();
        }
        if (mallCoupon != null && !TextUtils.isEmpty(mallCoupon.getImageUrl())) {
            url = mallCoupon.getImageUrl();
        }
        return url;
    }

    /**
     * Quantity 1 always gets the fixed basket name resource, whatever the mall coupon holds. Other
     * quantities use the mall coupon's display name, or "". The value becomes the card title and
     * is passed to every result page.
     */
    private String getBasketDisplayName() {
        ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
        if (transferData.getQuantity() == 1) {
            return getString(R.string.exchange_pickup_basket_default_name);
        } else if (mallCoupon != null && !TextUtils.isEmpty(mallCoupon.getDisplayName())) {
            return mallCoupon.getDisplayName();
        }
        return "";
    }

    /**
     * The later check wins again: a non-empty pickup coupon id overrides the pickup-volume
     * transaction id. Only the single-item basket branch reads it.
     */
    private String getPickupCouponId() {
        PickupVolume.CouponInPV pickupVolumeCoupon = transferData.getPickupVolumeCoupon();
        PickupCouponMultiProduct.PickupCoupon pickupCoupon = transferData.getPickupCoupon();
        String id = "";
        if (pickupVolumeCoupon != null && !TextUtils.isEmpty(pickupVolumeCoupon.getTransationId())) {
            id = pickupVolumeCoupon.getTransationId();
        }
        if (pickupCoupon != null && !TextUtils.isEmpty(pickupCoupon.getPickupCouponId())) {
            id = pickupCoupon.getPickupCouponId();
        }
        return id;
    }

    /**
     * Layout for quantity 1. The date and channel rows are hidden and the basket row is shown with
     * the flag count; for example, flag 3 renders "3 件".
     */
    private void showPresaleLayout() {
        exchangeDateContainer.setVisibility(View.GONE);
        channelContainer.setVisibility(View.GONE);
        basketTransferContainer.setVisibility(View.VISIBLE);
        basketCountText.setText(String.format(Locale.getDefault(), "%d 件", transferData.getFlag()));

        // Loads a fixed basket drawable rather than a coupon URL; the placeholder and the error
        // image are both voucher_no_default.
        Glide.with(this)
                .load(R.drawable.voucher_basket_transfer_default_image)
                .placeholder(R.drawable.voucher_no_default)
                .error(R.drawable.voucher_no_default)
                .into(itemImage);

        // An empty code selects the non-member wording and fills the non-member notice with the
        // quantity-1 label, then makes it visible. With a code, the notice keeps the visibility
        // set in the layout.
        if (TextUtils.isEmpty(transferData.getCode())) {
            alertMessageText.setText(getString(R.string.wallet_transfer_alert_message_for_non_member));
            nonMemberNotifyText.setText(String.format(Locale.getDefault(), getString(R.string.wallet_transfer_non_member_notify), "提貨券"));
            nonMemberNotifyText.setVisibility(View.VISIBLE);
        } else {
            alertMessageText.setText(getString(R.string.wallet_transfer_alert_message_for_member));
        }
    }

    /**
     * Layout shared by quantities 2, 3 and 4.
     */
    @SuppressLint("SetTextI18n")
    private void showExchangeLayout() {
        // When a subtitle exists, the whole title range from 0 to the title length is highlighted
        // through CommonUtils, with the subtitle passed along; otherwise any earlier highlight is
        // cleared from the view.
        if (!TextUtils.isEmpty(getCouponSubtitle())) {
            exchangeChannelText.setText(getCouponTitle());
            CommonUtils.highlightText(this, exchangeChannelText, getCouponTitle(), getCouponSubtitle(), 0, getCouponTitle().length());
        } else {
            exchangeChannelText.setText(getCouponTitle());
            CommonUtils.clearHighlight(exchangeChannelText);
        }

        // A flag of zero hides the count row. Any other value shows the count followed by 件; for
        // example, 2 renders "2件".
        if (transferData.getFlag() == 0) {
            transferContainer.setVisibility(View.GONE);
        } else {
            transferContainer.setVisibility(View.VISIBLE);
            exchangeCountText.setText(transferData.getFlag() + "件");
        }

        ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
        if (mallCoupon != null) {
            // An expire date ending in "235959" is shown as a start ~ end range. Any other value,
            // including a null expire date, uses the single deadline format. Without a mall coupon
            // the date text keeps its layout default.
            if (mallCoupon.getExpireDate() != null && mallCoupon.getExpireDate().endsWith("235959")) {
                exchangeDateText.setText(String.format(Locale.getDefault(), "%s ~ %s", CommonUtils.formatDate(mallCoupon.getStartDate()), CommonUtils.formatDate(mallCoupon.getExpireDate())));
            } else {
                exchangeDateText.setText(String.format(Locale.getDefault(), "到%s截止", CommonUtils.formatDateLabel(mallCoupon.getExpireDate())));
            }
        }


        // The quantity picks the label inserted into the non-member notice; a value outside 1 to 4
        // leaves it as "".
        if (TextUtils.isEmpty(transferData.getCode())) {
            alertMessageText.setText(getString(R.string.wallet_transfer_alert_message_for_non_member));
            String label = "";
            switch (transferData.getQuantity()) {
                case 1:
                    label = "提貨券";
                    break;
                case 2:
                    label = "兌換券";
                    break;
                case 3:
                    label = "預購券";
                    break;
                case 4:
                    label = "其他券";
                    break;
            }
            nonMemberNotifyText.setText(String.format(Locale.getDefault(), getString(R.string.wallet_transfer_non_member_notify), label));
            nonMemberNotifyText.setVisibility(View.VISIBLE);
        } else {
            alertMessageText.setText(getString(R.string.wallet_transfer_alert_message_for_member));
        }

        // Exchange layouts always hide the basket row; only showPresaleLayout shows it.
        basketTransferContainer.setVisibility(View.GONE);

        // The image URL comes from getCouponImageUrl, with the same placeholder and error drawable
        // as the basket layout.
        Glide.with(this)
                .load(getCouponImageUrl())
                .placeholder(R.drawable.voucher_no_default)
                .error(R.drawable.voucher_no_default)
                .into(itemImage);
    }

    /**
     * Success listener for the four exchange-voucher handlers. It acts only when the result has a
     * non-empty transaction id; otherwise nothing happens and requesting stays as the callback
     * left it. Quantity 2, 3 or 4 opens the result page with matching strings; quantity 1 opens no
     * page here, but the steps after the page still run.
     */
    private void trackTransferSuccess(ExchangeVoucherTransfer data, int httpStatusCode) {
        if (data.getResult() != null && !TextUtils.isEmpty(data.getResult().getTransactionId())) {
            int type = transferData.getQuantity();
            // The voucher kind is written to shared AppSession state before any page is opened.
            AppSession.transactionType = type;
            if (type == 2) {
                Navigator.getInstance().openResultPage(
                        this,
                        "OP2_IN_1_EXCHANGE_SUCCESS",
                        transferData.getName(),
                        getString(R.string.my_voucher_transfer_success_exchange_title),
                        getString(R.string.my_voucher_transfer_success_exchange_bottom_title),
                        getString(R.string.my_voucher_transfer_exchange_line_text),
                        getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
            } else if (type == 3) {
                Navigator.getInstance().openResultPage(
                        this,
                        "OP2_IN_1_EXCHANGE_SUCCESS",
                        transferData.getName(),
                        getString(R.string.my_voucher_transfer_success_preorder_title),
                        getString(R.string.my_voucher_transfer_success_preorder_bottom_title),
                        getString(R.string.my_voucher_transfer_preorder_line_text),
                        getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
            } else if (type == 4) {
                Navigator.getInstance().openResultPage(
                        this,
                        "OP2_IN_1_EXCHANGE_SUCCESS",
                        transferData.getName(),
                        getString(R.string.my_voucher_transfer_success_other_title),
                        getString(R.string.my_voucher_transfer_success_other_bottom_title),
                        getString(R.string.my_voucher_transfer_other_line_text),
                        getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
            }
            // Saves the recipient, then copies the receiver, category and transaction id into
            // AppSession before the events are posted. This way subscribers that react to those
            // codes can already read the new values.
            recordTransfer();

            AppSession.transferReceiver = transferData.getName();
            AppSession.transferCategory = transferData.getCategory();
            AppSession.transferTransactionId = data.getResult().getTransactionId();

            // Posts the voucher event before the refresh code; the basket listener posts the same
            // two codes in the opposite order.
            EventPoster.postCode(AppSession.voucherEventCode);

            EventPoster.postCode(AppSession.refreshCode);
        }
    }

    /**
     * Intent.FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP: if a MyVoucherActivity is
     * already in the task, the activities above it are finished and that instance receives the
     * intent instead of a new one being created. Used by the title-bar button and after the
     * not-enough dialog.
     */
    private void openMyVoucher() {
        Intent i = MyVoucherActivity.newIntent(this, null);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    private void initResultHandlers() {
        // One listener instance is shared by all four exchange-voucher handlers. It forwards the
        // data and status to trackTransferSuccess.
        ApiCallback.ResultListener<ExchangeVoucherTransfer> tawasListener = (ApiCallback.ResultListener<ExchangeVoucherTransfer>) (data, httpStatusCode) -> trackTransferSuccess(data, httpStatusCode);

        memberExchangeResult = new ResponseHandler2<>();
        memberExchangeResult.setView(this);
        memberExchangeResult.setSuccessHandler(tawasListener);

        nonMemberExchangeResult = new ResponseHandler2<>();
        nonMemberExchangeResult.setView(this);
        nonMemberExchangeResult.setSuccessHandler(tawasListener);

        memberMallResult = new ResponseHandler2<>();
        memberMallResult.setView(this);
        memberMallResult.setSuccessHandler(tawasListener);

        nonMemberMallResult = new ResponseHandler2<>();
        nonMemberMallResult.setView(this);
        nonMemberMallResult.setSuccessHandler(tawasListener);

        // Shared by both basket handlers, so member and non-member basket transfers finish the
        // same way.
        ApiCallback.ResultListener<PickupCouponBasketPresaleTransfer> tawasBasketListener = new ApiCallback.ResultListener<PickupCouponBasketPresaleTransfer>() {
            
            // Runs only from the not-enough dialog's button. It reads data.getResult(), which
            // onResult has already checked for null, stores its transaction id, posts
            // basketSuccessCode and returns to the voucher list.
            private void onConfirmed(PickupCouponBasketPresaleTransfer data, DialogInterface dialog, int which) {
                AppSession.basketTransactionId = data.getResult().getTransactionId();
                EventPoster.postCode(AppSession.basketSuccessCode);
                openMyVoucher();
            }
            
            @Override
            public void onResult(PickupCouponBasketPresaleTransfer data, int httpStatusCode) {
                // A null result does nothing. A not-enough result takes priority over a transfer
                // number and shows a dialog that cannot be cancelled, so its confirm button is the
                // only way out; the message depends on whether quantity is 1. The success path
                // runs only when vouchers are enough and the transfer number is non-empty.
                if (data.getResult() != null) {
                    if (!data.getResult().isEnoughVoucher()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TransferLv2Activity.this);
                        builder.setMessage(transferData.getQuantity() == 1 ? getString(R.string.exchange_pickup_transfer_fail_not_enough) : getString(R.string.exchange_exchange_transfer_fail_not_enough))
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> onConfirmed(data, dialog, which))
                                .show();
                    } else if (!TextUtils.isEmpty(data.getResult().getTransferNo())) {
                        // Unlike trackTransferSuccess, this branch also opens a page for quantity
                        // 1, using the basket strings.
                        int type = transferData.getQuantity();
                        AppSession.transactionType = type;
                        if (type == 1) {
                            Navigator.getInstance().openResultPage(
                                    TransferLv2Activity.this,
                                    "OP2_IN_1_EXCHANGE_SUCCESS",
                                    transferData.getName(),
                                    getString(R.string.my_voucher_transfer_success_basket_title),
                                    getString(R.string.my_voucher_transfer_success_basket_bottom_title),
                                    getString(R.string.my_voucher_transfer_basket_line_text),
                                    getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
                        } else if (type == 2) {
                            Navigator.getInstance().openResultPage(
                                    TransferLv2Activity.this,
                                    "OP2_IN_1_EXCHANGE_SUCCESS",
                                    transferData.getName(),
                                    getString(R.string.my_voucher_transfer_success_exchange_title),
                                    getString(R.string.my_voucher_transfer_success_exchange_bottom_title),
                                    getString(R.string.my_voucher_transfer_exchange_line_text),
                                    getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
                        } else if (type == 3) {
                            Navigator.getInstance().openResultPage(
                                    TransferLv2Activity.this,
                                    "OP2_IN_1_EXCHANGE_SUCCESS",
                                    transferData.getName(),
                                    getString(R.string.my_voucher_transfer_success_preorder_title),
                                    getString(R.string.my_voucher_transfer_success_preorder_bottom_title),
                                    getString(R.string.my_voucher_transfer_preorder_line_text),
                                    getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
                        } else if (type == 4) {
                            Navigator.getInstance().openResultPage(
                                    TransferLv2Activity.this,
                                    "OP2_IN_1_EXCHANGE_SUCCESS",
                                    transferData.getName(),
                                    getString(R.string.my_voucher_transfer_success_other_title),
                                    getString(R.string.my_voucher_transfer_success_other_bottom_title),
                                    getString(R.string.my_voucher_transfer_other_line_text),
                                    getBasketDisplayName(), transferData.getDescription(), getCouponImageUrl(), transferData.getCode());
                        }
                        // Saves the recipient if saveToComm is set, then posts the refresh and
                        // voucher event codes. This path does not touch the AppSession receiver,
                        // category or transaction id fields.
                        recordTransfer();

                        EventPoster.postCode(AppSession.refreshCode);
                        EventPoster.postCode(AppSession.voucherEventCode);
                    }
                }
            }
            
        };
        // Both basket handlers report to this activity as their view and use tawasBasketListener
        // on success.
        memberBasketResult = new ResponseHandler2<>();
        memberBasketResult.setView(this);
        memberBasketResult.setSuccessHandler(tawasBasketListener);

        basketPresaleResult = new ResponseHandler2<>();
        basketPresaleResult.setView(this);
        basketPresaleResult.setSuccessHandler(tawasBasketListener);
    }

    /**
     * Member exchange-voucher transfer, chosen when the coupon's member code is CUN102. It sends
     * the recipient code, the coupon code, the transfer code, the encoded user id, the name and
     * the mall coupon id.
     */
    private void transferMemberExchange(ExchangePtcVoucher.MallCoupon coupon) {
        cancelCall(memberExchangeCall);
        memberExchangeCall = ServiceRegistry.getInstance(this).getHttpClient().getApi().exchangeMember(
                transferData.getCode(),
                coupon.getCouponCode(),
                coupon.getTransferCode(),
                CommonUtils.encodeUserId(UserSession.getUserId()),
                transferData.getName(),
                getMallCouponId()
        );
        setLoading(true);
        memberExchangeCall.enqueue(new Callback<ExchangeVoucherTransfer>() {
            
            @Override
            public void onFailure(Call<ExchangeVoucherTransfer> call, Throwable t) {
                setLoading(false);
                requesting = false;
                memberExchangeResult.dispatchError(t);
            }
            
            @Override
            public void onResponse(Call<ExchangeVoucherTransfer> call, Response<ExchangeVoucherTransfer> response) {
                setLoading(false);
                if (response.body() != null && response.body().getReturnCode() != null && response.body().getReturnCode().equals("F")) {
                    requesting = false;
                }
                memberExchangeResult.dispatchResult(response.body(), response.code());
            }
            
        });
    }

    /**
     * Non-member exchange-voucher transfer, chosen when the coupon's non-member code is CUN105. It
     * sends the same fields as the member version minus the recipient code.
     */
    private void transferNonMemberExchange(ExchangePtcVoucher.MallCoupon coupon) {
        cancelCall(nonMemberExchangeCall);
        nonMemberExchangeCall = ServiceRegistry.getInstance(this).getHttpClient().getApi().exchangeNonMember(
                coupon.getCouponCode(),
                coupon.getTransferCode(),
                CommonUtils.encodeUserId(UserSession.getUserId()),
                transferData.getName(),
                getMallCouponId()
        );
        setLoading(true);
        // Same callback shape as the other five calls; results go to nonMemberExchangeResult.
        nonMemberExchangeCall.enqueue(new Callback<ExchangeVoucherTransfer>() {
            
            @Override
            public void onFailure(Call<ExchangeVoucherTransfer> call, Throwable t) {
                setLoading(false);
                requesting = false;
                nonMemberExchangeResult.dispatchError(t);
            }
            
            @Override
            public void onResponse(Call<ExchangeVoucherTransfer> call, Response<ExchangeVoucherTransfer> response) {
                setLoading(false);
                if (response.body() != null && response.body().getReturnCode() != null && response.body().getReturnCode().equals("F")) {
                    requesting = false;
                }
                nonMemberExchangeResult.dispatchResult(response.body(), response.code());
            }
            
        });
    }

    /**
     * The order matters: extras, views, handlers, layout and listeners. Layout helpers write into
     * bound views, and transfer callbacks need the handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.transfer_lv2_activity);

        // A missing extra defaults to false, so nothing is saved on success.
        saveToComm = getIntent().getBooleanExtra("saveToCommData", false);
        transferData = getIntent().getParcelableExtra("transferData");

        // The right title-bar button returns to the voucher list through openMyVoucher.
        titleBar.setRightButton(2, "", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                openMyVoucher();
            }
            
        });

        // Views must be bound before the quantity switch below, because the layout methods write
        // into them.
        titleText = findViewById(R.id.card_title);
        exchangeChannelText = findViewById(R.id.card_exchange_channel);
        phoneInput = findViewById(R.id.card_phone_text);
        confirmButton = findViewById(R.id.card_confirm);
        itemImage = findViewById(R.id.card_item_image);
        closeView = findViewById(R.id.transfer_change_number);
        transferContainer = findViewById(R.id.card_transfer_container);
        basketTransferContainer = findViewById(R.id.card_basket_transfer_container);
        basketCountText = findViewById(R.id.card_basket_transfer);
        channelContainer = findViewById(R.id.card_channel_container);
        exchangeDateContainer = findViewById(R.id.card_exchange_date_container);
        exchangeCountText = findViewById(R.id.card_exchange_transfer);
        exchangeDateText = findViewById(R.id.card_exchange_date);
        notifyText = findViewById(R.id.card_notify_text);
        nonMemberNotifyText = findViewById(R.id.card_non_member_notify);
        alertMessageText = findViewById(R.id.transfer_alert_message);

        // Handlers are created before any request can be sent, because each transfer callback uses
        // its handler directly.
        initResultHandlers();

        // The quantity selects the title and the layout. A value outside 1 to 4 leaves both at
        // their layout defaults, but the card title, the notice and the name below are still set.
        switch (transferData.getQuantity()) {
            case 1:
                titleBar.setMyTitle(getString(R.string.my_voucher_transfer_presale));
                showPresaleLayout();
                break;
            case 2:
                titleBar.setMyTitle(getString(R.string.my_voucher_transfer_exchange));
                showExchangeLayout();
                break;
            case 3:
                titleBar.setMyTitle(getString(R.string.my_voucher_transfer_preorder));
                showExchangeLayout();
                break;
            case 4:
                titleBar.setMyTitle(getString(R.string.my_voucher_transfer_other));
                showExchangeLayout();
                break;
        }

        titleText.setText(getBasketDisplayName());
        notifyText.setText(getString(R.string.wallet_transfer_lv2_notify));
        // Fills the input with the recipient name. Formatting with "%s" turns a null name into the
        // text "null".
        phoneInput.setText(String.format(Locale.CHINESE,"%s", transferData.getName()));

        // The store is opened here and closed in onDestroy; the query result is kept in userRealm.
        userDataHelper = new UserDataStore();
        userRealm = userDataHelper.findUsers();

        // The close view only finishes this screen; nothing is sent and no call is cancelled until
        // onDestroy runs.
        closeView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
            
        });

        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The end date comes from the first coupon that is not null, in the order pickup
                // volume, pickup coupon, mall coupon. With none of them it stays 0 and the warning
                // is skipped.
                PickupVolume.CouponInPV pickupVolumeCoupon = transferData.getPickupVolumeCoupon();
                PickupCouponMultiProduct.PickupCoupon pickupCoupon = transferData.getPickupCoupon();
                ExchangePtcVoucher.MallCoupon mallCoupon = transferData.getMallCoupon();
                long endDate = 0;
                if (pickupVolumeCoupon != null) {
                    endDate = CommonUtils.parseDate(pickupVolumeCoupon.getExchangeDateEnd()).getTime();
                } else if (pickupCoupon != null) {
                    endDate = CommonUtils.parseDate(pickupCoupon.getExpireDate()).getTime();
                } else if (mallCoupon != null) {
                    endDate = CommonUtils.parseDate(mallCoupon.getExpireDate()).getTime();
                }

                // 七天內到期時先提醒
                if (endDate != 0 && new Date().getTime() > (endDate - (1000 * 60 * 60 * 24 * 7))) {
                    // The window is 7 × 86,400,000 ms = 604,800,000 ms, which fits in an int
                    // before it is subtracted from the long. Example: an end date 10 days away
                    // sends at once, while one 3 days away, or one already past, shows the dialog.
                    String label = "";
                    switch (transferData.getQuantity()) {
                        case 1:
                            label = "提貨券";
                            break;
                        case 2:
                            label = "兌換券";
                            break;
                        case 3:
                            label = "預購券";
                            break;
                        case 4:
                            label = "其他券";
                            break;
                    }
                    // Confirm calls startTransfer. Cancel has no listener and only dismisses the
                    // dialog, so nothing is sent and requesting is unchanged.
                    new AlertDialog.Builder(TransferLv2Activity.this)
                            .setMessage(label + "即將到期，轉贈後不可退還，請確認是否仍要轉贈。")
                            .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startTransfer();
                                }
                            })
                            .setNegativeButton(R.string.dialog_btn_cancel, null)
                            .show();
                } else {
                    // Coupons not near expiry go straight to startTransfer, which still ignores
                    // the tap while requesting is true.
                    startTransfer();
                }
            }
        });
    }

    /**
     * Cancels all six calls, passes all six handlers to cancelRequest, then closes the store
     * opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelCall(memberExchangeCall);
        cancelCall(nonMemberExchangeCall);
        cancelCall(memberMallCall);
        cancelCall(nonMemberMallCall);
        cancelCall(memberBasketCall);
        cancelCall(nonMemberBasketCall);

        cancelRequest(memberExchangeResult);
        cancelRequest(nonMemberExchangeResult);
        cancelRequest(memberMallResult);
        cancelRequest(nonMemberMallResult);
        cancelRequest(memberBasketResult);
        cancelRequest(basketPresaleResult);

        // Closed last, after the calls and handlers are stopped; the userRealm results come from
        // this store.
        userDataHelper.close();
    }

}
