/*
 * Binds a password page to a CardViewModel and a VerifySecurityController. The model's title field
 * is shown in one TextView, and edits to that TextView are written back into the same field. A
 * click on passwordRecoveryText starts a recovery path. Setters, field-change callbacks and
 * invalidateAll record what changed as bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits and updates only the views they cover. Clicks reach
 * _internalCallbackOnClick through IndexedClickListener, which reads the presenter at click time
 * and then shows a confirm dialog or starts SMS verification.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardViewModel;

import ui.listener.EntranceRouter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.callback.IndexedClickListener;

import security.dialog.SmsVerifyType;
import security.dialog.EmptyDialogListenerO;
import security.dialog.RecoveryScenarioListener;

import app.security.VerifySecurityController;

import security.VerifySecurityProcess;
import security.VerifySecurityBackType;

import app.res.ResourceIds;
import res.StringResourceIds;

import settings.SecuritySettings;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

/**
 * Implements ClickCallback so that the single IndexedClickListener built in the constructor can
 * hand clicks back to _internalCallbackOnClick with its index.
 */
public class IcpSdkFragmentVerifySecurityPasswordPageBindingImpl extends IcpSdkFragmentVerifySecurityPasswordPageBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 3 to 9 of the array that mapBindings fills. Slots 0 to 2
        // (the root, the bound text view and passwordRecoveryText) are found by tag rather than by
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.relativeLayout3, 3);
        sViewsWithIds.put(ResourceIds.relativeLayout4, 4);
        sViewsWithIds.put(ResourceIds.keyValue, 5);
        sViewsWithIds.put(ResourceIds.passwordLayout, 6);
        sViewsWithIds.put(ResourceIds.bottomLayout, 7);
        sViewsWithIds.put(ResourceIds.numberKeyboard, 8);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback38;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into verifySecurityPasswordPageModel.userCode
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            CardViewModel verifySecurityPasswordPageModel = mVerifySecurityPasswordPageModel;
            if (verifySecurityPasswordPageModel != null) {
                androidx.databinding.ObservableField<java.lang.String> verifySecurityPasswordPageModelUserCode = verifySecurityPasswordPageModel.title;
                if (verifySecurityPasswordPageModelUserCode != null) {
                    verifySecurityPasswordPageModelUserCode.set(textString);
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentVerifySecurityPasswordPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 10-slot array, one slot for each index from
        // 0 to 9 cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentVerifySecurityPasswordPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can register, which matches the
        // single local field id 0 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (tw.com.lanrifen.keyboard.NumberKeyboard) bindings[8]
            , (tw.com.lanrifen.keyboard.PasswordLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Clears the tags on the tag-located views now that each one is held in a field.
        this.passwordRecoveryText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new IndexedClickListener(this, 1);
        // Sets bit 0x8 so that the first executeBindings also installs the text watcher and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because each mask tested in
                // executeBindings includes 0x8.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 47 and 48 match the ones the setters pass to notifyPropertyChanged. Any other id
        // leaves the binding untouched and returns false, so the caller knows the variable is not
        // part of this layout.
        if (47 == variableId) {
            setVerifySecurityPasswordPageModel((CardViewModel) variable);
        }
        else if (48 == variableId) {
            setVerifySecurityPasswordPagePresenter((VerifySecurityController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifySecurityPasswordPageModel(@Nullable CardViewModel VerifySecurityPasswordPageModel) {
        this.mVerifySecurityPasswordPageModel = VerifySecurityPasswordPageModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read the title field from the new model
            // and move the field registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setVerifySecurityPasswordPagePresenter(@Nullable VerifySecurityController VerifySecurityPasswordPagePresenter) {
        this.mVerifySecurityPasswordPagePresenter = VerifySecurityPasswordPagePresenter;
        synchronized(this) {
            // Bit 0x4 is in neither mask tested by executeBindings, so a new presenter changes no
            // view; the click handler picks it up on the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the title field registered in executeBindings. No other id is
        // registered, so any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifySecurityPasswordPageModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVerifySecurityPasswordPageModelUserCode(androidx.databinding.ObservableField<java.lang.String> VerifySecurityPasswordPageModelUserCode, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the caller that this change affects the binding, so a rebind is
            // scheduled.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags under the lock. A change that arrives while the views are
            // being updated then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardViewModel verifySecurityPasswordPageModel = mVerifySecurityPasswordPageModel;
        androidx.databinding.ObservableField<java.lang.String> verifySecurityPasswordPageModelUserCode = null;
        java.lang.String verifySecurityPasswordPageModelUserCodeGet = null;

        // 0xb is 0x1 | 0x2 | 0x8. The text is refreshed when the title field changed, the model
        // was replaced or everything was invalidated.
        if ((dirtyFlags & 0xbL) != 0) {



                if (verifySecurityPasswordPageModel != null) {
                    // read verifySecurityPasswordPageModel.userCode
                    verifySecurityPasswordPageModelUserCode = verifySecurityPasswordPageModel.title;
                }
                // Called even with null. When the model or its field is absent, the listener on
                // the previously registered field is dropped and no longer triggers rebinds.
                updateRegistration(0, verifySecurityPasswordPageModelUserCode);


                if (verifySecurityPasswordPageModelUserCode != null) {
                    // read verifySecurityPasswordPageModel.userCode.get()
                    verifySecurityPasswordPageModelUserCodeGet = verifySecurityPasswordPageModelUserCode.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With no model or no title field, the value passed here stays null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, verifySecurityPasswordPageModelUserCodeGet);
        }
        // Listeners are attached only on a full invalidate, which the constructor always triggers.
        // They are therefore set up once and not re-added on every field change.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is supplied; the three nulls mean no before, on or after
            // text callbacks are installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.passwordRecoveryText.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // presenter
        VerifySecurityController verifySecurityPasswordPagePresenter = mVerifySecurityPasswordPagePresenter;
        // presenter != null
        boolean presenterNotNull = (verifySecurityPasswordPagePresenter) != (null);



        // sourceId is not consulted because this is the only callback source. Without a presenter,
        // the click does nothing.
        if (presenterNotNull) {
            // While the view model state reports debounced, the tap is dropped.
            if (!(verifySecurityPasswordPagePresenter.viewModel.state.isDebounced())) {

                VerifySecurityActivity activity = verifySecurityPasswordPagePresenter.activity;
                VerifySecurityProcess verifyCard = verifySecurityPasswordPagePresenter.viewModel.card;
                VerifySecurityBackType verifyBack = verifySecurityPasswordPagePresenter.viewModel.detail;

                // Each recovery branch sits inside this check, so without a stored account the
                // click has no effect.
                if (EntranceRouter.hasStoredAccount(activity)) {
                    // For these two processes, a device whose graphic lock is both enabled and
                    // created gets a confirm dialog first; otherwise SMS verification starts at
                    // once.
                    if (verifyCard == VerifySecurityProcess.verifySecurity || verifyCard == VerifySecurityProcess.changeVerifySecurityPassword) {
                        // 重設安全密碼
                        Boolean fpo = false;
                        if (EntranceRouter.hasStoredAccount(activity)) {
                            SecuritySettings deviceSecuritySettings = EntranceRouter.loadSecuritySettings(activity);
                            if (deviceSecuritySettings.graphicLockEnabled && deviceSecuritySettings.graphicLockCreated) {
                                fpo = true;
                            }
                        }
                        if (fpo) {
                            // Cancel gets an EmptyDialogListenerO, and confirm gets a
                            // RecoveryScenarioListener carrying the process, activity and back
                            // type.
                            DialogUtils.showConfirmDialog(activity,
                                    activity.getString(StringResourceIds.resetSecurityPasswordTitle),
                                    activity.getString(StringResourceIds.resetSecurityPasswordMessage),
                                    new EmptyDialogListenerO(),
                                    activity.getString(StringResourceIds.resetSecurityPasswordCancel),
                                    new RecoveryScenarioListener(verifyCard, activity, verifyBack),
                                    activity.getString(StringResourceIds.resetSecurityPasswordConfirm)
                            );
                        } else {
                            // The stored user's cell phone is sent to the SMS page. The request
                            // code separates the processes when the result returns: 2005 for
                            // verifySecurity and 2013 for changeVerifySecurityPassword.
                            UserInfo info = EntranceRouter.loadUserInfo(activity);
                            if (verifyCard == VerifySecurityProcess.verifySecurity) {
                                VerifySMSActivity.startForResult(activity, 2005, SmsVerifyType.RecoverySecurityPassword, info.getCellPhone());
                            } else if (verifyCard == VerifySecurityProcess.changeVerifySecurityPassword) {
                                VerifySMSActivity.startForResult(activity, 2013, SmsVerifyType.RecoverySecurityPassword, info.getCellPhone());
                            }
                        }
                    } else if (verifyCard == VerifySecurityProcess.changeVerifySecurityPasswordForSetGraphicLock) {
                        // Uses the same graphic lock check as above, for the graphic-lock-setup
                        // process. Its SMS path uses request code 2018.
                        Boolean fpo = false;
                        if (EntranceRouter.hasStoredAccount(activity)) {
                            SecuritySettings deviceSecuritySettings = EntranceRouter.loadSecuritySettings(activity);
                            if (deviceSecuritySettings.graphicLockEnabled && deviceSecuritySettings.graphicLockCreated) {
                                fpo = true;
                            }
                        }
                        if (fpo) {
                            DialogUtils.showConfirmDialog(activity,
                                    activity.getString(StringResourceIds.resetSecurityPasswordTitle),
                                    activity.getString(StringResourceIds.resetSecurityPasswordMessage),
                                    new EmptyDialogListenerO(),
                                    activity.getString(StringResourceIds.resetSecurityPasswordCancel),
                                    new RecoveryScenarioListener(verifyCard, activity, verifyBack),
                                    activity .getString(StringResourceIds.resetSecurityPasswordConfirm)
                            );
                        } else {
                            // 重設 安全密碼 密碼 by SMS 簡訊驗證碼
                            UserInfo info = EntranceRouter.loadUserInfo(activity);
                            VerifySMSActivity.startForResult(activity, 2018, SmsVerifyType.RecoverySecurityPassword, info.getCellPhone());
                        }
                    } else if (verifyCard == VerifySecurityProcess.switchBiometricFingerprintVerifySecurityPassword) {
                        // The fingerprint switch process skips the lock check and goes straight to
                        // SMS verification with request code 2023.
                        UserInfo info = EntranceRouter.loadUserInfo(activity);
                        VerifySMSActivity.startForResult(activity, 2023, SmsVerifyType.RecoverySecurityPassword, info.getCellPhone());
                    } else if (verifyCard == VerifySecurityProcess.verifySecurityRecoveryGraphicLockForVerifySecurityPassword || verifyCard == VerifySecurityProcess.changeVerifyRecoveryGraphicLockForVerifySecurityPassword) {
                        // Request codes 2009 and 2015 separate the two graphic lock recovery
                        // processes. A process matching none of these branches leaves the click
                        // without effect.
                        UserInfo info = EntranceRouter.loadUserInfo(activity);
                        if (verifyCard == VerifySecurityProcess.verifySecurityRecoveryGraphicLockForVerifySecurityPassword) {
                            VerifySMSActivity.startForResult(activity, 2009, SmsVerifyType.RecoverySecurityPassword, info.getCellPhone());
                        } else if (verifyCard == VerifySecurityProcess.changeVerifyRecoveryGraphicLockForVerifySecurityPassword) {
                            VerifySMSActivity.startForResult(activity, 2015, SmsVerifyType.RecoverySecurityPassword, info.getCellPhone());
                        }
                    }
                }

            }
        }
    }

}
