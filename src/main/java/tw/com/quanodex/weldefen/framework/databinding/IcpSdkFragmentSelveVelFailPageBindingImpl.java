/*
 * A concrete binding that shows the model's text observable in a TextView and turns a tap on an
 * inner LinearLayout into starting a LoginFlow. Each setter stores its variable, ORs in a dirty
 * bit, notifies observers and requests a rebind. executeBindings later takes and clears those bits
 * under the lock, registers the text ObservableField in local slot 0, and writes its value. A
 * change to that field comes back through onFieldChange and sets bit 0x1, so the next pass reads
 * the text again. Taps go through IndexedClickListener with source id 1 to
 * _internalCallbackOnClick, which reads the presenter at tap time.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import app.databinding.callback.IndexedClickListener;

import app.keyexchange.LoginFlow;

import app.selvevel.model.InputFieldState;

import app.res.ResourceIds;

import app.identity.ActivityTaskHolder;

public class IcpSdkFragmentSelveVelFailPageBindingImpl extends IcpSdkFragmentSelveVelFailPageBinding implements IndexedClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids place bottomLayout, homeImg and textView in slots 3–5. Slots 0–2 hold the
        // root, the text view and the clickable layout, so the array size is 6.
        sViewsWithIds.put(ResourceIds.resIdLowerJ, 3);
        sViewsWithIds.put(ResourceIds.resIdD0, 4);
        sViewsWithIds.put(ResourceIds.resIdY2, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView1;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    private final View.OnClickListener mCallback19;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared together under the lock, so a setter running during
            // this pass raises its bit for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputFieldState selveVelFailPageModel = mSelveVelFailPageModel;
        androidx.databinding.ObservableField<java.lang.CharSequence> selveVelFailPageModelText = null;
        java.lang.CharSequence androidxDatabindingViewDataBindingSafeUnboxSelveVelFailPageModelText = null;

        // The mask 0xb covers text changed (0x1), model replaced (0x2) and initial pass (0x8), but
        // not the presenter bit 0x4. For example, flags 0x4 give 0x4 & 0xb = 0, so setting only
        // the presenter leaves the text untouched.
        if ((dirtyFlags & 0xbL) != 0) {


                if (selveVelFailPageModel != null) {
                    // read selveVelFailPageModel.text
                    selveVelFailPageModelText = selveVelFailPageModel.text;
                }
            // Registers the current text field in local slot 0, which is the slot onFieldChange
            // handles; with a null model, null is passed here.
            updateRegistration(0, selveVelFailPageModelText);


                // When the model or its text is null, the value stays null and the TextView gets
                // null.
                if (selveVelFailPageModelText != null) {
                    // read selveVelFailPageModel.text.get()
                    androidxDatabindingViewDataBindingSafeUnboxSelveVelFailPageModelText = selveVelFailPageModelText.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxSelveVelFailPageModelText);
        }
        // The listener is attached only on a pass that includes the initial bit 0x8. A new
        // presenter needs no reattach, because the callback reads mSelveVelFailPagePresenter when
        // tapped.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback19);
        }
    }

    public IcpSdkFragmentSelveVelFailPageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSelveVelFailPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but because the 0xb mask includes it, the first pass still
                // reads the model text.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 18 and 19 are the two variables this binding knows. Any other id returns false, and
        // a value of the wrong type throws ClassCastException at the cast.
        if (18 == variableId) {
            setSelveVelFailPageModel((InputFieldState) variable);
        }
        else if (19 == variableId) {
            setSelveVelFailPagePresenter((ActivityTaskHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelveVelFailPageModel(@androidx.annotation.Nullable InputFieldState SelveVelFailPageModel) {
        this.mSelveVelFailPageModel = SelveVelFailPageModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0xb mask, so the next pass reads the new model's text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setSelveVelFailPagePresenter(@androidx.annotation.Nullable ActivityTaskHolder SelveVelFailPagePresenter) {
        this.mSelveVelFailPagePresenter = SelveVelFailPagePresenter;
        synchronized(this) {
            // Bit 0x4 only marks the change; executeBindings never tests it on its own.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelveVelFailPageModelItem((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelveVelFailPageModelItem(androidx.databinding.ObservableField<java.lang.CharSequence> SelveVelFailPageModelItem, int fieldId) {
        // ObservableField.set reports changes with field id 0, so a new text value sets bit 0x1
        // and returns true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // selveVelFailPagePresenter != null
        boolean selveVelFailPagePresenterJavaLangObjectNull = false;
        // selveVelFailPagePresenter
        ActivityTaskHolder selveVelFailPagePresenter = mSelveVelFailPagePresenter;


        // sourceId is not checked because only one callback, id 1, exists. With a null presenter,
        // a tap does nothing.
        selveVelFailPagePresenterJavaLangObjectNull = (selveVelFailPagePresenter) != (null);
        if (selveVelFailPagePresenterJavaLangObjectNull) {



            // Each tap builds a new LoginFlow from the presenter's activity with false and starts
            // it.
            new LoginFlow(selveVelFailPagePresenter.activity, false).start();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selveVelFailPageModel.text
        flag 1 (0x2L): SelveVelFailPageModel
        flag 2 (0x4L): SelveVelFailPagePresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
