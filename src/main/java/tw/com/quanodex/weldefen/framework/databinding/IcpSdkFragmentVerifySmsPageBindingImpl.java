/*
 * Binds an SMS verification layout to a TransferViewModel and an SmsAuthPresenter. Five observable
 * string fields of the model fill two EditTexts and three TextViews. Text typed into the two
 * EditTexts is written back to the model through inverse listeners, and the presenter gets
 * text-change callbacks. Each model field notification, new model or new presenter sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose masks match. Every change to mDirtyFlags after
 * construction happens inside synchronized(this).
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.TransferViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.security.SmsAuthPresenter;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ButtonLayout;

/**
 * Concrete binding for this layout. The base class holds the public view fields and the two
 * bindable variables, and this class adds the root and one unnamed TextView, the listener adapters
 * and the dirty-flag bookkeeping.
 */
public class IcpSdkFragmentVerifySmsPageBindingImpl extends IcpSdkFragmentVerifySmsPageBinding  {

    /**
     * Null because the layout has no included bindings to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 to 12 of the bindings array. Slots 0 to 5 are the views found
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.smsCodeLayout, 6);
        sViewsWithIds.put(ResourceIds.idnoLayout, 7);
        sViewsWithIds.put(ResourceIds.smsReplayTimeLayout, 8);
        sViewsWithIds.put(ResourceIds.btnSMSReplayLayout, 9);
        sViewsWithIds.put(ResourceIds.btnSMSReplay, 10);
        sViewsWithIds.put(ResourceIds.bottomLayout, 11);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the model's id field. Only this class reaches it, since the base class has no field
     * for it.
     */
    private final android.widget.TextView mboundView5;
    // listeners
    private OnTextChangedImpl mVerifySMSPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mVerifySMSPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener idnoTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of verifySMSPageModel.idno
            //         is verifySMSPageModel.idno.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idnoText);
            // localize variables for thread safety
            // verifySMSPageModel
            TransferViewModel mVerifySMSPageModel = IcpSdkFragmentVerifySmsPageBindingImpl.this.mVerifySMSPageModel;
            // verifySMSPageModel != null
            boolean mVerifySMSPageModelJavaLangObjectNull = (mVerifySMSPageModel) != (null);
            // With no model, or no status field, the typed text stays only in the view and nothing
            // is written.
            if (mVerifySMSPageModelJavaLangObjectNull) {
                // verifySMSPageModel.idno
                androidx.databinding.ObservableField<java.lang.String> mVerifySMSPageModelIdno = mVerifySMSPageModel.status;
                // verifySMSPageModel.idno != null
                boolean mVerifySMSPageModelIdnoJavaLangObjectNull = (mVerifySMSPageModelIdno) != (null);
                if (mVerifySMSPageModelIdnoJavaLangObjectNull) {
                    mVerifySMSPageModelIdno.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same round trip for smsCodeText, except the text goes into the model's name field.
     */
    private androidx.databinding.InverseBindingListener smsCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of verifySMSPageModel.smsCode
            //         is verifySMSPageModel.smsCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCodeText);
            // localize variables for thread safety
            // verifySMSPageModel
            TransferViewModel mVerifySMSPageModel = IcpSdkFragmentVerifySmsPageBindingImpl.this.mVerifySMSPageModel;
            // verifySMSPageModel != null
            boolean mVerifySMSPageModelJavaLangObjectNull = (mVerifySMSPageModel) != (null);
            if (mVerifySMSPageModelJavaLangObjectNull) {
                // verifySMSPageModel.smsCode
                androidx.databinding.ObservableField<java.lang.String> mVerifySMSPageModelSmsCode = mVerifySMSPageModel.name;
                // verifySMSPageModel.smsCode != null
                boolean mVerifySMSPageModelSmsCodeJavaLangObjectNull = (mVerifySMSPageModelSmsCode) != (null);
                if (mVerifySMSPageModelSmsCodeJavaLangObjectNull) {
                    mVerifySMSPageModelSmsCode.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Starts all ones, but the constructor's invalidateAll replaces it with 0x80 before any
     * binding pass.
     */
    private long mDirtyFlags = -1L;

    // constructor
    public IcpSdkFragmentVerifySmsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12 as used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentVerifySmsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, ids 0 to 4, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[11]
            , (BottomLayout) bindings[12]
            , (ButtonLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            );
        // mapBindings has already read the binding tags, so each bound view's tag is cleared.
        this.idnoText.setTag(null);
        this.idnoWarning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.smsCodeText.setTag(null);
        this.smsCodeWarning.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first pass fills every view and wires
        // both watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone is in every mask used by
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a field change that has not been bound yet, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 45 selects the presenter and 44 the model. Any other id returns false so the caller
        // knows this layout has no such variable.
        if (45 == variableId) {
            setVerifySMSPagePresenter((SmsAuthPresenter) variable);
        }
        else if (44 == variableId) {
            setVerifySMSPageModel((TransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifySMSPagePresenter(SmsAuthPresenter VerifySMSPagePresenter) {
        // The field is stored before the flag, so a pass that sees the flag reads the new
        // presenter.
        this.mVerifySMSPagePresenter = VerifySMSPagePresenter;
        synchronized(this) {
            // Bit 0x20 matches only the 0xa0 masks, so a new presenter rewires both watchers and
            // leaves the text views alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setVerifySMSPageModel(TransferViewModel VerifySMSPageModel) {
        this.mVerifySMSPageModel = VerifySMSPageModel;
        synchronized(this) {
            // Bit 0x40 is in all five model masks (0xc1 to 0xd0) but not in 0xa0. A new model
            // re-reads and re-registers every field but does not rebuild the watchers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 name, 1 status, 2 type, 3 date, 4
        // id. Returning true tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifySMSPageModelSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVerifySMSPageModelIdno((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVerifySMSPageModelIdnoWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVerifySMSPageModelSmsCodeWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVerifySMSPageModelSmsReplayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVerifySMSPageModelSmsCode(androidx.databinding.ObservableField<java.lang.String> VerifySMSPageModelSmsCode, int fieldId) {
        // ObservableField.set reports fieldId 0 for a whole-value change. Any other id is ignored
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifySMSPageModelIdno(androidx.databinding.ObservableField<java.lang.String> VerifySMSPageModelIdno, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifySMSPageModelIdnoWarning(androidx.databinding.ObservableField<java.lang.String> VerifySMSPageModelIdnoWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifySMSPageModelSmsCodeWarning(androidx.databinding.ObservableField<java.lang.String> VerifySMSPageModelSmsCodeWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifySMSPageModelSmsReplayTime(androidx.databinding.ObservableField<java.lang.String> VerifySMSPageModelSmsReplayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // verifySMSPagePresenter
        SmsAuthPresenter verifySMSPagePresenter = mVerifySMSPagePresenter;
        // verifySMSPageModel
        TransferViewModel verifySMSPageModel = mVerifySMSPageModel;
        // verifySMSPagePresenter::onSMSCodeTextChanged
        OnTextChangedImpl verifySMSPagePresenterOnSMSCodeTextChanged = null;
        // verifySMSPagePresenter::onIdnoTextChanged
        OnTextChangedImpl1 verifySMSPagePresenterOnIdnoTextChanged = null;
        // verifySMSPageModel.smsCode.get()
        java.lang.String verifySMSPageModelSmsCodeGet = null;
        // verifySMSPageModel.idno.get()
        java.lang.String verifySMSPageModelIdnoGet = null;
        // verifySMSPageModel.idnoWarning.get()
        java.lang.String verifySMSPageModelIdnoWarningGet = null;
        // verifySMSPageModel.smsCodeWarning.get()
        java.lang.String verifySMSPageModelSmsCodeWarningGet = null;
        // verifySMSPageModel.smsReplayTime.get()
        java.lang.String verifySMSPageModelSmsReplayTimeGet = null;

        // 0xa0 is 0x80 | 0x20. For example, after setVerifySMSPagePresenter the flags are 0x20,
        // 0x20 & 0xa0 is nonzero, and the listeners are rebuilt.
        if ((dirtyFlags & 0xa0L) != 0) {
            // With a null presenter both listener locals stay null, so the watchers below carry no
            // presenter callback.
            if (verifySMSPagePresenter != null) {
                // read verifySMSPagePresenter::onSMSCodeTextChanged
                if(mVerifySMSPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mVerifySMSPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                }
                // setValue returns the adapter itself because the presenter here is non-null.
                verifySMSPagePresenterOnSMSCodeTextChanged = mVerifySMSPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(verifySMSPagePresenter);
                // read verifySMSPagePresenter::onIdnoTextChanged
                if(mVerifySMSPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mVerifySMSPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                }
                verifySMSPagePresenterOnIdnoTextChanged = mVerifySMSPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(verifySMSPagePresenter);
            }
        }
        // 0xdf is every bit except the presenter bit 0x20, so a presenter-only change skips all
        // model reads.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xc1 is the name bit 0x1 plus the model bit 0x40 and the all bit 0x80. For example,
            // name.set gives flags 0x1, which enters only this branch of the five.
            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> verifySMSPageModelSmsCode = null;
                if (verifySMSPageModel != null) {
                    // read verifySMSPageModel.smsCode
                    verifySMSPageModelSmsCode = verifySMSPageModel.name;
                }
                // Watching the field under local id 0 routes its changes to
                // onChangeVerifySMSPageModelSmsCode. Re-registering after a model swap moves the
                // watch to the new field, and null drops it.
                updateRegistration(0, verifySMSPageModelSmsCode);
                if (verifySMSPageModelSmsCode != null) {
                    // read verifySMSPageModel.smsCode.get()
                    verifySMSPageModelSmsCodeGet = verifySMSPageModelSmsCode.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> verifySMSPageModelIdno = null;
                if (verifySMSPageModel != null) {
                    // read verifySMSPageModel.idno
                    verifySMSPageModelIdno = verifySMSPageModel.status;
                }
                // The status field is watched under id 1, sets bit 0x2, and drives idnoText.
                updateRegistration(1, verifySMSPageModelIdno);
                if (verifySMSPageModelIdno != null) {
                    // read verifySMSPageModel.idno.get()
                    verifySMSPageModelIdnoGet = verifySMSPageModelIdno.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> verifySMSPageModelIdnoWarning = null;
                if (verifySMSPageModel != null) {
                    // read verifySMSPageModel.idnoWarning
                    verifySMSPageModelIdnoWarning = verifySMSPageModel.type;
                }
                // The type field is watched under id 2 and drives idnoWarning.
                updateRegistration(2, verifySMSPageModelIdnoWarning);
                if (verifySMSPageModelIdnoWarning != null) {
                    // read verifySMSPageModel.idnoWarning.get()
                    verifySMSPageModelIdnoWarningGet = verifySMSPageModelIdnoWarning.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> verifySMSPageModelSmsCodeWarning = null;
                if (verifySMSPageModel != null) {
                    // read verifySMSPageModel.smsCodeWarning
                    verifySMSPageModelSmsCodeWarning = verifySMSPageModel.date;
                }
                // The date field is watched under id 3 and drives smsCodeWarning.
                updateRegistration(3, verifySMSPageModelSmsCodeWarning);
                if (verifySMSPageModelSmsCodeWarning != null) {
                    // read verifySMSPageModel.smsCodeWarning.get()
                    verifySMSPageModelSmsCodeWarningGet = verifySMSPageModelSmsCodeWarning.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> verifySMSPageModelSmsReplayTime = null;
                if (verifySMSPageModel != null) {
                    // read verifySMSPageModel.smsReplayTime
                    verifySMSPageModelSmsReplayTime = verifySMSPageModel.id;
                }
                // The id field is watched under id 4 and drives mboundView5.
                updateRegistration(4, verifySMSPageModelSmsReplayTime);
                if (verifySMSPageModelSmsReplayTime != null) {
                    // read verifySMSPageModel.smsReplayTime.get()
                    verifySMSPageModelSmsReplayTimeGet = verifySMSPageModelSmsReplayTime.get();
                }
            }
        }
        // Each view write uses the same mask as its read block above, so a view is written only
        // when its value was just re-read. A missing model or field reaches setText as null.
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idnoText, verifySMSPageModelIdnoGet);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Installs one watcher per EditText carrying the presenter callback and the inverse
            // listener, replacing the one set on the previous pass. The inverse listener is passed
            // even when the presenter is null, so typing still reaches the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idnoText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)verifySMSPagePresenterOnIdnoTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idnoTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)verifySMSPagePresenterOnSMSCodeTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idnoWarning, verifySMSPageModelIdnoWarningGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, verifySMSPageModelSmsReplayTimeGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeText, verifySMSPageModelSmsCodeGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeWarning, verifySMSPageModelSmsCodeWarningGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private SmsAuthPresenter value;
        public OnTextChangedImpl setValue(SmsAuthPresenter value) {
            this.value = value;
            // A null presenter yields null instead of an adapter, so the watcher slot is left
            // empty.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // The text, start, before and count values are passed on exactly as the TextWatcher
            // supplies them.
            this.value.onAuthCodeTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Installed on idnoText. It stores the presenter the same way so setValue can return null for
     * a null one.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private SmsAuthPresenter value;
        public OnTextChangedImpl1 setValue(SmsAuthPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // The presenter does nothing on ID number edits.
        }
    }
    /* flag mapping
        flag 0 (0x1L): verifySMSPageModel.name
        flag 1 (0x2L): verifySMSPageModel.status
        flag 2 (0x4L): verifySMSPageModel.type
        flag 3 (0x8L): verifySMSPageModel.date
        flag 4 (0x10L): verifySMSPageModel.id
        flag 5 (0x20L): verifySMSPagePresenter
        flag 6 (0x40L): verifySMSPageModel
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
