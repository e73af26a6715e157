package tw.net.zalratec.m.openpoint.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages of an Infinite711ViewPager2: a RecyclerView adapter, the kind a ViewPager2 pages
 * through.
 */
public abstract class ItemPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
