/*
 * Binds a two-field password form to a CredentialsModel and a SecurityFlowContext presenter,
 * keeping both EditTexts and the model in sync both ways. Setters and observable-field changes
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits, copies the model's userName and password values into the two EditTexts, and rebinds
 * the text-change listeners to the current presenter. Typing flows the other way: the inverse
 * listeners write the EditText text back into the same observable fields. The two OnTextChanged
 * stubs then use the presenter's verifyState values to either restore the right button background
 * of the second bottom component or hide that component.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CredentialsModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.security.SecurityFlowContext;

import app.auth.FieldValidator;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

@SuppressWarnings("all")
public class IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBindingImpl extends IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding  {

    /**
     * Null because the layout has no included sub-layouts; it is passed straight to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three bottom-area view ids to slots 3 to 5 of the bindings array; slots 0 to 2
        // hold the root and the two EditTexts, which mapBindings finds by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.bottomLayout, 3);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 4);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponentTwo, 5);
    }
    // views
    private final LinearLayout mboundView0;
    // listeners
    private OnTextChangedImpl mSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Listener instances are created lazily in executeBindings and then reused; each new presenter
     * is set on the same instance rather than building a new one.
     */
    private OnTextChangedImpl1 mSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Runs when the user edits doubleNewPwdText and copies its text into the model's password
     * field, doing nothing if the model or the field is null. The set call reaches onFieldChange
     * under local id 1, which marks 0x2. The rebind that follows writes the same text back, and
     * TextViewBindingAdapter.setText skips text whose content is unchanged, so no loop forms.
     */
    private InverseBindingListener doubleNewPwdTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mSetMaturityDateLoginUserPasswordPageModel.doubleNewPwd.get()
            //         is mSetMaturityDateLoginUserPasswordPageModel.doubleNewPwd.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(doubleNewPwdText);
            // mSetMaturityDateLoginUserPasswordPageModel != null
            boolean appModelMSetMaturityDateLoginUserPasswordPageModelJavaLangObjectNull = false;
            appModelMSetMaturityDateLoginUserPasswordPageModelJavaLangObjectNull = (mSetMaturityDateLoginUserPasswordPageModel) != (null);
            // mSetMaturityDateLoginUserPasswordPageModel.doubleNewPwd != null
            boolean appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwdJavaLangObjectNull = false;

            appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwdJavaLangObjectNull = (((mSetMaturityDateLoginUserPasswordPageModel != null) ? mSetMaturityDateLoginUserPasswordPageModel.password : null)) != (null);
            if (appModelMSetMaturityDateLoginUserPasswordPageModelJavaLangObjectNull) {

                if (appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwdJavaLangObjectNull) {

                    ((mSetMaturityDateLoginUserPasswordPageModel != null) ? mSetMaturityDateLoginUserPasswordPageModel.password : null).set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirror of the listener above, but for newPwdText: the typed text goes into the model's
     * userName field, again only when both the model and the field are non-null.
     */
    private InverseBindingListener newPwdTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mSetMaturityDateLoginUserPasswordPageModel.newPwd.get()
            //         is mSetMaturityDateLoginUserPasswordPageModel.newPwd.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(newPwdText);
            // mSetMaturityDateLoginUserPasswordPageModel != null
            boolean appModelMSetMaturityDateLoginUserPasswordPageModelJavaLangObjectNull = false;
            appModelMSetMaturityDateLoginUserPasswordPageModelJavaLangObjectNull = (mSetMaturityDateLoginUserPasswordPageModel) != (null);
            // mSetMaturityDateLoginUserPasswordPageModel.newPwd != null
            boolean appModelMSetMaturityDateLoginUserPasswordPageModelNewPwdJavaLangObjectNull = false;

            appModelMSetMaturityDateLoginUserPasswordPageModelNewPwdJavaLangObjectNull = (((mSetMaturityDateLoginUserPasswordPageModel != null) ? mSetMaturityDateLoginUserPasswordPageModel.userName : null)) != (null);
            if (appModelMSetMaturityDateLoginUserPasswordPageModelJavaLangObjectNull) {

                if (appModelMSetMaturityDateLoginUserPasswordPageModelNewPwdJavaLangObjectNull) {

                    ((mSetMaturityDateLoginUserPasswordPageModel != null) ? mSetMaturityDateLoginUserPasswordPageModel.userName : null).set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10. That
     * bit is part of every mask tested in executeBindings, so the first pass runs every block.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mSetMaturityDateLoginUserPasswordPageModel.userName
        flag 1 (0x2L): mSetMaturityDateLoginUserPasswordPageModel.password
        flag 2 (0x4L): mSetMaturityDateLoginUserPasswordPageModel
        flag 3 (0x8L): mSetMaturityDateLoginUserPasswordPagePresenter
        flag 4 (0x10L): null
    flag mapping end*/
    //end
    public IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects six views into an array: the tagged root and EditTexts at indices 0
        // to 2, and the id-mapped views from sViewsWithIds at indices 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 is the number of observable-field slots, which executeBindings registers
        // as ids 0 and 1. Index 1 is newPwdText and index 2 is doubleNewPwdText.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[3]
            , (BottomLayout) bindings[4]
            , (BottomLayout) bindings[5]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            );
        // Clearing the binding tags that mapBindings used to find these views restores their
        // normal tag value.
        this.doubleNewPwdText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPwdText.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, so the views show the current model once a frame
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR: 0x10 alone already forces every block in
                // executeBindings, so any other pending bits are redundant.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any pending bit, including the 0x10 full-invalidate bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 31 routes to the presenter setter and id 30 to the model setter. Any other id returns
        // false, telling the caller that this binding has no such variable.
        if (31 == variableId) {
            setSetMaturityDateLoginUserPasswordPagePresenter((SecurityFlowContext) variable);
        }
        else if (30 == variableId) {
            setSetMaturityDateLoginUserPasswordPageModel((CredentialsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetMaturityDateLoginUserPasswordPagePresenter(SecurityFlowContext SetMaturityDateLoginUserPasswordPagePresenter) {
        this.mSetMaturityDateLoginUserPasswordPagePresenter = SetMaturityDateLoginUserPasswordPagePresenter;
        synchronized(this) {
            // 0x8 falls only inside the 0x18 mask, so a new presenter rebinds the two text
            // listeners without re-reading the model text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setSetMaturityDateLoginUserPasswordPageModel(CredentialsModel SetMaturityDateLoginUserPasswordPageModel) {
        this.mSetMaturityDateLoginUserPasswordPageModel = SetMaturityDateLoginUserPasswordPageModel;
        synchronized(this) {
            // 0x4 falls inside 0x15 and 0x16 but not 0x18. Both EditTexts are refreshed and the
            // field registrations move to the new model's fields, while the listeners are left
            // alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is the
        // model's userName field and 1 is its password field.
        switch (localFieldId) {
            case 0 :
                return onChangeSetMaturityDateLoginUserPasswordPageModelNewPwd((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd(ObservableField<String> SetMaturityDateLoginUserPasswordPageModelDoubleNewPwd, int fieldId) {
        // fieldId 0 is the id that ObservableField reports when set replaces the whole value. Any
        // other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetMaturityDateLoginUserPasswordPageModelNewPwd(ObservableField<String> SetMaturityDateLoginUserPasswordPageModelNewPwd, int fieldId) {
        if (fieldId == 0) {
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
            // Reading and clearing the flags together under the lock means a change that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CredentialsModel appModelMSetMaturityDateLoginUserPasswordPageModel = mSetMaturityDateLoginUserPasswordPageModel;
        String appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwdGet = null;
        ObservableField<String> appModelMSetMaturityDateLoginUserPasswordPageModelNewPwd = null;
        String appModelMSetMaturityDateLoginUserPasswordPageModelNewPwdGet = null;
        ObservableField<String> appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd = null;
        SecurityFlowContext appModelMSetMaturityDateLoginUserPasswordPagePresenter = mSetMaturityDateLoginUserPasswordPagePresenter;
        OnTextChangedImpl appModelMSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 appModelMSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged_1 = null;

        // 0x17 combines the userName, password, model and full-invalidate bits, so a change that
        // only sets the presenter bit 0x8 skips all the model reads.
        if ((dirtyFlags & 0x17L) != 0) {

            // 0x15 is the userName bit, the model bit or a full invalidate. For example, if only
            // the password field fires (0x2), then 0x2 & 0x15 is 0 and this block is skipped.
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (appModelMSetMaturityDateLoginUserPasswordPageModel != null) {
                        // read mSetMaturityDateLoginUserPasswordPageModel.newPwd
                        appModelMSetMaturityDateLoginUserPasswordPageModelNewPwd = appModelMSetMaturityDateLoginUserPasswordPageModel.userName;
                    }
                    // Moves slot 0's change listener from the previously registered field to this
                    // one. When the model is null the field is null and the slot ends up
                    // unregistered.
                    updateRegistration(0, appModelMSetMaturityDateLoginUserPasswordPageModelNewPwd);


                    if (appModelMSetMaturityDateLoginUserPasswordPageModelNewPwd != null) {
                        // read mSetMaturityDateLoginUserPasswordPageModel.newPwd.get()
                        appModelMSetMaturityDateLoginUserPasswordPageModelNewPwdGet = appModelMSetMaturityDateLoginUserPasswordPageModelNewPwd.get();
                    }
            }
            // 0x16 is the password bit, the model bit or a full invalidate, and it mirrors the
            // userName block for slot 1.
            if (((dirtyFlags & 0x16L) != 0)) {

                    if (appModelMSetMaturityDateLoginUserPasswordPageModel != null) {
                        // read mSetMaturityDateLoginUserPasswordPageModel.doubleNewPwd
                        appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd = appModelMSetMaturityDateLoginUserPasswordPageModel.password;
                    }
                    updateRegistration(1, appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd);


                    if (appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd != null) {
                        // read mSetMaturityDateLoginUserPasswordPageModel.doubleNewPwd.get()
                        appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwdGet = appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwd.get();
                    }
            }
        }
        // 0x18 is the presenter bit or a full invalidate. With a null presenter both listener
        // locals stay null, so the text watchers below are installed with no OnTextChanged
        // callback.
        if ((dirtyFlags & 0x18L) != 0) {
            // read mSetMaturityDateLoginUserPasswordPagePresenter != null
            if (appModelMSetMaturityDateLoginUserPasswordPagePresenter != null) {
                // listeners are created once and rebound to the current presenter
                appModelMSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(appModelMSetMaturityDateLoginUserPasswordPagePresenter));
                appModelMSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged_1 = (((mSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(appModelMSetMaturityDateLoginUserPasswordPagePresenter));
            }
        }
        // Uses the same 0x16 mask as the read above, so the text is only pushed when its value was
        // actually re-read.
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.doubleNewPwdText, appModelMSetMaturityDateLoginUserPasswordPageModelDoubleNewPwdGet);
        }
        // The inverse listeners are passed on every watcher reset, so writing back into the model
        // keeps working even when the presenter is null.
        if ((dirtyFlags & 0x18L) != 0) {

            // OnTextChangedImpl goes on doubleNewPwdText and OnTextChangedImpl1 on newPwdText,
            // each paired with the inverse listener for the same EditText.
            TextViewBindingAdapter.setTextWatcher(this.doubleNewPwdText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)appModelMSetMaturityDateLoginUserPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, doubleNewPwdTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.newPwdText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)appModelMSetMaturityDateLoginUserPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged_1, (TextViewBindingAdapter.AfterTextChanged)null, newPwdTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // This push of newPwdText comes after its watcher is reset in the same pass, whereas
            // doubleNewPwdText gets its text before its watcher.
            TextViewBindingAdapter.setText(this.newPwdText, appModelMSetMaturityDateLoginUserPasswordPageModelNewPwdGet);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        private SecurityFlowContext value;
        /**
         * Returns null for a null presenter, so executeBindings installs no callback rather than
         * one holding no presenter.
         */
        public OnTextChangedImpl setValue(SecurityFlowContext value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SecurityFlowContext appModelMSetMaturityDateLoginUserPasswordPagePresenter = value;
            // Checks the presenter's verifyState userName value together with the text just typed:
            // the button background is restored only when both are non-empty. For example,
            // userName "abc" with typed text "" calls hideSecondBottom.
            String appModelMSetMaturityDateLoginUserPasswordPagePresenterNewPwdGet = appModelMSetMaturityDateLoginUserPasswordPagePresenter.verifyState.userName.get();
            String sToString = s.toString();
            boolean appModelMSetMaturityDateLoginUserPasswordPagePresenterDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedStringsSIsNotEmpty = (FieldValidator.isNotEmpty(appModelMSetMaturityDateLoginUserPasswordPagePresenterNewPwdGet)) && (FieldValidator.isNotEmpty(sToString));
            if (appModelMSetMaturityDateLoginUserPasswordPagePresenterDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedStringsSIsNotEmpty) {
                appModelMSetMaturityDateLoginUserPasswordPagePresenter.viewHandler.binding.bottomLayoutComponentTwo.restoreRightButtonBackground();
            } else {
                appModelMSetMaturityDateLoginUserPasswordPagePresenter.viewHandler.hideSecondBottom();
            }
        }
    }
    /**
     * Counterpart of OnTextChangedImpl for newPwdText: it pairs the typed text with the
     * presenter's verifyState password value instead of userName.
     */
    public static class OnTextChangedImpl1 implements TextViewBindingAdapter.OnTextChanged{
        private SecurityFlowContext value;
        public OnTextChangedImpl1 setValue(SecurityFlowContext value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SecurityFlowContext appModelMSetMaturityDateLoginUserPasswordPagePresenter = value;
            String sToString = s.toString();
            String appModelMSetMaturityDateLoginUserPasswordPagePresenterDoubleNewPwdGet = appModelMSetMaturityDateLoginUserPasswordPagePresenter.verifyState.password.get();
            // Both values must be non-empty by FieldValidator.isNotEmpty; if either one is empty,
            // the second bottom component is hidden.
            boolean appModelMSetMaturityDateLoginUserPasswordPagePresenterNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedStringsSIsNotEmpty = (FieldValidator.isNotEmpty(sToString)) && (FieldValidator.isNotEmpty(appModelMSetMaturityDateLoginUserPasswordPagePresenterDoubleNewPwdGet));
            if (appModelMSetMaturityDateLoginUserPasswordPagePresenterNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedStringsSIsNotEmpty) {
                appModelMSetMaturityDateLoginUserPasswordPagePresenter.viewHandler.binding.bottomLayoutComponentTwo.restoreRightButtonBackground();
            } else {
                appModelMSetMaturityDateLoginUserPasswordPagePresenter.viewHandler.hideSecondBottom();
            }
        }
    }
}
