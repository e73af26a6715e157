/*
 * Ties a form of three EditText inputs and three TextView warnings to a TransferFormModel and a
 * SetUserPasswordPresenter through androidx data binding. Model values flow into the views in
 * executeBindings. Each model change, setter call or invalidateAll only sets a bit in mDirtyFlags
 * and requests a rebind, and the next executeBindings pass applies just the branches whose bits
 * are set. Edits flow back through three inverse listeners that write the typed text into the
 * model fields date, amount and title. Three OnTextChangedImpl classes pass each keystroke to the
 * presenter, which validates it, writes warning text into the model, and shows or hides the
 * fragment's bottom layout.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.TransferFormModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.security.SetUserPasswordPresenter;

import app.auth.FieldValidator;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

import validation.RuleResult;

/**
 * Holds the root LinearLayout and the listener caches itself; the superclass holds the other eight
 * views it receives. A single mDirtyFlags long, always read and written under synchronized(this),
 * links the change callbacks to executeBindings.
 */
public class IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl extends IcpSdkFragmentSetUserCodeAndPasswordPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the two views located by resource id are listed, and
        // every other bound view is found through its layout tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values 7 and 8 are slots in the array that mapBindings returns, and the private
        // constructor casts those slots to LinearLayout and BottomLayout.
        sViewsWithIds.put(ResourceIds.contentLayout, 7);
        sViewsWithIds.put(ResourceIds.bottomLayout, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private OnTextChangedImpl mSetUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Each cached listener is created once, the first time a presenter is bound. Later rebinds
     * only swap the presenter it points to instead of allocating a new watcher.
     */
    private OnTextChangedImpl1 mSetUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mSetUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener doubleNewPwdTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when doubleNewPwdText changes and copies the text into model.date. If the model or
        // its date field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of mSetUserCodeAndPasswordPageModel.doubleNewPwd.get()
            //         is mSetUserCodeAndPasswordPageModel.doubleNewPwd.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(doubleNewPwdText);
            // localize variables for thread safety
            // mSetUserCodeAndPasswordPageModel != null
            boolean mSetUserCodeAndPasswordPageModelJavaLangObjectNull = false;
            // mSetUserCodeAndPasswordPageModel
            TransferFormModel mSetUserCodeAndPasswordPageModel = IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl.this.mSetUserCodeAndPasswordPageModel;
            // mSetUserCodeAndPasswordPageModel.doubleNewPwd
            androidx.databinding.ObservableField<java.lang.String> mSetUserCodeAndPasswordPageModelDoubleNewPwd = null;

            // The null checks let typing happen before setSetUserCodeAndPasswordPageModel has been
            // called, or while a model lacks this field, without throwing.
            mSetUserCodeAndPasswordPageModelJavaLangObjectNull = (mSetUserCodeAndPasswordPageModel) != (null);
            if (mSetUserCodeAndPasswordPageModelJavaLangObjectNull) {

                mSetUserCodeAndPasswordPageModelDoubleNewPwd = mSetUserCodeAndPasswordPageModel.date;

                mSetUserCodeAndPasswordPageModelJavaLangObjectNull = (mSetUserCodeAndPasswordPageModelDoubleNewPwd) != (null);
                if (mSetUserCodeAndPasswordPageModelJavaLangObjectNull) {

                    // Setting the field notifies the observer registered at index 0, so
                    // onFieldChange sets bit 0x1 and the next pass writes the same text back to
                    // the view. The adapter's setText skips text that is unchanged, which stops
                    // this from looping.
                    mSetUserCodeAndPasswordPageModelDoubleNewPwd.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Works the same way for newPwdText, writing into model.amount. That field is watched under
     * index 2, so a change sets bit 0x4.
     */
    private androidx.databinding.InverseBindingListener newPwdTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mSetUserCodeAndPasswordPageModel.newPwd.get()
            //         is mSetUserCodeAndPasswordPageModel.newPwd.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPwdText);
            // localize variables for thread safety
            // mSetUserCodeAndPasswordPageModel != null
            boolean mSetUserCodeAndPasswordPageModelJavaLangObjectNull = false;
            // mSetUserCodeAndPasswordPageModel
            TransferFormModel mSetUserCodeAndPasswordPageModel = IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl.this.mSetUserCodeAndPasswordPageModel;
            // mSetUserCodeAndPasswordPageModel.newPwd
            androidx.databinding.ObservableField<java.lang.String> mSetUserCodeAndPasswordPageModelNewPwd = null;

            mSetUserCodeAndPasswordPageModelJavaLangObjectNull = (mSetUserCodeAndPasswordPageModel) != (null);
            if (mSetUserCodeAndPasswordPageModelJavaLangObjectNull) {

                mSetUserCodeAndPasswordPageModelNewPwd = mSetUserCodeAndPasswordPageModel.amount;

                mSetUserCodeAndPasswordPageModelJavaLangObjectNull = (mSetUserCodeAndPasswordPageModelNewPwd) != (null);
                if (mSetUserCodeAndPasswordPageModelJavaLangObjectNull) {

                    mSetUserCodeAndPasswordPageModelNewPwd.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Works the same way for userCodeText, writing into model.title. That field is watched under
     * index 3, so a change sets bit 0x8.
     */
    private androidx.databinding.InverseBindingListener userCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mSetUserCodeAndPasswordPageModel.userCode.get()
            //         is mSetUserCodeAndPasswordPageModel.userCode.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userCodeText);
            // localize variables for thread safety
            // mSetUserCodeAndPasswordPageModel != null
            boolean mSetUserCodeAndPasswordPageModelJavaLangObjectNull = false;
            // mSetUserCodeAndPasswordPageModel.userCode
            androidx.databinding.ObservableField<java.lang.String> mSetUserCodeAndPasswordPageModelUserCode = null;
            // mSetUserCodeAndPasswordPageModel
            TransferFormModel mSetUserCodeAndPasswordPageModel = IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl.this.mSetUserCodeAndPasswordPageModel;

            mSetUserCodeAndPasswordPageModelJavaLangObjectNull = (mSetUserCodeAndPasswordPageModel) != (null);
            if (mSetUserCodeAndPasswordPageModelJavaLangObjectNull) {

                mSetUserCodeAndPasswordPageModelUserCode = mSetUserCodeAndPasswordPageModel.title;

                mSetUserCodeAndPasswordPageModelJavaLangObjectNull = (mSetUserCodeAndPasswordPageModelUserCode) != (null);
                if (mSetUserCodeAndPasswordPageModelJavaLangObjectNull) {

                    mSetUserCodeAndPasswordPageModelUserCode.set(((java.lang.String) (text)));
                }
            }
        }
    };

    /**
     * Presenter callback for the confirmation field doubleNewPwdText. It runs before that field's
     * inverse listener, so model.date still holds the previous text here, and the method reads the
     * new text from s instead.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{

        private SetUserPasswordPresenter value;
        /**
         * Returns null when the presenter is null, so executeBindings installs a watcher with no
         * presenter callback rather than one that would dereference null.
         */
        public OnTextChangedImpl setValue(SetUserPasswordPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            SetUserPasswordPresenter value = this.value;
            // warn when the confirmation differs from the new password
            if (!FieldValidator.isEqual(value.model.amount.get(), s.toString())) {
                // When the confirmation differs from model.amount, a fixed message goes into
                // model.reference, which executeBindings shows in doubleNewPwdWarning. A match
                // sets it to an empty string, which clears the warning.
                value.model.reference.set("\u5169\u6b21\u767b\u5165\u5bc6\u78bc\u4e0d\u540c");
            } else {
                value.model.reference.set("");
            }
            // The arguments are user code, new password, confirmation and the current user code
            // from model.note. The bottom layout appears only while the presenter accepts all
            // four.
            if (value.isInputValid(value.model.title.get(), value.model.amount.get(), s.toString(), value.model.note)) {
                value.fragment.showBottomLayout();
            } else {
                value.fragment.hideBottomLayout();
            }
        }
    }
    /**
     * Presenter callback for userCodeText. It fills model.subtitle, which is shown in
     * userCodeWarning, and then re-checks the whole form.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{

        private SetUserPasswordPresenter value;
        public OnTextChangedImpl1 setValue(SetUserPasswordPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SetUserPasswordPresenter value = this.value;
            String userCode = s.toString();
            // model.note is a plain field, not an ObservableField, so nothing here or in
            // executeBindings watches it for changes.
            String currentUserCode = value.model.note;
            RuleResult result = value.validateUserCode(userCode);
            // An invalid code picks its hint by error code: 1 gives RegexHint001 and 2 gives
            // RegexHint002. Any other code leaves model.subtitle as it was.
            if (!result.valid) {
                // the error code selects which regex hint is shown
                int errorCode = result.code;
                if (errorCode == 1) {
                    value.model.subtitle.set(value.hintProvider.getSecondary("RegexHint001"));
                } else if (errorCode == 2) {
                    value.model.subtitle.set(value.hintProvider.getSecondary("RegexHint002"));
                }
            } else if (FieldValidator.isEqual(userCode, currentUserCode)) {
                value.model.subtitle.set("\u8acb\u8f38\u51656~12\u500b\u534a\u884c\u82f1\u6578\u6df7\u5408\u4e4b\u65b0\u5e33\u865f");
            } else {
                value.model.subtitle.set("");
            }
            // Re-runs the password check against the new user code, passing the password first and
            // the user code second, the same order the new-password callback uses.
            value.validateNewPwd(
                    value.model.amount.get(),
                    s.toString()
            );
            // s goes in the user-code slot because model.title has not yet been updated by this
            // field's inverse listener.
            if (value.isInputValid(s.toString(), value.model.amount.get(), value.model.date.get(), value.model.note)) {
                value.fragment.showBottomLayout();
            } else {
                value.fragment.hideBottomLayout();
            }
        }

    }
    /**
     * Presenter callback for newPwdText. It re-checks the password against the user code stored in
     * model.title, then re-evaluates the form with the confirmation taken from model.date.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{

        private SetUserPasswordPresenter value;
        public OnTextChangedImpl2 setValue(SetUserPasswordPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            SetUserPasswordPresenter value = this.value;
            // The password comes from s and not from model.amount, because the inverse listener
            // that updates amount runs after this callback.
            value.validateNewPwd(
                    s.toString(),
                    value.model.title.get()
            );
            if (value.isInputValid(value.model.title.get(), s.toString(), value.model.date.get(), value.model.note)) {
                value.fragment.showBottomLayout();
            } else {
                value.fragment.hideBottomLayout();
            }
        }

    }

    /**
     * Asks mapBindings for 9 slots. Slot 0 is the root, slots 1 to 6 are the tagged views, and
     * slots 7 and 8 come from sViewsWithIds.
     */
    public IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSetUserCodeAndPasswordPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can watch, matching local field
        // ids 0 to 5 in onFieldChange. The slot order is userCodeText 1, userCodeWarning 2,
        // newPwdText 3, newPwdWarning 4, doubleNewPwdText 5, doubleNewPwdWarning 6.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[7]
            , (BottomLayout) bindings[8]
            , (EditText) bindings[5]
            , (TextView) bindings[6]
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the layout tags that mapBindings used to find these views, so the views no longer
        // carry them.
        this.doubleNewPwdText.setTag(null);
        this.doubleNewPwdWarning.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPwdText.setTag(null);
        this.newPwdWarning.setTag(null);
        this.userCodeText.setTag(null);
        this.userCodeWarning.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind. Until it runs, the views show only what the layout
        // declares.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 8 alone instead of OR-ing into it. Every mask tested
                // in executeBindings (0x140, 0x1bf and 0x181 to 0x1a0) contains 0x100, so this one
                // bit makes the next pass run every branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is waiting. There are no child bindings, so nothing else is
            // consulted.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 36 goes to the presenter setter and 35 to the model setter. Any other id
        // returns false to tell the caller this layout has no such variable.
        if (36 == variableId) {
            setSetUserCodeAndPasswordPagePresenter((SetUserPasswordPresenter) variable);
        }
        else if (35 == variableId) {
            setSetUserCodeAndPasswordPageModel((TransferFormModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetUserCodeAndPasswordPagePresenter(@Nullable SetUserPasswordPresenter SetUserCodeAndPasswordPagePresenter) {
        // A null presenter is accepted. The next pass then installs the text watchers without
        // presenter callbacks but keeps the inverse listeners.
        this.mSetUserCodeAndPasswordPagePresenter = SetUserCodeAndPasswordPagePresenter;
        synchronized(this) {
            // Bit 0x40 is tested only by mask 0x140, so a new presenter rebuilds the watchers but
            // does not re-read any model field.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSetUserCodeAndPasswordPageModel(@Nullable TransferFormModel SetUserCodeAndPasswordPageModel) {
        // Bit 0x80 is in all six field masks, 0x181 to 0x1a0. A new model therefore re-reads every
        // field and moves each registration to the new model's fields.
        this.mSetUserCodeAndPasswordPageModel = SetUserCodeAndPasswordPageModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration: 0 date, 1 status, 2 amount, 3
        // title, 4 reference, 5 subtitle. Unknown ids return false, and nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeSetUserCodeAndPasswordPageModelDoubleNewPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSetUserCodeAndPasswordPageModelNewPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSetUserCodeAndPasswordPageModelNewPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSetUserCodeAndPasswordPageModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSetUserCodeAndPasswordPageModelDoubleNewPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSetUserCodeAndPasswordPageModelUserCodeWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetUserCodeAndPasswordPageModelDoubleNewPwd(androidx.databinding.ObservableField<java.lang.String> SetUserCodeAndPasswordPageModelDoubleNewPwd, int fieldId) {
        // ObservableField.set reports field id 0 for the whole value. Returning true tells the
        // base class to schedule a rebind, with bit 0x1 marking only the date branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserCodeAndPasswordPageModelNewPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetUserCodeAndPasswordPageModelNewPwdWarning, int fieldId) {
        // Bit 0x2 triggers the branch that reads model.status and shows it in newPwdWarning.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserCodeAndPasswordPageModelNewPwd(androidx.databinding.ObservableField<java.lang.String> SetUserCodeAndPasswordPageModelNewPwd, int fieldId) {
        // Bit 0x4 triggers the branch that reads model.amount and shows it in newPwdText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserCodeAndPasswordPageModelUserCode(androidx.databinding.ObservableField<java.lang.String> SetUserCodeAndPasswordPageModelUserCode, int fieldId) {
        // Bit 0x8 triggers the branch that reads model.title and shows it in userCodeText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserCodeAndPasswordPageModelDoubleNewPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetUserCodeAndPasswordPageModelDoubleNewPwdWarning, int fieldId) {
        // Bit 0x10 triggers the branch that reads model.reference and shows it in
        // doubleNewPwdWarning.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetUserCodeAndPasswordPageModelUserCodeWarning(androidx.databinding.ObservableField<java.lang.String> SetUserCodeAndPasswordPageModelUserCodeWarning, int fieldId) {
        // Bit 0x20 triggers the branch that reads model.subtitle and shows it in userCodeWarning.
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
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being erased when the pass ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String setUserCodeAndPasswordPageModelDoubleNewPwdWarningGet = null;
        androidx.databinding.ObservableField<java.lang.String> setUserCodeAndPasswordPageModelUserCodeWarning = null;
        androidx.databinding.ObservableField<java.lang.String> setUserCodeAndPasswordPageModelDoubleNewPwdWarning = null;
        java.lang.String setUserCodeAndPasswordPageModelUserCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> setUserCodeAndPasswordPageModelUserCode = null;
        java.lang.String setUserCodeAndPasswordPageModelDoubleNewPwdGet = null;
        androidx.databinding.ObservableField<java.lang.String> setUserCodeAndPasswordPageModelNewPwd = null;
        java.lang.String setUserCodeAndPasswordPageModelUserCodeWarningGet = null;
        java.lang.String setUserCodeAndPasswordPageModelNewPwdGet = null;
        androidx.databinding.ObservableField<java.lang.String> setUserCodeAndPasswordPageModelDoubleNewPwd = null;
        androidx.databinding.ObservableField<java.lang.String> setUserCodeAndPasswordPageModelNewPwdWarning1 = null;
        java.lang.String setUserCodeAndPasswordPageModelNewPwdWarning1Get = null;
        // Both variables are read once into locals, so a setter called mid-pass cannot mix an old
        // presenter or model with a new one.
        SetUserPasswordPresenter setUserCodeAndPasswordPagePresenter = mSetUserCodeAndPasswordPagePresenter;
        TransferFormModel setUserCodeAndPasswordPageModel = mSetUserCodeAndPasswordPageModel;
        OnTextChangedImpl setUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 setUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl2 setUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0x140 is the presenter bit plus the full-invalidation bit. It is the only mask under
        // which the text watchers are rebuilt.
        if ((dirtyFlags & 0x140L) != 0) {

                if (setUserCodeAndPasswordPagePresenter != null) {
                    // Creates the cached listener on first use, then points it at the current
                    // presenter. The same pattern follows for the user-code and new-password
                    // listeners.
                    setUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSetUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setUserCodeAndPasswordPagePresenter));
                    setUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mSetUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setUserCodeAndPasswordPagePresenter));
                    setUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mSetUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setUserCodeAndPasswordPagePresenter));
                }
        }
        // 0x1bf covers the six field bits, the model bit and the full bit, so this block is
        // skipped when only the presenter changed.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // For example, after model.date.set("x") the mask is 0x1. The 0x140 branch is skipped,
            // this branch reads date, the other five field branches fail, and only
            // doubleNewPwdText is written at the end.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (setUserCodeAndPasswordPageModel != null) {
                        // read mSetUserCodeAndPasswordPageModel.doubleNewPwd
                        setUserCodeAndPasswordPageModelDoubleNewPwd = setUserCodeAndPasswordPageModel.date;
                    }
                    // This runs even when the value is null, so swapping or clearing the model
                    // stops watching the previous model's date field.
                    updateRegistration(0, setUserCodeAndPasswordPageModelDoubleNewPwd);

                    if (setUserCodeAndPasswordPageModelDoubleNewPwd != null) {
                        // read mSetUserCodeAndPasswordPageModel.doubleNewPwd.get()
                        setUserCodeAndPasswordPageModelDoubleNewPwdGet = setUserCodeAndPasswordPageModelDoubleNewPwd.get();
                    }
            }
            // The same read-and-register step for model.status, which is watched under index 1.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (setUserCodeAndPasswordPageModel != null) {
                        // read mSetUserCodeAndPasswordPageModel.newPwdWarning
                        setUserCodeAndPasswordPageModelNewPwdWarning1 = setUserCodeAndPasswordPageModel.status;
                    }
                    updateRegistration(1, setUserCodeAndPasswordPageModelNewPwdWarning1);

                    if (setUserCodeAndPasswordPageModelNewPwdWarning1 != null) {
                        // read mSetUserCodeAndPasswordPageModel.newPwdWarning.get()
                        setUserCodeAndPasswordPageModelNewPwdWarning1Get = setUserCodeAndPasswordPageModelNewPwdWarning1.get();
                    }
            }
            // The same read-and-register step for model.amount, which is watched under index 2.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (setUserCodeAndPasswordPageModel != null) {
                        // read mSetUserCodeAndPasswordPageModel.newPwd
                        setUserCodeAndPasswordPageModelNewPwd = setUserCodeAndPasswordPageModel.amount;
                    }
                    updateRegistration(2, setUserCodeAndPasswordPageModelNewPwd);

                    if (setUserCodeAndPasswordPageModelNewPwd != null) {
                        // read mSetUserCodeAndPasswordPageModel.newPwd.get()
                        setUserCodeAndPasswordPageModelNewPwdGet = setUserCodeAndPasswordPageModelNewPwd.get();
                    }
            }
            // The same read-and-register step for model.title, which is watched under index 3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (setUserCodeAndPasswordPageModel != null) {
                        // read mSetUserCodeAndPasswordPageModel.userCode
                        setUserCodeAndPasswordPageModelUserCode = setUserCodeAndPasswordPageModel.title;
                    }
                    updateRegistration(3, setUserCodeAndPasswordPageModelUserCode);

                    if (setUserCodeAndPasswordPageModelUserCode != null) {
                        // read mSetUserCodeAndPasswordPageModel.userCode.get()
                        setUserCodeAndPasswordPageModelUserCodeGet = setUserCodeAndPasswordPageModelUserCode.get();
                    }
            }
            // The same read-and-register step for model.reference, which is watched under index 4.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (setUserCodeAndPasswordPageModel != null) {
                        // read mSetUserCodeAndPasswordPageModel.doubleNewPwdWarning
                        setUserCodeAndPasswordPageModelDoubleNewPwdWarning = setUserCodeAndPasswordPageModel.reference;
                    }
                    updateRegistration(4, setUserCodeAndPasswordPageModelDoubleNewPwdWarning);

                    if (setUserCodeAndPasswordPageModelDoubleNewPwdWarning != null) {
                        // read mSetUserCodeAndPasswordPageModel.doubleNewPwdWarning.get()
                        setUserCodeAndPasswordPageModelDoubleNewPwdWarningGet = setUserCodeAndPasswordPageModelDoubleNewPwdWarning.get();
                    }
            }
            // The same read-and-register step for model.subtitle, which is watched under index 5.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (setUserCodeAndPasswordPageModel != null) {
                        // read mSetUserCodeAndPasswordPageModel.userCodeWarning
                        setUserCodeAndPasswordPageModelUserCodeWarning = setUserCodeAndPasswordPageModel.subtitle;
                    }
                    updateRegistration(5, setUserCodeAndPasswordPageModelUserCodeWarning);

                    if (setUserCodeAndPasswordPageModelUserCodeWarning != null) {
                        // read mSetUserCodeAndPasswordPageModel.userCodeWarning.get()
                        setUserCodeAndPasswordPageModelUserCodeWarningGet = setUserCodeAndPasswordPageModelUserCodeWarning.get();
                    }
            }
        }
        // If the model or its date field is null, the text is set to null.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doubleNewPwdText, setUserCodeAndPasswordPageModelDoubleNewPwdGet);
        }
        // Each setTextWatcher replaces the watcher it installed before. The inverse listeners are
        // created once with this binding, so they are re-passed unchanged every time.
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.doubleNewPwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, setUserCodeAndPasswordPagePresenterOnDoubleNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, doubleNewPwdTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPwdText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, setUserCodeAndPasswordPagePresenterOnNewPwdTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPwdTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, setUserCodeAndPasswordPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userCodeTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doubleNewPwdWarning, setUserCodeAndPasswordPageModelDoubleNewPwdWarningGet);
        }
        // This runs after the watchers are installed. If the new text differs from the old, the
        // newPwdText presenter callback and its inverse listener therefore fire during this pass.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPwdText, setUserCodeAndPasswordPageModelNewPwdGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPwdWarning, setUserCodeAndPasswordPageModelNewPwdWarning1Get);
        }
        // This is likewise written after the watchers, so a changed user code passes through the
        // user-code callback and writes model.title.
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCodeText, setUserCodeAndPasswordPageModelUserCodeGet);
        }
        // model.subtitle, set by the user-code callback, is shown here in userCodeWarning.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCodeWarning, setUserCodeAndPasswordPageModelUserCodeWarningGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setUserCodeAndPasswordPageModel.date
        flag 1 (0x2L): setUserCodeAndPasswordPageModel.status
        flag 2 (0x4L): setUserCodeAndPasswordPageModel.amount
        flag 3 (0x8L): setUserCodeAndPasswordPageModel.title
        flag 4 (0x10L): setUserCodeAndPasswordPageModel.reference
        flag 5 (0x20L): setUserCodeAndPasswordPageModel.subtitle
        flag 6 (0x40L): setUserCodeAndPasswordPagePresenter
        flag 7 (0x80L): setUserCodeAndPasswordPageModel
        flag 8 (0x100L): null
    flag mapping end*/
}
