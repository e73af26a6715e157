/*
 * Builds the swipeable voucher cards for an exchange-voucher popup. The pager adapter created in
 * the constructor first asks for a card layout for each coupon, chosen from its status and coupon
 * type, and then binds that card. Binding always runs bindCard for the fields every card shares:
 * title, image, marks, dates, channel link, order-code section, segment switch, store buttons and
 * the redeem button. It then runs at most one type-specific binder that draws barcodes, QR codes,
 * a PIN pager or text. Coded fields pass through CryptoUtil2.decryptFirstKey before they are
 * shown, and user actions are reported to VoucherActionListener.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.misc.CommonUtils;
import app.misc.CouponNotice;
import api.opxas.CryptoUtil2;
import app.link.Navigator;
import app.voucher.CouponSelection;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.ExchangeInventoryActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.StoreMapV3Activity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherPosQrcode;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherUtils;
import tw.net.zalratec.m.openpoint.view.button.ButtonSegment;

/**
 * Holds the popup's inputs and the one VoucherPagerAdapter built from them. Callers hand the
 * adapter returned by getAdapter to their pager; every card callback, click handler and dialog in
 * the class reads the final fields set here.
 */
public class MyVoucherPopupAdapterExchange {

    /**
     * Used for Glide loads, dialogs, clipboard copies, colour lookups and starting the inventory
     * and store-map activities.
     */
    private final Context context;

    /**
     * Target of Navigator calls and of openCameraCapture after each copy to the clipboard.
     */
    private final BaseActivity activity;

    /**
     * Read only for getPageHeight when a card is bound; the height is passed to a few binders that
     * take it as a parameter.
     */
    private final VoucherPopupDialog<CouponSelection> dataProvider;

    /**
     * The same list is handed to the pager adapter, and getCardLayoutRes reads items from it by
     * position.
     */
    private final List<CouponSelection> items;

    /**
     * Usage notes keyed by CommonUtils.getCouponKey; bindCard shows one for every coupon type
     * except "C".
     */
    private final Map<String, CouponNotice> descriptions;

    /**
     * Corner notes keyed the same way as descriptions; bindCard reads them only for lottery-type
     * "C" coupons.
     */
    private final Map<String, CouponNotice> cornerNotes;

    /**
     * HTML tip shown under the order barcode when the coupon's product type is "1"; an empty value
     * hides it.
     */
    private final String tipText;

    /**
     * Passed to MyVoucherUtils to get the source label for analytics events and the tab name in
     * the multi-barcode redeem dialogs.
     */
    private final int cardType;

    private final VoucherActionListener listener;

    private final VoucherPagerAdapter<CouponSelection> adapter;

    public MyVoucherPopupAdapterExchange(
            Context context, BaseActivity activity, VoucherPopupDialog<CouponSelection> dataProvider,
            List<CouponSelection> items, Map<String, CouponNotice> descriptions, Map<String, CouponNotice> cornerNotes,
            String tipText, int cardType, VoucherActionListener listener) {
        this.context = context;
        this.activity = activity;
        this.dataProvider = dataProvider;
        this.items = items;
        this.descriptions = descriptions;
        this.cornerNotes = cornerNotes;
        this.tipText = tipText;
        this.cardType = cardType;
        this.listener = listener;

        // The callback's two main methods must branch the same way: getCardLayoutRes picks the
        // layout resource and onBindCard fills views that exist in that layout. A new coupon type
        // or status needs matching branches in both.
        adapter = new VoucherPagerAdapter<>(context, items, "", new VoucherPagerAdapter.VoucherPagerCallback<CouponSelection>() {
            @Override
            public int getCardLayoutRes(int position) {
                // A coupon with no MallCoupon payload gets the loading-card layout and skips all
                // the status and type checks below.
                if (items.get(position).getMallCoupon() == null) {
                    return R.layout.card_v2_card_loading_part;
                }
                ExchangePtcVoucher.MallCoupon mallCoupon = items.get(position).getMallCoupon();

                // 可使用狀態但已過期 改為過期狀態
                if (("1".equals(mallCoupon.getStatus()) || "6".equals(mallCoupon.getStatus())) && !TextUtils.isEmpty(mallCoupon.getEndDate()) &&
                        CommonUtils.isExpired(mallCoupon.getEndDate())) {
                    // The new status is written into the shared coupon object, not a copy. A later
                    // onBindCard, bindCard or predicate helper for the same item therefore sees
                    // "5". For example, a status "1" coupon whose end date has passed gets the
                    // expired layout unless its type is "B".
                    mallCoupon.setStatus("5");
                }

                String couponType = CommonUtils.nullToEmpty(mallCoupon.getCouponType());
                String pickType = CommonUtils.nullToEmpty(mallCoupon.getStatus());

                // Status "2" gives the used layout, except for types "A" and "B", which fall
                // through to their own layouts. Status "3" always gives the transferred layout.
                // Status "5" gives the expired layout except for type "B". Every other status is
                // decided by coupon type alone.
                if ("2".equals(pickType)) {
                    if (couponType.equals("B") || couponType.equals("A")) {

                    } else {
                        return R.layout.card_my_voucher_used_part;
                    }
                } else if (pickType.equals("3")) {
                    return R.layout.card_my_voucher_transferred_part;
                } else if (pickType.equals("5")) {
                    if (!couponType.equals("B")) {
                        return R.layout.card_my_voucher_expired_part;
                    }
                }

                // startsWith("1") catches every type beginning with "1", such as "11" to "16",
                // which toBarcodeFormat later maps to a barcode format. Any type not listed falls
                // back to the plain barcode layout.
                if (couponType.startsWith("1")) {
                    return R.layout.card_my_voucher_barcode_part;

                } else if (couponType.equals("2")) {
                    return R.layout.card_my_voucher_pincode_part;

                } else if (couponType.equals("3")) {
                    return R.layout.card_my_voucher_multi_barcode_part;

                } else if (couponType.equals("4")) {
                    return R.layout.card_my_voucher_i_gift_part;

                } else if (couponType.equals("51")) {
                    return R.layout.card_my_voucher_imm_51_part;

                } else if (couponType.equals("52")) {
                    return R.layout.card_my_voucher_imm_52_part;

                } else if (couponType.equals("6")) {
                    return R.layout.card_v2_my_voucher_url_part;

                } else if (couponType.equals("7")) {
                    return R.layout.card_v2_my_voucher_qrcode_part;

                } else if (couponType.equals("8")) {
                    return R.layout.card_my_voucher_op_point_pincode_part;

                } else if (couponType.equals("A")) {
                    return R.layout.card_v2_my_voucher_air_part;

                } else if (couponType.equals("B")) {
                    return R.layout.card_my_voucher_donate_part;

                } else if (couponType.equals("C")) {
                    return R.layout.card_my_voucher_lottery_part;

                } else if (couponType.equals("E")) {
                    return R.layout.card_my_voucher_point_exchange_part;
                } else {
                    return R.layout.card_my_voucher_barcode_part;
                }
            }

            @Override
            public void onBindCard(View view, CouponSelection item, int position) {
                // Card width is five sixths of the screen width from CommonUtils; for example 1080
                // gives 1080 * 5 / 6 = 900. The barcode binders subtract 40dp from it.
                int pagerWidth = CommonUtils.getScreenWidth() * 5 / 6;
                int pagerHeight = dataProvider.getPageHeight();
                ExchangePtcVoucher.MallCoupon mallCoupon = item.getMallCoupon();

                // 共用部分
                bindCard(view, pagerWidth, mallCoupon, position);
                // 特殊部分
                String couponType = CommonUtils.nullToEmpty(mallCoupon.getCouponType());
                String pickType = CommonUtils.nullToEmpty(mallCoupon.getStatus());

                // These status checks copy those in getCardLayoutRes, so used, transferred and
                // expired cards get their small binders and return early. The type binders then
                // run only on the layouts that contain their views.
                if ("2".equals(pickType)) {
                    if (couponType.equals("B") || couponType.equals("A")) {

                    } else {
                        bindNumberText(view, mallCoupon);
                        return;
                    }
                } else if (pickType.equals("3")) {
                    bindTransferInfo(view, mallCoupon);
                    return;
                } else if (pickType.equals("5")) {
                    if (!couponType.equals("B")) {
                        // An expired card, other than type "B", shows just what bindCard already
                        // filled.
                        doNothing();
                        return;
                    }
                }

                // A type outside this list gets only the shared binding here, even though
                // getCardLayoutRes gives it the barcode layout.
                if (couponType.startsWith("1")) {
                    bindBarcode(view, pagerWidth, mallCoupon);

                } else if (couponType.equals("2")) {
                    bindCopyNumber(view, mallCoupon);

                } else if (couponType.equals("3")) {
                    bindPincodePager(view, pagerWidth, pagerHeight, mallCoupon, position);

                } else if (couponType.equals("4")) {
                    bindDualBarcode(view, pagerWidth, mallCoupon);

                } else if (couponType.equals("51")) {
                    bindImmBarcode(view, pagerWidth, mallCoupon);

                } else if (couponType.equals("52")) {
                    bindSingleBarcode(view, pagerWidth, mallCoupon);

                } else if (couponType.equals("6")) {
                    bindExchangeButton(view, pagerWidth, pagerHeight, mallCoupon, position);

                } else if (couponType.equals("7")) {
                    bindQrcode(view, mallCoupon);

                } else if (couponType.equals("8")) {
                    bindGoExchange(view, mallCoupon);

                } else if (couponType.equals("A")) {
                    bindCardNumber(view, pagerWidth, pagerHeight, mallCoupon, position);

                } else if (couponType.equals("B")) {
                    bindPointsRedeemed(view, mallCoupon);

                } else if (couponType.equals("C")) {
                    bindTicketDate(view, mallCoupon);

                } else if (couponType.equals("E")) {
                    bindDualCodes(view, pagerWidth, mallCoupon);
                }
            }

            @Override
            public void onViewAttached(View view) {

            }

            @Override
            public void onPageRemoved() {

            }
        });
    }

    /**
     * Wires the store-service click only for store query type "2" with a non-empty store ID.
     * Whether the button is visible is decided separately in bindCard through hasStoreService.
     */
    private void bindStoreServiceButton(CardViewHolder cardViewHolder, ExchangePtcVoucher.MallCoupon mallCoupon) {
        String storeId = mallCoupon.getStoreId();
        if ("2".equals(mallCoupon.getStoreQueryType()) && !TextUtils.isEmpty(storeId)) {
            CardViewHolder.getCheckStoreService(cardViewHolder).setOnClickListener((view) -> {
                openStoreService(mallCoupon, storeId, view);
            });
        }
    }

    /**
     * Fills the back side of the card, the store order code. The order item number is always set,
     * then exactly one of QR, PIN text or barcode is shown according to the order code type. Both
     * the code and its type must be non-empty, or nothing here is touched.
     */
    private void bindCodeSection(CardViewHolder cardViewHolder, int barcodeWidth, ExchangePtcVoucher.MallCoupon mallCoupon) {
        String codeListInfo = mallCoupon.getOrderCode();
        String barcodeType = mallCoupon.getOrderCodeType();

        if (!TextUtils.isEmpty(codeListInfo) &&
                !TextUtils.isEmpty(barcodeType)) {
            if (codeListInfo != null && barcodeType != null) {
                // 顯示部分
                CardViewHolder.getOrderItemNo(cardViewHolder).setText(CommonUtils.nullToEmpty(mallCoupon.getOrderItemNo()));

                ImageView qrcode = CardViewHolder.getOrderQrcode(cardViewHolder);
                TextView pincode = CardViewHolder.getOrderPincode(cardViewHolder);
                ImageView barcode1 = CardViewHolder.getOrderBarcode1(cardViewHolder);
                TextView barcode1Text = CardViewHolder.getOrderBarcode1Text(cardViewHolder);

                // Some card layouts lack these views, and findViewById returns null for them, so
                // the section is filled only when all four exist.
                if (qrcode != null &&
                        pincode != null &&
                        barcode1 != null &&
                        barcode1Text != null) {

                    // All four start hidden, so an order code type outside "2", "7" and "11" to
                    // "16" leaves the section empty apart from the item number.
                    qrcode.setVisibility(View.GONE);
                    pincode.setVisibility(View.GONE);
                    barcode1.setVisibility(View.GONE);
                    barcode1Text.setVisibility(View.GONE);

                    switch (barcodeType) {
                        case "2":
                            qrcode.setVisibility(View.GONE);
                            pincode.setVisibility(View.VISIBLE);
                            barcode1.setVisibility(View.GONE);
                            barcode1Text.setVisibility(View.GONE);

                            String prePincodeText = "";
                            // The full-width colon "：" splits a label from the code. For example
                            // "Code：1234" gives colonIndex 5 and is shown as "Code：" on one line
                            // and "1234" on the next. If the colon is the last character, or there
                            // is no colon (indexOf gives -1, so colonIndex is 0), the text is
                            // shown unchanged.
                            int colonIndex = codeListInfo.indexOf("：") + 1;

                            if (codeListInfo.contains("：") && colonIndex < codeListInfo.length()) {
                                prePincodeText = codeListInfo.substring(0, colonIndex) + "\n";
                                codeListInfo = codeListInfo.substring(colonIndex);
                            }

                            pincode.setText(String.format(Locale.getDefault(), "%s%s", prePincodeText, codeListInfo));
                            break;
                        case "7":
                            qrcode.setVisibility(View.VISIBLE);
                            pincode.setVisibility(View.GONE);
                            barcode1.setVisibility(View.GONE);
                            barcode1Text.setVisibility(View.GONE);
                            try {
                                // 產生 QR code
                                Bitmap qrCodeBitmap = CommonUtils.createCodeBitmap(codeListInfo, BarcodeFormat.QR_CODE,
                                        CommonUtils.dpToPx(180), CommonUtils.dpToPx(180));
                                qrcode.setImageBitmap(qrCodeBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "11":
                        case "12":
                        case "13":
                        case "14":
                        case "15":
                        case "16":
                            qrcode.setVisibility(View.GONE);
                            pincode.setVisibility(View.GONE);
                            barcode1.setVisibility(View.VISIBLE);
                            barcode1Text.setVisibility(View.VISIBLE);
                            // The barcode is 40dp narrower than the card and 50dp high. The same
                            // two-digit code type picks the format through toBarcodeFormat, for
                            // example "12" gives EAN-13.
                            setBarcodeImage(codeListInfo,
                                    toBarcodeFormat(barcodeType),
                                    barcodeWidth - CommonUtils.dpToPx(40), CommonUtils.dpToPx(50),
                                    barcode1, barcode1Text);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Binds everything every card layout shares, wrapped in a fresh CardViewHolder. It computes
     * the state flags first, then sets marks, description, dates, channel, count, the code section
     * with its segment switch, the store buttons, the redeem toggle, the received info and the
     * zoom handler. Each optional view is explicitly shown or hidden, so rebinding a recycled view
     * leaves no stale state.
     */
    private void bindCard(View view, int pagerWidth, ExchangePtcVoucher.MallCoupon mallCoupon, int position) {
        CardViewHolder cardViewHolder = new CardViewHolder(view);

        // 各式狀態標記
        CardViewHolder.getMarkLayout(cardViewHolder).setVisibility(View.GONE);
        CardViewHolder.getMarkExpiring(cardViewHolder).setVisibility(View.GONE);
        CardViewHolder.getMarkNotTransferable(cardViewHolder).setVisibility(View.GONE);

        // 資料
        String couponType = mallCoupon.getCouponType();
        String dateRange = mallCoupon.getExchangeSerialNo();
        String pickType = mallCoupon.getStatus();
        String dateEnd = mallCoupon.getStartDate();
        String dateEndExt = mallCoupon.getEndDate();
        String dateExtra = mallCoupon.getExchangeDate();
        String channelText = mallCoupon.getChannelText();
        String url = mallCoupon.getChannelUrl();
        String count = mallCoupon.getAdditionalCount(); // 數量
        // Type "E" never shows the count. For example a count of "2" shows the additional-purchase
        // rows, while "0", empty or null hides them and switches the bottom alert text.
        boolean showCount = !"E".equals(couponType) && !TextUtils.isEmpty(count) && !"0".equals(count);
        boolean openInventory = hasExchangeSerial(mallCoupon);
        boolean openTransfer = canTransfer(mallCoupon);
        boolean openStoreService = hasStoreService(mallCoupon);
        // Each of these four predicates repeats its own status and type checks; see canTransfer,
        // hasStoreService, hasExchangeSerial and canMarkRedeemed below.
        boolean true2MarkRedeem = this.canMarkRedeemed(mallCoupon);

        // Statuses "1" and "6" are the usable ones, and "6" is always marked expiring.
        boolean legalToUse = "1".equals(pickType) || "6".equals(pickType);
        boolean expiring = "6".equals(pickType);

        // 可用日小於七日 顯示即將過期
        if ("1".equals(pickType)) {
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int. A status "1"
            // coupon whose end date is 3 days away (259,200,000 ms) is inside that window and is
            // marked expiring. The end date is parsed without an emptiness check here.
            long dateEndExtLong = CommonUtils.parseDate(mallCoupon.getEndDate()).getTime();
            long nowLong = new Date().getTime();
            if (nowLong > (dateEndExtLong - (7 * 24 * 60 * 60 * 1000))) {
                expiring = true;
            }
        }

        // A value other than "Y", including null, shows the not-transferable mark.
        boolean canTransfer = "Y".equals(mallCoupon.getTransferable());

        // The same key reads both notice maps; a missing key just yields null and the description
        // stays empty.
        String virtualCode = CommonUtils.getCouponKey(mallCoupon);
        CouponNotice couponNotice = descriptions.get(virtualCode);
        CouponNotice couponCornerNote = cornerNotes.get(virtualCode);

        // 描述欄位
        CardViewHolder.getUseExplainContent(cardViewHolder).setText("");

        if ("C".equals(couponType)) {
            // 抽獎類型
            if (couponCornerNote != null && !TextUtils.isEmpty(couponCornerNote.getContent())) {
                // Html.fromHtml with flags needs API 24 (N); older devices use the single-argument
                // form. The LinkMovementMethod set afterwards makes the links in the HTML
                // clickable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CardViewHolder.getUseExplainContent(cardViewHolder).setText(Html.fromHtml(
                            couponCornerNote.getContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    CardViewHolder.getUseExplainContent(cardViewHolder).setText(Html.fromHtml(couponCornerNote.getContent()));
                }
                CardViewHolder.getUseExplainContent(cardViewHolder).setLinkTextColor(ContextCompat.getColor(
                        context, R.color.text_info_blue));
                CardViewHolder.getUseExplainContent(cardViewHolder).setMovementMethod(LinkMovementMethod.getInstance());
            }

        } else if (couponNotice != null && !TextUtils.isEmpty(couponNotice.getContent())) {
            // Content with a newline goes through CommonUtils.buildLinkText instead of HTML
            // parsing, where a bare "\n" would collapse into a space.
            if (couponNotice.getContent().contains("\n")) {
                CardViewHolder.getUseExplainContent(cardViewHolder).setText(CommonUtils.buildLinkText(activity, couponNotice.getContent(), false));
                CardViewHolder.getUseExplainContent(cardViewHolder).setMovementMethod(new LinkMovementMethod());

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CardViewHolder.getUseExplainContent(cardViewHolder).setText(Html.fromHtml(
                            couponNotice.getContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    CardViewHolder.getUseExplainContent(cardViewHolder).setText(Html.fromHtml(couponNotice.getContent()));
                }
                CardViewHolder.getUseExplainContent(cardViewHolder).setLinkTextColor(ContextCompat.getColor(context, R.color.text_info_blue));
                CardViewHolder.getUseExplainContent(cardViewHolder).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // 設定固定配件 標題、圖示、縮圖
        CardViewHolder.getTitle(cardViewHolder).setText(mallCoupon.getName());
        // Loads the coupon image into the card, with a fixed placeholder drawable on load failure.
        Glide.with(context)
                .load(mallCoupon.getImageUrl())
                .error(R.drawable.no_default_240_x_150)
                .into(CardViewHolder.getItemImage(cardViewHolder));

        // MARK: 特殊情況顯示 "即將過期" "不可轉贈" 字樣
        if (expiring || !canTransfer) {
            // The mark row is shown when either mark applies, and each mark inside it is shown on
            // its own condition.
            CardViewHolder.getMarkLayout(cardViewHolder).setVisibility(View.VISIBLE);
            if (expiring) {
                CardViewHolder.getMarkExpiring(cardViewHolder).setVisibility(View.VISIBLE);
            }
            if (!canTransfer) {
                CardViewHolder.getMarkNotTransferable(cardViewHolder).setVisibility(View.VISIBLE);
            }
        }

        // MARK: 兌換序號
        CardViewHolder.getExchangeSerialLayout(cardViewHolder).setVisibility(View.GONE);
        // The serial row appears only for usable type "4" coupons. The value comes from
        // getExchangeSerialNo and is decrypted for display.
        if (legalToUse && !TextUtils.isEmpty(dateRange) && "4".equals(couponType)) {

            CardViewHolder.getExchangeSerialLayout(cardViewHolder).setVisibility(View.VISIBLE);

            CardViewHolder.getExchangeSerialNo(cardViewHolder).setText(CryptoUtil2.decryptFirstKey(dateRange));
            // The still-encrypted serial goes to copySerial, which decrypts it again before
            // copying.
            CardViewHolder.getExchangeSerialCopy(cardViewHolder).setOnClickListener((v) -> copySerial(mallCoupon, dateRange, v));
        }

        // MARK: 拼湊區塊 日期、通路
        // 日期
        if (dateEndExt != null && !TextUtils.isEmpty(dateEndExt)) {
            // An end value ending in "235959" is shown as a start-to-end range from the start and
            // end dates. Any other end value is shown as a single deadline.
            if (dateEndExt.endsWith("235959")) {
                CardViewHolder.getDateEndTitle(cardViewHolder).setText("兌換期間：");
                CardViewHolder.getDateEndContent(cardViewHolder).setText(String.format(Locale.US, "%s ~ %s",
                        CommonUtils.formatDate(dateEnd), CommonUtils.formatDate(dateEndExt)));
            } else {
                CardViewHolder.getDateEndTitle(cardViewHolder).setText("兌換期限：");
                CardViewHolder.getDateEndContent(cardViewHolder).setText(String.format(Locale.US, "%s 止",
                        CommonUtils.formatDeadline(dateEndExt)));
            }
        }

        // 兌換日期
        if (!TextUtils.isEmpty(dateExtra)) {
            // The exchange date rows are shown only when an exchange date exists.
            CardViewHolder.getDateTitle(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getDateContent(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getDateContent(cardViewHolder).setText(CommonUtils.formatDateTime(dateExtra));
        } else {
            CardViewHolder.getDateTitle(cardViewHolder).setVisibility(View.GONE);
            CardViewHolder.getDateContent(cardViewHolder).setVisibility(View.GONE);
        }

        // 通路 連結的部分 有 url 的話點擊後要打開網頁
        if (channelText != null && !TextUtils.isEmpty(channelText)) {
            if (!TextUtils.isEmpty(url)) {
                // channelText.indexOf(channelText) is 0, so the link span covers the whole channel
                // text. MyURLSpan receives the URL as its second argument and the channel text as
                // its third.
                CommonUtils.setLinkSpan(context, CardViewHolder.getChannelContent(cardViewHolder), channelText,
                        new MyVoucherPopupAdapterExchange.MyURLSpan(mallCoupon, url, channelText),
                        channelText.indexOf(channelText), channelText.length(), R.color.text_info_blue);
            } else {
                CardViewHolder.getChannelContent(cardViewHolder).setText(channelText);
                CommonUtils.clearLinkStyle(CardViewHolder.getChannelContent(cardViewHolder));
            }
        }

        // 加購文案
        if (showCount) {
            CardViewHolder.getAdditionalTitle(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getAdditionalUnit(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getAdditionalContent(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getAdditionalContent(cardViewHolder).setText(count);
        } else {
            CardViewHolder.getAdditionalTitle(cardViewHolder).setVisibility(View.GONE);
            CardViewHolder.getAdditionalUnit(cardViewHolder).setVisibility(View.GONE);
            CardViewHolder.getAdditionalContent(cardViewHolder).setVisibility(View.GONE);
        }

        // MARK: 加購文字
        if (showCount) {
            // The bottom alert text switches with showCount: the additional-purchase text when a
            // count is shown, otherwise the exchange alert.
            CardViewHolder.getBottomAlert(cardViewHolder).setText(R.string.wallet_card_additional_purchase_text);
        } else {
            CardViewHolder.getBottomAlert(cardViewHolder).setText(R.string.wallet_card_black_alert_from_exchange);
        }

        // MARK: 代碼區
        // 隱藏多餘
        CardViewHolder.getBackContainer(cardViewHolder).setVisibility(View.GONE);
        // The card starts on its front side. The back container and the order barcode layout stay
        // hidden until the segment's right option is chosen.
        CardViewHolder.getOrderBarcodeDescription(cardViewHolder).setVisibility(View.GONE);
        CardViewHolder.getOrderBarcodeHintLayout(cardViewHolder).setVisibility(View.GONE);

        // Product type "1" shows the HTML tip when one is given. Every other product type shows
        // the hint layout instead.
        if ("1".equals(mallCoupon.getProductType())) {

            // 顯示小撇步
            if (!TextUtils.isEmpty(tipText)) {
                CardViewHolder.getOrderBarcodeDescription(cardViewHolder).setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CardViewHolder.getOrderBarcodeDescription(cardViewHolder).setText(Html.fromHtml(tipText, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    CardViewHolder.getOrderBarcodeDescription(cardViewHolder).setText(Html.fromHtml(tipText));
                }
                CardViewHolder.getOrderBarcodeDescription(cardViewHolder).setLinkTextColor(ContextCompat.getColor(context, R.color.text_info_blue));
                CardViewHolder.getOrderBarcodeDescription(cardViewHolder).setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            CardViewHolder.getOrderBarcodeHintLayout(cardViewHolder).setVisibility(View.VISIBLE);
        }
        CardViewHolder.getOrderBarcodeLayout(cardViewHolder).setVisibility(View.GONE);


        // 兌換商品碼
        bindCodeSection(cardViewHolder, pagerWidth, mallCoupon);

        // 有兌換碼時顯示按鈕作切換
        if (openInventory) {
            // The segment appears only when hasExchangeSerial holds, meaning there is a back side
            // to switch to.
            CardViewHolder.getSegment(cardViewHolder).setVisibility(View.VISIBLE);
        } else {
            CardViewHolder.getSegment(cardViewHolder).setVisibility(View.GONE);
        }
        CardViewHolder.getSegment(cardViewHolder).setLabels("兌換商品", "", "門市訂貨條碼");
        // Left shows the front, unique content; right shows the back, the order barcode. Each
        // choice first sends an analytics event named after the source label. The centre option
        // does nothing.
        CardViewHolder.getSegment(cardViewHolder).setCenterVisible(true, new ButtonSegment.SegmentListener() {
            @Override
            public void onLeftSelected() {
                List<Pair<String, String>> logParams = new ArrayList<>();
                logParams.add(new Pair<>("行為", String.format(Locale.getDefault(), "顯示%s_兌換商品", getSourceLabel())));
                GlobalApplication.sendEvent(getSourceLabel(), logParams);

                // 顯示兌換商品
                CardViewHolder.getFrontContainer(cardViewHolder).setVisibility(View.VISIBLE);
                CardViewHolder.getBackContainer(cardViewHolder).setVisibility(View.GONE);
                CardViewHolder.getUniqueContainer(cardViewHolder).setVisibility(View.VISIBLE);
                CardViewHolder.getOrderBarcodeLayout(cardViewHolder).setVisibility(View.GONE);
            }

            @Override
            public void onCenterSelected() {
            }

            @Override
            public void onRightSelected() {
                List<Pair<String, String>> logParams = new ArrayList<>();
                logParams.add(new Pair<>("行為", String.format(Locale.getDefault(), "顯示%s_門市訂貨條碼", getSourceLabel())));
                GlobalApplication.sendEvent(getSourceLabel(), logParams);

                // 顯示門市訂貨條碼
                CardViewHolder.getFrontContainer(cardViewHolder).setVisibility(View.GONE);
                CardViewHolder.getBackContainer(cardViewHolder).setVisibility(View.VISIBLE);
                CardViewHolder.getUniqueContainer(cardViewHolder).setVisibility(View.GONE);
                CardViewHolder.getOrderBarcodeLayout(cardViewHolder).setVisibility(View.VISIBLE);
            }
        });

        // 查門市庫存
        bindTransferButton(cardViewHolder, mallCoupon);
        // bindTransferButton wires the click under looser rules; this canTransfer check alone
        // decides whether the check-inventory button is visible.
        if (openTransfer) {
            CardViewHolder.getCheckInventory(cardViewHolder).setVisibility(View.VISIBLE);
        } else {
            CardViewHolder.getCheckInventory(cardViewHolder).setVisibility(View.GONE);
        }

        // 查門市服務, 顯示查門市服務按鈕
        bindStoreServiceButton(cardViewHolder, mallCoupon);
        if (openStoreService) {
            CardViewHolder.getCheckStoreService(cardViewHolder).setVisibility(View.VISIBLE);
        } else {
            CardViewHolder.getCheckStoreService(cardViewHolder).setVisibility(View.GONE);
        }

        // MARK: 手動標記核銷 / 取消核銷
        if (true2MarkRedeem) {
            // Usable coupons ("1" or "6") offer mark-as-redeemed, and any other status offers the
            // reverse. Both handlers capture the position so the listener can update that item.
            CardViewHolder.getMarkRedeem(cardViewHolder).setVisibility(View.VISIBLE);
            if ("1".equals(mallCoupon.getStatus()) || "6".equals(mallCoupon.getStatus())) {
                CardViewHolder.getMarkRedeem(cardViewHolder).setText(R.string.wallet_mark_as_redeemed);
                CardViewHolder.getMarkRedeem(cardViewHolder).setOnClickListener((v) ->
                        confirmMarkRedeemed(mallCoupon, cardViewHolder, couponType, position, v));

            } else {
                CardViewHolder.getMarkRedeem(cardViewHolder).setText(R.string.wallet_mark_as_not_redeemed);
                CardViewHolder.getMarkRedeem(cardViewHolder).setOnClickListener((v) ->
                        confirmCancelRedeemed(mallCoupon, cardViewHolder, couponType, position, v));

            }
        } else {
            CardViewHolder.getMarkRedeem(cardViewHolder).setVisibility(View.GONE);
        }

        // MARK: 轉贈類型的 標記圖示
        if ("Y".equals(mallCoupon.getReceived())) {
            // A received coupon shows the transfer mark. Types "A", "B" and "C" otherwise show the
            // stub mark, and every other coupon hides the icon.
            CardViewHolder.getLeftIcon(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getLeftIcon(cardViewHolder).setImageResource(R.drawable.my_voucher_transfer_large_mark);

        } else if ("A".equals(couponType) || "B".equals(couponType) || "C".equals(couponType)) {
            CardViewHolder.getLeftIcon(cardViewHolder).setVisibility(View.VISIBLE);
            CardViewHolder.getLeftIcon(cardViewHolder).setImageResource(R.drawable.my_voucher_stub_large_mark);

        } else {
            CardViewHolder.getLeftIcon(cardViewHolder).setVisibility(View.GONE);
        }

        // MARK: 轉贈、領取類型的
        if ("Y".equals(mallCoupon.getReceived())) {
            // The sender name is stored encrypted and is decrypted into the friend label. Each
            // field is set only when present, so an empty one keeps the layout's existing text.
            CardViewHolder.getTypeReceivedLayout(cardViewHolder).setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mallCoupon.getSenderName())) {
                CardViewHolder.getReceiveSender(cardViewHolder).setText(String.format(Locale.getDefault(),
                        "好友 [%s]", CryptoUtil2.decryptFirstKey(mallCoupon.getSenderName())));
            }
            if (!TextUtils.isEmpty(mallCoupon.getReceiveDate())) {
                CardViewHolder.getReceiveDate(cardViewHolder).setText(CommonUtils.formatDate(mallCoupon.getReceiveDate()));
            }
        } else {
            CardViewHolder.getTypeReceivedLayout(cardViewHolder).setVisibility(View.GONE);
        }

        // MARK: 放大條碼
        View barcodeZoom = view.findViewById(R.id.card_barcode_zoom);
        // Not every layout has a zoom view. The zoom click is wired only for usable coupons whose
        // type starts with "1" or "5", and it passes the coupon to shareBarcode.
        if (barcodeZoom != null) {
            // 預設隱藏 放大條碼
            barcodeZoom.setVisibility(View.GONE);

            // 可使用時才能放大條碼顯示
            if (legalToUse) {
                if (couponType != null && (couponType.startsWith("1") || couponType.startsWith("5"))) {
                    // 放大條碼
                    barcodeZoom.setOnClickListener((v) -> shareBarcode(couponType, mallCoupon, v));
                }
            }
        }
    }

    /**
     * Shows the decrypted code1 as the card number on the "A" type layout. The width, height and
     * position parameters are not used.
     */
    private void bindCardNumber(View view, int width, int height, ExchangePtcVoucher.MallCoupon mallCoupon, int position) {
        TextView textNumber = view.findViewById(R.id.card_number);
        if (textNumber != null) {
            textNumber.setText(String.format(Locale.getDefault(), CryptoUtil2.decryptFirstKey(mallCoupon.getCode1())));
        }
    }

    /**
     * The format comes from the coupon type, for example "11" gives EAN-8, and the decrypted code1
     * fills both the text and the image. No text view is passed to setBarcodeImage because the
     * text is already set.
     */
    private void bindBarcode(View view, int width, ExchangePtcVoucher.MallCoupon mallCoupon) {
        ImageView barcode = view.findViewById(R.id.card_barcode);
        TextView barcodeText = view.findViewById(R.id.card_barcode_text);

        barcodeText.setText(CryptoUtil2.decryptFirstKey(mallCoupon.getCode1()));

        // 產生 barcode
        BarcodeFormat barcodeFormat = toBarcodeFormat(CommonUtils.nullToEmpty(mallCoupon.getCouponType()));
        setBarcodeImage(CryptoUtil2.decryptFirstKey(mallCoupon.getCode1()), barcodeFormat,
                width - CommonUtils.dpToPx(40), CommonUtils.dpToPx(50), barcode, null);
    }

    /**
     * Type "4": draws up to two CODE_128 barcodes from decrypted code1 and code2, plus one POS QR
     * code that carries both values. An empty code gets a white placeholder of the same 50dp-high
     * size so both rows keep their place.
     */
    private void bindDualBarcode(View view, int width, ExchangePtcVoucher.MallCoupon mallCoupon) {
        ImageView barcode1 = view.findViewById(R.id.card_barcode_1);
        TextView barcode1Name = view.findViewById(R.id.card_barcode_1_text);
        ImageView barcode2 = view.findViewById(R.id.card_barcode_2);

        String theBarcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
        String theBarcode2 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode2());

        // 上下兩個有可能要把其中一個填白 所以要先設定 ImageView 原本的大小等等才能使用
        if (!TextUtils.isEmpty(theBarcode1)) {
            setBarcodeImage(theBarcode1, BarcodeFormat.CODE_128, width - CommonUtils.dpToPx(40),
                    CommonUtils.dpToPx(50), barcode1, barcode1Name);
        } else {
            // 填白
            barcode1.getLayoutParams().width = width - CommonUtils.dpToPx(40);
            barcode1.getLayoutParams().height = CommonUtils.dpToPx(50);
            barcode1.setImageResource(R.drawable.white_rect);
        }

        if (!TextUtils.isEmpty(theBarcode2)) {
            setBarcodeImage(theBarcode2, BarcodeFormat.CODE_128, width - CommonUtils.dpToPx(40),
                    CommonUtils.dpToPx(50), barcode2, null);
        } else {
            // 填白
            barcode2.getLayoutParams().width = width - CommonUtils.dpToPx(40);
            barcode2.getLayoutParams().height = CommonUtils.dpToPx(50);
            barcode2.setImageResource(R.drawable.white_rect);
        }

        ImageView qrcode = view.findViewById(R.id.card_qrcode);

        try {
            // 設定需要的資料結構
            MyVoucherPosQrcode.Egtc egtc = new MyVoucherPosQrcode.Egtc();
            egtc.setBarcode1(theBarcode1);
            egtc.setBarcode2(theBarcode2);

            // 包成 list
            List<MyVoucherPosQrcode.Egtc> egtcList = new ArrayList<>();
            egtcList.add(egtc);

            // 包好傳給 MyVoucherUtils 處理
            String orderNo = mallCoupon.getEndDate();
            // The order number is the first 12 characters of the end date. For example a
            // 14-character value keeps its first 12, while a shorter or null value gives "".
            if (orderNo != null && orderNo.length() >= 12) {
                orderNo = orderNo.substring(0, 12);
            } else {
                orderNo = "";
            }
            // This card type fills the second list argument of buildPosQrcode and passes null for
            // the first; bindImmBarcode does the reverse.
            MyVoucherPosQrcode qrcodeData = MyVoucherUtils.buildPosQrcode(null, egtcList, orderNo);

            // When buildPosQrcode returns null, or anything in the block throws, the QR view keeps
            // whatever image it had.
            if (qrcodeData != null) {
                String qrcodeDataString = new Gson().toJson(qrcodeData, MyVoucherPosQrcode.class);
                qrcode.setImageBitmap(CommonUtils.createPosCodeBitmap(qrcodeDataString,
                        BarcodeFormat.QR_CODE, CommonUtils.dpToPx(180), CommonUtils.dpToPx(180)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type "51": nothing is drawn when code1 is empty. Otherwise it shows the decrypted value as
     * text, draws it as a CODE_128 barcode, and draws a POS QR code built from the same value.
     */
    private void bindImmBarcode(View view, int width, ExchangePtcVoucher.MallCoupon mallCoupon) {
        ImageView barcode = view.findViewById(R.id.card_barcode);
        TextView barcodeText = view.findViewById(R.id.card_barcode_text);

        if (!TextUtils.isEmpty(mallCoupon.getCode1())) {
            String cert = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());

            // A 19-character value is shown in groups of 4, 4, 4, 4 and 3 with a trailing space.
            // For example "1234567890123456789" becomes "1234 5678 9012 3456 789 ". Any other
            // length is shown as is, and the barcode always encodes the ungrouped value.
            if (cert.length() == 19) {
                String str = "";
                str += cert.substring(0, 4);
                str += " ";
                str += cert.substring(4, 8);
                str += " ";
                str += cert.substring(8, 12);
                str += " ";
                str += cert.substring(12, 16);
                str += " ";
                str += cert.substring(16) + " ";
                barcodeText.setText(str);
            } else {
                barcodeText.setText(cert);
            }

            try {
                // This calls createBarcodeBitmap directly rather than setBarcodeImage, so small
                // screens also get the fixed card width minus 40dp.
                barcode.setImageBitmap(
                        CommonUtils.createBarcodeBitmap(cert, false, BarcodeFormat.CODE_128, width - CommonUtils.dpToPx(40), CommonUtils.dpToPx(50)));
            } catch (WriterException e) {
                e.printStackTrace();
            }

            ImageView qrcode = view.findViewById(R.id.card_qrcode);

            try {
                // 設定需要的資料結構
                MyVoucherPosQrcode.Imm imm = new MyVoucherPosQrcode.Imm();
                imm.setBarcode1(cert);

                // 包成 list
                List<MyVoucherPosQrcode.Imm> immList = new ArrayList<>();
                immList.add(imm);

                // 包好傳給 MyVoucherUtils 處理
                String orderNo = mallCoupon.getEndDate();
                if (orderNo != null && orderNo.length() >= 12) {
                    orderNo = orderNo.substring(0, 12);
                } else {
                    orderNo = "";
                }
                // The single Imm entry carries the decrypted value, with the same 12-character
                // order number rule as the dual-barcode cards.
                MyVoucherPosQrcode qrcodeData = MyVoucherUtils.buildPosQrcode(immList, null, orderNo);

                if (qrcodeData != null) {
                    String qrcodeDataString = new Gson().toJson(qrcodeData, MyVoucherPosQrcode.class);
                    qrcode.setImageBitmap(CommonUtils.createPosCodeBitmap(qrcodeDataString,
                            BarcodeFormat.QR_CODE, CommonUtils.dpToPx(180), CommonUtils.dpToPx(180)));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type "52": shows the decrypted code1 as text and as a CODE_128 barcode, and does nothing
     * when code1 is empty.
     */
    private void bindSingleBarcode(View view, int width, ExchangePtcVoucher.MallCoupon mallCoupon) {
        ImageView barcode = view.findViewById(R.id.card_barcode);
        TextView barcodeText = view.findViewById(R.id.card_barcode_text);

        if (!TextUtils.isEmpty(mallCoupon.getCode1())) {
            String cert = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            barcodeText.setText(cert);
            try {
                barcode.setImageBitmap(
                        CommonUtils.createBarcodeBitmap(cert, false, BarcodeFormat.CODE_128, width - CommonUtils.dpToPx(40), CommonUtils.dpToPx(50)));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type "3": a nested ViewPager with one page per code, whose pages come from
     * CouponPagerAdapter. The prev and next arrows track the current page and are hidden at either
     * end.
     */
    private void bindPincodePager(View view, int width, int height, ExchangePtcVoucher.MallCoupon mallCoupon,
                                  int position) {
        // 功能鈕
        View prev = view.findViewById(R.id.card_pincode_prev);
        View next = view.findViewById(R.id.card_pincode_next);

        // pager view
        ViewPager viewPager = view.findViewById(R.id.card_viewpager);

        // 判斷有幾個序號
        List<String> pinList = new ArrayList<>();
        // The list only counts the non-empty code fields among code1 to code5; its values stay
        // encrypted and are never shown. For example, filled code1 and code3 give two pages in the
        // arrow logic.
        if (!TextUtils.isEmpty(mallCoupon.getCode1())) {
            pinList.add(mallCoupon.getCode1());
        }
        if (!TextUtils.isEmpty(mallCoupon.getCode2())) {
            pinList.add(mallCoupon.getCode2());
        }
        if (!TextUtils.isEmpty(mallCoupon.getCode3())) {
            pinList.add(mallCoupon.getCode3());
        }
        if (!TextUtils.isEmpty(mallCoupon.getCode4())) {
            pinList.add(mallCoupon.getCode4());
        }
        if (!TextUtils.isEmpty(mallCoupon.getCode5())) {
            pinList.add(mallCoupon.getCode5());
        }

        // The arrows start on the first page, so prev is hidden and next is visible only when
        // there are at least two codes.
        if (prev != null && next != null && viewPager != null) {
            prev.setVisibility(View.INVISIBLE);
            if (1 < pinList.size()) {
                next.setVisibility(View.VISIBLE);
            } else {
                next.setVisibility(View.INVISIBLE);
            }

            // Codes copied from a page go through copyToClipboard, which also calls
            // openCameraCapture with the copy-done string.
            CouponPagerAdapter couponPagerAdapter = new CouponPagerAdapter(context, mallCoupon, width,
                    (s) -> copyToClipboard(s));
            viewPager.setAdapter(couponPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Recomputes both arrows on each page change; with three codes, page 0 hides
                    // prev and page 2 hides next.
                    if (position > 0) {
                        prev.setVisibility(View.VISIBLE);
                    } else {
                        prev.setVisibility(View.INVISIBLE);
                    }
                    if (position < pinList.size() - 1) {
                        next.setVisibility(View.VISIBLE);
                    } else {
                        next.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The arrow handlers clamp at the ends, using the pager adapter's own count rather
            // than pinList.
            prev.setOnClickListener((v) -> showPreviousPage(viewPager, v));
            next.setOnClickListener((v) -> showNextPage(viewPager, couponPagerAdapter, v));
        }
    }

    /**
     * Type "8": shows the decrypted code1 and opens the exchange screen with that number when the
     * link is tapped. It does nothing when either view is missing.
     */
    private void bindGoExchange(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        TextView numberText = view.findViewById(R.id.card_number);
        TextView gotoExchange = view.findViewById(R.id.card_go_exchange);

        if (numberText != null && gotoExchange != null) {

            String number = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            numberText.setText(number);

            gotoExchange.setOnClickListener((v) -> openInventory(mallCoupon, gotoExchange, number, v));
        }
    }

    /**
     * Type "2": shows the decrypted code1, split at a full-width colon the same way as
     * bindCodeSection, with a copy button.
     */
    private void bindCopyNumber(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        TextView numberText = view.findViewById(R.id.card_number);
        View copyNumber = view.findViewById(R.id.card_copy_number);

        String number = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
        int colonIndex = number.indexOf("：") + 1;

        if (numberText != null && copyNumber != null) {
            String prePincodeText = "";
            // For "Code：1234" the text becomes "Code：" on one line and "1234" on the next, and
            // only "1234" is copied.
            if (number.contains("：") && colonIndex < number.length()) {
                prePincodeText = number.substring(0, colonIndex) + "\n";
                number = number.substring(colonIndex);
            }

            numberText.setText(String.format(Locale.getDefault(), "%s%s", prePincodeText, number));

            final String copyText = number;
            copyNumber.setOnClickListener((v) -> copyCardNumber(copyText, v));
        }
    }

    /**
     * Type "B": card_number_text gets the donated-points line built from decrypted code1, and
     * card_number gets the formatted exchange date.
     */
    private void bindPointsRedeemed(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        TextView numberText = view.findViewById(R.id.card_number_text);
        TextView dateText = view.findViewById(R.id.card_number);

        if (numberText != null) {
            numberText.setText(String.format(Locale.getDefault(), "已捐贈 %s 點",
                    CryptoUtil2.decryptFirstKey(mallCoupon.getCode1())));
        }
        if (dateText != null) {
            dateText.setText(CommonUtils.formatDateTime(mallCoupon.getExchangeDate()));
        }
    }

    /**
     * Type "7": draws decrypted code1 as a 180dp square QR code. If encoding fails, the image is
     * left unchanged.
     */
    private void bindQrcode(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        ImageView qrcode = view.findViewById(R.id.card_qrcode);
        try {
            // 直接產生 QR code
            Bitmap qrCodeBitmap = CommonUtils.createCodeBitmap(CryptoUtil2.decryptFirstKey(mallCoupon.getCode1()),
                    BarcodeFormat.QR_CODE, CommonUtils.dpToPx(180), CommonUtils.dpToPx(180));
            qrcode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "C": shows only the formatted exchange date in the ticket date view.
     */
    private void bindTicketDate(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        TextView date = view.findViewById(R.id.card_ticket_date);
        date.setText(String.format(Locale.getDefault(), "%s", CommonUtils.formatDateTime(mallCoupon.getExchangeDate())));
    }

    /**
     * Transferred cards: shows the transfer time, and the decrypted receiver name when one exists.
     * The receiver line is hidden when the name is empty.
     */
    private void bindTransferInfo(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        TextView dateText = view.findViewById(R.id.card_transfer_time);
        if (dateText != null) {
            dateText.setText(String.format(Locale.getDefault(), "%s", CommonUtils.formatDateTime(mallCoupon.getTransferTime())));
        }
        TextView receiver = view.findViewById(R.id.card_transfer_receiver_text);
        if (receiver != null) {
            if (!TextUtils.isEmpty(mallCoupon.getReceiverName())) {
                receiver.setVisibility(View.VISIBLE);
                receiver.setText(String.format(Locale.US, "轉贈給好友 (%s)", CryptoUtil2.decryptFirstKey(mallCoupon.getReceiverName())));
            } else {
                receiver.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type "6": the button reports its own text as the tracking label, then opens the decrypted
     * code1 as a URL through Navigator.
     */
    private void bindExchangeButton(View view, int width, int height, ExchangePtcVoucher.MallCoupon mallCoupon, int position) {
        TextView exchangeButton = view.findViewById(R.id.card_exchange_button);

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTrackAction(mallCoupon, exchangeButton.getText().toString());
                Navigator.getInstance().openUrl(activity, CryptoUtil2.decryptFirstKey(mallCoupon.getCode1()));
            }
        });
    }

    /**
     * Used cards ("2" status, not "A" or "B") show the used time in the card_number view.
     */
    private void bindNumberText(View view, ExchangePtcVoucher.MallCoupon mallCoupon) {
        TextView numberText = view.findViewById(R.id.card_number);
        if (numberText != null) {
            numberText.setText(CommonUtils.formatDateTime(mallCoupon.getUsedTime()));
        }
    }

    /**
     * Type "E": the same two-barcode and POS QR rendering as bindDualBarcode, with the QR view
     * looked up before drawing.
     */
    private void bindDualCodes(View view, int width, ExchangePtcVoucher.MallCoupon mallCoupon) {
        ImageView barcode1 = view.findViewById(R.id.card_barcode_1);
        TextView barcode1Name = view.findViewById(R.id.card_barcode_1_text);
        ImageView barcode2 = view.findViewById(R.id.card_barcode_2);
        ImageView qrcode = view.findViewById(R.id.card_qrcode);

        String theBarcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
        String theBarcode2 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode2());

        // 上下兩個有可能要把其中一個填白 所以要先設定 ImageView 原本的大小等等才能使用
        if (!TextUtils.isEmpty(theBarcode1)) {
            setBarcodeImage(theBarcode1, BarcodeFormat.CODE_128, width - CommonUtils.dpToPx(40),
                    CommonUtils.dpToPx(50), barcode1, barcode1Name);
        } else {
            // 填白
            barcode1.getLayoutParams().width = width - CommonUtils.dpToPx(40);
            barcode1.getLayoutParams().height = CommonUtils.dpToPx(50);
            barcode1.setImageResource(R.drawable.white_rect);
        }

        if (!TextUtils.isEmpty(theBarcode2)) {
            setBarcodeImage(theBarcode2, BarcodeFormat.CODE_128, width - CommonUtils.dpToPx(40),
                    CommonUtils.dpToPx(50), barcode2, null);
        } else {
            // 填白
            barcode2.getLayoutParams().width = width - CommonUtils.dpToPx(40);
            barcode2.getLayoutParams().height = CommonUtils.dpToPx(50);
            barcode2.setImageResource(R.drawable.white_rect);
        }

        try {
            // 設定需要的資料結構
            MyVoucherPosQrcode.Egtc egtc = new MyVoucherPosQrcode.Egtc();
            egtc.setBarcode1(theBarcode1);
            egtc.setBarcode2(theBarcode2);

            // 包成 list
            List<MyVoucherPosQrcode.Egtc> egtcList = new ArrayList<>();
            egtcList.add(egtc);

            // 包好傳給 MyVoucherUtils 處理
            String orderNo = mallCoupon.getEndDate();
            if (orderNo != null && orderNo.length() >= 12) {
                orderNo = orderNo.substring(0, 12);
            } else {
                orderNo = "";
            }
            MyVoucherPosQrcode qrcodeData = MyVoucherUtils.buildPosQrcode(null, egtcList, orderNo);

            if (qrcodeData != null) {
                String qrcodeDataString = new Gson().toJson(qrcodeData, MyVoucherPosQrcode.class);
                qrcode.setImageBitmap(CommonUtils.createPosCodeBitmap(qrcodeDataString,
                        BarcodeFormat.QR_CODE, CommonUtils.dpToPx(180), CommonUtils.dpToPx(180)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the check-inventory button is visible; all four parts must hold. For example
     * a status "6", type "51" coupon with store query type "1" and both store PIN and barcode
     * number set gives true. The same coupon with an empty store PIN gives false.
     */
    private boolean canTransfer(ExchangePtcVoucher.MallCoupon mallCoupon) {
        String takeType = mallCoupon.getStatus();
        String couponType = mallCoupon.getCouponType();
        String theBarcode1 = mallCoupon.getStorePin();
        String theBarcode2 = mallCoupon.getBarcodeNo();
        String canTransfer = mallCoupon.getStoreQueryType();

        // 狀態 1 或 6
        boolean partA = "1".equals(takeType) || "6".equals(takeType);
        // 類型 4 或 51 或 E
        boolean partB = "4".equals(couponType) || "51".equals(couponType) || "E".equals(couponType);
        // 可查門市庫存
        boolean partC = "1".equals(canTransfer);
        // 兩個欄位都有值
        boolean partD = !TextUtils.isEmpty(theBarcode1) && !TextUtils.isEmpty(theBarcode2);

        return partA && partB && partC && partD;
    }

    /**
     * Same status and type rules as canTransfer, but it needs store query type "2" and a store ID.
     * So for a given coupon at most one of the two store buttons can be visible.
     */
    private boolean hasStoreService(ExchangePtcVoucher.MallCoupon mallCoupon) {
        String takeType = mallCoupon.getStatus();
        String couponType = mallCoupon.getCouponType();
        String storeId = mallCoupon.getStoreId();
        String canTransfer = mallCoupon.getStoreQueryType();

        // 狀態 1 或 6
        boolean partA = "1".equals(takeType) || "6".equals(takeType);
        // 類型 4 或 51 或 E
        boolean partB = "4".equals(couponType) || "51".equals(couponType) || "E".equals(couponType);
        // 可查門市服務
        boolean partC = "2".equals(canTransfer);
        // storeId 有值
        boolean partD = !TextUtils.isEmpty(storeId);

        return partA && partB && partC && partD;
    }

    /**
     * Decides whether the segment switch appears: an order code and order code type must exist on
     * a usable coupon of type "4", "51" or "E". It matches the condition under which
     * bindCodeSection draws a back side.
     */
    private boolean hasExchangeSerial(ExchangePtcVoucher.MallCoupon mallCoupon) {
        // 狀態 1 或 6
        String takeType = mallCoupon.getStatus();
        // 類型 4 或 51 或 E
        String couponType = mallCoupon.getCouponType();

        // 有值才顯示
        boolean partA = !TextUtils.isEmpty(mallCoupon.getOrderCode());
        // 有值才顯示
        boolean partB = !TextUtils.isEmpty(mallCoupon.getOrderCodeType());

        boolean partC = "1".equals(takeType) || "6".equals(takeType);
        boolean partD = "4".equals(couponType) || "51".equals(couponType) || "E".equals(couponType);

        return partA && partB && partC && partD;
    }

    /**
     * Needs the server flag "Y" and a type that is not "4", not starting with "5", and not "E".
     * For example, "Y" with type "3" gives true, and "Y" with "51" gives false. A null type passes
     * the type check.
     */
    private boolean canMarkRedeemed(ExchangePtcVoucher.MallCoupon mallCoupon) {
        String couponType = mallCoupon.getCouponType();
        String askForUse = mallCoupon.getAllowMarkRedeem();

        // 核銷/取消核銷功能
        boolean partA = "Y".equals(askForUse); // Y: 允許手動核銷
        boolean partB = !(couponType != null && (couponType.equals("4") || couponType.startsWith("5") ||
                couponType.equals("E"))); // 不開放手動核銷的券種

        return partA && partB;
    }

    /**
     * Picks the barcodes to hand to the listener for the enlarged view. Types starting with "1"
     * use their own format for one code; types starting with "5" use one CODE_128. Types "4", "D"
     * and "E" use two CODE_128 codes. Any other type passes null codes and formats.
     */
    private void shareBarcode(String couponType, ExchangePtcVoucher.MallCoupon mallCoupon, View view) {
        String barcode1 = null;
        BarcodeFormat barcode1Type = null;
        String barcode2 = null;
        BarcodeFormat barcode2Type = null;

        // 1 開頭共用顯示條碼
        if (couponType.startsWith("1")) {
            barcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            barcode1Type = toBarcodeFormat(couponType);

        } else if (couponType.equals("4")) {
            barcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            barcode1Type = BarcodeFormat.CODE_128;
            barcode2 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode2());
            barcode2Type = BarcodeFormat.CODE_128;

        } else if (couponType.startsWith("5")) {
            barcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            barcode1Type = BarcodeFormat.CODE_128;

        } else if (couponType.equals("D")) {
            barcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            barcode1Type = BarcodeFormat.CODE_128;
            barcode2 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode2());
            barcode2Type = BarcodeFormat.CODE_128;

        } else if (couponType.equals("E")) {
            barcode1 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode1());
            barcode1Type = BarcodeFormat.CODE_128;
            barcode2 = CryptoUtil2.decryptFirstKey(mallCoupon.getCode2());
            barcode2Type = BarcodeFormat.CODE_128;
        }

        // The listener gets the coupon name as title and the source label for analytics along with
        // the decoded codes.
        listener.onShareBarcode(
                mallCoupon,
                mallCoupon.getName(),
                barcode1,
                barcode1Type,
                barcode2,
                barcode2Type,
                getSourceLabel());
    }

    /**
     * Reports the copy, then decrypts the serial that bindCard passed still encrypted and copies
     * it. After that it calls openCameraCapture with the copy-done string.
     */
    private void copySerial(ExchangePtcVoucher.MallCoupon mallCoupon, String cert, View view) {
        listener.onTrackAction(mallCoupon, "複製序號");
        CommonUtils.copyToClipboard(context, CryptoUtil2.decryptFirstKey(cert));
        activity.openCameraCapture(R.string.copy_to_clipboard_done);
    }

    /**
     * Reports the button text first. Multi-barcode type "3" asks for confirmation in a dialog that
     * names the current tab, and the listener is told only on confirm. All other types notify the
     * listener at once with true.
     */
    private void confirmMarkRedeemed(ExchangePtcVoucher.MallCoupon mallCoupon, CardViewHolder cardViewHolder, String couponType,
                                     int position, View view) {
        listener.onTrackAction(mallCoupon, CardViewHolder.getMarkRedeem(cardViewHolder).getText().toString());

        if ("3".equals(couponType)) {
            new AlertDialog.Builder(context)
                    .setMessage(String.format(Locale.US, context.getString(R.string.my_voucher_mark_redeemed_multi_alert_format),
                            MyVoucherUtils.getTabName(cardType)))
                    .setPositiveButton(R.string.btn_confirm, (dialog, which) -> onConfirmMarkRedeemed(mallCoupon, position, dialog, which))
                    .setNegativeButton(R.string.dialog_btn_cancel, null)
                    .show();
        } else {
            listener.onMarkRedeemed(true, mallCoupon, position);
        }
    }

    /**
     * The reverse of confirmMarkRedeemed: same tracking and the same type "3" dialog rule, but the
     * listener receives false.
     */
    private void confirmCancelRedeemed(ExchangePtcVoucher.MallCoupon mallCoupon, CardViewHolder cardViewHolder, String couponType,
                                       int position, View view) {
        listener.onTrackAction(mallCoupon, CardViewHolder.getMarkRedeem(cardViewHolder).getText().toString());

        if ("3".equals(couponType)) {
            new AlertDialog.Builder(context)
                    .setMessage(String.format(Locale.US, context.getString(R.string.my_voucher_cancel_redeemed_multi_alert_format),
                            MyVoucherUtils.getTabName(cardType)))
                    .setPositiveButton(R.string.btn_confirm, (dialog, which) -> onConfirmCancelRedeemed(mallCoupon, position, dialog, which))
                    .setNegativeButton(R.string.dialog_btn_cancel, null)
                    .show();
        } else {
            listener.onMarkRedeemed(false, mallCoupon, position);
        }
    }

    /**
     * Shared by the PIN pager pages: copies the given text as is and then calls openCameraCapture
     * with the copy-done string.
     */
    private void copyToClipboard(String text) {
        CommonUtils.copyToClipboard(context, text);
        activity.openCameraCapture(R.string.copy_to_clipboard_done);
    }

    /**
     * Moves back one page unless already on the first; the clicked view is not used.
     */
    private static void showPreviousPage(ViewPager viewPager, View view) {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Moves forward one page unless already on the adapter's last page.
     */
    private static void showNextPage(ViewPager viewPager, CouponPagerAdapter couponPagerAdapter, View view) {
        if (viewPager.getCurrentItem() < couponPagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Reports the link text, then opens the exchange screen through Navigator with the decrypted
     * number.
     */
    private void openInventory(ExchangePtcVoucher.MallCoupon mallCoupon, TextView gotoExchange,
                               String number, View view) {
        listener.onTrackAction(mallCoupon, gotoExchange.getText().toString());
        Navigator.getInstance().openExchange(activity, 0, number);

    }

    /**
     * Copies the number with any colon-prefixed label already removed by bindCopyNumber.
     */
    private void copyCardNumber(String number, View view) {
        CommonUtils.copyToClipboard(context, number);
        activity.openCameraCapture(R.string.copy_to_clipboard_done);
    }

    /**
     * Draws a barcode after layout, when the ImageView has a real width. It first renders a probe
     * at width 1 to learn the barcode's natural width, then renders at the largest whole multiple
     * of it that fits, then scales to the exact view width. For example, a 600-pixel view and a
     * 95-pixel probe give 600 / 95 = 6, a 570-pixel render, and a stretch to 600.
     */
    private void drawScaledBarcode(ImageView barcode, String barcodeText,
                                   BarcodeFormat barcodeFormat, int barcodeHeight) {
        int theBarcodeWidth = barcode.getWidth();
        try {
            // 先產生 barcode 算算比例
            Bitmap scanBitmap = CommonUtils.createPaddedBarcodeBitmap(60.0F, barcodeText,
                    barcodeFormat, 1, barcodeHeight);
            int canvasWidth = scanBitmap.getWidth();
            int overWidth = theBarcodeWidth / canvasWidth;

            // 產生正確寬度的 barcode
            barcode.setImageBitmap(
                    scaleBitmap(CommonUtils.createPaddedBarcodeBitmap(60.0F, barcodeText,
                            barcodeFormat, canvasWidth * overWidth, barcodeHeight), theBarcodeWidth, barcodeHeight));
            // The probe bitmap is needed only for its width and is recycled once the final image
            // is set.
            scanBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports "查門市庫存" and opens the inventory screen with the barcode number, coupon name and
     * store PIN.
     */
    private void openInventoryActivity(ExchangePtcVoucher.MallCoupon mallCoupon, String barcodeNo,
                                       String storePin, View view) {
        listener.onTrackAction(mallCoupon, "查門市庫存");

        String name = mallCoupon.getName();
        Intent intent = ExchangeInventoryActivity.createIntent(context, barcodeNo, name, storePin);
        context.startActivity(intent);
    }

    /**
     * Reports "查門市服務" and opens the store map for the coupon's store ID.
     */
    private void openStoreService(ExchangePtcVoucher.MallCoupon mallCoupon, String storeId, View view) {
        listener.onTrackAction(mallCoupon, "查門市服務");

        Intent intent = StoreMapV3Activity.newIntent(context, storeId);
        context.startActivity(intent);
    }

    /**
     * Screens wider than 720 draw the barcode at once with the requested size. Narrower screens
     * post the drawing until after layout, and there the width comes from the ImageView and
     * barcodeWidth is ignored. The text view, when given, always gets the raw barcode text.
     */
    private void setBarcodeImage(String barcodeText, BarcodeFormat barcodeFormat, int barcodeWidth,
                                 int barcodeHeight, ImageView barcode, TextView barcodeTextView) {
        if (CommonUtils.getScreenWidth() > 720) {
            try {
                // 產生 barcode
                Bitmap barcodeBitmap = CommonUtils.createBarcodeBitmap(barcodeText, false, barcodeFormat, barcodeWidth, barcodeHeight);
                barcode.setImageBitmap(barcodeBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            postBarcodeImage(barcodeText, barcodeFormat, barcodeHeight, barcode);
        }
        if (barcodeTextView != null) {
            barcodeTextView.setText(barcodeText);
        }
    }

    /**
     * Wires the inventory click from store query type "1" and both store fields. The button's
     * visibility is set by bindCard through canTransfer.
     */
    private void bindTransferButton(CardViewHolder cardViewHolder, ExchangePtcVoucher.MallCoupon mallCoupon) {
        String theBarcode1 = mallCoupon.getStorePin();
        String theBarcode2 = mallCoupon.getBarcodeNo();
        String canTransfer = mallCoupon.getStoreQueryType();

        if ("1".equals(canTransfer) && !TextUtils.isEmpty(theBarcode1) && !TextUtils.isEmpty(theBarcode2)) {
            CardViewHolder.getCheckInventory(cardViewHolder).setOnClickListener((v) ->
                    openInventoryActivity(mallCoupon, theBarcode2, theBarcode1, v));
        }
    }

    /**
     * Stretches a bitmap to exactly destWidth by destHeight on a new ARGB_8888 canvas, scaling
     * from the top-left with bitmap filtering. For example, 570x50 into 600x50 scales width by
     * about 1.053 and height by 1.0. The source bitmap is neither recycled nor changed.
     */
    public Bitmap scaleBitmap(Bitmap barcode, int destWidth, int destHeight) {
        // 產生空白的 bitmap
        Bitmap canvasBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);

        // 算比例
        float widthScale = (float) destWidth / barcode.getWidth();
        float heightScale = (float) destHeight / barcode.getHeight();

        // 設定比例
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(widthScale, heightScale, 0, 0);

        // 設定帆布
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(barcode, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return canvasBitmap;
    }

    private void doNothing() {
    }

    /**
     * The analytics category and the label inside the segment events both come from the card type.
     */
    private String getSourceLabel() {
        return MyVoucherUtils.getVoucherTypeName(cardType);
    }

    /**
     * Positive-button handler of the type "3" redeem dialog; the dialog and button arguments are
     * ignored.
     */
    private void onConfirmMarkRedeemed(ExchangePtcVoucher.MallCoupon mallCoupon, int position,
                                       DialogInterface dialog, int which) {
        listener.onMarkRedeemed(true, mallCoupon, position);
    }

    /**
     * Positive-button handler of the type "3" cancel-redeem dialog.
     */
    private void onConfirmCancelRedeemed(ExchangePtcVoucher.MallCoupon mallCoupon, int position,
                                         DialogInterface dialog, int which) {
        listener.onMarkRedeemed(false, mallCoupon, position);
    }

    /**
     * Maps two-digit codes "11" to "16" to EAN-8, EAN-13, CODE-39, CODE-128, UPC-E and UPC-A.
     * Anything else, including "" from a null type, falls back to CODE_128, so a type such as "1"
     * still gets a barcode. A null argument would throw here.
     */
    private BarcodeFormat toBarcodeFormat(String couponType) {
        if (couponType.equals("11")) {
            return BarcodeFormat.EAN_8;

        } else if (couponType.equals("12")) {
            return BarcodeFormat.EAN_13;

        } else if (couponType.equals("13")) {
            return BarcodeFormat.CODE_39;

        } else if (couponType.equals("14")) {
            return BarcodeFormat.CODE_128;

        } else if (couponType.equals("15")) {
            return BarcodeFormat.UPC_E;

        } else if (couponType.equals("16")) {
            return BarcodeFormat.UPC_A;

        } else {
            return BarcodeFormat.CODE_128;
        }
    }

    /**
     * Posting to the ImageView runs drawScaledBarcode on the UI thread after the pending layout
     * pass, when getWidth is known.
     */
    private void postBarcodeImage(String barcodeText, BarcodeFormat barcodeFormat, int barcodeHeight,
                                  ImageView barcode) {
        barcode.post(() -> {
            drawScaledBarcode(barcode, barcodeText, barcodeFormat, barcodeHeight);
        });
    }

    /**
     * Looks up one card's shared views once per bind. A view absent from the inflated layout is
     * stored as null, so bindCard relies on every card layout having the views it touches without
     * a null check.
     */
    public static class CardViewHolder {

        private final ImageView leftIcon;

        private final TextView title;

        private final LinearLayout uniqueContainer;

        private final View orderBarcodeLayout;

        private final ImageView orderQrcode;

        private final TextView orderPincode;

        private final ImageView orderBarcode1;

        private final TextView orderBarcode1Text;

        private final TextView orderItemNo;

        private final ButtonSegment segment;

        private final ImageView itemImage;

        private final View backContainer;

        private final TextView orderBarcodeDescription;

        private final View orderBarcodeHintLayout;

        private final View frontContainer;

        private final View markLayout;

        private final View markExpiring;

        private final View markNotTransferable;

        private final View exchangeSerialLayout;
        private final View exchangeSerialCopy;
        private final TextView exchangeSerialNo;
        private final TextView dateEndTitle;
        private final TextView dateEndContent;
        private final TextView dateTitle;
        private final TextView dateContent;
        private final TextView channelContent;
        private final TextView additionalTitle;
        private final TextView additionalContent;
        private final TextView additionalUnit;

        private final View typeReceivedLayout;
        private final TextView receiveSender;
        private final TextView receiveDate;

        private final TextView checkInventory;
        private final TextView checkStoreService;
        private final TextView markRedeem;
        private final TextView bottomAlert;
        private final TextView useExplainContent;

        /**
         * Every lookup is made against the card root passed in, so a holder always belongs to
         * exactly one inflated card.
         */
        public CardViewHolder(View view) {
            leftIcon = view.findViewById(R.id.card_left_top_icon);
            title = view.findViewById(R.id.card_title);
            uniqueContainer = view.findViewById(R.id.card_unique_container);

            orderBarcodeLayout = view.findViewById(R.id.card_order_barcode_layout);
            orderQrcode = view.findViewById(R.id.card_order_barcode_qrcode);
            orderPincode = view.findViewById(R.id.card_order_barcode_pincode);
            orderBarcode1 = view.findViewById(R.id.card_order_barcode_1);
            orderBarcode1Text = view.findViewById(R.id.card_order_barcode_1_text);
            orderItemNo = view.findViewById(R.id.card_order_item_no);

            segment = view.findViewById(R.id.card_segment);

            itemImage = view.findViewById(R.id.card_item_image);
            backContainer = view.findViewById(R.id.card_back_container);

            orderBarcodeDescription = view.findViewById(R.id.card_order_barcode_description);
            orderBarcodeHintLayout = view.findViewById(R.id.card_order_barcode_hint_layout);

            frontContainer = view.findViewById(R.id.card_front_container);
            markLayout = view.findViewById(R.id.card_mark_layout);
            markExpiring = view.findViewById(R.id.card_mark_expiring);
            markNotTransferable = view.findViewById(R.id.card_mark_not_transferable);

            exchangeSerialLayout = view.findViewById(R.id.card_exchange_serial_layout);
            exchangeSerialCopy = view.findViewById(R.id.card_exchange_serial_copy);
            exchangeSerialNo = view.findViewById(R.id.card_exchange_serial_no);
            dateEndTitle = view.findViewById(R.id.card_exchange_date_end_title);
            dateEndContent = view.findViewById(R.id.card_exchange_date_end_content);
            dateTitle = view.findViewById(R.id.card_exchange_date_title);
            dateContent = view.findViewById(R.id.card_exchange_date_content);
            channelContent = view.findViewById(R.id.card_exchange_channel_content);
            additionalTitle = view.findViewById(R.id.card_exchange_additional_title);
            additionalContent = view.findViewById(R.id.card_exchange_additional_content);
            additionalUnit = view.findViewById(R.id.card_exchange_additional_unit);

            typeReceivedLayout = view.findViewById(R.id.layout_type_received);
            receiveSender = view.findViewById(R.id.card_receive_sender);
            receiveDate = view.findViewById(R.id.card_receive_date);

            checkInventory = view.findViewById(R.id.card_check_inventory);
            checkStoreService = view.findViewById(R.id.card_check_store_service);
            markRedeem = view.findViewById(R.id.card_mark_redeem);

            bottomAlert = view.findViewById(R.id.card_bottom_alert);

            useExplainContent = view.findViewById(R.id.card_use_explain_content);
        }

        /**
         * The getters are static and package-private and take the holder as an argument; they only
         * return the cached field.
         */
        static TextView getTitle(CardViewHolder cardViewHolder) {
            return cardViewHolder.title;
        }

        static LinearLayout getUniqueContainer(CardViewHolder cardViewHolder) {
            return cardViewHolder.uniqueContainer;
        }

        static ImageView getLeftIcon(CardViewHolder cardViewHolder) {
            return cardViewHolder.leftIcon;
        }

        static ImageView getOrderBarcode1(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderBarcode1;
        }

        static TextView getOrderBarcode1Text(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderBarcode1Text;
        }

        static TextView getOrderBarcodeDescription(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderBarcodeDescription;
        }

        static TextView getOrderItemNo(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderItemNo;
        }

        static View getOrderBarcodeLayout(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderBarcodeLayout;
        }

        static View getOrderBarcodeHintLayout(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderBarcodeHintLayout;
        }

        static TextView getOrderPincode(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderPincode;
        }

        static ImageView getOrderQrcode(CardViewHolder cardViewHolder) {
            return cardViewHolder.orderQrcode;
        }

        static ButtonSegment getSegment(CardViewHolder cardViewHolder) {
            return cardViewHolder.segment;
        }

        static TextView getAdditionalContent(CardViewHolder cardViewHolder) {
            return cardViewHolder.additionalContent;
        }

        static TextView getAdditionalTitle(CardViewHolder cardViewHolder) {
            return cardViewHolder.additionalTitle;
        }

        static TextView getAdditionalUnit(CardViewHolder cardViewHolder) {
            return cardViewHolder.additionalUnit;
        }

        static View getBackContainer(CardViewHolder cardViewHolder) {
            return cardViewHolder.backContainer;
        }

        static TextView getBottomAlert(CardViewHolder cardViewHolder) {
            return cardViewHolder.bottomAlert;
        }

        static TextView getChannelContent(CardViewHolder cardViewHolder) {
            return cardViewHolder.channelContent;
        }

        static TextView getCheckInventory(CardViewHolder cardViewHolder) {
            return cardViewHolder.checkInventory;
        }

        static TextView getCheckStoreService(CardViewHolder cardViewHolder) {
            return cardViewHolder.checkStoreService;
        }

        static TextView getDateContent(CardViewHolder cardViewHolder) {
            return cardViewHolder.dateContent;
        }

        static TextView getDateEndContent(CardViewHolder cardViewHolder) {
            return cardViewHolder.dateEndContent;
        }

        static TextView getDateEndTitle(CardViewHolder cardViewHolder) {
            return cardViewHolder.dateEndTitle;
        }

        static TextView getDateTitle(CardViewHolder cardViewHolder) {
            return cardViewHolder.dateTitle;
        }

        static TextView getUseExplainContent(CardViewHolder cardViewHolder) {
            return cardViewHolder.useExplainContent;
        }

        static View getFrontContainer(CardViewHolder cardViewHolder) {
            return cardViewHolder.frontContainer;
        }

        static ImageView getItemImage(CardViewHolder cardViewHolder) {
            return cardViewHolder.itemImage;
        }

        static View getMarkExpiring(CardViewHolder cardViewHolder) {
            return cardViewHolder.markExpiring;
        }

        static View getMarkLayout(CardViewHolder cardViewHolder) {
            return cardViewHolder.markLayout;
        }

        static View getMarkNotTransferable(CardViewHolder cardViewHolder) {
            return cardViewHolder.markNotTransferable;
        }

        static TextView getReceiveDate(CardViewHolder cardViewHolder) {
            return cardViewHolder.receiveDate;
        }

        static View getTypeReceivedLayout(CardViewHolder cardViewHolder) {
            return cardViewHolder.typeReceivedLayout;
        }

        static TextView getReceiveSender(CardViewHolder cardViewHolder) {
            return cardViewHolder.receiveSender;
        }

        static View getExchangeSerialCopy(CardViewHolder cardViewHolder) {
            return cardViewHolder.exchangeSerialCopy;
        }

        static View getExchangeSerialLayout(CardViewHolder cardViewHolder) {
            return cardViewHolder.exchangeSerialLayout;
        }

        static TextView getExchangeSerialNo(CardViewHolder cardViewHolder) {
            return cardViewHolder.exchangeSerialNo;
        }

        static TextView getMarkRedeem(CardViewHolder cardViewHolder) {
            return cardViewHolder.markRedeem;
        }
    }

    /**
     * A link span that also reports the click. The superclass stores the URL that URLSpan opens on
     * tap, and the extra field is the tracking label. The one place that builds it passes the
     * channel URL second and the channel text third, so the text becomes the label.
     */
    private class MyURLSpan extends URLSpan {

        private final ExchangePtcVoucher.MallCoupon coupon;

        private final String url;

        public MyURLSpan(ExchangePtcVoucher.MallCoupon mallCoupon, String text, String url) {
            super(text); // url
            this.coupon = mallCoupon;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // super.onClick opens the stored link first, then the label is reported when both
            // coupon and label are present.
            super.onClick(widget);

            if (coupon != null && !TextUtils.isEmpty(url)) {
                listener.onTrackAction(coupon, url);
            }
        }
    }

    /**
     * Callbacks the host implements for actions it must handle: showing enlarged barcodes,
     * analytics tracking and redeem-state changes.
     */
    public interface VoucherActionListener {

        /**
         * Receives decoded barcode values with their formats; the second code and format may be
         * null for single-code coupons.
         */
        void onShareBarcode(ExchangePtcVoucher.MallCoupon mallCoupon, String title, String barcode1,
                            BarcodeFormat barcode1Type, String barcode2,
                            BarcodeFormat barcode2Type, String sourceLabel);

        /**
         * Called before each user action with a label, often the tapped view's own text.
         */
        void onTrackAction(ExchangePtcVoucher.MallCoupon mallCoupon, String label);

        /**
         * true asks to mark the coupon redeemed and false to undo it. The position is the card's
         * index in the pager list.
         */
        void onMarkRedeemed(boolean isRedeemed, ExchangePtcVoucher.MallCoupon mallCoupon, int position);
    }

    /**
     * The adapter is created once in the constructor, and the same instance is returned on every
     * call.
     */
    public VoucherPagerAdapter<CouponSelection> getAdapter() {
        return adapter;
    }
}
