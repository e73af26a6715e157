/*
 * Abstract RecyclerView adapter base using plain ViewHolder; it declares no members.
 */
package tw.net.zalratec.m.openpoint.view;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
