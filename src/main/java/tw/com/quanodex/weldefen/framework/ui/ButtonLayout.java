/*
 * Builds a tappable button from a title text inside a container, inflated into this layout. The
 * title and the click handler name come from XML attributes. The handler name becomes a listener
 * that, at the first click, finds by reflection a public method of that name taking a View on the
 * hosting context chain and calls it. enableButton puts the listener on the container and
 * disableButton removes it again; startCountdown and stopCountdown call these two.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StyleableIds;

public class ButtonLayout extends LinearLayout {

    public TextView title;
    public LinearLayout container;
    public ButtonLayoutClickListener clickListener;

    public Context context;

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Both attributes may be absent and then read as null. The strings are copied out before
        // the array is recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.buttonLayout);
        final String titleFS = array.getString(StyleableIds.buttonLayoutTitle);
        final String clickCallback = array.getString(StyleableIds.buttonLayoutClick);
        array.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.buttonLayout, this);


        title = view.findViewById(ResourceIds.buttonTitle);
        // The title text is set only when a title attribute is given.
        if (titleFS != null) {
            //設定按鈕文字
            title.setText(titleFS);
        }

        container = view.findViewById(ResourceIds.buttonContainer);
        // The listener is only built here, so the container gets no click handler until
        // enableButton runs.
        if(clickCallback!=null)
            clickListener = new ButtonLayoutClickListener(this, clickCallback);



    }

    public final void disableButton(){
        if(context==null || container==null)
            return;

        // Padding is 30 pixels left and right and 10 top and bottom, with text size 20 in scaled
        // pixels. enableButton sets the same values, so only the background and the listener
        // differ between the two states.
        title.setPadding(30,10,30,10);
        title.setTextSize(20);
        container.setBackground(getResources().getDrawable(DrawableIds.buttonDisabledBackground));
        container. setOnClickListener(null);

    }

    public final void enableButton(){
        if(context==null || container==null)
            return;

        title.setPadding(30,10,30,10);
        title.setTextSize(20);
        container.setBackground(getResources().getDrawable(DrawableIds.buttonEnabledBackground));
        // Without a click attribute clickListener is null, and the button stays without a handler.
        if(clickListener!=null)
            container.setOnClickListener(clickListener);
    }

    /**
     * The SMS resend countdown of the page holding this button: the button is off from
     * startCountdown until stopCountdown, which the page calls when its countdown ends.
     */
    public final void startCountdown() {
        disableButton();
    }

    public final void stopCountdown() {
        enableButton();
    }

    /**
     * Uses the same lookup as BottomLayout's listener. The first click searches the view's context
     * and then each ContextWrapper base context for an unrestricted one with a public
     * methodName(View). It caches the method and its target, and throws IllegalStateException if
     * no context has it. Here a context without the method is skipped without logging.
     */
    public static final class ButtonLayoutClickListener implements View.OnClickListener {

        public final View view;
        public final String methodName;
        public Method method;
        public Context target;

        public ButtonLayoutClickListener(View view, String methodName) {
            this.view = view;
            this.methodName = methodName;
        }

        @Override
        public final void onClick(View v) {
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
                        //ignore
                    }
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    } else {
                        // Can't find activity
                        context = null;
                    }
                }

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
                // Calls the found method with the clicked view. Both reflection failures come back
                // as IllegalStateException with the cause attached.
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
