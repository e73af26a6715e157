/*
 * Keeps the login page's views and a DialogState model in step both ways, and routes clicks and
 * text edits to a LoginRecoveryPresenter. Setters, observable-field callbacks and invalidateAll
 * each set a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and refreshes only the views whose mask matches. Edits going the other way pass through
 * three inverse listeners that write typed text or the checked state back into model fields.
 * Clicks on three views share IndexedClickListener instances whose ids pick a branch in
 * _internalCallbackOnClick, and two text watchers recheck both fields to enable or hide the bottom
 * button.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.auth.FieldValidator;

import app.databinding.callback.IndexedClickListener;

import app.identity.LoginRecoveryPresenter;

import app.selvevel.model.DialogState;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

/**
 * Implements ClickCallback so the three IndexedClickListener instances built in the constructor
 * call back into _internalCallbackOnClick with their ids.
 */
public class IcpSdkFragmentLoginPageBindingImpl extends IcpSdkFragmentLoginPageBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two bottom layouts are found by resource id, in slots 7 and 8; slots 0 to 6 are
        // views carrying binding expressions, which the library finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.resIdBottomLayout, 7);
        sViewsWithIds.put(ResourceIds.resIdBottomLayoutComponent, 8);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Watcher instances cached across passes: created on first use in executeBindings, then
     * re-pointed at the current presenter.
     */
    private OnTextChangedImpl mLoginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mLoginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginPageModel.userPwd.get()
            //         is loginPageModel.userPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // androidx.databinding.ObservableField<java.lang.String> loginPageModel.userPwd
            androidx.databinding.ObservableField<java.lang.String> loginPageModelUserPwd = null;
            // app.selvevel.model.DialogState loginPageModel
            DialogState loginPageModel = mLoginPageModel;
            // loginPageModel != null
            boolean loginPageModelJavaLangObjectNull = false;
            // loginPageModel.userPwd != null
            boolean loginPageModelUserPwdJavaLangObjectNull = false;



            // When the model or its contentText field is null, the text from mboundView4 is
            // dropped rather than stored.
            loginPageModelJavaLangObjectNull = (loginPageModel) != (null);
            if (loginPageModelJavaLangObjectNull) {


                // Reads contentText, the field executeBindings registers in slot 1 and shows in
                // mboundView4, so the write-back notifies that same field.
                loginPageModelUserPwd = loginPageModel.contentText;

                loginPageModelUserPwdJavaLangObjectNull = (loginPageModelUserPwd) != (null);
                if (loginPageModelUserPwdJavaLangObjectNull) {




                    // Setting the field notifies its listeners, which marks dirty bit 0x2 through
                    // onFieldChange and schedules a rebind of mboundView4 with the same text.
                    loginPageModelUserPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Fires when the checkbox's checked state changes, through the listener executeBindings
     * installs with CompoundButtonBindingAdapter.setListeners.
     */
    private androidx.databinding.InverseBindingListener saveUserCodeCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginPageModel.saveUserCode.get()
            //         is loginPageModel.saveUserCode.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = saveUserCodeCheckBox.isChecked();
            // localize variables for thread safety
            // androidx.databinding.ObservableField<java.lang.Boolean> loginPageModel.saveUserCode
            androidx.databinding.ObservableField<java.lang.Boolean> loginPageModelSaveUserCode = null;
            // app.selvevel.model.DialogState loginPageModel
            DialogState loginPageModel = mLoginPageModel;
            // loginPageModel != null
            boolean loginPageModelJavaLangObjectNull = false;
            // loginPageModel.saveUserCode != null
            boolean loginPageModelSaveUserCodeJavaLangObjectNull = false;



            loginPageModelJavaLangObjectNull = (loginPageModel) != (null);
            if (loginPageModelJavaLangObjectNull) {


                // Writes to visible, the field slot 2 watches and setChecked reads, so the
                // checkbox and the model stay in step.
                loginPageModelSaveUserCode = loginPageModel.visible;

                loginPageModelSaveUserCodeJavaLangObjectNull = (loginPageModelSaveUserCode) != (null);
                if (loginPageModelSaveUserCodeJavaLangObjectNull) {




                    loginPageModelSaveUserCode.set(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Fires on edits in userCode; it is installed through setTextWatcher next to the presenter's
     * OnTextChanged watcher.
     */
    private androidx.databinding.InverseBindingListener userCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginPageModel.userCode.get()
            //         is loginPageModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(userCode);
            // localize variables for thread safety
            // app.selvevel.model.DialogState loginPageModel
            DialogState loginPageModel = mLoginPageModel;
            // loginPageModel != null
            boolean loginPageModelJavaLangObjectNull = false;
            // androidx.databinding.ObservableField<java.lang.String> loginPageModel.userCode
            androidx.databinding.ObservableField<java.lang.String> loginPageModelUserCode = null;
            // loginPageModel.userCode != null
            boolean loginPageModelUserCodeJavaLangObjectNull = false;



            loginPageModelJavaLangObjectNull = (loginPageModel) != (null);
            if (loginPageModelJavaLangObjectNull) {




                // titleText is the field registered in slot 0 and shown in userCode; a null model
                // or field drops the edit.
                loginPageModelUserCode = loginPageModel.titleText;

                loginPageModelUserCodeJavaLangObjectNull = (loginPageModelUserCode) != (null);
                if (loginPageModelUserCodeJavaLangObjectNull) {




                    loginPageModelUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 titleText changed, 0x2 contentText, 0x4 visible, 0x8 model replaced, 0x10
     * presenter replaced, 0x20 full refresh. This all-ones start value is replaced by 0x20 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IcpSdkFragmentLoginPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 6 from tagged views, 7 and 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentLoginPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields tracked, matching registration slots 0, 1 and 2
        // in executeBindings.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[7]
            , (BottomLayout) bindings[8]
            , (CheckBox) bindings[5]
            , (ScrollView) bindings[0]
            , (EditText) bindings[2]
            );
        this.mboundView1 = (TextView) bindings[1];
        // Each setTag(null) clears the binding tag that mapBindings matched to find that view.
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.saveUserCodeCheckBox.setTag(null);
        this.scrollView.setTag(null);
        this.userCode.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback11 = new IndexedClickListener(this, 2);
        // Ids 1, 2 and 3 reach _internalCallbackOnClick as sourceId. executeBindings attaches id 1
        // to mboundView1, id 2 to mboundView3 and id 3 to mboundView6.
        mCallback12 = new IndexedClickListener(this, 3);
        mCallback10 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x20 falls inside every mask in executeBindings, so
                // the next pass refreshes all views and installs every listener.
                mDirtyFlags = 0x20L;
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
        // Ids 8 and 9 select the model and the presenter. Any other id returns false, so the
        // caller knows nothing was applied.
        boolean variableSet = true;
        // 8: loginPageModel, 9: loginPagePresenter
        if (8 == variableId) {
            setLoginPageModel((DialogState) variable);
        }
        else if (9 == variableId) {
            setLoginPagePresenter((LoginRecoveryPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginPageModel(@Nullable DialogState LoginPageModel) {
        this.mLoginPageModel = LoginPageModel;
        synchronized(this) {
            // 0x8 falls inside masks 0x29, 0x2a and 0x2c, so a new model re-registers and
            // refreshes the three field-driven views but leaves the presenter watchers alone.
            mDirtyFlags |= 0x8L;
        }
        // Notifies anything observing this binding of the change; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setLoginPagePresenter(@Nullable LoginRecoveryPresenter LoginPagePresenter) {
        this.mLoginPagePresenter = LoginPagePresenter;
        synchronized(this) {
            // 0x10 matches only mask 0x30, so a new presenter rebuilds the two text watchers and
            // nothing else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Returning true
        // tells the library the change was handled and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginPageModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginPageModelUserPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginPageModelSaveUserCode((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginPageModelUserCode(androidx.databinding.ObservableField<java.lang.String> LoginPageModelUserCode, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableField sends on set; any other id
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginPageModelUserPwd(androidx.databinding.ObservableField<java.lang.String> LoginPageModelUserPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginPageModelSaveUserCode(androidx.databinding.ObservableField<java.lang.Boolean> LoginPageModelSaveUserCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // updated then sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginPageModelUserCodeGet = null;
        LoginRecoveryPresenter loginPagePresenter = mLoginPagePresenter;
        androidx.databinding.ObservableField<java.lang.String> loginPageModelUserCode = null;
        androidx.databinding.ObservableField<java.lang.String> loginPageModelUserPwd = null;
        androidx.databinding.ObservableField<java.lang.Boolean> loginPageModelSaveUserCode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginPageModelSaveUserCode = false;
        DialogState loginPageModel = mLoginPageModel;
        java.lang.String loginPageModelUserPwdGet = null;

        // Example: if only titleText changed, dirtyFlags is 0x1. 0x1 & 0x29 is nonzero, so this
        // block runs, while 0x1 & 0x2a and 0x1 & 0x2c are zero. In the end only userCode's text is
        // reset.
        if ((dirtyFlags & 0x29L) != 0) {



                if (loginPageModel != null) {
                    // read loginPageModel.userCode
                    loginPageModelUserCode = loginPageModel.titleText;
                }
                // Passing null unregisters whatever slot 0 watched before, so a cleared or
                // replaced model stops triggering rebinds.
                updateRegistration(0, loginPageModelUserCode);


                if (loginPageModelUserCode != null) {
                    // read loginPageModel.userCode.get()
                    loginPageModelUserCodeGet = loginPageModelUserCode.get();
                }
        }
        if ((dirtyFlags & 0x2aL) != 0) {



                if (loginPageModel != null) {
                    // read loginPageModel.userPwd
                    loginPageModelUserPwd = loginPageModel.contentText;
                }
                // Re-registering on every model change moves slot 1's listener to the new model's
                // contentText.
                updateRegistration(1, loginPageModelUserPwd);


                if (loginPageModelUserPwd != null) {
                    // read loginPageModel.userPwd.get()
                    loginPageModelUserPwdGet = loginPageModelUserPwd.get();
                }
        }
        if ((dirtyFlags & 0x2cL) != 0) {



                if (loginPageModel != null) {
                    // read loginPageModel.saveUserCode
                    loginPageModelSaveUserCode = loginPageModel.visible;
                }
                updateRegistration(2, loginPageModelSaveUserCode);


                if (loginPageModelSaveUserCode != null) {
                    // read loginPageModel.saveUserCode.get()
                    androidxDatabindingViewDataBindingSafeUnboxLoginPageModelSaveUserCode = androidx.databinding.ViewDataBinding.safeUnbox(loginPageModelSaveUserCode.get());
                }
        }

        OnTextChangedImpl loginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 loginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        // 0x30 covers a new presenter and a full refresh. With no presenter both locals stay null
        // and the fields get no OnTextChanged watcher.
        if ((dirtyFlags & 0x30L) != 0) {
            // setValue returns the cached instance for a non-null presenter, so each watcher
            // object is built once and then re-pointed.
            if (loginPagePresenter != null) {
                // text watcher for the password field
                loginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = ((mLoginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mLoginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mLoginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(loginPagePresenter);
                // text watcher for the user code field
                loginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = ((mLoginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mLoginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mLoginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(loginPagePresenter);
            }
        }
        // Only a full refresh reaches this block, so click listeners and the checkbox's inverse
        // listener are set after invalidateAll, not on every field change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback10);
            this.mboundView3.setOnClickListener(mCallback11);
            this.mboundView6.setOnClickListener(mCallback12);
            // The null OnCheckedChangeListener means no app callback; only the inverse listener
            // writes the checked state into the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.saveUserCodeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, saveUserCodeCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // echoing an inverse write back does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, loginPageModelUserPwdGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The last argument is how typed text reaches contentText and titleText, so two-way
            // text binding depends on this block having run.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)(null), (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(loginPagePresenterOnPwdChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)(null), mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)(null), (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(loginPagePresenterOnUserCodeChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)(null), userCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Reached for bits 0x4, 0x8 or 0x20, the only ones in mask 0x2c.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.saveUserCodeCheckBox, androidxDatabindingViewDataBindingSafeUnboxLoginPageModelSaveUserCode);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Uses the titleText value read in the first block; null clears the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCode, loginPageModelUserCodeGet);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * Set by executeBindings; onTextChanged relies on it being non-null, which holds because
         * the watcher is only handed out after setValue with a non-null presenter.
         */
        private LoginRecoveryPresenter value;
        public OnTextChangedImpl setValue(LoginRecoveryPresenter value) {
            this.value = value;
            // Returning null for a null presenter leaves the field without this watcher.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            LoginRecoveryPresenter value = this.value;
            // Reads the other field from the presenter's loginData, not from the bound model,
            // while the mboundView4 text comes straight from s.
            java.lang.String userCode = value.loginData.titleText.get();
            java.lang.String userPwd = s.toString();
            // the bottom button is enabled only while both fields are valid
            if (FieldValidator.isNotEmpty(userCode) && FieldValidator.isNotEmpty(userPwd)) {
                value.formView.binding.bottomLayoutComponent.enableLeftButton();
            } else {
                // When either check fails, the bottom layout is hidden rather than the button
                // being disabled.
                value.formView.hideBottomLayout();
            }
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private LoginRecoveryPresenter value;
        public OnTextChangedImpl1 setValue(LoginRecoveryPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            LoginRecoveryPresenter value = this.value;
            // Mirrors OnTextChangedImpl with the roles swapped: the new text is the user code, and
            // contentText is read from loginData.
            java.lang.String userCode = s.toString();
            java.lang.String userPwd = value.loginData.contentText.get();
            // the bottom button is enabled only while both fields are valid
            if (FieldValidator.isNotEmpty(userCode) && FieldValidator.isNotEmpty(userPwd)) {
                value.formView.binding.bottomLayoutComponent.enableLeftButton();
            } else {
                value.formView.hideBottomLayout();
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginPagePresenter
        LoginRecoveryPresenter loginPagePresenter = mLoginPagePresenter;
        // loginPagePresenter != null
        boolean loginPagePresenterJavaLangObjectNull = false;



        // sourceId is the id given to IndexedClickListener. The presenter is read once into a
        // local so one click sees one presenter, and a null presenter makes the click do nothing.
        switch(sourceId) {
            case 2: {
                loginPagePresenterJavaLangObjectNull = (loginPagePresenter) != (null);
                if (loginPagePresenterJavaLangObjectNull) {
                    // Reached from mboundView3, id 2.
                    loginPagePresenter.goToPasswordRecovery();
                }
                break;
            }
            case 3: {
                loginPagePresenterJavaLangObjectNull = (loginPagePresenter) != (null);
                if (loginPagePresenterJavaLangObjectNull) {
                    // toggle saving the user code; an unset value becomes true
                    Object saveUserCodeValue = loginPagePresenter.loginData.visible.get();
                    ObservableField<Boolean> saveUserCode = loginPagePresenter.loginData.visible;
                    // Example: true becomes false and false becomes true. If loginData.visible is
                    // the field in slot 2, the set marks bit 0x4 and the checkbox follows on the
                    // next pass.
                    saveUserCode.set(saveUserCodeValue != null ? Boolean.valueOf(!saveUserCode.get().booleanValue()) : Boolean.TRUE);
                }
                break;
            }
            case 1: {
                loginPagePresenterJavaLangObjectNull = (loginPagePresenter) != (null);
                if (loginPagePresenterJavaLangObjectNull) {
                    // Reached from mboundView1, id 1.
                    loginPagePresenter.goToUserCodeRecovery();
                }
                break;
            }
        }
    }
}
