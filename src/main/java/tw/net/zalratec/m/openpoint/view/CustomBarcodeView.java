/*
 * Barcode scanner view that adds a back button placed below the status bar and sends its taps
 * through BarcodeCallback. Both constructors look up the button and set its margins right after
 * the scanner's own setup, and setCallBack must be called before the button is tapped.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.misc.CommonUtils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import tw.net.zalratec.m.openpoint.R;

public class CustomBarcodeView extends DecoratedBarcodeView implements View.OnClickListener {

    private BarcodeCallback callback;
    private ImageView backButton;

    public CustomBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindBackButton();
    }

    /**
     * Gets the height of the status bar.
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and a height of 0 is used.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return (resourceId > 0) ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Applies a margin to the back button.
     */
    private void applyBackButtonMargin() {
        int statusBarHeight = getStatusBarHeight();

        int leftMargin = CommonUtils.dpToPx(16);
        // With a 24 px status bar and 16 dp equal to 48 px, the button sits 72 px from the top and
        // 48 px from the left.
        int topMargin = statusBarHeight + CommonUtils.dpToPx(16);
        int rightMargin = 0;
        int bottomMargin = 0;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        backButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_back){
            callback.onBackClick();
        }
    }

    public void bindBackButton(){
        // Runs from the constructor, before this view has a parent, so getRootView() returns this
        // view and only its own descendants are searched.
        backButton = (ImageView)getRootView().findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        // Apply the margin to the back button
        applyBackButtonMargin();
    }


    public CustomBarcodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindBackButton();
    }

    public void setCallBack(BarcodeCallback callback){
        this.callback = callback;
    }

    public interface BarcodeCallback{
        void onBackClick();
    }
}
