/*
 * Binds a list row made of a root RelativeLayout, an add Button and a line View to an
 * AddButtonModel and an Action presenter. Each setter stores its variable, sets a bit in
 * mDirtyFlags, notifies the matching property id and asks for a rebind. executeBindings then takes
 * and clears those bits under the lock and updates only the views whose bits are set. One click
 * listener is built in the constructor and attached on the first full pass, and each click runs
 * the presenter that is set at that moment.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.callback.IndexedClickListener;
import app.events.Action;
import model.AddButtonModel;

/**
 * Implementing ClickCallback lets the single IndexedClickListener send clicks back into
 * _internalCallbackOnClick, passing the index it was built with as sourceId.
 */
public class IcpSdkListItemBtnAddBindingImpl extends IcpSdkListItemBtnAddBinding implements IndexedClickListener.ClickCallback {

    /**
     * Both lookups are null because this layout has no included layouts and no views mapped by id,
     * so mapBindings fills all three slots from the layout's bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * One listener object is reused across every rebind, so attaching it once on the full pass is
     * enough.
     */
    private final android.view.View.OnClickListener mCallback36;

    public IcpSdkListItemBtnAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are requested, matching the casts below: 0 is the root RelativeLayout, 1 the
        // button and 2 the line view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IcpSdkListItemBtnAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of zero means no observable fields are watched, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.btnAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vLine.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback36 = new IndexedClickListener(this, 1);
        // Runs after the listener exists, so the first pass has something to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit. Assigning it, rather than OR-ing it, replaces any bits
                // set earlier.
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
        // 10 and 15 are the ids the setters pass to notifyPropertyChanged. Any other id returns
        // false, and a value of the wrong type fails its cast.
        if (10 == variableId) {
            setModel((AddButtonModel) variable);
        }
        else if (15 == variableId) {
            setPresenter((Action) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AddButtonModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is one of the two bits in the 0x5 mask that executeBindings checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable Action Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x2 is in no mask in executeBindings, because the presenter is read only when a
            // click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set by a concurrent setter land in the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String btnAddTextNull = null;
        int vLineVisible = 0;

        // Example: after only setModel, dirtyFlags is 0x1, and 0x1 & 0x5 is nonzero, so the views
        // are reset. After only setPresenter it is 0x2, and nothing below runs.
        if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= 0x8L;
            vLineVisible = View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAdd.setOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // This branch zeroes the left, top and bottom padding, clears the text and hides the
            // line, using values fixed here rather than read from the model.
            float androidPaddingBtnAddAndroidDimenDp0Dp0 = 0;
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.btnAdd, androidPaddingBtnAddAndroidDimenDp0Dp0);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.btnAdd, androidPaddingBtnAddAndroidDimenDp0Dp0);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.btnAdd, androidPaddingBtnAddAndroidDimenDp0Dp0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAdd, btnAddTextNull);
            this.vLine.setVisibility(vLineVisible);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        Action presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Reading mPresenter into a local once makes the null check and the call use the same
        // reference, even if setPresenter runs in between.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.execute();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
