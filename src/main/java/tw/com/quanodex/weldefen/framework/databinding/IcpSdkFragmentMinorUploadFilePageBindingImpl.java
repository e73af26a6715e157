/*
 * Builds the upload-file page binding by walking an inflated tree and placing its eight views into
 * typed fields. The layout has no data variables. sViewsWithIds maps seven view ids to slots 1 to
 * 7, and mapBindings returns the array that the private constructor unpacks. The constructor
 * clears the root tag, stores this binding on the root and calls invalidateAll, which sets
 * mDirtyFlags. A later executeBindings only resets those flags.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkFragmentMinorUploadFilePageBindingImpl extends IcpSdkFragmentMinorUploadFilePageBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array from mapBindings, with slot 0 reserved for the root.
        // llUpload is at slot 3 and imageView50 at slot 4, matching the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.scrollView, 1);
        sViewsWithIds.put(ResourceIds.textView162, 2);
        sViewsWithIds.put(ResourceIds.llUpload, 3);
        sViewsWithIds.put(ResourceIds.imageView50, 4);
        sViewsWithIds.put(ResourceIds.textView163, 5);
        sViewsWithIds.put(ResourceIds.rvMinorFile, 6);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 7);
    }

    public IcpSdkFragmentMinorUploadFilePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers slot 0 plus slots 1 through 7. A count below the highest slot plus one would
        // leave a view out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentMinorUploadFilePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in superclass parameter order, so slots appear as 7, 4, 3, 0, 6, 1, 2,
        // 5. Both LinearLayout parameters come from different slots: 3 for llUpload and 0 for
        // main.
        super(bindingComponent, root, 0
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.main.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with all bits set, and invalidateAll replaces that with 0x1 and
        // schedules the rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use, so the flags are assigned rather than combined.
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
