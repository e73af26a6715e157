/*
 * Inflates a layout holding a DotView into this RelativeLayout and lets callers change the dot's
 * color string.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import res.LayoutIds;
import app.res.ResourceIds;

public class DotRelativeLayout extends RelativeLayout {

    public DotView dotView;


    public DotRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDotView(context);
    }

    public DotRelativeLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.initDotView(context);
    }


    public final void initDotView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.dotRelativeLayout,this);
        // The inflated layout must hold a DotView under this ID, or the cast fails.
        dotView = (DotView) view.findViewById(ResourceIds.dotView);
    }

    public final void setDotColor(String color){
        // Only the field changes and the view is not invalidated here. The new color appears on
        // the next redraw, and an unreadable string fails only then, in DotView.onDraw.
        dotView.color = color;
    }
}
