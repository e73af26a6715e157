/*
 * Cash top-up screen. It shows an HTML description from config entry "t2" in a WebView and
 * initializes Universal Image Loader. It then starts a merchant request whose response goes to
 * CashTopupCallback. MerchantAdapter binds a JSONArray of merchants to grid cells, each showing
 * MerchantName and the image loaded from LogoImageURL with the cached display options.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiServiceHolder;

import app.auth.XmlConfigReader;
import app.base2.BaseActivity2;
import app.res.LayoutIds;
import app.res.ResourceIds;

import weldefen.ui.EmptyBaseRequestFactory;
import weldefen.ui.TopUpVerifyRetryLoader;

import netrequest.NetworkApiClient;

import org.json.JSONArray;
import org.json.JSONException;

public class CashTopupActivity extends BaseActivity2 {

    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayImageOptionBuilder;

    public WebView descriptionWebView;

    public GridView merchantGrid;

    public int cashLimit;
    public int cashMaximum;
    public int cashMinimum;

    public NetworkApiClient requestExecutor;

    public TopUpVerifyRetryLoader merchantRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityCashTopup);

        requestExecutor = new NetworkApiClient(this, new ApiServiceHolder());

        final String htmlContent = XmlConfigReader.getText2(this,"t2");
        descriptionWebView = (WebView) findViewById(ResourceIds.webDescription);
        final String htmlString2 = XmlConfigReader.getText2(this,"t2");
        // A null MIME type makes WebView treat the data as text/html.
        descriptionWebView.loadData(htmlContent, null, "utf-8");

        initToolbar();

        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this).build();
        // Initializes the process-wide ImageLoader singleton that imageLoader refers to.
        // displayImage calls need this setup first.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

        // Images are cached in memory and on disk, and the EXIF orientation of each image is
        // applied.
        displayImageOptionBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk( true ).considerExifParams(true).build();
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();


        CashTopupCallback observer = new CashTopupCallback(this, this,this);

        NetworkApiClient executor = requestExecutor;
        // 宣告call、requestfactory，如果沒有宣告過，new一次
        if (merchantRequest == null) {
            merchantRequest = new TopUpVerifyRetryLoader();
        }

        // execute request
        executor.subscribe(executor.execute(merchantRequest, new EmptyBaseRequestFactory()), observer);

        merchantGrid = (GridView) findViewById(ResourceIds.gridMerchant);
    }


    /**
     * Adapts a JSONArray of merchant objects for a GridView. The cell count equals the array
     * length, and item IDs are positions.
     */
    public final class MerchantAdapter extends BaseAdapter {

        public JSONArray merchants;

        public MerchantAdapter(JSONArray refs) {

            merchants = refs;
        }

        @Override
        public int getCount() {
            return merchants.length();
        }

        @Override
        public Object getItem(int position) {

            try {
                // If the entry at this position is not a JSON object, the Integer position is
                // returned instead, so callers must check the returned type.
                return merchants.getJSONObject(position);

            } catch (JSONException e) {
                e.printStackTrace();
                return position;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated only when no view is being recycled. Its two child views are
            // cached in a ViewHolder tag, so reused cells skip findViewById.
            if (convertView == null) {
                holder =  new ViewHolder();

                // Inflating with a null parent means the root layout parameters in the item layout
                // are not applied.
                convertView = LayoutInflater.from(CashTopupActivity.this).inflate(LayoutIds.itemCashTopupMerchant, null);
                holder.nameText = (TextView) convertView.findViewById(ResourceIds.tvMerchantItemName);

                holder.logoImage = (ImageView) convertView.findViewById(ResourceIds.ivMerchantItemLogo);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }




            // If an entry lacks MerchantName or LogoImageURL, the exception is printed. A recycled
            // cell then keeps the name or image from its earlier position.
            try {
                holder.nameText.setText(merchants.getJSONObject(position).getString("MerchantName"));

                imageLoader.displayImage(merchants.getJSONObject(position).getString("LogoImageURL"), holder.logoImage, displayImageOptionBuilder);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        public final class ViewHolder{
            public TextView nameText;
            public ImageView logoImage;

        }



    }


}
