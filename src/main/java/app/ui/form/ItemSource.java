/*
 * Abstract source of list items: section and item counts, enabled state and labels by position,
 * and binding a position onto a ViewBinder.
 */
package app.ui.form;

public abstract class ItemSource {

    public abstract int getSectionCount();

    public abstract int getItemCount();

    public abstract boolean isItemEnabled(int position);

    public abstract String getLabel(int position);

    public abstract void bindItem(ViewBinder viewHolder, int position);

    public abstract ViewBinder getBinder();
}
