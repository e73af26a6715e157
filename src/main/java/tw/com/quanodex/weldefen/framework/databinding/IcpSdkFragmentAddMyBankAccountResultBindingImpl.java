/*
 * Pushes a ResultModel into the simpler result screen. setModel stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later copies the status, detail and left-click value
 * into the views and picks the status color and icon from success. The constructor locates the
 * views, clears their binding tags and calls invalidateAll, whose bit 0x2 forces the first full
 * bind. Flags are read and cleared under the object's lock, so a setter that runs during a bind is
 * not lost.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ge.ResultModel;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds;

import androidx.appcompat.content.res.AppCompatResources;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public class IcpSdkFragmentAddMyBankAccountResultBindingImpl extends IcpSdkFragmentAddMyBankAccountResultBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the body has a fixed slot, 5; slots 0 to 4 come from tagged views. The size 6 below
        // covers slot 5.
        sViewsWithIds.put(ResourceIds.rlBody, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public IcpSdkFragmentAddMyBankAccountResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentAddMyBankAccountResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BottomLayout) bindings[4]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Each view captured through its tag has that tag cleared once stored.
        this.bottomLayout.setTag(null);
        this.ivStatus.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDetail.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh. executeBindings tests 0x3, so either this bit or the
                // model bit 0x1 rebinds the same views.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: model
        if (10 == variableId) {
            setModel((ResultModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ResultModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Copying and zeroing together under the lock lets a setter that runs mid-bind leave a
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResultModel model = mModel;
        boolean modelSuccess = false;
        Drawable modelSuccessIvStatusDrawable = null;
        CharSequence modelDetail = null;
        String modelLeftClick = null;
        String modelStatus = null;
        int modelSuccessTvStatusTextColor = 0;

        // Example: after setModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so all five view
        // updates run. When no bit is set, the pass leaves the views unchanged.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the texts and click value null and success false, so the
                // failure color and icon are shown.
                if (model != null) {
                    // read model.detail
                    modelDetail = model.detail;
                    // read model.leftClick
                    modelLeftClick = model.leftClick;
                    // read model.status
                    modelStatus = model.status;
                    // read model.success
                    modelSuccess = model.success;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSuccess) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.success ? @color/colorSuccess : @color/colorFailure
                modelSuccessTvStatusTextColor = ((modelSuccess) ? (getColorFromResource(tvStatus, ColorIds.colorSuccess)) : (getColorFromResource(tvStatus, ColorIds.colorFailure)));
                // read model.success ? success icon : failure icon
                modelSuccessIvStatusDrawable = AppCompatResources.getDrawable(ivStatus.getContext(), (modelSuccess) ? (DrawableIds.iconSuccess) : (DrawableIds.iconFailure));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the left click is bound here; this binding never touches the right click or the
            // titles of BottomLayout.
            this.bottomLayout.setOnLeftClick(modelLeftClick);
            ImageViewBindingAdapter.setImageDrawable(this.ivStatus, modelSuccessIvStatusDrawable);
            TextViewBindingAdapter.setText(this.tvDetail, modelDetail);
            TextViewBindingAdapter.setText(this.tvStatus, modelStatus);
            this.tvStatus.setTextColor(modelSuccessTvStatusTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
