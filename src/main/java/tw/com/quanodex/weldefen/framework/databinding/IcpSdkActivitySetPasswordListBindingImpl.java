/*
 * Puts a supplied BaseAdapter into the password-list layout's ListView. setItemList stores the
 * adapter, marks bit 0x1 dirty and requests a rebind. executeBindings later copies and clears the
 * dirty mask under the lock, then calls setAdapter when either the adapter bit or the full-rebind
 * bit 0x2 is set. The toolbar and the ListView both come from the same three-slot array built at
 * construction.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivitySetPasswordListBindingImpl extends IcpSdkActivitySetPasswordListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is mapped by id; slot 1, the ListView, is not in this map.
        sViewsWithIds.put(ResourceIds.toolbarLayout, 2);
    }

    /**
     * -1L marks every bit dirty until invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout mboundView0;

    private final ListView mboundView1;

    public IcpSdkActivitySetPasswordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots: 0 root LinearLayout, 1 ListView, 2 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IcpSdkActivitySetPasswordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ToolbarLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Kept as a field because executeBindings writes the adapter into it on each qualifying
        // rebind.
        this.mboundView1 = (ListView)bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; with 0x3 as the mask it alone makes executeBindings
                // reapply the adapter, even a null one.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // 6: item list variable
        boolean variableSet = true;
        if (6 == variableId) {
            setItemList((BaseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemList(BaseAdapter ItemList) {
        this.mItemList = ItemList;
        synchronized(this) {
            // OR keeps any full-rebind bit already pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 6, the same id setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a setItemList call during the
            // rebind sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseAdapter itemList = mItemList;

        // Example: after only setItemList, dirtyFlags is 0x1 and 0x1 & 0x3 = 0x1, so the adapter
        // is set; with flags 0 the ListView is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setAdapter(itemList);
        }
    }
}
