/*
 * Binds the description list row so that its single label shows the ItemInfo title. setItemInfo
 * marks bit 0x1 and requests a rebind, and executeBindings takes the bits under the lock and
 * rewrites the label only when the item or full-pass bit is present. The presenter setter only
 * stores the handler, and no view or listener here reads it.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.TypeEventHandler;
import model.ItemInfo;
import app.res.ResourceIds;

public class IcpSdkListItemDescriptionBindingImpl extends IcpSdkListItemDescriptionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is mapped by id into slot 2. The root and the label fill slots 0 and 1 by
        // tag.
        sViewsWithIds.put(ResourceIds.line_view, 2);
    }

    public IcpSdkListItemDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are requested; slot 0 is the root, cast to LinearLayout as itemLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate the root and the label.
        this.itemLayout.setTag(null);
        this.itemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit, and it falls inside the 0x5 mask executeBindings
                // tests.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 7 are the same ids the other list-item bindings use for these two variables.
        if (5 == variableId) {
            setItemInfo((ItemInfo) variable);
        }
        else if (7 == variableId) {
            setItemPresenter((TypeEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInfo(@Nullable ItemInfo ItemInfo) {
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            // Bit 0x1 plus the notify and rebind means a new item reaches the label on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(@Nullable TypeEventHandler ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a setter running concurrently dirties the
        // next pass instead.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemInfoTitle = null;
        ItemInfo itemInfo = mItemInfo;

        // Example: with itemInfo null the title stays null, and setText clears the label.
        if ((dirtyFlags & 0x5L) != 0) {
            if (itemInfo != null) {
                // read itemInfo.title
                ItemInfoTitle = itemInfo.title;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, ItemInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInfo
        flag 1 (0x2L): itemPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
