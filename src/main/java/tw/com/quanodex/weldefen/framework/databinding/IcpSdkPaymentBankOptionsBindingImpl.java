/*
 * Implements the bank option row binding by tracking four dirty bits and copying the model's
 * bankName and bankAccount observable strings into two text views. setModel, the field-change
 * callbacks and invalidateAll only set bits under the instance lock and request a rebind.
 * executeBindings later takes and clears the bits, re-reads just the affected values and updates
 * only the views they feed. Registrations in slots 0 and 1 let changes to the two ObservableFields
 * reach onFieldChange, which marks the matching bit.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import account.BankAccountModel;

import app.res.ResourceIds;

public class IcpSdkPaymentBankOptionsBindingImpl extends IcpSdkPaymentBankOptionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only rlListItemRoot is looked up by id, into slot 4. mapBindings fills slots 0 to 3 from the
    // layout's tagged views, whose tags the constructor then clears, giving the five slots
    // requested below.
    sViewsWithIds.put(ResourceIds.rlListItemRoot, 4);
  }

  public IcpSdkPaymentBankOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private IcpSdkPaymentBankOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of two local fields matches the two observable registrations: slot 0 for
    // bankAccount and slot 1 for bankName.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.clRoot.setTag(null);
    this.ivBankIcon.setTag(null);
    this.tvBankName.setTag(null);
    this.tvCoopBank.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with bit 0x8 so that the first pass refreshes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because bit 0x8 lies inside every mask executeBindings tests and
      // so alone forces all updates.
      mDirtyFlags = 8L;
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
    // Id 10 is the same id setModel notifies with. Any other id is left unset and reported as
    // false.
    if (10 == variableId) {
      setModel((BankAccountModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable BankAccountModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x4 makes the next pass re-read both fields of the new model and re-register them,
      // which drops the listeners on the previous model's fields.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelBankAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeModelBankName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelBankAccount(androidx.databinding.ObservableField<java.lang.String> ModelBankAccount, int fieldId) {
    // fieldId 0 is the whole-value notification an ObservableField sends from set. Other ids are
    // ignored and reported as not handled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelBankName(androidx.databinding.ObservableField<java.lang.String> ModelBankName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the bits under the lock means a change arriving mid-pass sets fresh
      // bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelBankNameGet = null;
    java.lang.String modelBankAccountGet = null;
    BankAccountModel Model = mModel;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd covers full invalidation, a new model or a bankAccount change. After setModel the
        // bits are 0xc, so both this block and the bankName block run. A later bankName.set gives
        // 0x2, so only the bankName block runs.
        if ((dirtyFlags & 0xdL) != 0) {
          androidx.databinding.ObservableField<java.lang.String> ModelBankAccount = null;
          if (Model != null) {
            // read Model.bankAccount
            ModelBankAccount = Model.bankAccount;
          }
          // Registering null when the model or field is null drops any earlier listener in slot 0,
          // and the text then becomes null.
          updateRegistration(0, ModelBankAccount);

          if (ModelBankAccount != null) {
            // read Model.bankAccount.get()
            modelBankAccountGet = ModelBankAccount.get();
          }
        }

        if ((dirtyFlags & 0xeL) != 0) {
          androidx.databinding.ObservableField<java.lang.String> ModelBankName = null;
          if (Model != null) {
            // read Model.bankName
            ModelBankName = Model.bankName;
          }
          updateRegistration(1, ModelBankName);

          if (ModelBankName != null) {
            // read Model.bankName.get()
            modelBankNameGet = ModelBankName.get();
          }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // Runs only for full invalidation or a new model, never for field changes alone.
      this.ivBankIcon.setImageResource(0);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankName, modelBankNameGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoopBank, modelBankAccountGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Model.bankAccount
      flag 1 (0x2L): Model.bankName
      flag 2 (0x4L): model
      flag 3 (0x8L): null
    flag mapping end*/
}
