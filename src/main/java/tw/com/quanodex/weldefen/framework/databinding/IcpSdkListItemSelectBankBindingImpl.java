/*
 * Fills one bank-list row from a BankModel: the bank code and name go into two text views, and the
 * model's flags show or hide a maintenance label and a divider. A click on the row passes the
 * model to a BankSelectCallback. Each setter records what changed in the dirty bitmask mDirtyFlags
 * and asks for a rebind. executeBindings later takes a copy of that mask, clears it, and updates
 * only the views the set bits affect. Bit 0x1 marks a new model, 0x2 a new presenter and 0x4 a
 * full refresh, which also attaches the click listener.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.IndexedClickListener;

import model.BankModel;

import app.payment.BankSelectCallback;

public class IcpSdkListItemSelectBankBindingImpl extends IcpSdkListItemSelectBankBinding implements IndexedClickListener.ClickCallback {

    /**
     * No included layouts and no views found only by id: all five views in the row carry binding
     * tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private final View.OnClickListener mCallback17;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;

    public IcpSdkListItemSelectBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the five tagged views into an array, and the private constructor
        // casts its slots 0 to 4 in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemSelectBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // The tags were needed only to find the views, so they are cleared once the references are
        // held.
        rlListItemRoot.setTag(null);
        tvBankCode.setTag(null);
        tvBankName.setTag(null);
        tvIsMaintain.setTag(null);
        this.view.setTag(null);
        // Ties this binding to the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough for a full refresh, because both masks tested in
                // executeBindings (0x4 and 0x5) include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a presenter-only 0x2 that leads to no view
            // update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 10 maps to the model and id 15 to the presenter; any other id returns false, meaning
        // the variable is not part of this layout.
        if (10 == variableId) {
            setModel((BankModel) variable);
        }
        else if (15 == variableId) {
            setPresenter((BankSelectCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(BankModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPresenter(BankSelectCallback Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to watch (the local field count passed to super is 0), so
        // field changes never cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the same lock the setters use, so a bit set
            // during this pass starts the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankModel model = mModel;
        boolean modelIsShowDivider = false;
        java.lang.String modelBankName = null;
        java.lang.String modelBankCode = null;
        java.lang.Boolean modelIsMaintain = null;
        boolean modelIsMaintainBooleanFalse = false;
        int modelIsShowDividerViewVISIBLEViewGONE = 0;
        int modelIsMaintainViewVISIBLEViewGONE = 0;

        // 0x5 means a new model (0x1) or a full refresh (0x4); a presenter-only change skips all
        // view work, because the presenter is read only when the row is clicked.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves the defaults in place: both texts null, and the divider and
                // maintenance label GONE.
                if (model != null) {
                    // read model.BankName
                    modelBankName = model.BankName;
                    // read model.isShowDivider
                    modelIsShowDivider = model.isShowDivider;
                    // read model.BankCode
                    modelBankCode = model.BankCode;
                    // read model.IsMaintain
                    modelIsMaintain = model.IsMaintain;
                }


                if((dirtyFlags & 0x5L) != 0) {
                    if(modelIsShowDivider) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read View.VISIBLE : View.GONE
                    modelIsShowDividerViewVISIBLEViewGONE = ((modelIsShowDivider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // null-safe unboxing of model.IsMaintain
                modelIsMaintainBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(modelIsMaintain);
            if((dirtyFlags & 0x5L) != 0) {
                if(modelIsMaintainBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read model.IsMaintain ? View.VISIBLE : View.GONE
                modelIsMaintainViewVISIBLEViewGONE = ((modelIsMaintainBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listener is attached only on a full refresh, so setting a new model does not attach
        // it again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rlListItemRoot.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankCode, modelBankCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankName, modelBankName);
            // Example: IsMaintain Boolean.TRUE shows the label; null unboxes to false and, like
            // false, gives GONE.
            this.tvIsMaintain.setVisibility(modelIsMaintainViewVISIBLEViewGONE);
            this.view.setVisibility(modelIsShowDividerViewVISIBLEViewGONE);
        }
    }

    /**
     * Reads mModel and mPresenter when the click happens, so a presenter set after the last bind
     * still receives it. A null IsMaintain unboxes to false, so such a bank can still be selected.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        BankModel model = mModel;
        // presenter
        BankSelectCallback presenter = mPresenter;
        // banks under maintenance cannot be selected
        if (model != null && !androidx.databinding.ViewDataBinding.safeUnbox(model.IsMaintain) && presenter != null) {
            presenter.onSelect(model);
        }
    }
}
