/*
 * Shows and hides the full-screen overlay that tells the user to rotate the phone: an image frame
 * and a hint text. It measures the real display once at construction and uses those fixed pixel
 * sizes to split the overlay between frame and text. setPortraitLayout and setLandscapeLayout set
 * that split, and the three show methods set the image, the hint text and the text rotation before
 * showing the overlay. OrientationDispatcher calls the layout method before the show or hide call,
 * so the sizes are in place first.
 */
package com.miterio.cgimagerecognitionsdk.ui.orientation;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;

public class OrientationGuide {
    private LinearLayout guideLayout;
    private AppCompatActivity activity;
    private ImageView guideFrame;
    private TextView guideTextView;

    private DisplayMetrics metrics;

    public OrientationGuide(LinearLayout guideLayout, AppCompatActivity activity)
    {
        this.guideLayout = guideLayout;
        this.guideFrame = guideLayout.findViewById(R.id.orientationGuideFrame);
        this.guideTextView = guideLayout.findViewById(R.id.orientationGuideTextView);
        this.activity = activity;

        // The metrics are captured once and are not refreshed if the display size or rotation
        // changes later.
        metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
    }

    void setPortraitLayout()
    {
        guideLayout.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams layoutParams = guideFrame.getLayoutParams();

        // Arranges the frame and text side by side. For example, with metrics of 2340x1080 the
        // frame is 1260x1080 and the text is a 1080x1080 square. When the width is smaller than
        // the height, the frame width becomes negative.
        layoutParams.width = metrics.widthPixels - metrics.heightPixels;
        layoutParams.height = metrics.heightPixels;

        guideFrame.setLayoutParams(layoutParams);

        layoutParams = guideTextView.getLayoutParams();
        layoutParams.height = layoutParams.width = metrics.heightPixels;
        guideTextView.setLayoutParams(layoutParams);
    }

    void setLandscapeLayout() {
        guideLayout.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams layoutParams = guideFrame.getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        // Stacks the frame and text vertically. For example, with metrics of 1080x2340 the frame
        // is 1080x1260 and the text is a 1080x1080 square.
        layoutParams.height = metrics.heightPixels - metrics.widthPixels;
        guideFrame.setLayoutParams(layoutParams);

        layoutParams = guideTextView.getLayoutParams();
        layoutParams.height = layoutParams.width = metrics.widthPixels;
        guideTextView.setLayoutParams(layoutParams);
    }

    void showRotate90Hint()
    {
        guideFrame.setImageDrawable(activity.getDrawable(R.drawable.rotate_smartphone_90));
        guideTextView.setText(DetectSdk.strategy.config.getScreenOrientationHint());
        // The text is rotated to match the hint; the 90 and 270 degree hints share the same config
        // text.
        guideTextView.setRotation(90);
        guideLayout.setVisibility(View.VISIBLE);
    }

    void showRotate180Hint() {
        guideFrame.setImageDrawable(SdkDefaults.getRotate180Drawable(activity));
        guideTextView.setText(DetectSdk.strategy.config.getScreenOrientation180Hint());
        guideTextView.setRotation(180);
        guideLayout.setVisibility(View.VISIBLE);
    }

    void showRotate270Hint()
    {
        guideFrame.setImageDrawable(SdkDefaults.getRotate90Drawable(activity));
        guideTextView.setText(DetectSdk.strategy.config.getScreenOrientationHint());
        guideTextView.setRotation(270);
        guideLayout.setVisibility(View.VISIBLE);
    }

    void hideGuide()
    {
        // Uses INVISIBLE rather than GONE, so the guide keeps its space in its parent.
        guideLayout.setVisibility(View.INVISIBLE);
    }
}
