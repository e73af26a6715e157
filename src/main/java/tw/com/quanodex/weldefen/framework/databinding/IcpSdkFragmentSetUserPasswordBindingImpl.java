/*
 * Keeps the set-password views and a TransferFormState model in sync both ways, and sends
 * keystrokes in the two password inputs to a PasswordConfirmChecker. Setters and field-change
 * callbacks only OR bits into mDirtyFlags under the instance lock and request a rebind;
 * executeBindings later takes and clears those bits and, mask by mask, re-reads the model's
 * observable fields, re-registers for their changes and pushes values into the views. Three
 * InverseBindingListeners write typed text back into the fields, and two OnTextChanged stubs check
 * both inputs are non-empty to update the bottom button.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.security.PasswordConfirmChecker;

import app.auth.FieldValidator;

import app.res.ResourceIds;

public class IcpSdkFragmentSetUserPasswordBindingImpl extends IcpSdkFragmentSetUserPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions get indices 6 and 7, after the six expression-bearing
     * views at 0 to 5, so mapBindings can drop each into its slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.bottomLayout, 6);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * TextView at binding index 5 whose text follows the model's status field in both directions.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    private OnTextChangedImpl1 mSetUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl mSetUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * mapBindings walks root and fills an 8-slot array: 0 root, 1 pwdText, 2 pwdWarning, 3
     * doublePwdText, 4 doublePwdWarning, 5 the status text, 6 and 7 the bottom views.
     */
    public IcpSdkFragmentSetUserPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSetUserPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the five observable slots, 0 to 4, registered in
        // executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[6]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find each bound view, so those views' tag slots are
        // free again.
        this.doublePwdText.setTag(null);
        this.doublePwdWarning.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.pwdText.setTag(null);
        this.pwdWarning.setTag(null);
        // Tags the root with this binding so a later bind on the same view returns it instead of
        // building another.
        setRootTag(root);
        // Schedules the first full binding pass; without it no text or watcher is set until a
        // variable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value; 0x80 alone is
                // enough because every mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with setters that may run on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 37 routes to the model setter and 38 to the presenter setter, the same ids those setters
     * pass to notifyPropertyChanged; any other id returns false so the caller knows the variable
     * is not on this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setSetUserPasswordPageModel((app.model.TransferFormState) variable);
        }
        else if (38 == variableId) {
            setSetUserPasswordPagePresenter((app.security.PasswordConfirmChecker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: the dirty bit 0x20 is set under the lock before the rebind is requested, so
     * the pending pass sees it and re-reads all five model fields.
     */
    public void setSetUserPasswordPageModel(@Nullable app.model.TransferFormState SetUserPasswordPageModel) {
        this.mSetUserPasswordPageModel = SetUserPasswordPageModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in the 0xc0 masks only, so a presenter change rebuilds the text watchers and
     * leaves every text value untouched.
     */
    public void setSetUserPasswordPagePresenter(@Nullable app.security.PasswordConfirmChecker SetUserPasswordPagePresenter) {
        this.mSetUserPasswordPagePresenter = SetUserPasswordPagePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that updateRegistration gave the observable in executeBindings; an
     * unknown slot returns false so no rebind is triggered.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSetUserPasswordPageModelPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSetUserPasswordPageModelErrorMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSetUserPasswordPageModelDoublePwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSetUserPasswordPageModelDoublePwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSetUserPasswordPageModelPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports fieldId 0, so only whole-value changes set the bit; returning
     * true tells the framework to schedule a rebind. The four handlers below follow the same
     * pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeSetUserPasswordPageModelPwd(androidx.databinding.ObservableField<java.lang.String> SetUserPasswordPageModelPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserPasswordPageModelErrorMsg(androidx.databinding.ObservableField<java.lang.String> SetUserPasswordPageModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserPasswordPageModelDoublePwd(androidx.databinding.ObservableField<java.lang.String> SetUserPasswordPageModelDoublePwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserPasswordPageModelDoublePwdWarning(androidx.databinding.ObservableField<java.lang.String> SetUserPasswordPageModelDoublePwdWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserPasswordPageModelPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetUserPasswordPageModelPwdWarning, int fieldId) {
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
        // Bits are copied and cleared in one locked step, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelPwd = null;
        java.lang.String setUserPasswordPageModelDoublePwdGet = null;
        java.lang.String setUserPasswordPageModelDoublePwdWarningGet = null;
        app.model.TransferFormState setUserPasswordPageModel = mSetUserPasswordPageModel;
        java.lang.String setUserPasswordPageModelErrorMsgGet = null;
        app.security.PasswordConfirmChecker setUserPasswordPagePresenter = mSetUserPasswordPagePresenter;
        java.lang.String setUserPasswordPageModelPwdGet = null;
        java.lang.String setUserPasswordPageModelPwdWarningGet = null;
        androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelErrorMsg = null;
        androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelDoublePwd = null;
        androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelDoublePwdWarning = null;
        androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelPwdWarning = null;

        // 0xbf is every bit except the presenter's 0x40, so a presenter-only pass skips all model
        // reads.
        if ((dirtyFlags & 0xbfL) != 0) {


            // 0xa1 is this field's bit 0x1, the model bit 0x20 and the full-refresh bit 0x80.
            // Example: typing into the title field sets only 0x1, and 0x1 & 0xa1 is nonzero, so
            // this block and the pwdText update run while the other four are skipped.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (setUserPasswordPageModel != null) {
                        // read SetUserPasswordPageModel.pwd
                        setUserPasswordPageModelPwd = setUserPasswordPageModel.title;
                    }
                    // Moves slot 0's listener to the current observable; with a null model this
                    // passes null and drops the old registration, so a replaced model stops
                    // driving the view.
                    updateRegistration(0, setUserPasswordPageModelPwd);


                    if (setUserPasswordPageModelPwd != null) {
                        // read SetUserPasswordPageModel.pwd.get()
                        setUserPasswordPageModelPwdGet = setUserPasswordPageModelPwd.get();
                    }
            }
            // Status field, slot 1, drives the text at index 5.
            if ((dirtyFlags & 0xa2L) != 0) {
                    if (setUserPasswordPageModel != null) {
                        // read SetUserPasswordPageModel.errorMsg
                        setUserPasswordPageModelErrorMsg = setUserPasswordPageModel.status;
                    }
                    updateRegistration(1, setUserPasswordPageModelErrorMsg);


                    if (setUserPasswordPageModelErrorMsg != null) {
                        // read SetUserPasswordPageModel.errorMsg.get()
                        setUserPasswordPageModelErrorMsgGet = setUserPasswordPageModelErrorMsg.get();
                    }
            }
            // Amount field, slot 2, drives doublePwdText.
            if ((dirtyFlags & 0xa4L) != 0) {
                    if (setUserPasswordPageModel != null) {
                        // read SetUserPasswordPageModel.doublePwd
                        setUserPasswordPageModelDoublePwd = setUserPasswordPageModel.amount;
                    }
                    updateRegistration(2, setUserPasswordPageModelDoublePwd);


                    if (setUserPasswordPageModelDoublePwd != null) {
                        // read SetUserPasswordPageModel.doublePwd.get()
                        setUserPasswordPageModelDoublePwdGet = setUserPasswordPageModelDoublePwd.get();
                    }
            }
            // Date field, slot 3, drives doublePwdWarning.
            if ((dirtyFlags & 0xa8L) != 0) {
                    if (setUserPasswordPageModel != null) {
                        // read SetUserPasswordPageModel.doublePwdWarning
                        setUserPasswordPageModelDoublePwdWarning = setUserPasswordPageModel.date;
                    }
                    updateRegistration(3, setUserPasswordPageModelDoublePwdWarning);


                    if (setUserPasswordPageModelDoublePwdWarning != null) {
                        // read SetUserPasswordPageModel.doublePwdWarning.get()
                        setUserPasswordPageModelDoublePwdWarningGet = setUserPasswordPageModelDoublePwdWarning.get();
                    }
            }
            // Subtitle field, slot 4, drives pwdWarning.
            if ((dirtyFlags & 0xb0L) != 0) {
                    if (setUserPasswordPageModel != null) {
                        // read SetUserPasswordPageModel.pwdWarning
                        setUserPasswordPageModelPwdWarning = setUserPasswordPageModel.subtitle;
                    }
                    updateRegistration(4, setUserPasswordPageModelPwdWarning);


                    if (setUserPasswordPageModelPwdWarning != null) {
                        // read SetUserPasswordPageModel.pwdWarning.get()
                        setUserPasswordPageModelPwdWarningGet = setUserPasswordPageModelPwdWarning.get();
                    }
            }
        }
        tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserPasswordBindingImpl.OnTextChangedImpl1 setUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetUserPasswordBindingImpl.OnTextChangedImpl setUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        if ((dirtyFlags & 0xc0L) != 0) {



                // With a null presenter both locals stay null, so the watchers below are installed
                // with no OnTextChanged callback.
                if (setUserPasswordPagePresenter != null) {
                    // read SetUserPasswordPagePresenter::onDoublePwdTextChanged
                    setUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mSetUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setUserPasswordPagePresenter));
                    // read SetUserPasswordPagePresenter::onPwdTextChanged
                    setUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSetUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setUserPasswordPagePresenter));
                }
        }
        // When the model is null this still runs with a null string, clearing the input.
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doublePwdText, setUserPasswordPageModelDoublePwdGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Each watcher pairs the presenter callback with the inverse listener, so it installs
            // together with the two-way text binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.doublePwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, setUserPasswordPagePresenterOnDoublePwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, doublePwdTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, setUserPasswordPagePresenterOnPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doublePwdWarning, setUserPasswordPageModelDoublePwdWarningGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, setUserPasswordPageModelErrorMsgGet);
        }
        // This view has no presenter callback, so its watcher is installed only on a full refresh
        // and survives presenter changes.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        // Runs after the watchers were installed in this pass, so setting the initial password
        // text can reach the presenter callback, while doublePwdText's text was set before its
        // watcher.
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pwdText, setUserPasswordPageModelPwdGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pwdWarning, setUserPasswordPageModelPwdWarningGet);
        }
    }
    // Listener Stub Implementations

    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PasswordConfirmChecker value;
        /**
         * Returning null for a null presenter means no callback is installed, rather than one that
         * would read a null presenter.
         */
        public OnTextChangedImpl setValue(PasswordConfirmChecker value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The instance only reaches a watcher when setValue got a non-null presenter.
            PasswordConfirmChecker setUserPasswordPagePresenter = this.value;
            app.model.TransferFormState model = setUserPasswordPagePresenter.inputModel;
            java.lang.String pwd = s.toString();
            // The confirmation text comes from the presenter's own inputModel, not from this
            // binding's model variable, so the check uses whatever model the presenter holds.
            java.lang.String doublePwd = model.amount.get();
            // Example: pwd "ab" with an empty amount gives false, so onPasswordIncomplete runs;
            // once both are non-empty the left bottom button's background is restored.
            boolean isFormValidated = FieldValidator.isNotEmpty(pwd) && FieldValidator.isNotEmpty(doublePwd);
            if (isFormValidated) {
                setUserPasswordPagePresenter.view.binding.bottomLayoutComponent.restoreLeftButtonBackground();
            } else {
                setUserPasswordPagePresenter.view.onPasswordIncomplete();
            }
        }
    }
    /**
     * Mirror of OnTextChangedImpl for the confirmation input: the typed text is the second value
     * and the first comes from the model.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PasswordConfirmChecker value;
        public OnTextChangedImpl1 setValue(PasswordConfirmChecker value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PasswordConfirmChecker setUserPasswordPagePresenter = this.value;
            app.model.TransferFormState model = setUserPasswordPagePresenter.inputModel;
            // The first password comes from inputModel.title, the field pwdText writes back into.
            java.lang.String pwd = model.title.get();
            java.lang.String doublePwd = s.toString();
            boolean isFormValidated = FieldValidator.isNotEmpty(pwd) && FieldValidator.isNotEmpty(doublePwd);
            if (isFormValidated) {
                setUserPasswordPagePresenter.view.binding.bottomLayoutComponent.restoreLeftButtonBackground();
            } else {
                setUserPasswordPagePresenter.view.onPasswordIncomplete();
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener doublePwdTextandroidTextAttrChanged = new InverseBindingListener() {
        // Pushes the typed confirmation into the amount field; with a null model or field the text
        // is not stored. The set fires slot 2's change, marks 0x4 and schedules a pass that writes
        // the value back into the same input.
        @Override
        public void onChange() {
            // Inverse of SetUserPasswordPageModel.doublePwd
            //         is SetUserPasswordPageModel.doublePwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(doublePwdText);
            // localize variables for thread safety
            // SetUserPasswordPageModel != null
            boolean setUserPasswordPageModelJavaLangObjectNull = false;
            // SetUserPasswordPageModel.doublePwd != null
            boolean setUserPasswordPageModelDoublePwdJavaLangObjectNull = false;
            // SetUserPasswordPageModel.doublePwd
            androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelDoublePwd = null;
            // SetUserPasswordPageModel
            app.model.TransferFormState setUserPasswordPageModel = mSetUserPasswordPageModel;

            setUserPasswordPageModelJavaLangObjectNull = (setUserPasswordPageModel) != (null);
            if (setUserPasswordPageModelJavaLangObjectNull) {


                setUserPasswordPageModelDoublePwd = setUserPasswordPageModel.amount;

                setUserPasswordPageModelDoublePwdJavaLangObjectNull = (setUserPasswordPageModelDoublePwd) != (null);
                if (setUserPasswordPageModelDoublePwdJavaLangObjectNull) {




                    setUserPasswordPageModelDoublePwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the status view's text back into the status field, guarded by the same two null
     * checks.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SetUserPasswordPageModel.errorMsg
            //         is SetUserPasswordPageModel.errorMsg.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // SetUserPasswordPageModel.errorMsg
            androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelErrorMsg = null;
            // SetUserPasswordPageModel.errorMsg != null
            boolean setUserPasswordPageModelErrorMsgJavaLangObjectNull = false;
            // SetUserPasswordPageModel != null
            boolean setUserPasswordPageModelJavaLangObjectNull = false;
            // SetUserPasswordPageModel
            app.model.TransferFormState setUserPasswordPageModel = mSetUserPasswordPageModel;

            setUserPasswordPageModelJavaLangObjectNull = (setUserPasswordPageModel) != (null);
            if (setUserPasswordPageModelJavaLangObjectNull) {


                setUserPasswordPageModelErrorMsg = setUserPasswordPageModel.status;

                setUserPasswordPageModelErrorMsgJavaLangObjectNull = (setUserPasswordPageModelErrorMsg) != (null);
                if (setUserPasswordPageModelErrorMsgJavaLangObjectNull) {




                    setUserPasswordPageModelErrorMsg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes typed password text into the title field, which the confirmation stub reads for its
     * check.
     */
    private InverseBindingListener pwdTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SetUserPasswordPageModel.pwd
            //         is SetUserPasswordPageModel.pwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(pwdText);
            // localize variables for thread safety
            // SetUserPasswordPageModel
            app.model.TransferFormState setUserPasswordPageModel = mSetUserPasswordPageModel;
            // SetUserPasswordPageModel != null
            boolean setUserPasswordPageModelJavaLangObjectNull = false;
            // SetUserPasswordPageModel.pwd != null
            boolean setUserPasswordPageModelPwdJavaLangObjectNull = false;
            // SetUserPasswordPageModel.pwd
            androidx.databinding.ObservableField<java.lang.String> setUserPasswordPageModelPwd = null;

            setUserPasswordPageModelJavaLangObjectNull = (setUserPasswordPageModel) != (null);
            if (setUserPasswordPageModelJavaLangObjectNull) {


                setUserPasswordPageModelPwd = setUserPasswordPageModel.title;

                setUserPasswordPageModelPwdJavaLangObjectNull = (setUserPasswordPageModelPwd) != (null);
                if (setUserPasswordPageModelPwdJavaLangObjectNull) {




                    setUserPasswordPageModelPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): setUserPasswordPageModel.pwd
        flag 1 (0x2L): setUserPasswordPageModel.errorMsg
        flag 2 (0x4L): setUserPasswordPageModel.doublePwd
        flag 3 (0x8L): setUserPasswordPageModel.doublePwdWarning
        flag 4 (0x10L): setUserPasswordPageModel.pwdWarning
        flag 5 (0x20L): setUserPasswordPageModel
        flag 6 (0x40L): setUserPasswordPagePresenter
        flag 7 (0x80L): null
    flag mapping end*/
}
