/*
 * Binds a three-field password page layout to a ProfileFormModel and a LockSetupHelper presenter,
 * keeping three EditTexts and three warning TextViews in step with six ObservableField<String>
 * members of the model. Setters and observable changes set bits in mDirtyFlags and request a
 * rebind; executeBindings then snapshots and clears those bits and refreshes only the views whose
 * masks match. Typing flows the other way: each EditText's inverse listener writes its text into a
 * model field, while a per-field OnTextChanged wrapper asks the presenter whether all three
 * entries are non-empty and shows or hides the fragment's bottom buttons. A click on one text view
 * starts the password recovery activity from the presenter's activity.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;

import app.databinding.callback.IndexedClickListener;

import app.model.ProfileFormModel;

import app.security.LockSetupHelper;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserPasswordRecoveryActivity;

/**
 * The binding is its own ClickCallback: the constructor passes this to the IndexedClickListener it
 * stores in mCallback14, and _internalCallbackOnClick is the override that handles the click.
 */
public class IcpSdkFragmentSetLoginUserPasswordPageBindingImpl extends IcpSdkFragmentSetLoginUserPasswordPageBinding implements IndexedClickListener.ClickCallback {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    // Included views binding ids
    private static final android.util.SparseIntArray sViewsWithIds;

    // Views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The text view at binding slot 1; it is the only view this class gives a click listener.
     */
    private final android.widget.TextView mboundView1;
    /**
     * Built once in the constructor and reused, so rebinding never allocates a new click listener.
     */
    private final android.view.View.OnClickListener mCallback14;

    //  - Listeners
    private OnTextChangedImpl mSetLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * The three cached OnTextChanged wrappers are created lazily on the first bind with a
     * presenter and afterwards only re-pointed at the current presenter through setValue, so the
     * same objects survive rebinds.
     */
    private OnTextChangedImpl1 mSetLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mSetLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    //  - Inverses
    private androidx.databinding.InverseBindingListener doubleNewPwdTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when doubleNewPwdText changes: the text is read once and written into the model's
        // city field; if the model or that field is null the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of SetLoginUserPasswordPageModel.doubleNewPwd.get()
            //         is SetLoginUserPasswordPageModel.doubleNewPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(doubleNewPwdText);
            // localize variables for thread safety
            // setLoginUserPasswordPageModel != null
            boolean setLoginUserPasswordPageModelJavaLangObjectNull = false;
            // setLoginUserPasswordPageModel.doubleNewPwd
            androidx.databinding.ObservableField<java.lang.String> setLoginUserPasswordPageModelDoubleNewPwd = null;
            // setLoginUserPasswordPageModel.doubleNewPwd != null
            boolean setLoginUserPasswordPageModelDoubleNewPwdJavaLangObjectNull = false;
            // setLoginUserPasswordPageModel
            ProfileFormModel setLoginUserPasswordPageModel = mSetLoginUserPasswordPageModel;



            setLoginUserPasswordPageModelJavaLangObjectNull = (setLoginUserPasswordPageModel) != (null);
            if (setLoginUserPasswordPageModelJavaLangObjectNull) {


                // The confirmation box is paired with the model's city field here and in
                // executeBindings (local field 3, bit 0x8), so both directions touch the same
                // observable.
                setLoginUserPasswordPageModelDoubleNewPwd = setLoginUserPasswordPageModel.city;

                setLoginUserPasswordPageModelDoubleNewPwdJavaLangObjectNull = (setLoginUserPasswordPageModelDoubleNewPwd) != (null);
                if (setLoginUserPasswordPageModelDoubleNewPwdJavaLangObjectNull) {




                    // Setting the observable fires onFieldChange for local field 3, which marks
                    // bit 0x8 and schedules a rebind; the adapter's setText then finds the same
                    // text and skips it, so the round trip does not loop.
                    setLoginUserPasswordPageModelDoubleNewPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener newPwdTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SetLoginUserPasswordPageModel.newPwd.get()
            //         is SetLoginUserPasswordPageModel.newPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPwdText);
            // localize variables for thread safety
            // setLoginUserPasswordPageModel != null
            boolean setLoginUserPasswordPageModelJavaLangObjectNull = false;
            // setLoginUserPasswordPageModel.newPwd
            androidx.databinding.ObservableField<java.lang.String> setLoginUserPasswordPageModelNewPwd = null;
            // setLoginUserPasswordPageModel.newPwd != null
            boolean setLoginUserPasswordPageModelNewPwdJavaLangObjectNull = false;
            // setLoginUserPasswordPageModel
            ProfileFormModel setLoginUserPasswordPageModel = mSetLoginUserPasswordPageModel;



            setLoginUserPasswordPageModelJavaLangObjectNull = (setLoginUserPasswordPageModel) != (null);
            if (setLoginUserPasswordPageModelJavaLangObjectNull) {


                // New password text is stored in the model's email field, matching local field 1
                // and bit 0x2 in executeBindings.
                setLoginUserPasswordPageModelNewPwd = setLoginUserPasswordPageModel.email;

                setLoginUserPasswordPageModelNewPwdJavaLangObjectNull = (setLoginUserPasswordPageModelNewPwd) != (null);
                if (setLoginUserPasswordPageModelNewPwdJavaLangObjectNull) {




                    // As in the other inverse listeners, a null model or null email field drops
                    // the typed text.
                    setLoginUserPasswordPageModelNewPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener oldPwdTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SetLoginUserPasswordPageModel.oldPwd.get()
            //         is SetLoginUserPasswordPageModel.oldPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oldPwdText);
            // localize variables for thread safety
            // setLoginUserPasswordPageModel != null
            boolean setLoginUserPasswordPageModelJavaLangObjectNull = false;
            // setLoginUserPasswordPageModel.oldPwd
            androidx.databinding.ObservableField<java.lang.String> setLoginUserPasswordPageModelOldPwd = null;
            // setLoginUserPasswordPageModel.oldPwd != null
            boolean setLoginUserPasswordPageModelOldPwdJavaLangObjectNull = false;
            // setLoginUserPasswordPageModel
            ProfileFormModel setLoginUserPasswordPageModel = mSetLoginUserPasswordPageModel;



            setLoginUserPasswordPageModelJavaLangObjectNull = (setLoginUserPasswordPageModel) != (null);
            if (setLoginUserPasswordPageModelJavaLangObjectNull) {


                // Old password text is stored in the model's name field, matching local field 5
                // and bit 0x20.
                setLoginUserPasswordPageModelOldPwd = setLoginUserPasswordPageModel.name;

                setLoginUserPasswordPageModelOldPwdJavaLangObjectNull = (setLoginUserPasswordPageModelOldPwd) != (null);
                if (setLoginUserPasswordPageModelOldPwdJavaLangObjectNull) {




                    setLoginUserPasswordPageModelOldPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Re-validates the passwords with the edited old password
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * Presenter supplying allNotEmpty, the model and the fragment; executeBindings sets it
         * through setValue before the wrapper is installed as a watcher.
         */
        private LockSetupHelper value;
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {

            // The edited entry comes from s, not from the model, because the adapter's watcher
            // calls this OnTextChanged before the inverse listener has stored the new text; the
            // other two entries come from the model's email and city fields. When allNotEmpty
            // returns true the bottom buttons are hidden, otherwise shown.
            if (value.allNotEmpty(s.toString(), value.model.email.get(), value.model.city.get())) {
                value.fragment.hideBottomButtons();
            } else {
                value.fragment.showBottomButtons();
            }
        }
        /**
         * Returns null for a null presenter, so the caller would install no OnTextChanged;
         * executeBindings only calls it with a non-null presenter.
         */
        public OnTextChangedImpl setValue(LockSetupHelper value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
    // Re-validates the passwords with the edited new password
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private LockSetupHelper value;
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {

            // Same check with s in the new password slot and the model's name and city fields for
            // the other two.
            if (value.allNotEmpty(value.model.name.get(), s.toString(), value.model.city.get())) {
                value.fragment.hideBottomButtons();
            } else {
                value.fragment.showBottomButtons();
            }
        }
        public OnTextChangedImpl1 setValue(LockSetupHelper value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
    // Re-validates the passwords with the edited confirmation
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private LockSetupHelper value;
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {

            // Same check with s in the confirmation slot and the model's name and email fields for
            // the rest.
            if (value.allNotEmpty(value.model.name.get(), value.model.email.get(), s.toString())) {
                value.fragment.hideBottomButtons();
            } else {
                value.fragment.showBottomButtons();
            }
        }
        public OnTextChangedImpl2 setValue(LockSetupHelper value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
    /**
     * Bits 0x1 to 0x20 mark the six observable fields (local ids 0 to 5), 0x40 the presenter, 0x80
     * the model and 0x100 a full rebind; it starts as all ones until the constructor's
     * invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings has none to resolve.
        sIncludes = null;

        // Only the two bottom views are located by id, landing in slots 8 and 9; the other views
        // fill slots 0 to 7 that the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.bottomLayout, 8);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 9);
    }

    public IcpSdkFragmentSetLoginUserPasswordPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 the root LinearLayout, 1 the clickable TextView, 2 to 7 the three EditText
        // and warning pairs, 8 and 9 the bottom views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSetLoginUserPasswordPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observable fields updateRegistration can track, one per local field
        // id 0 to 5.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[8]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were only needed to locate the views in mapBindings; they are cleared once the
        // references are held.
        this.doubleNewPwdText.setTag(null);
        this.doubleNewPwdWarning.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.newPwdText.setTag(null);
        this.newPwdWarning.setTag(null);
        this.oldPwdText.setTag(null);
        this.oldPwdWarning.setTag(null);
        // Tags the root with this binding so later lookups on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback14 = new IndexedClickListener(this, 1);
        // Forces the first executeBindings to run every branch, including the click listener
        // assignment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since 0x100 is part of every mask in executeBindings
                // and alone selects every branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including a pending observable change, means the views are out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 28 and 27 are known; any other id leaves state untouched and returns false so
        // the caller knows the variable is not part of this layout.
        if (28 == variableId) {
            setSetLoginUserPasswordPagePresenter((LockSetupHelper) variable);
        }
        else if (27 == variableId) {
            setSetLoginUserPasswordPageModel((ProfileFormModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSetLoginUserPasswordPagePresenter(LockSetupHelper SetLoginUserPasswordPagePresenter) {
        // Bit 0x40 refreshes only the three text watchers; model-driven text is not re-read on a
        // presenter change.
        this.mSetLoginUserPasswordPagePresenter = SetLoginUserPasswordPagePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding's own bindable properties see the new presenter before
        // the rebind is scheduled.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setSetLoginUserPasswordPageModel(ProfileFormModel SetLoginUserPasswordPageModel) {
        // Bit 0x80 is in every field mask, so a new model re-reads all six fields, moves all six
        // registrations and resets every text view; a null model clears them to null text.
        this.mSetLoginUserPasswordPageModel = SetLoginUserPasswordPageModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 address, 1 email, 2 zipCode, 3
        // city, 4 phone, 5 name; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSetLoginUserPasswordPageModelNewPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSetLoginUserPasswordPageModelNewPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSetLoginUserPasswordPageModelDoubleNewPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSetLoginUserPasswordPageModelDoubleNewPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSetLoginUserPasswordPageModelOldPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSetLoginUserPasswordPageModelOldPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetLoginUserPasswordPageModelNewPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetLoginUserPasswordPageModelNewPwdWarning, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField.set sends; other ids
        // return false so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetLoginUserPasswordPageModelNewPwd(androidx.databinding.ObservableField<java.lang.String> SetLoginUserPasswordPageModelNewPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetLoginUserPasswordPageModelDoubleNewPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetLoginUserPasswordPageModelDoubleNewPwdWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetLoginUserPasswordPageModelDoubleNewPwd(androidx.databinding.ObservableField<java.lang.String> SetLoginUserPasswordPageModelDoubleNewPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 makes executeBindings re-read city and reset doubleNewPwdText only.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetLoginUserPasswordPageModelOldPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetLoginUserPasswordPageModelOldPwdWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetLoginUserPasswordPageModelOldPwd(androidx.databinding.ObservableField<java.lang.String> SetLoginUserPasswordPageModelOldPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once so a setter running mid-pass cannot mix two presenters or
        // two models in one bind.
        LockSetupHelper setLoginUserPasswordPagePresenter = mSetLoginUserPasswordPagePresenter;
        ProfileFormModel setLoginUserPasswordPageModel = mSetLoginUserPasswordPageModel;
        OnTextChangedImpl setLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 setLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl2 setLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        ObservableField<String> setLoginUserPasswordPageModelNewPwdWarning = null;
        ObservableField<String> setLoginUserPasswordPageModelNewPwd = null;
        ObservableField<String> setLoginUserPasswordPageModelDoubleNewPwdWarning = null;
        ObservableField<String> setLoginUserPasswordPageModelDoubleNewPwd = null;
        ObservableField<String> setLoginUserPasswordPageModelOldPwdWarning = null;
        ObservableField<String> setLoginUserPasswordPageModelOldPwd = null;
        String setLoginUserPasswordPageModelNewPwdWarningGet = null;
        String setLoginUserPasswordPageModelNewPwdGet = null;
        String setLoginUserPasswordPageModelDoubleNewPwdWarningGet = null;
        String setLoginUserPasswordPageModelDoubleNewPwdGet = null;
        String setLoginUserPasswordPageModelOldPwdWarningGet = null;
        String setLoginUserPasswordPageModelOldPwdGet = null;

        // Watchers are rebuilt only on a presenter change or a full rebind; with a null presenter
        // the three locals stay null and the watchers are installed without an OnTextChanged,
        // though the inverse listeners still sync text.
        if ((dirtyFlags & 0x140L) != 0) {

                if (setLoginUserPasswordPagePresenter != null) {
                    // one cached listener object per password field
                    setLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSetLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setLoginUserPasswordPagePresenter));
                    setLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mSetLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setLoginUserPasswordPagePresenter));
                    setLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mSetLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setLoginUserPasswordPagePresenter));
                }
        }
        // 0x1bf is every bit except 0x40, so a presenter-only change skips all model reads.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // Example: after the model's email.set(...) only bit 0x2 is dirty, so of these blocks
            // only 0x182 matches and only newPwdText is re-read and reset; after
            // setSetLoginUserPasswordPageModel every block matches through 0x80.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (setLoginUserPasswordPageModel != null) {
                        // read SetLoginUserPasswordPageModel.newPwdWarning
                        setLoginUserPasswordPageModelNewPwdWarning = setLoginUserPasswordPageModel.address;
                    }
                    // Registering slot 0 moves the change listener from any previous address field
                    // to the current one, or drops it when the model or the field is null.
                    updateRegistration(0, setLoginUserPasswordPageModelNewPwdWarning);


                    if (setLoginUserPasswordPageModelNewPwdWarning != null) {
                        // read SetLoginUserPasswordPageModel.newPwdWarning.get()
                        setLoginUserPasswordPageModelNewPwdWarningGet = setLoginUserPasswordPageModelNewPwdWarning.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (setLoginUserPasswordPageModel != null) {
                        // read SetLoginUserPasswordPageModel.newPwd
                        setLoginUserPasswordPageModelNewPwd = setLoginUserPasswordPageModel.email;
                    }
                    // Slot 1 tracks email, whose changes set bit 0x2.
                    updateRegistration(1, setLoginUserPasswordPageModelNewPwd);


                    if (setLoginUserPasswordPageModelNewPwd != null) {
                        // read SetLoginUserPasswordPageModel.newPwd.get()
                        setLoginUserPasswordPageModelNewPwdGet = setLoginUserPasswordPageModelNewPwd.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (setLoginUserPasswordPageModel != null) {
                        // read SetLoginUserPasswordPageModel.doubleNewPwdWarning
                        setLoginUserPasswordPageModelDoubleNewPwdWarning = setLoginUserPasswordPageModel.zipCode;
                    }
                    updateRegistration(2, setLoginUserPasswordPageModelDoubleNewPwdWarning);


                    if (setLoginUserPasswordPageModelDoubleNewPwdWarning != null) {
                        // read SetLoginUserPasswordPageModel.doubleNewPwdWarning.get()
                        setLoginUserPasswordPageModelDoubleNewPwdWarningGet = setLoginUserPasswordPageModelDoubleNewPwdWarning.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (setLoginUserPasswordPageModel != null) {
                        // read SetLoginUserPasswordPageModel.doubleNewPwd
                        setLoginUserPasswordPageModelDoubleNewPwd = setLoginUserPasswordPageModel.city;
                    }
                    // Slot 3 tracks city, the same field the confirmation box's inverse listener
                    // writes.
                    updateRegistration(3, setLoginUserPasswordPageModelDoubleNewPwd);


                    if (setLoginUserPasswordPageModelDoubleNewPwd != null) {
                        // read SetLoginUserPasswordPageModel.doubleNewPwd.get()
                        setLoginUserPasswordPageModelDoubleNewPwdGet = setLoginUserPasswordPageModelDoubleNewPwd.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (setLoginUserPasswordPageModel != null) {
                        // read SetLoginUserPasswordPageModel.oldPwdWarning
                        setLoginUserPasswordPageModelOldPwdWarning = setLoginUserPasswordPageModel.phone;
                    }
                    updateRegistration(4, setLoginUserPasswordPageModelOldPwdWarning);


                    if (setLoginUserPasswordPageModelOldPwdWarning != null) {
                        // read SetLoginUserPasswordPageModel.oldPwdWarning.get()
                        setLoginUserPasswordPageModelOldPwdWarningGet = setLoginUserPasswordPageModelOldPwdWarning.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (setLoginUserPasswordPageModel != null) {
                        // read SetLoginUserPasswordPageModel.oldPwd
                        setLoginUserPasswordPageModelOldPwd = setLoginUserPasswordPageModel.name;
                    }
                    // Slot 5 tracks name, written by the old password box's inverse listener.
                    updateRegistration(5, setLoginUserPasswordPageModelOldPwd);


                    if (setLoginUserPasswordPageModelOldPwd != null) {
                        // read SetLoginUserPasswordPageModel.oldPwd.get()
                        setLoginUserPasswordPageModelOldPwdGet = setLoginUserPasswordPageModelOldPwd.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x188L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doubleNewPwdText, setLoginUserPasswordPageModelDoubleNewPwdGet);
        }
        // Each setTextWatcher call replaces the EditText's previous watcher from this adapter, so
        // listener pairs do not stack across rebinds.
        if ((dirtyFlags & 0x140L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.doubleNewPwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)setLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, doubleNewPwdTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)setLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPwdTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)setLoginUserPasswordPagePresenterOnOldPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPwdTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doubleNewPwdWarning, setLoginUserPasswordPageModelDoubleNewPwdWarningGet);
        }
        // Only a full rebind through invalidateAll sets the click listener; presenter or model
        // changes never re-attach it.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback14);
        }
        // The adapter's setText leaves the EditText alone when the text already matches, which
        // keeps the cursor in place after the inverse listener's own update.
        if ((dirtyFlags & 0x182L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPwdText, setLoginUserPasswordPageModelNewPwdGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPwdWarning, setLoginUserPasswordPageModelNewPwdWarningGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPwdText, setLoginUserPasswordPageModelOldPwdGet);
        }
        // A null warning string, including when the model is null, clears the text view.
        if ((dirtyFlags & 0x190L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPwdWarning, setLoginUserPasswordPageModelOldPwdWarningGet);
        }
    }
    // callback impl #1: opens the password recovery screen
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // setLoginUserPasswordPagePresenter
        LockSetupHelper setLoginUserPasswordPagePresenter = mSetLoginUserPasswordPagePresenter;
        // setLoginUserPasswordPagePresenter != null
        boolean setLoginUserPasswordPagePresenterJavaLangObjectNull = false;



        // sourceId is not checked, so every click routed here does the same thing; without a
        // presenter nothing happens.
        setLoginUserPasswordPagePresenterJavaLangObjectNull = (setLoginUserPasswordPagePresenter) != (null);
        if (setLoginUserPasswordPagePresenterJavaLangObjectNull) {


            Activity activity = setLoginUserPasswordPagePresenter.activity;
            // value is not used; the read only touches the activity class
            int initToken = VerifyUserPasswordRecoveryActivity.defaultValue;
            // The activity is read from the presenter at click time, not at bind time, so
            // replacing the presenter changes which activity launches the screen.
            Intent intent = new Intent(activity, VerifyUserPasswordRecoveryActivity.class);
            intent.putExtra("LoginTokenID", (String) null);
            intent.putExtra("IsLogin", true);
            // Request code 3002 is what that activity's onActivityResult receives when the
            // recovery screen returns.
            activity.startActivityForResult(intent, 3002);
            DialogUtils.disableTransition(activity);
        }
    }

}
