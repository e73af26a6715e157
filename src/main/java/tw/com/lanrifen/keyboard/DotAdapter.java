/*
 * Supplies password dot cells to a GridView. Each cell is inflated from the dot item layout and
 * shows either the filled image with its hint text or the empty image, depending on the Dot at
 * that position. Optional drawables replace the images the layout provides.
 */
package tw.com.lanrifen.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DotAdapter extends BaseAdapter {
    /**
     * Set by setDots before the grid queries the adapter; getCount and getView read it without a
     * null check.
     */
    private Dot[] dots;
    private Context context;
    private Drawable filledDrawable;
    private Drawable emptyDrawable;

    public DotAdapter(Context context, Drawable filledDrawable, Drawable emptyDrawable) {
        this.context = context;
        this.filledDrawable = filledDrawable;
        this.emptyDrawable = emptyDrawable;
    }

    /**
     * No item object or stable id is exposed; cells are built from dots by position only.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so visibility set for one Dot never carries into
        // another cell.
        Dot dot = this.dots[position];
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(KeyboardLayoutIds.dotItemLayout, null);
        ImageView filledImage = (ImageView)convertView.findViewById(KeyboardViewIds.dotFilledImage);
        TextView filledHint = (TextView)convertView.findViewById(KeyboardViewIds.dotFilledText);
        ImageView emptyImage = (ImageView)convertView.findViewById(KeyboardViewIds.dotEmptyImage);
        if (dot.isFilled()) {
            // A null drawable leaves the image from the layout in place; the same holds for the
            // empty image below.
            if (this.filledDrawable != null) {
                filledImage.setImageDrawable(this.filledDrawable);
            }

            filledImage.setVisibility(View.VISIBLE);
            filledHint.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.INVISIBLE);
        } else {
            filledImage.setVisibility(View.INVISIBLE);
            filledHint.setVisibility(View.INVISIBLE);
            if (this.emptyDrawable != null) {
                emptyImage.setImageDrawable(this.emptyDrawable);
            }

            emptyImage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public int getCount() {
        return this.dots.length;
    }

    public void setDots(Dot[] dots) {
        this.dots = dots;
    }
}
