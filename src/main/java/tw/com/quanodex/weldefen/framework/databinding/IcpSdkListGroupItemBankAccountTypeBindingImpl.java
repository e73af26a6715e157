/*
 * Concrete binding for the bank account type row, which writes the model's name and a fixed
 * resource color into tvType. Flag 0x1 marks a new model and 0x4 marks a full invalidation.
 * executeBindings snapshots and clears the flags under the lock, then redraws the text only when
 * either bit is set. The presenter is stored but never read here, so setting it neither flags nor
 * rebinds.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import model.BankTypeItemModel;
import app.payment.BankSelectCallback;


import app.res.ColorIds;

public class IcpSdkListGroupItemBankAccountTypeBindingImpl extends IcpSdkListGroupItemBankAccountTypeBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public IcpSdkListGroupItemBankAccountTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are filled without an id map, since sViewsWithIds is null: slot 0 is the
    // RelativeLayout root and slot 1 is the TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private IcpSdkListGroupItemBankAccountTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.rlListItemRoot.setTag(null);
    this.tvType.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Id 10 routes to setModel and id 15 to setPresenter. Any other id returns false, so the caller
   * knows the value was not consumed.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (10 == variableId) {
        setModel((BankTypeItemModel) variable);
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
  public void setModel(@Nullable BankTypeItemModel Model) {
    this.mModel = Model;
    // 0x1 is one of the two bits that executeBindings tests (mask 0x5), so any new model, even
    // null, refreshes the text.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setPresenter(@Nullable BankSelectCallback Presenter) {
    this.mPresenter = Presenter;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setter that runs during this pass raises a
      // fresh flag instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        int textColor = 0;
        String modelName = null;
        BankTypeItemModel model = mModel;
        // Example: after only setModel the snapshot is 0x1, and 0x1 & 0x5 is nonzero, so the name
        // is read again. A null model leaves modelName null, and the text is set to null.
        if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= 0x10L;

                if (model != null) {
                    // read model.name
                    modelName = model.name;
                }

                // The color comes from a resource rather than from the model, and it is reapplied
                // on every pass that updates the text.
                textColor = ViewDataBinding.getColorFromResource(tvType, ColorIds.bankAccountTypeText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvType, modelName);
            this.tvType.setTextColor(textColor);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
