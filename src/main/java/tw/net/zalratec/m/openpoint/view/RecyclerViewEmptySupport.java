/*
 * A RecyclerView that keeps a separate empty view in step with its adapter. The empty view is
 * shown when the adapter has no items or the special flag is set, and is hidden otherwise.
 * setAdapter moves the data observer from the old adapter to the new one and runs it once.
 * setVisibility re-applies the same rule and hides the empty view whenever the list becomes
 * invisible or gone. setEmptyView and setSpecialFlag only store their values, which take effect at
 * the next data, adapter or visibility change.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;
    private boolean specialFlag = false;
    private Adapter observedAdapter;

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering stops later changes in the previous adapter from toggling this empty view.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(observer);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            observedAdapter = adapter;
        }

        // Registering does not fire a change, so running the observer once applies the rule to the
        // new adapter at once.
        observer.onChanged();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        //收到visible時，檢查要不要判斷empty / 收到invidible / gone 時，直接要隱藏empty view
        if (this.getVisibility() == View.VISIBLE) {
            Adapter adapter = getAdapter();
            //沒有 adapter 或是 empty view 不存在時不動作
            if (adapter != null && emptyView != null) {
                // With the flag set, the empty view shows even when the list has items, for
                // example 5 items with specialFlag true.
                if (adapter.getItemCount() == 0 || specialFlag) {
                    emptyView.setVisibility(VISIBLE);
                } else {
                    emptyView.setVisibility(GONE);
                }
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
    }

    /**
     * With no data while the list itself is hidden, the observer leaves the empty view as it is
     * rather than hiding it; setVisibility handles that case.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();


            //沒有 adapter 或是 empty view 不存在時不動作
            if (adapter != null && emptyView != null) {

                //data adapter 沒有數據或是 specialFlag 打開才顯示
                if (adapter.getItemCount() == 0 || specialFlag) {
                    //只有本身可見時才顯示 empty view
                    if (RecyclerViewEmptySupport.this.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * 設定沒有資料時顯示的 view
     *
     * @param emptyView 沒有資料時顯示的 view
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;

    }


    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }


    /**
     * Changing the flag does not refresh the empty view by itself; the next onChanged or
     * setVisibility call applies it.
     */
    public void setSpecialFlag(boolean specialFlag) {
        this.specialFlag = specialFlag;
    }



}
