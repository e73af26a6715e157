/*
 * Concrete binding for the re-verification page. A static table assigns each id-bearing view a
 * slot number, mapBindings fills an array by those slots while walking the inflated tree, and the
 * private constructor casts each slot and passes it to the parent constructor in that
 * constructor's parameter order. The layout has no variables or observed fields, so the dirty-flag
 * cycle only records one pending pass, and executeBindings just clears it.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IcpSdkFragmentReVerifyIdPageBindingImpl extends IcpSdkFragmentReVerifyIdPageBinding {

  /**
   * Null because the layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps a view's resource id to its slot in the bindings array. Slots run from 1 to 28 because
    // slot 0 is the root view, which is why the constructor asks mapBindings for 29 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.guideline12, 1);
    sViewsWithIds.put(ResourceIds.guideline13, 2);
    sViewsWithIds.put(ResourceIds.textView106, 3);
    sViewsWithIds.put(ResourceIds.textView110, 4);
    sViewsWithIds.put(ResourceIds.tilIDNo, 5);
    sViewsWithIds.put(ResourceIds.tvReVerifyIdNo, 6);
    sViewsWithIds.put(ResourceIds.clRegisterId, 7);
    sViewsWithIds.put(ResourceIds.textView41, 8);
    sViewsWithIds.put(ResourceIds.textView43, 9);
    sViewsWithIds.put(ResourceIds.tvReVerifyIdYear, 10);
    sViewsWithIds.put(ResourceIds.textView46, 11);
    sViewsWithIds.put(ResourceIds.tvReVerifyIdMonth, 12);
    sViewsWithIds.put(ResourceIds.textView48, 13);
    sViewsWithIds.put(ResourceIds.tvReVerifyIdDay, 14);
    sViewsWithIds.put(ResourceIds.textView52, 15);
    sViewsWithIds.put(ResourceIds.constraintLayout11, 16);
    sViewsWithIds.put(ResourceIds.issueLocText, 17);
    sViewsWithIds.put(ResourceIds.issueLocWarning, 18);
    sViewsWithIds.put(ResourceIds.tvReVerifyIdLocation, 19);
    sViewsWithIds.put(ResourceIds.view5, 20);
    sViewsWithIds.put(ResourceIds.imageView10, 21);
    sViewsWithIds.put(ResourceIds.linearLayout18, 22);
    sViewsWithIds.put(ResourceIds.issueTypeText, 23);
    sViewsWithIds.put(ResourceIds.rgRegisterIdIssued, 24);
    sViewsWithIds.put(ResourceIds.rbRegisterIdIssuedFirst, 25);
    sViewsWithIds.put(ResourceIds.rbRegisterIdIssuedSupply, 26);
    sViewsWithIds.put(ResourceIds.rbRegisterIdIssuedReissue, 27);
    sViewsWithIds.put(ResourceIds.bottomLayout, 28);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public IcpSdkFragmentReVerifyIdPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Example: the view with id ResourceIds.guideline12 is found in the tree and stored at
    // bindings[1], which the private constructor then casts to Guideline.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private IcpSdkFragmentReVerifyIdPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example,
    // rbRegisterIdIssuedReissue is bindings[27] yet comes before rbRegisterIdIssuedSupply at
    // bindings[26], so reordering either list silently swaps fields. The 0 means no fields are
    // observed.
    super(bindingComponent, root, 0
        , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[23]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.RadioButton) bindings[25]
        , (android.widget.RadioButton) bindings[27]
        , (android.widget.RadioButton) bindings[26]
        , (android.widget.RadioGroup) bindings[24]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.view.View) bindings[20]
        );
    // Slot 0 holds the root ConstraintLayout, which has no public field.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag so that setRootTag can then store this binding on the root,
    // letting the binding be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because the layout has no expressions to track separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings runs and zeroes the flags.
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
    // Nothing is observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate, so a binding pass only resets the pending state.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set, so the binding counts as pending even before the constructor narrows
   * the flags to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
