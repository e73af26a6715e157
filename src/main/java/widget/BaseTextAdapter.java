/*
 * Base adapter that shows each item as text in a recycled row TextView. Subclasses supply the
 * items and count and may remap positions using the stored skip flag and skip position. The
 * styling setters return this for chaining. getView applies colour, padding and background only
 * when it inflates a new row, so styles set after rows exist do not reach recycled rows.
 */
package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class BaseTextAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Padding values default to 0 and are applied to new rows only.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * A value of 0 means no background is set on new rows.
     */
    private int backgroundRes;
    /**
     * Passed to setTextColor on new rows as it is; the default is 0.
     */
    private int textColor;
    /**
     * False by default, which lets subclasses hide the item at skipPosition.
     */
    private boolean skipDisabled;
    /**
     * Defaults to 0; only subclasses read it, to remap positions.
     */
    private int skipPosition;

    public BaseTextAdapter(Context context) {
        this.context = context;
    }

    public abstract T getRawItem(int i);

    public abstract List<T> getItems();

    @Override
    public abstract T getItem(int i);

    @Override
    public abstract int getCount();

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        // A null convertView means no row can be reused, so a new one is inflated and styled once
        // here.
        if (view == null) {
            View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_layout, viewGroup, false);
            textView = (TextView) inflate.findViewById(TextViewIds.item_text);
            textView.setTextColor(this.textColor);
            textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            int background = this.backgroundRes;
            if (background != 0) {
                textView.setBackgroundResource(background);
            }
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, and text direction 4 is
            // View.TEXT_DIRECTION_RTL, so text in right-to-left locales is forced to RTL.
            if (this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                textView.setTextDirection(4);
            }
            // The holder in the tag lets recycled rows skip findViewById in the else branch below.
            inflate.setTag(new ViewHolder(textView));
            view = inflate;
        } else {
            textView = ((ViewHolder) view.getTag()).label;
        }
        // The text is set on both paths, so a recycled row always shows its current item.
        textView.setText(getItemText(i));
        return view;
    }

    /**
     * Relies on getItem returning a non-null value, because toString is called on it.
     */
    public String getItemText(int i) {
        return getItem(i).toString();
    }

    public BaseTextAdapter<T> setBackgroundRes(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public BaseTextAdapter<T> setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public void setSkipDisabled(boolean disabled) {
        this.skipDisabled = disabled;
    }

    public boolean isSkipDisabled() {
        return this.skipDisabled;
    }

    public int getSkipPosition() {
        return this.skipPosition;
    }

    public void setSkipPosition(int position) {
        this.skipPosition = position;
    }

    public BaseTextAdapter<T> setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    /**
     * Caches a row's TextView inside the row's tag.
     */
    private static class ViewHolder {
        private TextView label;

        private ViewHolder(TextView textView) {
            this.label = textView;
        }
    }
}
