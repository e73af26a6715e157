/*
 * Builds the key cells of the number keyboard grid from an ordered list of map entries, one
 * KeyItem each. Each cell's value view carries the key's value, which the shared click listener
 * reads to tell keys apart. Values "y" and "x" get special handling: "y" hides its title and shows
 * an icon or its label as a hint, and "x" shows the overlay drawable when one is set. Text size,
 * color, listener and overlay are read inside getView, so a change reaches only cells built
 * afterwards.
 */
package tw.com.lanrifen.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class KeyboardAdapter extends BaseAdapter {
    /**
     * The list order is the grid order, left to right and then top to bottom; the map keys are not
     * read here.
     */
    private List<Map.Entry<Integer, KeyItem>> items;
    private float textSize;
    private int textColor;
    private View.OnClickListener clickListener;
    private Drawable overlayDrawable;
    private Context context;

    public KeyboardAdapter(Context context) {
        this.context = context;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map.Entry<Integer, KeyItem> item = this.items.get(position);
        KeyItem key = item.getValue();
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(KeyboardLayoutIds.keyItemLayout, null);
        KeyboardAdapter.KeyViewHolder holder = new KeyboardAdapter.KeyViewHolder();
        holder.title = (TextView)convertView.findViewById(KeyboardViewIds.keyTitle);
        holder.value = (TextView)convertView.findViewById(KeyboardViewIds.keyValue);
        holder.image = (ImageView)convertView.findViewById(KeyboardViewIds.keyImage);
        holder.hint = (TextView)convertView.findViewById(KeyboardViewIds.keyHint);
        convertView.setTag(holder);
        // Ordinary keys, including "x": the label becomes the title, the value is stored in the
        // value view for the click handler, and an icon, if given, is shown in place of the title.
        if (!key.getValue().equals("y")) {
            holder.title.setText(key.getLabel());
            holder.value.setText(key.getValue());
            // Pixels, matching the raw dimension read from the attributes.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            holder.title.setTextColor(this.textColor);
            if (key.getIconRes() != 0) {
                // An invisible view keeps its space in the cell.
                holder.title.setVisibility(View.INVISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageDrawable(convertView.getResources().getDrawable(key.getIconRes()));
            }
        }

        if (this.clickListener != null) {
            // One listener serves every cell, so it must find out which key was pressed from the
            // value view inside the clicked cell.
            convertView.setOnClickListener(this.clickListener);
        }

        // The submit key keeps an invisible title "y" and its value. With no icon, its label
        // appears in the hint view instead; for example, the default entry has label "" and icon
        // 0, so the hint shows empty text.
        if (key.getValue().equals("y")) {
            holder.title.setVisibility(View.INVISIBLE);
            holder.title.setText("y");
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            holder.title.setTextColor(this.textColor);
            holder.value.setText(key.getValue());
            if (key.getIconRes() != 0) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageDrawable(convertView.getResources().getDrawable(key.getIconRes()));
            } else {
                holder.hint.setVisibility(View.VISIBLE);
                holder.hint.setText(key.getLabel());
            }
        }

        // Checked last so the overlay replaces any icon set above; with no overlay, the delete key
        // keeps its plain label.
        if (key.getValue().equals("x") && this.overlayDrawable != null) {
            holder.title.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(this.overlayDrawable);
        }

        return convertView;
    }

    public int getCount() {
        return this.items.size();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setItems(List<Map.Entry<Integer, KeyItem>> items) {
        this.items = items;
    }

    public void setOnKeyClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
    }

    /**
     * Attached as the view tag. Views are inflated anew on each call, so the tag is not read back
     * here.
     */
    class KeyViewHolder {
        TextView hint;
        TextView title;
        TextView value;
        ImageView image;

        KeyViewHolder() {
        }
    }
}
