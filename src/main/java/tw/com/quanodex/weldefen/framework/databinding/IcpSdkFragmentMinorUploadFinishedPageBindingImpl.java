/*
 * Fills the seven view fields of the upload-finished page from an inflated tree and tracks one
 * dirty bit, since nothing is bound to data. sViewsWithIds assigns slots 1 to 6 to view ids.
 * mapBindings produces an array of size 7 from the root, and the private constructor casts each
 * slot into place. The constructor then tags the root with this binding and calls invalidateAll.
 * executeBindings clears the bit and does nothing else.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkFragmentMinorUploadFinishedPageBindingImpl extends IcpSdkFragmentMinorUploadFinishedPageBinding {

    /**
     * No included layouts, so there is nothing for mapBindings to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 stays for the root LinearLayout. view4 takes slot 4 and is passed on as a plain
        // View, and tvUploadFinishInfo takes slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.scrollView, 1);
        sViewsWithIds.put(ResourceIds.imageView51, 2);
        sViewsWithIds.put(ResourceIds.textView158, 3);
        sViewsWithIds.put(ResourceIds.view4, 4);
        sViewsWithIds.put(ResourceIds.tvUploadFinishInfo, 5);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 6);
    }

    public IcpSdkFragmentMinorUploadFinishedPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentMinorUploadFinishedPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, BottomLayout first, so slots are read as 6,
        // 2, 0, 1, 3, 5, 4. A view of another class than its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // The root's tag is cleared before this binding is stored on the root by setRootTag.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit 0x1, leaving a rebind
                // pending until executeBindings.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
