/*
 * Implements the verify-SMS binding. The public constructor has mapBindings fill a three-slot
 * array from the view tree, with the root in slot 0 and the id table supplying slots 1 and 2, and
 * the private constructor casts those slots into the base fields. A lock-guarded dirty-flag word
 * records pending bindings: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it. setVariable dispatches two variable ids to setters that only store their argument.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.TransferRecord;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.security.SmsBundleReader;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivityVerifySmsBindingImpl extends IcpSdkActivityVerifySmsBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must agree with the casts in the private constructor, and 3 passed to
    // mapBindings equals these two slots plus the root's slot 0.
    sViewsWithIds.put(ResourceIds.toolbarLayout, 1);
    sViewsWithIds.put(ResourceIds.frameLayout, 2);
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x4L.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;

  public IcpSdkActivityVerifySmsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IcpSdkActivityVerifySmsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes frameLayout and slot 1 toolbarLayout, the reverse of slot order, to match the
    // base constructor's parameter order.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (ToolbarLayout) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's plain tag has already been read by mapBindings and is cleared; setRootTag then
    // attaches this binding to root.
    this.rootLayout.setTag(null);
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
        // After construction this returns true, since the flags hold 0x4L, until executeBindings
        // sets them to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any other id returns false, and a value of the wrong type for either id throws
    // ClassCastException at its cast.
    boolean variableSet = true;
    // variable ids of verifySMSModel and verifySMSPresenter
    if (43 == variableId) {
      setVerifySMSModel((TransferRecord) variable);
    }
    else if (46 == variableId) {
      setVerifySMSPresenter((SmsBundleReader) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVerifySMSModel(TransferRecord VerifySMSModel) {
    this.mVerifySMSModel = VerifySMSModel;
  }
  @Override
  public void setVerifySMSPresenter(SmsBundleReader VerifySMSPresenter) {
    this.mVerifySMSPresenter = VerifySMSPresenter;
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
}
