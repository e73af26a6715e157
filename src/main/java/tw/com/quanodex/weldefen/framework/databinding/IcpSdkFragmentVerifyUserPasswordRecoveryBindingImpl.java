/*
 * Binds a layout of four editable text boxes and one read-only text view to a ProfileViewModel and
 * a UserCodeVerifyPresenter. Setting either variable, or a change in any of the model's five
 * observable string fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * reads only the fields whose bits are set and pushes them into the views. Edits flow back two
 * ways: an inverse listener per text box writes the typed string into the matching model field,
 * and a per-box OnTextChanged stub calls the presenter to validate input and switch the bottom
 * buttons or SMS replay state. The text boxes are backed by the model's title, subtitle, amount
 * and status fields, and the read-only view by date.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.ProfileViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.security.UserCodeVerifyPresenter;

import app.auth.FieldType;

import app.res.ResourceIds;

/**
 * Each read-modify-write of mDirtyFlags in this class happens under synchronized(this), so a
 * setter or observable callback can mark work while executeBindings runs without a bit being lost.
 */
public class IcpSdkFragmentVerifyUserPasswordRecoveryBindingImpl extends IcpSdkFragmentVerifyUserPasswordRecoveryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by all instances, built once in the static block below and only read afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so mapBindings receives null for them.
        sIncludes = null;
        // Gives the view ids that carry no binding expression fixed slots 6 to 10 in the array
        // mapBindings fills; slots 0 to 5 hold the root and the views bound by expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.titleLayout, 6);
        sViewsWithIds.put(ResourceIds.buttonContainer, 7);
        sViewsWithIds.put(ResourceIds.buttonLayout, 8);
        sViewsWithIds.put(ResourceIds.bottomLayout, 9);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Read-only text view in slot 5, filled from the model's date field in executeBindings; it
     * gets no inverse listener, so nothing flows back from it into the model.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private OnTextChangedImpl mVerifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * These cached stubs, together with the OnTextChangedImpl field above, are created on the
     * first pass that has a non-null presenter and are then re-pointed through setValue on later
     * passes instead of being allocated again.
     */
    private OnTextChangedImpl1 mVerifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mVerifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl3 mVerifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * mapBindings walks root and returns an 11-slot array, one slot for each index 0 to 10 read by
     * the private constructor.
     */
    public IcpSdkFragmentVerifyUserPasswordRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentVerifyUserPasswordRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed to the parent is the number of observable fields this binding can watch,
        // matching the localFieldId values 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[9]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[10]
            , (tw.com.quanodex.weldefen.framework.ui.ButtonLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[1]
            );
        // Clearing the tags that located the bound views leaves them untagged once mapping is
        // done; the root instead gets the binding itself through setRootTag, which lets the
        // binding be found from its view later.
        this.cellPhoneText.setTag(null);
        this.idnoText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.smsCodeText.setTag(null);
        this.userCodeText.setTag(null);
        setRootTag(root);
        // The first pass is only scheduled here, so the views show model values only after
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x80 is enough: every section of executeBindings tests a
                // mask that contains 0x80, so this one bit refreshes every view and every watcher.
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings instead of calling it, so several invalidations
        // in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 from invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 53 and 52 are the variable ids this layout accepts, and the setters reuse the same
        // ids in notifyPropertyChanged. Any other id returns false so the caller can tell the
        // variable does not belong here, and the value is ignored. A value of the wrong type makes
        // the cast throw ClassCastException.
        if (53 == variableId) {
            setVerifyUserPasswordRecoveryPagePresenter((UserCodeVerifyPresenter) variable);
        }
        else if (52 == variableId) {
            setVerifyUserPasswordRecoveryPageModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyUserPasswordRecoveryPagePresenter(@Nullable UserCodeVerifyPresenter VerifyUserPasswordRecoveryPagePresenter) {
        // The field is written before the flag so the next pass reads the new presenter. Bit 0x20
        // is only in mask 0xa0, so it refreshes the four text watchers and not the text values. A
        // null presenter is accepted and leads to null OnTextChanged listeners being installed.
        this.mVerifyUserPasswordRecoveryPagePresenter = VerifyUserPasswordRecoveryPagePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setVerifyUserPasswordRecoveryPageModel(@Nullable ProfileViewModel VerifyUserPasswordRecoveryPageModel) {
        // Bit 0x40 is in every text-value mask (0xc1 to 0xd0) but not in 0xa0. Replacing the model
        // therefore re-reads all five fields and moves the change registrations while the watchers
        // stay as they are. Example: with an unchanged presenter dirtyFlags becomes 0x40, 0x40 &
        // 0xa0 is 0, and only the read and setText blocks run.
        this.mVerifyUserPasswordRecoveryPageModel = VerifyUserPasswordRecoveryPageModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the field read for idno
        // (model.amount), 1 smsReplayTime (date), 2 userCode (title), 3 smsCode (status) and 4
        // cellPhone (subtitle). Returning true tells the caller a rebind is needed, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifyUserPasswordRecoveryPageModelIdno((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVerifyUserPasswordRecoveryPageModelSmsReplayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVerifyUserPasswordRecoveryPageModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVerifyUserPasswordRecoveryPageModelSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVerifyUserPasswordRecoveryPageModelCellPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVerifyUserPasswordRecoveryPageModelIdno(androidx.databinding.ObservableField<java.lang.String> VerifyUserPasswordRecoveryPageModelIdno, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableField sends from set(); any other
        // property id returns false and is ignored. Each handler here sets only its own bit, so a
        // change to one field refreshes just one view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserPasswordRecoveryPageModelSmsReplayTime(androidx.databinding.ObservableField<java.lang.String> VerifyUserPasswordRecoveryPageModelSmsReplayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserPasswordRecoveryPageModelUserCode(androidx.databinding.ObservableField<java.lang.String> VerifyUserPasswordRecoveryPageModelUserCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserPasswordRecoveryPageModelSmsCode(androidx.databinding.ObservableField<java.lang.String> VerifyUserPasswordRecoveryPageModelSmsCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserPasswordRecoveryPageModelCellPhone(androidx.databinding.ObservableField<java.lang.String> VerifyUserPasswordRecoveryPageModelCellPhone, int fieldId) {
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
        // Flags are copied and cleared under the lock before any view is touched. A change that
        // arrives mid-pass sets fresh bits and asks for another pass instead of being wiped by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String verifyUserPasswordRecoveryPageModelIdnoGet = null;
        ProfileViewModel verifyUserPasswordRecoveryPageModel = mVerifyUserPasswordRecoveryPageModel;
        java.lang.String verifyUserPasswordRecoveryPageModelSmsCodeGet = null;
        java.lang.String verifyUserPasswordRecoveryPageModelUserCodeGet = null;
        OnTextChangedImpl verifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 verifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl2 verifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelSmsReplayTime = null;
        java.lang.String verifyUserPasswordRecoveryPageModelCellPhoneGet = null;
        UserCodeVerifyPresenter verifyUserPasswordRecoveryPagePresenter = mVerifyUserPasswordRecoveryPagePresenter;
        OnTextChangedImpl3 verifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelIdno = null;
        androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelCellPhone = null;
        androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelSmsCode = null;
        java.lang.String verifyUserPasswordRecoveryPageModelSmsReplayTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelUserCode = null;

        // Presenter stubs are refreshed only when the presenter changed (0x20) or on a full
        // invalidate (0x80). With a null presenter the branch is skipped, the four locals stay
        // null, and the cached stubs keep whichever presenter they held before.
        if ((dirtyFlags & 0xa0L) != 0) {

            if (verifyUserPasswordRecoveryPagePresenter != null) {
                // reuse the cached listener stubs, bound to the current presenter
                    verifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mVerifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mVerifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(verifyUserPasswordRecoveryPagePresenter));
                // Same create-once-then-setValue pattern for the idno, cell phone and SMS code
                // stubs; setValue returns the stub itself because the presenter is known to be
                // non-null here.
                verifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mVerifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mVerifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(verifyUserPasswordRecoveryPagePresenter));
                verifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mVerifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mVerifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(verifyUserPasswordRecoveryPagePresenter));
                verifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mVerifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl3()) : mVerifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(verifyUserPasswordRecoveryPagePresenter));
            }
        }
        // 0xdf is every bit except 0x20, so a change to the presenter alone skips all the model
        // reads below.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Each block re-reads its field when its own bit, the model bit 0x40 or the full bit
            // 0x80 is set; for example 0xc1 is 0x80 | 0x40 | 0x01 for the field in slot 0.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (verifyUserPasswordRecoveryPageModel != null) {
                        // read verifyUserPasswordRecoveryPageModel.idno
                        verifyUserPasswordRecoveryPageModelIdno = verifyUserPasswordRecoveryPageModel.amount;
                    }
                    // updateRegistration runs even when the model is null. Passing null drops the
                    // listener on the previously watched field, and passing a new field moves the
                    // listener to it, so a replaced model stops feeding this binding.
                    updateRegistration(0, verifyUserPasswordRecoveryPageModelIdno);


                    // A null model or null field leaves the string null, and the later setText
                    // then shows empty text.
                    if (verifyUserPasswordRecoveryPageModelIdno != null) {
                        // read verifyUserPasswordRecoveryPageModel.idno.get()
                        verifyUserPasswordRecoveryPageModelIdnoGet = verifyUserPasswordRecoveryPageModelIdno.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (verifyUserPasswordRecoveryPageModel != null) {
                        // read verifyUserPasswordRecoveryPageModel.smsReplayTime
                        verifyUserPasswordRecoveryPageModelSmsReplayTime = verifyUserPasswordRecoveryPageModel.date;
                    }
                    // This registration makes a later date.set() call onFieldChange with
                    // localFieldId 1, which sets bit 0x2 and refreshes mboundView5 on the next
                    // pass.
                    updateRegistration(1, verifyUserPasswordRecoveryPageModelSmsReplayTime);


                    if (verifyUserPasswordRecoveryPageModelSmsReplayTime != null) {
                        // read verifyUserPasswordRecoveryPageModel.smsReplayTime.get()
                        verifyUserPasswordRecoveryPageModelSmsReplayTimeGet = verifyUserPasswordRecoveryPageModelSmsReplayTime.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (verifyUserPasswordRecoveryPageModel != null) {
                        // read verifyUserPasswordRecoveryPageModel.userCode
                        verifyUserPasswordRecoveryPageModelUserCode = verifyUserPasswordRecoveryPageModel.title;
                    }
                    // Slot 2 watches title, the field behind userCodeText; its changes set bit
                    // 0x4.
                    updateRegistration(2, verifyUserPasswordRecoveryPageModelUserCode);


                    if (verifyUserPasswordRecoveryPageModelUserCode != null) {
                        // read verifyUserPasswordRecoveryPageModel.userCode.get()
                        verifyUserPasswordRecoveryPageModelUserCodeGet = verifyUserPasswordRecoveryPageModelUserCode.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (verifyUserPasswordRecoveryPageModel != null) {
                        // read verifyUserPasswordRecoveryPageModel.smsCode
                        verifyUserPasswordRecoveryPageModelSmsCode = verifyUserPasswordRecoveryPageModel.status;
                    }
                    // Slot 3 watches status, the field behind smsCodeText; its changes set bit
                    // 0x8.
                    updateRegistration(3, verifyUserPasswordRecoveryPageModelSmsCode);


                    if (verifyUserPasswordRecoveryPageModelSmsCode != null) {
                        // read verifyUserPasswordRecoveryPageModel.smsCode.get()
                        verifyUserPasswordRecoveryPageModelSmsCodeGet = verifyUserPasswordRecoveryPageModelSmsCode.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (verifyUserPasswordRecoveryPageModel != null) {
                        // read verifyUserPasswordRecoveryPageModel.cellPhone
                        verifyUserPasswordRecoveryPageModelCellPhone = verifyUserPasswordRecoveryPageModel.subtitle;
                    }
                    // Slot 4 watches subtitle, the field behind cellPhoneText; its changes set bit
                    // 0x10.
                    updateRegistration(4, verifyUserPasswordRecoveryPageModelCellPhone);


                    if (verifyUserPasswordRecoveryPageModelCellPhone != null) {
                        // read verifyUserPasswordRecoveryPageModel.cellPhone.get()
                        verifyUserPasswordRecoveryPageModelCellPhoneGet = verifyUserPasswordRecoveryPageModelCellPhone.get();
                    }
            }
        }
        // TextViewBindingAdapter.setText skips the write when the new text has the same contents
        // as the current text. A value that the inverse listener just wrote back therefore does
        // not reset the view's text or cursor.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellPhoneText, verifyUserPasswordRecoveryPageModelCellPhoneGet);
        }
        // setTextWatcher swaps out the watcher it installed earlier on each view and pairs the
        // presenter's OnTextChanged with the inverse listener. Inside that watcher's onTextChanged
        // the presenter callback runs first and the inverse listener then writes the text into the
        // model.
        if ((dirtyFlags & 0xa0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cellPhoneText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)verifyUserPasswordRecoveryPagePresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cellPhoneTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idnoText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)verifyUserPasswordRecoveryPagePresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idnoTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)verifyUserPasswordRecoveryPagePresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)verifyUserPasswordRecoveryPagePresenterOnUserCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userCodeTextandroidTextAttrChanged);
        }
        // The setText blocks use the same masks as the read blocks above, so a view is written
        // only when its value was re-read in this pass; without that match its local would still
        // be null and the view would be blanked.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idnoText, verifyUserPasswordRecoveryPageModelIdnoGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // mboundView5 has no watcher, so the date text is display-only.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, verifyUserPasswordRecoveryPageModelSmsReplayTimeGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeText, verifyUserPasswordRecoveryPageModelSmsCodeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCodeText, verifyUserPasswordRecoveryPageModelUserCodeGet);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * Presenter this stub forwards to. setValue returns null for a null presenter, so a caller
         * gets either a stub with a presenter or nothing.
         */
        private UserCodeVerifyPresenter value;
        public OnTextChangedImpl setValue(UserCodeVerifyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            UserCodeVerifyPresenter value = this.value;
            arg0.toString();
            if (value.isValidInput(value.inputModel.subtitle.get(), value.inputModel.amount.get())) {
                value.view.hideBottomButtons();
            } else {
                value.view.startSmsReplay();
            }
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private UserCodeVerifyPresenter value;
        public OnTextChangedImpl1 setValue(UserCodeVerifyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            UserCodeVerifyPresenter value = this.value;
            ProfileViewModel model = value.inputModel;
            if (!model.enabled) {
                String userCode = model.title.get();
                if (value.isValidInput(value.inputModel.subtitle.get(), arg0.toString())) {
                    value.view.hideBottomButtons();
                } else {
                    value.view.startSmsReplay();
                }
            }
        }
    }
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private UserCodeVerifyPresenter value;
        public OnTextChangedImpl2 setValue(UserCodeVerifyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            UserCodeVerifyPresenter value = this.value;
            String userCode = value.inputModel.title.get();
            if (value.isValidInput(arg0.toString(), value.inputModel.amount.get())) {
                value.view.hideBottomButtons();
            } else {
                value.view.startSmsReplay();
            }
        }
    }
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private UserCodeVerifyPresenter value;
        public OnTextChangedImpl3 setValue(UserCodeVerifyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            UserCodeVerifyPresenter value = this.value;
            String smsCode = arg0.toString();
            if (value.inputValidator.validate(FieldType.authCode, smsCode)) {
                value.view.binding.bottomLayoutComponent.restoreLeftButtonBackground();
            } else {
                value.view.resetBottomLayout();
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cellPhoneTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of cellPhoneText and copies the text into model.subtitle. That set()
        // reaches onFieldChange with slot 4, sets bit 0x10 and schedules a pass whose setText
        // finds identical text. If the model or its field is null, the edit is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of verifyUserPasswordRecoveryPageModel.cellPhone.get()
            //         is verifyUserPasswordRecoveryPageModel.cellPhone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cellPhoneText);
            // verifyUserPasswordRecoveryPageModel != null
            boolean verifyUserPasswordRecoveryPageModelJavaLangObjectNull = false;
            // verifyUserPasswordRecoveryPageModel
            ProfileViewModel verifyUserPasswordRecoveryPageModel = mVerifyUserPasswordRecoveryPageModel;
            // verifyUserPasswordRecoveryPageModel.cellPhone
            androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelCellPhone = null;
            // verifyUserPasswordRecoveryPageModel.cellPhone != null
            boolean verifyUserPasswordRecoveryPageModelCellPhoneJavaLangObjectNull = false;



            verifyUserPasswordRecoveryPageModelJavaLangObjectNull = (verifyUserPasswordRecoveryPageModel) != (null);
            if (verifyUserPasswordRecoveryPageModelJavaLangObjectNull) {


                verifyUserPasswordRecoveryPageModelCellPhone = verifyUserPasswordRecoveryPageModel.subtitle;

                verifyUserPasswordRecoveryPageModelCellPhoneJavaLangObjectNull = (verifyUserPasswordRecoveryPageModelCellPhone) != (null);
                if (verifyUserPasswordRecoveryPageModelCellPhoneJavaLangObjectNull) {




                    verifyUserPasswordRecoveryPageModelCellPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener idnoTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back for idnoText into model.amount, which sets bit 0x1 through slot 0; a
        // null model or field drops the edit.
        @Override
        public void onChange() {
            // Inverse of verifyUserPasswordRecoveryPageModel.idno.get()
            //         is verifyUserPasswordRecoveryPageModel.idno.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idnoText);
            // verifyUserPasswordRecoveryPageModel.idno != null
            boolean verifyUserPasswordRecoveryPageModelIdnoJavaLangObjectNull = false;
            // verifyUserPasswordRecoveryPageModel.idno
            androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelIdno = null;
            // verifyUserPasswordRecoveryPageModel
            ProfileViewModel verifyUserPasswordRecoveryPageModel = mVerifyUserPasswordRecoveryPageModel;
            // verifyUserPasswordRecoveryPageModel != null
            boolean verifyUserPasswordRecoveryPageModelJavaLangObjectNull = false;



            verifyUserPasswordRecoveryPageModelJavaLangObjectNull = (verifyUserPasswordRecoveryPageModel) != (null);
            if (verifyUserPasswordRecoveryPageModelJavaLangObjectNull) {


                verifyUserPasswordRecoveryPageModelIdno = verifyUserPasswordRecoveryPageModel.amount;

                verifyUserPasswordRecoveryPageModelIdnoJavaLangObjectNull = (verifyUserPasswordRecoveryPageModelIdno) != (null);
                if (verifyUserPasswordRecoveryPageModelIdnoJavaLangObjectNull) {




                    verifyUserPasswordRecoveryPageModelIdno.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener smsCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back for smsCodeText into model.status (slot 3, bit 0x8). One boolean serves
        // both null checks, first for the model and then for the field.
        @Override
        public void onChange() {
            // Inverse of verifyUserPasswordRecoveryPageModel.smsCode.get()
            //         is verifyUserPasswordRecoveryPageModel.smsCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCodeText);
            // verifyUserPasswordRecoveryPageModel.smsCode != null
            boolean verifyUserPasswordRecoveryPageModelSmsCodeJavaLangObjectNull = false;
            // verifyUserPasswordRecoveryPageModel.smsCode
            androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelSmsCode = null;
            // verifyUserPasswordRecoveryPageModel
            ProfileViewModel verifyUserPasswordRecoveryPageModel = mVerifyUserPasswordRecoveryPageModel;



            verifyUserPasswordRecoveryPageModelSmsCodeJavaLangObjectNull = (verifyUserPasswordRecoveryPageModel) != (null);
            if (verifyUserPasswordRecoveryPageModelSmsCodeJavaLangObjectNull) {


                verifyUserPasswordRecoveryPageModelSmsCode = verifyUserPasswordRecoveryPageModel.status;

                verifyUserPasswordRecoveryPageModelSmsCodeJavaLangObjectNull = (verifyUserPasswordRecoveryPageModelSmsCode) != (null);
                if (verifyUserPasswordRecoveryPageModelSmsCodeJavaLangObjectNull) {




                    verifyUserPasswordRecoveryPageModelSmsCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener userCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back for userCodeText into model.title (slot 2, bit 0x4). These listeners are
        // only attached once executeBindings calls setTextWatcher, so edits made before the first
        // pass are not copied into the model.
        @Override
        public void onChange() {
            // Inverse of verifyUserPasswordRecoveryPageModel.userCode.get()
            //         is verifyUserPasswordRecoveryPageModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userCodeText);
            // verifyUserPasswordRecoveryPageModel
            ProfileViewModel verifyUserPasswordRecoveryPageModel = mVerifyUserPasswordRecoveryPageModel;
            // verifyUserPasswordRecoveryPageModel != null
            boolean verifyUserPasswordRecoveryPageModelJavaLangObjectNull = false;
            // verifyUserPasswordRecoveryPageModel.userCode != null
            boolean verifyUserPasswordRecoveryPageModelUserCodeJavaLangObjectNull = false;
            // verifyUserPasswordRecoveryPageModel.userCode
            androidx.databinding.ObservableField<java.lang.String> verifyUserPasswordRecoveryPageModelUserCode = null;



            verifyUserPasswordRecoveryPageModelJavaLangObjectNull = (verifyUserPasswordRecoveryPageModel) != (null);
            if (verifyUserPasswordRecoveryPageModelJavaLangObjectNull) {


                verifyUserPasswordRecoveryPageModelUserCode = verifyUserPasswordRecoveryPageModel.title;

                verifyUserPasswordRecoveryPageModelUserCodeJavaLangObjectNull = (verifyUserPasswordRecoveryPageModelUserCode) != (null);
                if (verifyUserPasswordRecoveryPageModelUserCodeJavaLangObjectNull) {




                    verifyUserPasswordRecoveryPageModelUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): verifyUserPasswordRecoveryPageModel.idno
        flag 1 (0x2L): verifyUserPasswordRecoveryPageModel.smsReplayTime
        flag 2 (0x4L): verifyUserPasswordRecoveryPageModel.userCode
        flag 3 (0x8L): verifyUserPasswordRecoveryPageModel.smsCode
        flag 4 (0x10L): verifyUserPasswordRecoveryPageModel.cellPhone
        flag 5 (0x20L): verifyUserPasswordRecoveryPagePresenter
        flag 6 (0x40L): verifyUserPasswordRecoveryPageModel
        flag 7 (0x80L): null
    flag mapping end*/
}
