/*
 * Concrete binding for the upload-file list item: it finds its four views once and binds no data.
 * The constructor maps the tree into an indexed array, passes the entries to the parent in field
 * order, then marks itself dirty. executeBindings only clears the dirty flag, so each rebind is a
 * no-op.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkListItemMinorUploadFileBindingImpl extends IcpSdkListItemMinorUploadFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids get slots 1 to 3. The root card takes slot 0, so mapBindings is called
        // with size 4.
        sViewsWithIds.put(ResourceIds.imgFile, 1);
        sViewsWithIds.put(ResourceIds.imgFileDefault, 2);
        sViewsWithIds.put(ResourceIds.imgDelete, 3);
    }

    public IcpSdkListItemMinorUploadFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemMinorUploadFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects delete, file, default, card. The slots are therefore read as 3, 1, 2,
        // 0, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (CardView) bindings[0]
            );
        // Clears the tag used to find the root during mapping. setRootTag then records this
        // binding on the root for later lookups.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 1 leaves a pending rebind, which hasPendingBindings reports until
                // executeBindings sets the flag back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this binding, so any id is accepted and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the dirty flag; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
