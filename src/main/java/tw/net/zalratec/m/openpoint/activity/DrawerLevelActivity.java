/*
 * Base screen for drawer submenus: a toolbar with a title over a list of linked pages. Subclasses
 * call super.onCreate, then setDrawerTitle and setupList, passing parallel arrays read by row
 * position. Tapping a row may send a tracking event, then opens that row's URL through
 * ApiClient.openWebPage or in OPWebViewActivity, depending on openInApp.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;

public class DrawerLevelActivity extends AppCompatActivity {
    private final static String TAG = DrawerLevelActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_level);

        Toolbar toolbar = (Toolbar) findViewById(R.id.drawerToolbar);
        setSupportActionBar(toolbar);
        // The default action-bar title is hidden because setDrawerTitle writes into the layout's
        // own title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //handle the exit button
        findViewById(R.id.drawer_tool_bar_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(GlobalApplication.inBackground) {
            GlobalApplication.enterForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only works after setContentView, that is, after super.onCreate in a subclass.
     */
    protected void setDrawerTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.drawer_title);
        tv.setText(title);
    }

    /**
     * The row count comes from titles, and a tap reads urls at the same index, so urls needs an
     * entry for every title; the tracking arrays may be shorter or null.
     */
    protected void setupList(boolean openInApp, String[] urls, String[] titles, String[] trackingKeys, String[] trackingValues) {
        ListView listView = (ListView) findViewById(R.id.listview_activity_level);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        LevelAdapter adapter = new LevelAdapter(this, openInApp, urls, titles, trackingKeys, trackingValues);
        listView.setAdapter(adapter);
    }

    /**
     * Caches the row's title view in the row's tag so a recycled row skips the lookup.
     */
    class ViewHolder {
        public TextView titleView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.navigation_item_level_text);
        }
    }

    public class LevelAdapter extends BaseAdapter {
        private Context context;
        private boolean openInApp = true;
        private String[] urls;
        private String[] titles;
        private String[] trackingKeys;
        private String[] trackingValues;

        public LevelAdapter(Context context,  boolean openInApp, String[] urls, String[] titles, String[] trackingKeys, String[] trackingValues) {
            this.context = context;
            this.openInApp = openInApp;
            this.urls = urls;
            this.titles = titles;
            this.trackingKeys = trackingKeys;
            this.trackingValues = trackingValues;
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public Object getItem(int position) {
            return this.titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Only a new row is inflated; a recycled one reuses the holder stored in its tag.
            if (convertView==null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_level, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(titles[position]);
            // The listener is set again on every bind, so a recycled row always uses its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Key and value present send both; a key without a value sends a null value;
                    // no key means no event.
                    if (trackingKeys!=null && position<trackingKeys.length) {
                        if (trackingValues!=null && position<trackingValues.length) {
                            Logger.debug(TAG, trackingKeys[position] + " " + trackingValues[position]);
                            GlobalApplication.sendTrack("buttonPress", trackingKeys[position], trackingValues[position], null);
                        } else {
                            Logger.debug(TAG, trackingKeys[position] + " " + "null");
                            GlobalApplication.sendTrack("buttonPress", trackingKeys[position], null, null);
                        }
                    }

                    // openInApp true goes through ApiClient.openWebPage; false starts
                    // OPWebViewActivity with "title" and "url" extras.
                    if (openInApp) {
                        String urlString = urls[position];
                        ApiClient.openWebPage(context, urls[position], titles[position], true, true);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), OPWebViewActivity.class);

                        intent.putExtra("title", titles[position]);
                        intent.putExtra("url", urls[position]);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }
}
