/*
 * Binds a recovery form layout to a ReceiptViewModel and a CellPhoneRecoveryPresenter. The model's
 * title, subtitle and date ObservableFields are shown in three EditTexts, and edits are written
 * back to those fields; amount is shown one way in a TextView. Setters and field-change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits and updates only the views whose bits are set. On each edit, presenter-backed listeners run
 * validation and drive the activity or the bottom layout's button, while inverse listeners push
 * the text into the model.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.auth.FieldType;
import app.model.ReceiptViewModel;
import app.res.ResourceIds;
import app.security.CellPhoneRecoveryPresenter;

public class IcpSdkActivityVerifyUserCodeRecoveryBindingImpl extends IcpSdkActivityVerifyUserCodeRecoveryBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 5 to 10 for views that have ids but no bound
     * expressions; slots 0 to 4 are the tagged bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbarLayout, 5);
        sViewsWithIds.put(ResourceIds.smsLayout, 6);
        sViewsWithIds.put(ResourceIds.cellPhoneLayout, 7);
        sViewsWithIds.put(ResourceIds.buttonLayout, 8);
        sViewsWithIds.put(ResourceIds.bottomLayout, 9);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows model.amount one way only; unlike the EditTexts, it has no inverse listener.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private OnTextChangedImpl mVerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * These three listener objects are created lazily in executeBindings and then reused; each
     * rebind calls setValue on them to point at the current presenter.
     */
    private OnTextChangedImpl1 mVerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mVerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cellPhoneTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the watcher installed on cellPhoneText and copies its text into
        // model.title. If the model or its title field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of VerifyUserCodeRecoveryModel.title.get()
            //         is VerifyUserCodeRecoveryModel.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cellPhoneText);
            // localize variables for thread safety
            // VerifyUserCodeRecoveryModel != null
            boolean VerifyUserCodeRecoveryModelJavaLangObjectNull = false;
            // VerifyUserCodeRecoveryModel.title
            androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelTitle = null;
            // VerifyUserCodeRecoveryModel
            ReceiptViewModel VerifyUserCodeRecoveryModel = mVerifyUserCodeRecoveryModel;

            VerifyUserCodeRecoveryModelJavaLangObjectNull = (VerifyUserCodeRecoveryModel) != (null);
            if (VerifyUserCodeRecoveryModelJavaLangObjectNull) {


                VerifyUserCodeRecoveryModelTitle = VerifyUserCodeRecoveryModel.title;

                if (VerifyUserCodeRecoveryModelTitle != null) {
                    // Setting title makes the field notify slot 2, so onFieldChange sets bit 0x4
                    // and the next pass writes the same text back into cellPhoneText.
                    VerifyUserCodeRecoveryModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener idnoTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirror of the title listener: copies idnoText into model.subtitle, which is observed in
        // slot 3 and sets bit 0x8 when it changes.
        @Override
        public void onChange() {
            // Inverse of VerifyUserCodeRecoveryModel.subtitle.get()
            //         is VerifyUserCodeRecoveryModel.subtitle.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idnoText);
            // localize variables for thread safety
            // VerifyUserCodeRecoveryModel.subtitle
            androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelSubtitle = null;
            // VerifyUserCodeRecoveryModel != null
            boolean VerifyUserCodeRecoveryModelJavaLangObjectNull = false;
            // VerifyUserCodeRecoveryModel
            ReceiptViewModel VerifyUserCodeRecoveryModel = mVerifyUserCodeRecoveryModel;

            VerifyUserCodeRecoveryModelJavaLangObjectNull = (VerifyUserCodeRecoveryModel != null);
            if (VerifyUserCodeRecoveryModelJavaLangObjectNull) {


                VerifyUserCodeRecoveryModelSubtitle = VerifyUserCodeRecoveryModel.subtitle;

                if (VerifyUserCodeRecoveryModelSubtitle != null) {
                    VerifyUserCodeRecoveryModelSubtitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener smsCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies smsCodeText into model.date, which is observed in slot 1 and sets bit 0x2 when it
        // changes.
        @Override
        public void onChange() {
            // Inverse of VerifyUserCodeRecoveryModel.date.get()
            //         is VerifyUserCodeRecoveryModel.date.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCodeText);
            // localize variables for thread safety
            // VerifyUserCodeRecoveryModel != null
            boolean VerifyUserCodeRecoveryModelJavaLangObjectNull = false;
            // VerifyUserCodeRecoveryModel.date
            androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelDate = null;
            // VerifyUserCodeRecoveryModel
            ReceiptViewModel VerifyUserCodeRecoveryModel = mVerifyUserCodeRecoveryModel;

            VerifyUserCodeRecoveryModelJavaLangObjectNull = (VerifyUserCodeRecoveryModel) != (null);
            if (VerifyUserCodeRecoveryModelJavaLangObjectNull) {


                VerifyUserCodeRecoveryModelDate = VerifyUserCodeRecoveryModel.date;

                if (VerifyUserCodeRecoveryModelDate != null) {
                    VerifyUserCodeRecoveryModelDate.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills an 11-slot array (indices 0 to 10) from the layout's
     * binding tags and from sViewsWithIds.
     */
    public IcpSdkActivityVerifyUserCodeRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityVerifyUserCodeRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 sizes the observable slots used by updateRegistration 0 to 3. Each cast
        // index must match the slot the layout assigns to that view.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[9]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[10]
            , (tw.com.quanodex.weldefen.framework.ui.ButtonLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (tw.com.quanodex.weldefen.framework.ui.ToolbarLayout) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.cellPhoneText.setTag(null);
        this.idnoText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.smsCodeText.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // Schedules the first full bind; without it the views would stay empty until a variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the catch-all bit. Every mask in executeBindings includes it, so the
                // next pass refreshes every view. It replaces earlier bits instead of adding to
                // them.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from the moment any bit is set until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 50 takes the model and 51 the presenter; any other id returns false to tell the
        // caller the variable was not accepted.
        if (50 == variableId) {
            setVerifyUserCodeRecoveryModel((ReceiptViewModel) variable);
        }
        else if (51 == variableId) {
            setVerifyUserCodeRecoveryPresenter((CellPhoneRecoveryPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyUserCodeRecoveryModel(@Nullable ReceiptViewModel VerifyUserCodeRecoveryModel) {
        // Bit 0x10 makes the next pass re-read all four model fields and re-register them. It does
        // not reinstall the text watchers.
        this.mVerifyUserCodeRecoveryModel = VerifyUserCodeRecoveryModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setVerifyUserCodeRecoveryPresenter(@Nullable CellPhoneRecoveryPresenter VerifyUserCodeRecoveryPresenter) {
        // Bit 0x20 only rebuilds the three text watchers around the new presenter.
        this.mVerifyUserCodeRecoveryPresenter = VerifyUserCodeRecoveryPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is amount, 1 date, 2 title, 3
        // subtitle. Returning true asks for a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifyUserCodeRecoveryModelSmsReplayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVerifyUserCodeRecoveryModelSmsCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVerifyUserCodeRecoveryModelCellPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVerifyUserCodeRecoveryModelIdno((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVerifyUserCodeRecoveryModelSmsReplayTime(androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelSmsReplayTime, int fieldId) {
        // ObservableField reports value changes with field id 0, so other ids are ignored. Bit 0x1
        // later refreshes mboundView4 from amount.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserCodeRecoveryModelSmsCode(androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelSmsCode, int fieldId) {
        // Bit 0x2 later refreshes smsCodeText from date.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserCodeRecoveryModelCellPhone(androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelCellPhone, int fieldId) {
        // Bit 0x4 later refreshes cellPhoneText from title.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyUserCodeRecoveryModelIdno(androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelIdno, int fieldId) {
        // Bit 0x8 later refreshes idnoText from subtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // VerifyUserCodeRecoveryModel.amount
        androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelAmount = null;
        // VerifyUserCodeRecoveryModel.amount.get()
        java.lang.String VerifyUserCodeRecoveryModelAmountGet = null;
        // VerifyUserCodeRecoveryPresenter::onIdnoTextChanged
        IcpSdkActivityVerifyUserCodeRecoveryBindingImpl.OnTextChangedImpl1 VerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        // VerifyUserCodeRecoveryPresenter
        CellPhoneRecoveryPresenter VerifyUserCodeRecoveryPresenter = mVerifyUserCodeRecoveryPresenter;
        // VerifyUserCodeRecoveryModel.subtitle
        androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelSubtitle = null;
        // VerifyUserCodeRecoveryModel.title.get()
        java.lang.String VerifyUserCodeRecoveryModelTitleGet = null;
        // VerifyUserCodeRecoveryModel.subtitle.get()
        java.lang.String VerifyUserCodeRecoveryModelSubtitleGet = null;
        // VerifyUserCodeRecoveryPresenter::onCellPhoneTextChanged
        IcpSdkActivityVerifyUserCodeRecoveryBindingImpl.OnTextChangedImpl VerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged2 = null;
        // VerifyUserCodeRecoveryModel
        ReceiptViewModel VerifyUserCodeRecoveryModel = mVerifyUserCodeRecoveryModel;
        // VerifyUserCodeRecoveryPresenter::onSMSCodeTextChanged
        IcpSdkActivityVerifyUserCodeRecoveryBindingImpl.OnTextChangedImpl2 VerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged2 = null;
        // VerifyUserCodeRecoveryModel.date
        androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelDate = null;
        // VerifyUserCodeRecoveryModel.date.get()
        java.lang.String VerifyUserCodeRecoveryModelDateGet2 = null;
        // VerifyUserCodeRecoveryModel.title
        androidx.databinding.ObservableField<java.lang.String> VerifyUserCodeRecoveryModelTitle = null;

        // 0x5f is 0x40 plus 0x10 plus the four field bits 0x0f, so the model reads are skipped
        // when only the presenter bit 0x20 is set.
        if ((dirtyFlags & 0x5fL) != 0) {


            // 0x51 is the amount bit plus the model and catch-all bits. For example, after
            // setVerifyUserCodeRecoveryModel the flags are 0x10, so all four field blocks run and
            // all four views get text, while the watcher block (mask 0x60) is skipped.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (VerifyUserCodeRecoveryModel != null) {
                        // read VerifyUserCodeRecoveryModel.amount
                        VerifyUserCodeRecoveryModelAmount = VerifyUserCodeRecoveryModel.amount;
                    }
                    // Called even when the field is null, so a previously observed field stops
                    // reporting into slot 0 after the model is swapped or cleared.
                    updateRegistration(0, VerifyUserCodeRecoveryModelAmount);


                    if (VerifyUserCodeRecoveryModelAmount != null) {
                        // read VerifyUserCodeRecoveryModel.amount.get()
                        VerifyUserCodeRecoveryModelAmountGet = VerifyUserCodeRecoveryModelAmount.get();
                    }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (VerifyUserCodeRecoveryModel != null) {
                        // read VerifyUserCodeRecoveryModel.date
                        VerifyUserCodeRecoveryModelDate = VerifyUserCodeRecoveryModel.date;
                    }
                    // Slot 1 ties later date changes to onFieldChange case 1.
                    updateRegistration(1, VerifyUserCodeRecoveryModelDate);


                    if (VerifyUserCodeRecoveryModelDate != null) {
                        // read VerifyUserCodeRecoveryModel.date.get()
                        VerifyUserCodeRecoveryModelDateGet2 = VerifyUserCodeRecoveryModelDate.get();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (VerifyUserCodeRecoveryModel != null) {
                        // read VerifyUserCodeRecoveryModel.title
                        VerifyUserCodeRecoveryModelTitle = VerifyUserCodeRecoveryModel.title;
                    }
                    // Slot 2 ties later title changes to onFieldChange case 2.
                    updateRegistration(2, VerifyUserCodeRecoveryModelTitle);


                    if (VerifyUserCodeRecoveryModelTitle != null) {
                        // read VerifyUserCodeRecoveryModel.title.get()
                        VerifyUserCodeRecoveryModelTitleGet = VerifyUserCodeRecoveryModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (VerifyUserCodeRecoveryModel != null) {
                        // read VerifyUserCodeRecoveryModel.subtitle
                        VerifyUserCodeRecoveryModelSubtitle = VerifyUserCodeRecoveryModel.subtitle;
                    }
                    // Slot 3 ties later subtitle changes to onFieldChange case 3.
                    updateRegistration(3, VerifyUserCodeRecoveryModelSubtitle);


                    if (VerifyUserCodeRecoveryModelSubtitle != null) {
                        // read VerifyUserCodeRecoveryModel.subtitle.get()
                        VerifyUserCodeRecoveryModelSubtitleGet = VerifyUserCodeRecoveryModelSubtitle.get();
                    }
            }
        }
        // Runs on the presenter bit 0x20 or the catch-all bit 0x40.
        if ((dirtyFlags & 0x60L) != 0) {



                // With a null presenter the three listener locals stay null. The cached listener
                // objects keep their last presenter but are not passed to the views.
                if (VerifyUserCodeRecoveryPresenter != null) {
                    // read VerifyUserCodeRecoveryPresenter::onCellPhoneTextChanged
                    VerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged2 = (((mVerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mVerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(VerifyUserCodeRecoveryPresenter));
                    // read VerifyUserCodeRecoveryPresenter::onIdnoTextChanged
                    VerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mVerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mVerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(VerifyUserCodeRecoveryPresenter));
                    // read VerifyUserCodeRecoveryPresenter::onSMSCodeTextChanged
                    VerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged2 = (((mVerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mVerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mVerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(VerifyUserCodeRecoveryPresenter));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x54L) != 0) {

            // If only title changed (flags 0x4), 0x4 & 0x54 is nonzero and this is the only view
            // that is updated.
            TextViewBindingAdapter.setText(this.cellPhoneText, VerifyUserCodeRecoveryModelTitleGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Each call installs one watcher that forwards onTextChanged to the presenter listener
            // and calls the inverse listener. A null presenter passes null as the on-change
            // callback, but the model write-back is still wired.
            TextViewBindingAdapter.setTextWatcher(this.cellPhoneText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)VerifyUserCodeRecoveryPresenterOnCellPhoneTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cellPhoneTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idnoText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)VerifyUserCodeRecoveryPresenterOnIdnoTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idnoTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.smsCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)VerifyUserCodeRecoveryPresenterOnSMSCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, smsCodeTextandroidTextAttrChanged);
        }
        // Subtitle drives the ID field.
        if ((dirtyFlags & 0x58L) != 0) {

            TextViewBindingAdapter.setText(this.idnoText, VerifyUserCodeRecoveryModelSubtitleGet);
        }
        // Amount is written only to the read-only TextView.
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, VerifyUserCodeRecoveryModelAmountGet);
        }
        // Date drives the SMS code field.
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.smsCodeText, VerifyUserCodeRecoveryModelDateGet2);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The presenter whose validation and activity this listener calls.
         */
        private CellPhoneRecoveryPresenter value;
        public OnTextChangedImpl setValue(CellPhoneRecoveryPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so executeBindings passes no callback and
            // onTextChanged is never reached with a null value.
            return value == null ? null : this;
        }
        /**
         * Reads the ID number from value.inputModel.subtitle, so inputModel and that field must be
         * non-null whenever the phone text changes.
         */
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // validate the new cell phone number together with the current ID number
            if (value.isValidInput(s.toString(), value.inputModel.subtitle.get())) {
                // Valid input calls onSecondaryAction; any other result starts the SMS replay
                // timer instead.
                value.activity.onSecondaryAction();
            } else {
                value.activity.startSmsReplayTimer();
            }
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private CellPhoneRecoveryPresenter value;
        public OnTextChangedImpl1 setValue(CellPhoneRecoveryPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            ReceiptViewModel model = value.inputModel;
            // When model.selected is true, edits to the ID number trigger neither validation nor
            // any activity call.
            if (!model.selected) {
                // validate the current cell phone number together with the new ID number
                if (value.isValidInput(model.title.get(), s.toString())) {
                    value.activity.onSecondaryAction();
                } else {
                    value.activity.startSmsReplayTimer();
                }
            }
        }
    }
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private CellPhoneRecoveryPresenter value;
        public OnTextChangedImpl2 setValue(CellPhoneRecoveryPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            String code = s.toString();
            // Each keystroke re-validates the whole field as an auth code. Valid input restores
            // the bottom layout's left button background, and invalid input resets it.
            if (value.inputValidator.validate(FieldType.authCode, code)) {
                value.activity.binding.bottomLayoutComponent.restoreLeftButtonBackground();
            } else {
                value.activity.binding.bottomLayoutComponent.resetLeftButtonBackground();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VerifyUserCodeRecoveryModel.smsReplayTime
        flag 1 (0x2L): VerifyUserCodeRecoveryModel.smsCode
        flag 2 (0x4L): VerifyUserCodeRecoveryModel.cellPhone
        flag 3 (0x8L): VerifyUserCodeRecoveryModel.idno
        flag 4 (0x10L): VerifyUserCodeRecoveryModel
        flag 5 (0x20L): VerifyUserCodeRecoveryPresenter
        flag 6 (0x40L): null
    flag mapping end*/
}
