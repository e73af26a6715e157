/*
 * Concrete binding for the expandable bank type row. It shows the model's name, hides the arrow
 * unless the model is expandable, and swaps the arrow drawable by the model's observable
 * isExpanded value. Three dirty bits drive it: 0x2 for a new model, 0x1 for an isExpanded change
 * reported through onFieldChange, and 0x8 for invalidateAll. executeBindings recomputes the arrow
 * for any of these (mask 0xb) but rewrites the name and visibility only for 0x2 or 0x8 (mask 0xa).
 * It also re-registers the watch on isExpanded on each pass, so the watch follows the current
 * model.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import model.BankTypeItemModel;

import androidx.appcompat.content.res.AppCompatResources;

import app.payment.BankSelectCallback;

import app.res.DrawableIds;

public class IcpSdkListGroupItemBankTypeBindingImpl extends IcpSdkListGroupItemBankTypeBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public IcpSdkListGroupItemBankTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are filled without an id map: slot 0 is the RelativeLayout root, slot 1 the
    // TextView and slot 2 the arrow ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IcpSdkListGroupItemBankTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 1 reserves one observable watch slot, index 0, which is used for model.isExpanded.
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.ivArrow.setTag(null);
    this.rlListItemRoot.setTag(null);
    this.tvBankType.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    synchronized(this) {
        // This raises only 0x2, so a new model recomputes the name, visibility and arrow. A later
        // isExpanded toggle reaches the view through onFieldChange, not through this setter.
        mDirtyFlags |= 0x2L;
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
    // Local field 0 is the only watched observable, the model's isExpanded; every other slot
    // returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeModelIsExpanded((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelIsExpanded(ObservableBoolean ModelIsExpanded, int fieldId) {
      // field id 0 stands for a change of all properties
      if (fieldId == 0) {
          // Raising 0x1 and returning true lets the base class schedule a pass, and that pass
          // refreshes only the arrow; other field ids are ignored.
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        boolean modelIsExpandable = false;
        String modelName = null;
        int modelIsExpandableViewVisibleViewGone = 0;
        ObservableBoolean modelIsExpanded = null;
        Boolean modelIsExpandedGet = null;
        boolean safeUnboxModelIsExpandedGet = false;
        Drawable ivArrowDrawable = null;
        BankTypeItemModel model = mModel;
        if ((dirtyFlags & 0xbL) != 0) {

                // The name and visibility need a new model or a full invalidation (0xa), so a bare
                // isExpanded change (0x1) skips this block.
                if ((dirtyFlags & 0xaL) != 0) {
                    // A null model leaves modelIsExpandable false and modelName null, so the arrow
                    // ends up GONE and the text is set to null.
                    if (model != null) {
                        // read model.isExpandable
                        modelIsExpandable = model.isExpandable;
                        // read model.name
                        modelName = model.name;
                    }
                    if (((dirtyFlags & 0xaL) != 0)) {
                        if (modelIsExpandable) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // read model.isExpandable ? View.VISIBLE : View.GONE
                    modelIsExpandableViewVisibleViewGone = ((modelIsExpandable) ? (View.VISIBLE) : (View.GONE));
                }

                // Read outside the 0xa block so that a pass triggered only by isExpanded still
                // finds the current observable.
                if (model != null) {
                    // read model.isExpanded
                    modelIsExpanded = model.isExpanded;
                }
                // Points watch slot 0 at whatever observable the current model holds. A null value
                // drops the old watch, so an observable from a replaced model stops reporting
                // here.
                updateRegistration(0, modelIsExpanded);

                if (modelIsExpanded != null) {
                    // read model.isExpanded.get()
                    modelIsExpandedGet = modelIsExpanded.get();
                }

                // safeUnbox turns a null Boolean into false, so a missing model or a missing
                // observable shows the collapsed arrow.
                safeUnboxModelIsExpandedGet = ViewDataBinding.safeUnbox(modelIsExpandedGet);
            if((dirtyFlags & 0xbL) != 0) {
                if(safeUnboxModelIsExpandedGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // Example: isExpanded flips to true and the snapshot is 0x1. Since 0x1 & 0xb is
                // nonzero, DrawableIds.arrowExpanded is loaded, and since 0x1 & 0xa is zero, the
                // name and visibility are left untouched.
                ivArrowDrawable = AppCompatResources.getDrawable(ivArrow.getContext(), safeUnboxModelIsExpandedGet ? DrawableIds.arrowExpanded : DrawableIds.arrowCollapsed);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivArrow, ivArrowDrawable);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.ivArrow.setVisibility(modelIsExpandableViewVisibleViewGone);
            TextViewBindingAdapter.setText(this.tvBankType, modelName);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
