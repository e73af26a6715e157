/*
 * Concrete alert button binding. It maps a LinearLayout, a clickable RelativeLayout and a
 * TextView, writes the model's content into the TextView, and forwards clicks on the
 * RelativeLayout to the presenter. Dirty bits are 0x1 for a new model, 0x2 for a new presenter and
 * 0x4 for invalidateAll. Only 0x1 or 0x4 refresh the text, and only 0x4 attaches the click
 * listener. The listener is built with this object as its callback, and _internalCallbackOnClick
 * reads both fields at click time, so later setter calls take effect without reattaching.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.IndexedClickListener;

import model.DialogButtonModel;

import app.events.EventHandler;

public class IcpSdkListItemAlertBtnBindingImpl extends IcpSdkListItemAlertBtnBinding implements IndexedClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final RelativeLayout mboundView1;
  @NonNull
  private final TextView mboundView2;
  // listeners
  private final View.OnClickListener mCallback21;

  public IcpSdkListItemAlertBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are filled without an id map: slot 0 is the LinearLayout, slot 1 the
    // RelativeLayout and slot 2 the TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IcpSdkListItemAlertBtnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback21 = new IndexedClickListener(this, 1);
    // The listener has to exist before the first pass, because bit 0x4, set here, is what attaches
    // it.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 3 routes to the model setter and id 4 to the presenter setter; any other id returns
      // false.
      if (3 == variableId) {
        setDialogButtonModel((DialogButtonModel) variable);
    }
    else if (4 == variableId) {
        setDialogButtonPresenter((EventHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDialogButtonModel(@Nullable DialogButtonModel DialogButtonModel) {
    this.mDialogButtonModel = DialogButtonModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setDialogButtonPresenter(@Nullable EventHandler DialogButtonPresenter) {
    this.mDialogButtonPresenter = DialogButtonPresenter;
    synchronized(this) {
        // Raises 0x2 and requests a pass, but executeBindings tests no mask that includes 0x2. For
        // a snapshot of 0x2, both 0x2 & 0x5 and 0x2 & 0x4 are zero, so the pass only clears the
        // flags.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String dialogButtonModelContent = null;
    DialogButtonModel dialogButtonModel = mDialogButtonModel;

        if ((dirtyFlags & 0x5L) != 0) {
                if (dialogButtonModel != null) {
                    // read dialogButtonModel.content
                    dialogButtonModelContent = dialogButtonModel.content;
                }
        }
        // Only a full invalidation attaches the listener. A presenter change needs no
        // reattachment, because clicks read the field directly.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback21);
        }
        // Example: after setDialogButtonModel the snapshot is 0x1. Since 0x1 & 0x5 is nonzero, the
        // content (null when the model is null) is set as the text, and since 0x1 & 0x4 is zero,
        // the listener stays as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, dialogButtonModelContent);
        }
  }
  /**
   * sourceId and the clicked view are not consulted. The presenter is checked and then called
   * through the same local, so a setter running in between cannot change which object gets called.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // dialogButtonModel
    DialogButtonModel dialogButtonModel = mDialogButtonModel;
    // presenter
    EventHandler presenter = mDialogButtonPresenter;

        // With no presenter the click is dropped. When a presenter is set, a null model is still
        // passed through to it.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onEvent(dialogButtonModel);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
