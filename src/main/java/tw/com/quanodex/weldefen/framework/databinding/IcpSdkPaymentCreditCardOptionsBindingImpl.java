/*
 * Implements the credit card option row binding as view lookup alone. It maps five views by id
 * into slots of the array mapBindings fills, passes them to the parent constructor and keeps a
 * single dirty bit. With no variables or observable fields, executeBindings only clears that bit,
 * so a rebind changes nothing on screen.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkPaymentCreditCardOptionsBindingImpl extends IcpSdkPaymentCreditCardOptionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 come from these ids and slot 0 is the root, six slots in all, as requested from
    // mapBindings.
    sViewsWithIds.put(ResourceIds.rlListItemRoot, 1);
    sViewsWithIds.put(ResourceIds.ivBankIcon, 2);
    sViewsWithIds.put(ResourceIds.tvBankName, 3);
    sViewsWithIds.put(ResourceIds.tvNickname, 4);
    sViewsWithIds.put(ResourceIds.tvCoopBank, 5);
  }

  public IcpSdkPaymentCreditCardOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private IcpSdkPaymentCreditCardOptionsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields because nothing observable is registered. The array indices are reordered
    // here: for example, ivBankIcon is slot 2 but the second view argument.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.clRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The only flag. It makes hasPendingBindings report true until the first pass runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
