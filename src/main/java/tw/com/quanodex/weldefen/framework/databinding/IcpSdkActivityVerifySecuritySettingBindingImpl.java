/*
 * Implements the verify-security-setting binding. A static table maps each view id to a slot, the
 * public constructor has mapBindings walk the inflated tree into a 13-slot array, and the private
 * one casts the slots into the base-class fields. A dirty-flag word, guarded by this object's
 * lock, records pending bindings: construction and invalidateAll set it and request a rebind, and
 * executeBindings clears it. setVariable routes one numeric variable id to the presenter setter,
 * which only stores the value, and onFieldChange returns false with no observable fields tracked.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.security.VerifySecurityHandler;

import app.res.ResourceIds;

public class IcpSdkActivityVerifySecuritySettingBindingImpl extends IcpSdkActivityVerifySecuritySettingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is kept for the root view, so the ids take slots 1 to 12, which is why mapBindings is
    // asked for 13 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.toolbar, 1);
    sViewsWithIds.put(ResourceIds.toolbarLeftLayout, 2);
    sViewsWithIds.put(ResourceIds.toolbarLeftArrow, 3);
    sViewsWithIds.put(ResourceIds.toolbarLeftText, 4);
    sViewsWithIds.put(ResourceIds.toolbarTitle, 5);
    sViewsWithIds.put(ResourceIds.toolbarRightvector, 6);
    sViewsWithIds.put(ResourceIds.toolbarRefresh, 7);
    sViewsWithIds.put(ResourceIds.toolbarClose, 8);
    sViewsWithIds.put(ResourceIds.toolbarRightLayout, 9);
    sViewsWithIds.put(ResourceIds.toolbarRightImage, 10);
    sViewsWithIds.put(ResourceIds.toolbarRightText, 11);
    sViewsWithIds.put(ResourceIds.frameLayout, 12);
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x2L before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  public IcpSdkActivityVerifySecuritySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  /**
   * The order of super's parameters differs from slot order: frameLayout is slot 12 but the first
   * view argument, and toolbarClose is slot 8 but passed third. Each cast must match the view type
   * in the layout, or construction throws ClassCastException.
   */
  private IcpSdkActivityVerifySecuritySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[12]
        , (Toolbar) bindings[1]
        , (ImageView) bindings[8]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[4]
        , (ImageView) bindings[7]
        , (ImageView) bindings[10]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[11]
        , (ImageView) bindings[6]
        , (TextView) bindings[5]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag, which mapBindings has already read; setRootTag then stores this
    // binding on root so the view can lead back to it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // From here hasPendingBindings returns true until executeBindings resets the word to 0.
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
  public boolean setVariable(int variableId, Object variable)  {
    // Any other id returns false, and a presenter of the wrong type throws ClassCastException at
    // the cast.
    boolean variableSet = true;
    // variable id of verifySecurityPresenter
    if (49 == variableId) {
      setVerifySecurityPresenter((VerifySecurityHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVerifySecurityPresenter(VerifySecurityHandler VerifySecurityPresenter) {
    this.mVerifySecurityPresenter = VerifySecurityPresenter;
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
