/*
 * Inflates a toolbar layout into this app bar and sets its title and back-arrow visibility from
 * XML attributes. Each setter looks its target view up by ID in contentView on each call, so the
 * inflated layout must contain views of the cast types under those IDs. The right-side methods
 * reveal an icon and attach a listener. setToolbarRightImage also clears and hides the right-side
 * text.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StyleableIds;

public class ToolbarLayout extends AppBarLayout {

    /**
     * The inflate call with this as root sets this to the view itself, and every lookup goes
     * through it.
     */
    public View contentView;

    public Toolbar toolbar;

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initFromAttributes(context, attrs);
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {

        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.toolbarLayout);
        final String titleText = array.getString(StyleableIds.toolbarLayoutTitle);
        // Defaults to true, so the arrow keeps its layout visibility unless the attribute is set
        // to false.
        final boolean isShowLeftArrow = array.getBoolean(StyleableIds.toolbarLayoutShowLeftArrow, true);
        array.recycle();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(LayoutIds.toolbarLayout, this);

        this.toolbar = contentView.findViewById(ResourceIds.toolbar);

        //設定Toolbar的Title
        setTextTitle(titleText);

        //設定圖片顯示狀態
        if(!isShowLeftArrow)
            setLeftArrowVisibility(isShowLeftArrow);
    }

    public Toolbar getToolbar(){
        return this.toolbar;
    }

    //設定Title
    public final void setStyledTitle(String text){
        // Unlike setTextTitle, this also sets the color and a size of 18 in scaled pixels, and it
        // sets the text even when it is null.
        TextView txtTitle = (TextView) contentView.findViewById(ResourceIds.toolbarTitle);
        txtTitle.setTextColor(getResources().getColor(ColorIds.toolbarTitleColor));
        txtTitle.setText(text);
        txtTitle.setTextSize(18);
    }

    /*設置圖片顯示狀態*/
    public void setLeftArrowVisibility(boolean visible)
    {
        // The arrow is the "回上頁" TextView (as on the login and verify pages), the view that
        // setLeftArrowVisibility_TextView also reads.
        TextView viewLArrow = (TextView) contentView.findViewById(ResourceIds.toolbarLeftArrow);
        viewLArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftArrowVisibility_TextView(boolean visible){
        TextView viewLArrow = (TextView) contentView.findViewById(ResourceIds.toolbarLeftArrow);
        viewLArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTextTitle(String text){
        // A null text leaves the current title, while an empty string clears it.
        if(text!=null){
            TextView txtTitle = (TextView) contentView.findViewById(ResourceIds.toolbarTitle);
            txtTitle.setText(text);
        }
    }

    public void setToolbarRightOnClick(final View.OnClickListener toolbarClickListener){
        // The listener goes on the whole right-hand area, not on a single icon, and passing null
        // removes it.
        RelativeLayout llt_toolbar_right = (RelativeLayout) contentView.findViewById(ResourceIds.toolbarRight);
        llt_toolbar_right.setOnClickListener(toolbarClickListener);
    }

    public void setToolbarLeftOnClick(final View.OnClickListener toolbarClickListener){
        // Does the same for the left-hand area.
        RelativeLayout llt_toolbar_left = (RelativeLayout) contentView.findViewById(ResourceIds.toolbarLeft);
        llt_toolbar_left.setOnClickListener(toolbarClickListener);
    }

    public void setToolbarRight_Close_OnClick(final View.OnClickListener rightClickListener){
        ImageView toolbarRightClose = (ImageView) contentView.findViewById(ResourceIds.toolbarRightClose);
        // Each of the close, refresh and vector methods makes its icon visible, and none of them
        // hides it again. setToolbarRightImageVisibility acts only on the separate right image.
        toolbarRightClose.setVisibility(View.VISIBLE);
        toolbarRightClose.setOnClickListener(rightClickListener);
    }
    public void setToolbarRight_Refresh_OnClick(final View.OnClickListener rightClickListener){
        ImageView toolbarRight_refresh = (ImageView) contentView.findViewById(ResourceIds.toolbarRightRefresh);
        toolbarRight_refresh.setVisibility(View.VISIBLE);
        toolbarRight_refresh.setOnClickListener(rightClickListener);
    }

    public void setToolbarRight_Vector_OnClick(final View.OnClickListener rightClickListener){
        ImageView toolbarRight_vector = (ImageView) contentView.findViewById(ResourceIds.toolbarRightVector);
        toolbarRight_vector.setVisibility(View.VISIBLE);
        toolbarRight_vector.setOnClickListener(rightClickListener);

    }

    public void setToolbarRightImageVisibility(boolean visibility){
        ImageView toolbarRightImage = (ImageView) contentView.findViewById(ResourceIds.toolbarRightImage);
        toolbarRightImage.setVisibility(visibility? View.VISIBLE:View.GONE);
    }

    public final void setToolbarRightImage(int resid){
        ImageView toolbarRightImage = (ImageView) contentView.findViewById(ResourceIds.toolbarRightImage);
        // The image and the text share the right slot, so showing the image clears the text and
        // sets it GONE.
        toolbarRightImage.setImageResource(resid);
        toolbarRightImage.setVisibility(VISIBLE);

        TextView toolbarRightText = (TextView) contentView.findViewById(ResourceIds.toolbarRightText);
        toolbarRightText.setText("");
        toolbarRightText.setVisibility(GONE);
    }
}
