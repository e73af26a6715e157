/*
 * Fills an online-bank list row from a BankInfo: its code and name go into two text views. A click
 * on the row calls the presenter's onDone without passing the model. Setters mark mDirtyFlags (0x1
 * model, 0x2 presenter, 0x4 full refresh) and request a rebind. executeBindings takes a copy of
 * the mask, clears it, and writes only what the set bits need.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.IndexedClickListener;


import app.payment.Callback;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

public class IcpSdkListItemSelectOnlineBankBindingImpl extends IcpSdkListItemSelectOnlineBankBinding implements IndexedClickListener.ClickCallback {

    /**
     * All three views are found through binding tags, so no id table is needed.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private final View.OnClickListener mCallback16;
    private long mDirtyFlags = -1L;

    public IcpSdkListItemSelectOnlineBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root RelativeLayout, 1 the code text and 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemSelectOnlineBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags served only to find the views and are cleared once the references are held.
        rlListItemRoot.setTag(null);
        tvBankCode.setTag(null);
        tvBankName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is a full refresh, because both masks below include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A presenter-only change (0x2) still counts as pending, although executeBindings does
            // nothing for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 15 are the same model and presenter ids used by the bank-select row; any
        // other id returns false.
        if (10 == variableId) {
            setModel((BankInfo) variable);
        }
        else if (15 == variableId) {
            setPresenter((Callback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(BankInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPresenter(Callback Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankInfo model = mModel;
        java.lang.String modelBankCode = null;
        java.lang.String modelBankName = null;

        // Runs on a new model (0x1) or a full refresh (0x4); 0x5 covers both.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model, both texts stay null and the views are cleared.
                if (model != null) {
                    // read model.BankCode
                    modelBankCode = model.BankCode;
                    // read model.BankName
                    modelBankName = model.BankName;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, which is the bind after construction unless
            // invalidateAll is called again.
            this.rlListItemRoot.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankCode, modelBankCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankName, modelBankName);
        }
    }
    /**
     * The click reads only the current presenter, and the model is neither checked nor passed, so
     * onDone fires for any row while a presenter is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        Callback presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onDone();
        }
    }
}
