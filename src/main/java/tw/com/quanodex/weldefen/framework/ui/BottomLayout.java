/*
 * Builds a bottom bar of a left and a right button split by a divider, from a layout inflated into
 * this view. The titles and click handler names come from XML attributes. A handler name becomes a
 * listener that finds, by reflection at the first click, a public method of that name on the
 * hosting context and calls it. setVisibleLeft and setVisibleRight show the divider only while
 * both buttons are visible, and the hide and setRightTitle methods change it together with the
 * buttons. Listeners are kept in fields so the enable and restore methods can reattach them after
 * disable and reset have removed them.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.res.ColorIds;
import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StringIds;
import res.StyleableIds;

public class BottomLayout extends LinearLayout {

    /**
     * The divider and both buttons are assigned in initFromAttributes and are null only until it
     * has run.
     */
    public View divider;
    public Button leftButton;
    public Button rightButton;

    /**
     * Most button methods skip their work when this or the button they touch is null.
     */
    public Context context;

    /**
     * Holds the last listener set by setOnClickLeft or setOnLeftClick. disableLeftButton and
     * resetLeftButtonBackground detach it from the button but keep it here, so enableLeftButton
     * and restoreLeftButtonBackground can put it back.
     */
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    public BottomLayout(Context context , AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        // All children are built here, so the other methods find the buttons and divider in place
        // once construction ends.
        initFromAttributes(context, attrs);
    }

    //左右按鈕顯示與隱藏
    public void setVisibleLeft(boolean isLeftVisible){

        leftButton.setVisibility(isLeftVisible? VISIBLE:GONE);
        // The divider shows only when both buttons end up visible. Showing the left button while
        // the right one is GONE keeps the divider hidden.
        if(isLeftVisible && rightButton.getVisibility() == VISIBLE)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);
    }

    public void setVisibleRight(boolean isRightVisible){

        rightButton.setVisibility(isRightVisible? VISIBLE:GONE);
        // This mirrors setVisibleLeft with the two buttons swapped.
        if(isRightVisible && leftButton.getVisibility() == VISIBLE)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);
    }


    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // A missing attribute reads as null. The values are plain Strings, so they stay usable
        // after the array is recycled.
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.bottomLayout);
        final String leftTitle = array.getString(StyleableIds.bottomLayoutLeftTitle);
        final String leftTitleCallback = array.getString(StyleableIds.bottomLayoutLeftClick);
        final String rightTitle = array.getString(StyleableIds.bottomLayoutRightTitle);
        final String rightTitleCallback = array.getString(StyleableIds.bottomLayoutRightClick);
        array.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this view and returns
        // this. The lookups below therefore search this view's subtree.
        View view = inflater.inflate(LayoutIds.bottomLayout, this);

        //取得Divider
        divider = view.findViewById(ResourceIds.divider);

        //設定左按鈕
        leftButton = view.findViewById(ResourceIds.leftButton);
        // Without a left title, the button keeps the text from the inflated layout.
        if (leftTitle != null){
            leftButton.setText(leftTitle);
        }
        // A null or empty handler name leaves the button without a listener.
        setOnLeftClick(leftTitleCallback);

        //設定右按鈕
        rightButton = view.findViewById(ResourceIds.rightButton);
        // The right button and divider are shown only when a right title is given. Otherwise they
        // keep the visibility set in the inflated layout.
        if(rightTitle != null) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setText(rightTitle);
            divider.setVisibility(VISIBLE);
        }
        setOnRightClick(rightTitleCallback);
    }


    /**
     * Greys the left button with a flat color and detaches its listener. leftClickListener is
     * kept, so enableLeftButton can reattach it.
     */
    public final void disableLeftButton(){
        if(context!=null && leftButton!=null){
            leftButton.setBackgroundColor(ContextCompat.getColor(context,ColorIds.leftButtonDisabledColor));
            leftButton.setOnClickListener(null);
        }

    }
    /**
     * Works like disableLeftButton but uses a drawable background instead of a color.
     * restoreLeftButtonBackground brings back the enabled drawable and the listener.
     */
    public final void resetLeftButtonBackground(){

        if(context!=null && leftButton!=null) {
            leftButton.setBackground(getResources().getDrawable(DrawableIds.buttonDisabledBackground));
            leftButton.setOnClickListener(null);
        }
    }

    /**
     * The stored listener is reattached only if one was set. Otherwise the button gets the color
     * but still has no click handler.
     */
    public final void enableLeftButton(){
        if(context!=null && leftButton!=null) {
            leftButton.setBackgroundColor(ContextCompat.getColor(context, ColorIds.leftButtonColor));
            if(leftClickListener!=null)
                leftButton.setOnClickListener(leftClickListener);
        }
    }

    public final void restoreLeftButtonBackground(){

        if(context!=null && leftButton!=null) {
            leftButton.setBackground(getResources().getDrawable(DrawableIds.buttonEnabledBackground));
            if(leftClickListener!=null)
                leftButton.setOnClickListener(leftClickListener);
        }
    }

    /**
     * Leaves the right button alone on the bar, retitled with the rightOnlyTitle string and
     * restyled by setRightTitleChangeBackground. An empty string there skips that restyle.
     */
    public final void hideLeftButton(){
        if(context!=null && leftButton!=null) {
            leftButton.setVisibility(GONE);
            divider.setVisibility(GONE);
            setRightTitleChangeBackground(getResources().getString(StringIds.rightOnlyTitle));
        }
    }

    /**
     * This is the right-hand counterpart of resetLeftButtonBackground. rightClickListener is kept
     * for restoreRightButtonBackground.
     */
    public final void resetRightButton(){
        if(context!=null && rightButton!=null) {
            rightButton.setBackground(getResources().getDrawable(DrawableIds.buttonDisabledBackground));
            rightButton.setOnClickListener(null);
        }
    }
    public final void restoreRightButtonBackground(){

        if(context!=null && rightButton!=null) {
            rightButton.setBackground(getResources().getDrawable(DrawableIds.buttonEnabledBackground));
            if(rightClickListener!=null)
                rightButton.setOnClickListener(rightClickListener);
        }
    }
    /**
     * This mirrors hideLeftButton, except that the left button is restyled with the leftOnlyTitle
     * string.
     */
    public final void hideRightButton(){
        if(context!=null && rightButton!=null) {
            rightButton.setVisibility(GONE);
            divider.setVisibility(GONE);
            setLeftTitleChangeBackground(getResources().getString(StringIds.leftOnlyTitle));
        }
    }

    /**
     * A null or empty title is ignored and the current text stays.
     */
    public void setLeftTitle(String title){

        if(TextUtils.isEmpty(title))
            return;
        if(context!=null && leftButton!=null) {
            leftButton.setText(title);
        }
    }

    public void setTextLeftTitle(String title){
        // Same as setLeftTitle under a second name.
        setLeftTitle(title);
    }

    /**
     * Sets the title and the enabled drawable but leaves the click listener as it is.
     */
    public void setLeftTitleBackground(String title){

        if(TextUtils.isEmpty(title))
            return;
        if(context!=null && leftButton!=null) {
            leftButton.setText(title);
            leftButton.setBackground(getResources().getDrawable(DrawableIds.buttonEnabledBackground));
        }
    }

    /**
     * Unlike setLeftTitleBackground, this also sets the text color and a text size of 18, which
     * TextView reads in scaled pixels.
     */
    public void setLeftTitleChangeBackground(String title){

        if(TextUtils.isEmpty(title))
            return;
        if(context!=null && leftButton!=null) {
            leftButton.setBackground(getResources().getDrawable(DrawableIds.leftTitleChangeBackground));
            leftButton.setText(title);
            leftButton.setTextColor(getResources().getColor(ColorIds.leftButtonColor));
            leftButton.setTextSize(18);
        }
    }

    public void setRightTitle(String title){

        // An empty or null title hides the right button and the divider instead of clearing the
        // text.
        if(TextUtils.isEmpty(title))
        {
            if (rightButton.getVisibility() == VISIBLE) {
                rightButton.setVisibility(GONE);
                divider.setVisibility(GONE);
            }
            return;
        }
        if(context!=null && rightButton!=null) {
            rightButton.setText(title);
            // The divider is shown with the button whenever the button was hidden before, whatever
            // the left button's state.
            if (rightButton.getVisibility() != VISIBLE)
            {
                rightButton.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void setTextRightTitle(String title){
        setRightTitle(title);
    }

    /**
     * Uses the enabled background with its own text color and size 18. hideLeftButton reaches the
     * right button through this method.
     */
    public void setRightTitleChangeBackground(String title){


        if(TextUtils.isEmpty(title))
            return;

        if(context!=null && rightButton!=null) {
            rightButton.setBackground(getResources().getDrawable(DrawableIds.buttonEnabledBackground));
            rightButton.setText(title);
            rightButton.setTextColor(getResources().getColor(ColorIds.rightTitleChangeTextColor));
            rightButton.setTextSize(18);
        }
    }

    //更改按鈕觸發
    public void setOnClickLeft(final View.OnClickListener listener) {
        // The call is ignored until the buttons are inflated. Storing the listener lets
        // enableLeftButton and restoreLeftButtonBackground reattach it, and a null listener clears
        // both the field and the button.
        if(leftButton == null)
            return;
        this.leftClickListener = listener;
        leftButton.setOnClickListener(listener);

    }

    public void setOnClickRight(final View.OnClickListener listener) {
        if(rightButton == null)
            return;
        this.rightClickListener = listener;
        rightButton.setOnClickListener(listener);

    }
    /**
     * Builds a reflective listener from a method name, as given in the XML click attribute, and
     * replaces any listener set before. A null or empty name changes nothing.
     */
    public void setOnLeftClick(final String callbackName) {
        if(this.leftButton != null && !TextUtils.isEmpty(callbackName)){
            this.leftClickListener = new BottomLayoutClickListener(this, callbackName);
            this.leftButton.setOnClickListener(this.leftClickListener);
        }

    }

    /**
     * This is the right-hand counterpart of setOnLeftClick.
     */
    public void setOnRightClick(final String callbackName) {
        if(this.rightButton != null && !TextUtils.isEmpty(callbackName)){
            this.rightClickListener = new BottomLayoutClickListener(this, callbackName);
            this.rightButton.setOnClickListener(this.rightClickListener);
        }
    }

//设置点击事件

    public static final class BottomLayoutClickListener implements View.OnClickListener {

        public final View view;
        public final String methodName;
        /**
         * The method is cached on the first click together with target, so the context chain is
         * searched only once per listener.
         */
        public Method method;
        public Context target;

        public BottomLayoutClickListener(View view, String methodName) {
            this.view = view;
            this.methodName = methodName;
        }

        @Override
        public final void onClick(View v) {
            // Walks from the view's context through each ContextWrapper's base context, so a
            // wrapper is checked before the context it wraps. It takes the first unrestricted
            // context whose class has a public methodName(View). getMethod also finds inherited
            // public methods.
            if (method == null) {
                Context context = view.getContext();
                while (context!=null) {
                    try {
                        if (!context.isRestricted()) {
                            final Method method = context.getClass().getMethod(methodName, View.class);
                            if (method != null) {
                                this.method = method;
                                this.target = context;
                                break;
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        // A missing method only means this context lacks it, and the search goes
                        // on with the base context.
                        e.printStackTrace();
                    }
                    // A context that is not a ContextWrapper ends the chain.
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    } else {
                        // Can't find activity
                        context = null;
                    }
                }

                // If no context on the chain has the method, the click fails with the method name
                // and, if the view has an ID, its resource entry name.
                if (method == null) {
                    final int id = view.getId();
                    final String idText = id == View.NO_ID ? "" : " with id '"
                            + view.getContext().getResources().getResourceEntryName(id) + "'";

                    throw new IllegalStateException("Could not find method "
                            + methodName
                            + "(View) in a parent or ancestor Context for android:onClick "
                            + "attribute defined on view "
                            + view.getClass()
                            + idText);
                }
            }



            try {
                // The clicked button, not the layout, is passed as the argument. Access failures
                // and exceptions from the called method are rethrown as IllegalStateException with
                // the cause kept.
                method.invoke(target, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(
                        "Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(
                        "Could not execute method for android:onClick", e);
            }

        }
    }

}
