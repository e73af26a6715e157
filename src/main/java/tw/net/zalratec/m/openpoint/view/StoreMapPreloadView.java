/*
 * Progress panel for store-map loading. It inflates a hint, a count text and a progress bar,
 * starting with the downloading hint and "0 %", and updateProgress then fills them from each
 * StoreMapTask progress report.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.StoreMapTask;

import tw.net.zalratec.m.openpoint.R;

public class StoreMapPreloadView extends RelativeLayout {
    private TextView hintText;
    private TextView countText;
    private ProgressBar progressBar;

    /**
     * False until the first progress report arrives; it makes the hint change happen only once.
     */
    private boolean downloadComplete;

    public StoreMapPreloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StoreMapPreloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_store_map_preload, this);

        hintText = (TextView) findViewById(R.id.preload_hint_text);
        countText = (TextView) findViewById(R.id.preload_count_text);
        progressBar = (ProgressBar) findViewById(R.id.preload_progress_bar);

        hintText.setText(R.string.StoreMap_downloading);
        countText.setText("0 %");
    }

    /**
     * The first call switches the hint to the download-complete/updating message; later calls
     * leave the hint alone. The count text shows the progress name, not the percentage. A percent
     * outside 0 to 100, such as -1, leaves the bar where it was, while 100 fills it.
     */
    public void updateProgress(StoreMapTask.StoreMapProgress progress) {
        if (!downloadComplete) {
            downloadComplete = true;
            hintText.setText(R.string.StoreMap_download_complete_updating);
        }

        countText.setText(progress.getName());
        int percent = progress.getPercent();
        if (percent >= 0 && percent <= 100) {
            progressBar.setProgress(percent);
        }
    }
}
