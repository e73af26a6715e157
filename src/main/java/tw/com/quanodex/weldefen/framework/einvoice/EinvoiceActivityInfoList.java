/*
 * Lists the user's e-invoices for one two-month period and lets the user step back up to three
 * periods and forward again. onCreate maps the current month to a period index and a request code,
 * made of the ROC year plus the period's even month, then queries that period. The previous and
 * next buttons move periodIndex, which showPeriod turns into a label and a code before calling
 * queryInvoices. Meanwhile pageStep limits how far back the user can go and hides the buttons at
 * either end. queryInvoices decrypts the response, shows the totals and fills InvoiceAdapter,
 * which draws each invoice row.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.auth.AppUtils;
import app.auth.JsonUtil;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import crypto.IcpCrypto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecEinvoiceData;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecQueryEinvoiceList;

import api.ProgressObserver;
import api.ApiServiceHolder;

import app.res.LayoutIds;
import app.res.ResourceIds;

import einvoice.request.CarrierLoader;
import einvoice.request.EinvoiceListRequestFactory;

import errors.ApiException;
import errors.EmptyResponseException;

import netrequest.NetworkApiClient;

import app.base2.BaseActivity2;

public class EinvoiceActivityInfoList extends BaseActivity2 {

    public TextView totalText, periodText;
    public ListView listView;
    public NetworkApiClient presenter;
    /**
     * Current Gregorian year and month as yyyy-MM, fixed when the activity is constructed; for
     * example 2024-03 yields ROC year 113 and period index 2.
     */
    public String yearMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
    public FrameLayout previousButton, nextButton;
    /**
     * pageStep counts steps back from the current period, 1 at the current one up to 4 at three
     * steps back; periodIndex is the period number passed to showPeriod, 1 to 6 for this year and
     * 0, -1, -2 for last year's final periods.
     */
    public int pageStep = 1, periodIndex;
    /**
     * rocYear is the ROC year as text; selectedPeriod is the request code of the shown period, the
     * ROC year followed by the period's second month.
     */
    public String rocYear, selectedPeriod;
    /**
     * Loader for invoice queries, created once by useOrNewModel and reused for every period.
     */
    public CarrierLoader queryModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityEinvoiceInfoList);

        presenter = new NetworkApiClient(this, new ApiServiceHolder());
        // 發票清單
        listView = (ListView) findViewById(ResourceIds.invoiceListView);
        // 發票總額
        totalText = (TextView) findViewById(ResourceIds.invoiceTotalText);
        periodText = (TextView) findViewById(ResourceIds.periodText);
        previousButton = (FrameLayout) findViewById(ResourceIds.previousPeriodButton);
        nextButton = (FrameLayout) findViewById(ResourceIds.nextPeriodButton);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves to the earlier period and queries it before the button states are updated.
                --periodIndex;
                showPeriod(periodIndex);
                if (pageStep >= 1 && pageStep <= 4) {
                    // Clamped at 4. From 1, three presses give 2, 3 and 4, and at 4 the previous
                    // button hides, so the user can step back at most three times.
                    ++pageStep;
                    if (pageStep >= 4)
                        pageStep = 4;
                    if (pageStep > 1 && pageStep < 4) {
                        previousButton.setVisibility(View.VISIBLE);
                    } else if (pageStep == 4) {
                        previousButton.setVisibility(View.INVISIBLE);
                    } else {
                        return;
                    }
                    // Any step back leaves a later period to return to, so next is shown.
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Next starts hidden because the current period is the latest one offered.
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves to the later period and queries it.
                ++periodIndex;
                showPeriod(periodIndex);
                if (pageStep >= 1 && pageStep <= 4) {
                    // Clamped at 1; getting back to 1 means the current period shows again, so
                    // next hides while previous stays visible.
                    --pageStep;
                    if (pageStep <= 1)
                        pageStep = 1;
                    if (pageStep > 1 && pageStep < 4) {
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (pageStep == 1) {
                        nextButton.setVisibility(View.INVISIBLE);
                        previousButton.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                }

            }
        });

        // The ROC year is the Gregorian year minus 1911, so 2024 becomes "113".
        rocYear = (Integer.parseInt(yearMonth.substring(0, 4)) - 1911) + "";
        // Months pair into six periods; each case sets the index used by the buttons, a code
        // ending in the period's second month, and the label, so month "04" gives index 2, code
        // "11304" and 113年3-4月.
        switch (yearMonth.substring(5, 7)) {
            case "01":
            case "02":
                periodIndex = 1;
                selectedPeriod = rocYear + "02";
                queryInvoices(selectedPeriod);
                periodText.setText(rocYear + "年1-2月");
                break;
            case "03":
            case "04":
                periodIndex = 2;
                selectedPeriod = rocYear + "04";
                queryInvoices(selectedPeriod);
                periodText.setText(rocYear + "年3-4月");
                break;
            case "05":
            case "06":
                periodIndex = 3;
                selectedPeriod = rocYear + "06";
                queryInvoices(selectedPeriod);
                periodText.setText(rocYear + "年5-6月");
                break;
            case "07":
            case "08":
                periodIndex = 4;
                selectedPeriod = rocYear + "08";
                queryInvoices(selectedPeriod);
                periodText.setText(rocYear + "年7-8月");
                break;
            case "09":
            case "10":
                periodIndex = 5;
                selectedPeriod = rocYear + "10";
                queryInvoices(selectedPeriod);
                periodText.setText(rocYear + "年9-10月");
                break;
            case "11":
            case "12":
                periodIndex = 6;
                selectedPeriod = rocYear + "12";
                queryInvoices(selectedPeriod);
                periodText.setText(rocYear + "年11-12月");
                break;
        }
        initToolbar();
    }

    /**
     * Creates the loader on first use and returns the cached one afterwards.
     */
    private CarrierLoader useOrNewModel() {
        if (queryModel == null) {
            queryModel = new CarrierLoader();
        }
        return queryModel;
    }

    /**
     * Maps a period index to a label and a code, then queries it. Indexes 1 to 6 are this ROC
     * year's periods; 0, -1 and -2 are last year's 11-12, 9-10 and 7-8. For example, from index 1
     * three previous presses reach -2. Any other index changes nothing.
     */
    public final void showPeriod(int p) {
        switch (p) {
            case -2:
                periodText.setText((Integer.valueOf(rocYear) - 1) + "年7-8月");
                // rocYear is parsed so that one can be subtracted, so 113 gives the code "11208".
                selectedPeriod = (Integer.valueOf(rocYear) - 1) + "08";
                queryInvoices(selectedPeriod);
                break;
            case -1:
                periodText.setText((Integer.valueOf(rocYear) - 1) + "年9-10月");
                selectedPeriod = (Integer.valueOf(rocYear) - 1) + "10";
                queryInvoices(selectedPeriod);
                break;
            case 0:
                periodText.setText((Integer.valueOf(rocYear) - 1) + "年11-12月");
                selectedPeriod = (Integer.valueOf(rocYear) - 1) + "12";
                queryInvoices(selectedPeriod);
                break;
            case 1:
                periodText.setText(rocYear + "年1-2月");
                selectedPeriod = rocYear + "02";
                queryInvoices(selectedPeriod);
                break;
            case 2:
                periodText.setText(rocYear + "年3-4月");
                selectedPeriod = rocYear + "04";
                queryInvoices(selectedPeriod);
                break;
            case 3:
                periodText.setText(rocYear + "年5-6月");
                selectedPeriod = rocYear + "06";
                queryInvoices(selectedPeriod);
                break;
            case 4:
                periodText.setText(rocYear + "年7-8月");
                selectedPeriod = rocYear + "08";
                queryInvoices(selectedPeriod);
                break;
            case 5:
                periodText.setText(rocYear + "年9-10月");
                selectedPeriod = rocYear + "10";
                queryInvoices(selectedPeriod);
                break;
            case 6:
                periodText.setText(rocYear + "年11-12月");
                selectedPeriod = rocYear + "12";
                queryInvoices(selectedPeriod);
                break;
        }
    }

    /**
     * Sends the list query for one period code through the shared client; the observer parses the
     * reply on success and shows an error dialog on failure.
     */
    public final void queryInvoices(String selectedPeriod) {
        ProgressObserver observer = new ProgressObserver(this) {
            @Override
            public void onResult(Object result) throws Exception {
                Response response = (Response) result;
                final BaseEncRes body = (BaseEncRes) response.body();
                // A missing body is reported by throwing EmptyResponseException out of onResult.
                if (body == null) {
                    throw new EmptyResponseException();
                }
                // RtnCode 1 marks success; any other code is thrown as an ApiException carrying
                // the body and a message taken from the response.
                if (body.RtnCode == 1) {
                    // decode with the stored device and server keys
                    Context context = EinvoiceActivityInfoList.this;
                    // Each key is read from private shared preferences, defaulting to an empty
                    // string when absent, and decrypted with IcpCrypto before use.
                    String deviceKey = IcpCrypto.decryptStoredValue(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
                    String serverKey = IcpCrypto.decryptStoredValue(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
                    // EncData is decrypted with the bytes of both keys, using the platform default
                    // charset for getBytes.
                    byte[] decodeStr = IcpCrypto.decrypt(body.EncData, deviceKey.getBytes(), serverKey.getBytes());

                    // The decrypted bytes are mapped onto ResDecQueryEinvoiceList, which supplies
                    // the totals and the invoice array.
                    ResDecQueryEinvoiceList resDecQueryEinvoiceList = (ResDecQueryEinvoiceList) JsonDecoder.decodeJson(decodeStr, LogBuilders.newStringBuilder("DecodeToJson："), decodeStr, ResDecQueryEinvoiceList.class);
                    JsonUtil.toJsonPretty(resDecQueryEinvoiceList);

                    totalText.setText("共" + resDecQueryEinvoiceList.EinvoiceTotalCount + "張發票 , 總金額 NT$" + resDecQueryEinvoiceList.EinvoiceTotalAmount);

                    // The result is serialised back to JSON and reparsed, so its EinvoiceData
                    // array can feed the JSONArray-based adapter and the click listener.
                    JSONObject jsonObject = new JSONObject(JsonUtil.toJsonPretty(resDecQueryEinvoiceList));

                    // An empty array hides the list and shows a toast naming the period code,
                    // instead of showing an empty adapter.
                    if (jsonObject.getJSONArray("EinvoiceData").length() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new InvoiceAdapter(jsonObject.getJSONArray("EinvoiceData")));
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                        // Reads the selectedPeriod field, which every caller sets before calling
                        // queryInvoices, so it names the queried period.
                        Toast.makeText(EinvoiceActivityInfoList.this, EinvoiceActivityInfoList.this.selectedPeriod + "無發票資料", Toast.LENGTH_SHORT).show();
                    }
                    // The click listener gets the whole response object, since the adapter's
                    // getItem returns no data.
                    listView.setOnItemClickListener(new InvoiceItemClickListener(EinvoiceActivityInfoList.this, jsonObject));

                } else {
                    throw new ApiException(body, ErrorMessages.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The error is logged and then shown with a dismiss handler that does nothing, so
                // closing the dialog leaves the screen as it was.
                AppUtils.logError(error);
                showError(error, new ErrorDismissListener());
            }
        };

        // Uses the cached loader with a request factory built from the period code.
        presenter.subscribe(presenter.execute(useOrNewModel(), new EinvoiceListRequestFactory(selectedPeriod)), observer);
    }

    /**
     * Adapter over the EinvoiceData array; each row's JSON is parsed when the row is drawn, not in
     * advance.
     */
    public final class InvoiceAdapter extends BaseAdapter {
        public JSONArray invoices;

        public InvoiceAdapter(JSONArray jsonArray) {
            this.invoices = jsonArray;
        }

        @Override
        public int getCount() {
            return invoices.length();
        }

        /**
         * Exposes no item or id, since item clicks are handled through the JSON object given to
         * the click listener.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            String dateString;

            try {
                // Parses this position's JSON object into ResDecEinvoiceData; on JSONException the
                // trace is printed and the view is returned as it stands.
                ResDecEinvoiceData resDecFindEinvoiceData = JsonUtil.fromJson(invoices.getJSONObject(position).toString(), ResDecEinvoiceData.class);
                InvoiceViewHolder holder = null;
                // A new row inflates the layout and stores a view holder in its tag; a recycled
                // row reuses that holder, so each row looks up its views only once.
                if (view == null) {
                    if (invoices.length() > 0) {
                        holder = new InvoiceViewHolder();
                        view = LayoutInflater.from(EinvoiceActivityInfoList.this).inflate(LayoutIds.itemEinvoiceInfo, null);
                        //發票號碼
                        holder.numberView = (TextView) view.findViewById(ResourceIds.itemHeaderText);
                        holder.numberView = (TextView) view.findViewById(ResourceIds.invoiceNumberText);
                        holder.amountView = (TextView) view.findViewById(ResourceIds.amountText);
                        holder.dateView = (TextView) view.findViewById(ResourceIds.dateText);
                        holder.storeView = (TextView) view.findViewById(ResourceIds.storeNameText);
                        view.setTag(holder);
                    } else {
                        Toast.makeText(EinvoiceActivityInfoList.this,selectedPeriod + "無發票資料",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    holder = (InvoiceViewHolder) view.getTag();
                }

                // The invoice number is formatted by AppUtils.formatCardNumber, and the amount
                // gets an NT$ prefix.
                holder.numberView.setText(AppUtils.formatCardNumber(resDecFindEinvoiceData.EinvoiceNum));
                holder.amountView.setText("NT$" + resDecFindEinvoiceData.EinvoiceSaleAmount);

                try {
                    // The creation date must match yyyy-MM-dd HH:mm:ss. For example, "2024-03-05
                    // 10:00:00" shows as 03/05 followed by the weekday from pattern E in brackets,
                    // with 週 removed. The weekday text follows the default locale, and a
                    // ParseException leaves the date view unchanged.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(resDecFindEinvoiceData.EinvoiceCreateDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("E");
                    dateString = sdf.format(date);
                    String dateRes = resDecFindEinvoiceData.EinvoiceCreateDate.substring(5, 10).replace("-", "/") + "(" + dateString.replace("週", "") + ")";
                    holder.dateView.setText(dateRes);
                } catch (ParseException e) {
                    e.toString();
                }

                holder.storeView.setText(resDecFindEinvoiceData.EinvoiceStoreName);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;

        }

        /**
         * Holds one row's text views, so recycled rows skip findViewById.
         */
        public final class InvoiceViewHolder {
            public TextView numberView;
            public TextView amountView;
            public TextView dateView;
            public TextView storeView;
        }
    }
}
