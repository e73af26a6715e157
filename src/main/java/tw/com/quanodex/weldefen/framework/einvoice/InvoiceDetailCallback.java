/*
 * Fills the invoice detail screen from the reply to an invoice-detail query. The reply is checked
 * and decrypted like the other callbacks, then decoded into ResDecQueryEinvoiceDetail. Its fields
 * are formatted into the detail activity's text views: the period label, the invoice number, the
 * store name, a date in 24-hour form, the carrier and the total. Each entry of EinvoiceItemDetail
 * is then inflated as its own row. toAfternoonHour does the hour change for afternoon times.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.JsonUtil;
import app.res.ResourceIds;
import res.ResourceLayouts;

import api.ProgressObserver;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import org.json.JSONObject;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecEinvoiceItemDetail;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecQueryEinvoiceDetail;

public final class InvoiceDetailCallback extends ProgressObserver {
    public final EinvoiceActivityInfoDetail detail;

    public InvoiceDetailCallback(EinvoiceActivityInfoDetail detail, Context context) {
        super(context);
        this.detail = detail;
    }

    @Override
    public final void onResult(Object result) throws Exception {
        Response response = (Response) result;
        BaseEncRes res = (BaseEncRes) response.body();
        if (res == null) {
            throw new EmptyResponseException();
        } else if (res.RtnCode != 1) {
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        } else {
            Context context = this.detail;
            String keyText = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String ivText = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptPayload(res.EncData, keyText.getBytes(), ivText.getBytes());
            ResDecQueryEinvoiceDetail resp = (ResDecQueryEinvoiceDetail) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, ResDecQueryEinvoiceDetail.class);
            JsonUtil.toJsonPretty(resp);

            // The period label is written into invoiceNumberView. Later lines put the number into
            // storeNameView and the store name into amountView.
            TextView periodLabel = this.detail.invoiceNumberView;
            StringBuilder builder = new StringBuilder();
            String period = resp.EinvoicePeriod;
            // The first three characters are taken as the year. EinvoicePeriod must be at least
            // five characters long, or substring throws.
            builder.append(period.substring(0, 3));
            builder.append("年");
            // two-month invoice period that contains the given month
            String month = resp.EinvoicePeriod.substring(3, 5);
            String monthRange;
            // Example: "11203" gives month "03" and the label "112年3-4月". An unexpected month such
            // as "13" leaves only "112年".
            switch (month) {
                case "01":
                case "02":
                    monthRange = "1-2月";
                    break;
                case "03":
                case "04":
                    monthRange = "3-4月";
                    break;
                case "05":
                case "06":
                    monthRange = "5-6月";
                    break;
                case "07":
                case "08":
                    monthRange = "7-8月";
                    break;
                case "09":
                case "10":
                    monthRange = "9-10月";
                    break;
                case "11":
                case "12":
                    monthRange = "11-12月";
                    break;
                default:
                    monthRange = "";
                    break;
            }
            builder.append(monthRange);
            periodLabel.setText(builder.toString());
            // Concatenating with "" turns any field type into text; a null value would become
            // "null" before formatting.
            this.detail.storeNameView.setText(AppUtils.formatCardNumber("" + resp.EinvoiceNum));
            this.detail.amountView.setText(resp.EinvoiceStoreName);
            // Afternoon dates drop " 下午" and move the hour to 24-hour time. Morning dates drop
            // " 上午". Both turn "/" into "-". With neither marker, dateView is not set.
            if (resp.EinvoiceCreateDate.contains("下午")) {
                // Example: "2023/05/01 下午 03:15:00" loses " 下午" and becomes "2023/05/01 15:15:00",
                // then "2023-05-01 15:15:00".
                this.detail.dateView.setText(toAfternoonHour(resp.EinvoiceCreateDate.replace(" 下午", "")).replace("/", "-"));
            } else if (resp.EinvoiceCreateDate.contains("上午")) {
                this.detail.dateView.setText(resp.EinvoiceCreateDate.replace(" 上午", "").replace("/", "-"));
            }

            // Carrier type 1 gets the phone-barcode label, and every other type gets the bare
            // carrier prefix.
            if (resp.CarrierType == 1) {
                this.detail.periodView.setText(LogBuilders.newStringBuilder("載具 手機條碼 ").append(resp.CarrierNumber).toString());
            } else {
                this.detail.periodView.setText(LogBuilders.newStringBuilder("載具 ").append(resp.CarrierNumber).toString());
            }

            this.detail.totalView.setText(LogBuilders.newStringBuilder("合計 NT$").append(resp.EinvoiceSaleAmount).toString());
            // As in the list callback, the response is round-tripped through JSON so the item
            // array can be read by index.
            JSONObject json = new JSONObject(JsonUtil.toJsonPretty(resp));

            for (int i = 0; i < json.getJSONArray("EinvoiceItemDetail").length(); ++i) {
                String itemJson = json.getJSONArray("EinvoiceItemDetail").getJSONObject(i).toString();
                ResDecEinvoiceItemDetail item = JsonUtil.fromJson(itemJson, ResDecEinvoiceItemDetail.class);
                // Each item inflates a fresh block with no parent and appends it. The container is
                // never cleared, so a second response adds rows after the first set.
                View itemView = LayoutInflater.from(this.detail).inflate(ResourceLayouts.invoice_details_block, null);
                TextView priceLabel = (TextView) itemView.findViewById(ResourceIds.textview_price);
                TextView qtyLabel = (TextView) itemView.findViewById(ResourceIds.textview_qty);
                TextView titleLabel = (TextView) itemView.findViewById(ResourceIds.textview_title);
                // Price and quantity go through string concatenation, so quantity 2 shows as "X2".
                priceLabel.setText("" + item.amount);
                qtyLabel.setText("X" + item.quantity);
                titleLabel.setText(item.description);
                this.detail.detailContainer.addView(itemView);
            }

        }
    }

    /**
     * Adds 12 to the hour in front of the first colon when that hour is below 12. Example:
     * "2023/05/01 03:15:00" becomes "2023/05/01 15:15:00", "12:30" stays "12:30", and "00:10"
     * becomes "12:10". Text with no colon, or with a non-numeric hour, comes back unchanged.
     */
    private static String toAfternoonHour(String text) {
        int colon = text.indexOf(':');
        if (colon < 0) {
            return text;
        }
        // If no space precedes the colon, lastIndexOf gives -1 and start becomes 0, so the whole
        // prefix is read as the hour: "3:15" becomes "15:15".
        int start = text.lastIndexOf(' ', colon) + 1;
        try {
            int hour = Integer.parseInt(text.substring(start, colon).trim());
            if (hour < 12) {
                hour += 12;
            }
            // The hour is written back as a plain int, so a leading zero is dropped and "09"
            // becomes "21".
            return text.substring(0, start) + hour + text.substring(colon);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        this.showError(error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
}
