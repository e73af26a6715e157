/*
 * Binds the verify-graphic-lock page layout to a CardPresenterModel and a VerifySecurityPresenter.
 * The setters and the observable header mark bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots those bits, pushes the header text into mboundView1, and on a
 * full pass attaches the text watcher and click listeners. Edits to mboundView1 flow back into the
 * header through mboundView1androidTextAttrChanged. Taps arrive in _internalCallbackOnClick by
 * listener index. They then either close the flow, open the second setting page, show a confirm
 * dialog or start SMS verification, depending on the presenter model's card.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardPresenterModel;

import app.util.ActivityUtils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.IndexedClickListener;

import security.dialog.EmptyDialogListenerQ;
import security.dialog.EmptyDialogListenerS;
import ui.listener.EntranceRouter;
import security.dialog.GraphicLockRecoveryListener;
import security.dialog.GraphicLockScenarioListener;
import security.dialog.SmsVerifyType;

import app.security.VerifySecurityPresenter;

import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

import app.res.ResourceIds;
import res.StringIds;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public class IcpSdkFragmentVerifyGraphicLockPageBindingImpl extends IcpSdkFragmentVerifyGraphicLockPageBinding implements IndexedClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings only resolves plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 4–9, which hold the views that carry ids but no binding
     * expressions.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.descriptionText, 4);
        sViewsWithIds.put(ResourceIds.patternViewLayout, 5);
        sViewsWithIds.put(ResourceIds.patternView, 6);
        sViewsWithIds.put(ResourceIds.bottomLayout, 7);
        sViewsWithIds.put(ResourceIds.noticeText, 8);
        sViewsWithIds.put(ResourceIds.messageText, 9);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the model header and can write edits back to it.
     */
    private final android.widget.TextView mboundView1;
    /**
     * Clicking this view fires callback index 2, the forgot-lock flow.
     */
    private final android.widget.LinearLayout mboundView3;
    // Inverse Binding Event Handlers

    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Drops the edit silently when the model or its header is null, so text typed before a
        // model is set is never stored.
        @Override
        public void onChange() {
            // Writes the text of mboundView1 back into verifyGraphicLockPageModel.header
            String verifyGraphicLockPageModelHeaderJavaLangStringMboundView1AndroidTextTrimmed = (java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // verifyGraphicLockPageModel != null
            boolean verifyGraphicLockPageModelJavaLangObjectNull = false;
            // verifyGraphicLockPageModel
            CardPresenterModel verifyGraphicLockPageModel = mVerifyGraphicLockPageModel;
            // verifyGraphicLockPageModel.header != null
            boolean verifyGraphicLockPageModelHeaderJavaLangObjectNull = false;



            verifyGraphicLockPageModelJavaLangObjectNull = (verifyGraphicLockPageModel) != (null);
            if (verifyGraphicLockPageModelJavaLangObjectNull) {


                verifyGraphicLockPageModelHeaderJavaLangObjectNull = (verifyGraphicLockPageModel.header) != (null);
                if (verifyGraphicLockPageModelHeaderJavaLangObjectNull) {




                    verifyGraphicLockPageModel.header.set(((java.lang.String) verifyGraphicLockPageModelHeaderJavaLangStringMboundView1AndroidTextTrimmed));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentVerifyGraphicLockPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0–3 are the tagged bound views and 4–9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private IcpSdkFragmentVerifyGraphicLockPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, used for the model header observable registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (tw.com.lanrifen.patternlock.PatternView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.verifySecurityPasswordLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new IndexedClickListener(this, 2);
        // Each IndexedClickListener passes its index back as sourceId; 1 belongs to
        // verifySecurityPasswordLayout and 2 to mboundView3, as assigned in executeBindings.
        mCallback22 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only flag 3. That bit is inside the 0xd mask, so the next pass both reloads the
            // header text and reattaches the watcher and listeners.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout.
        if (42 == variableId) {
            setVerifyGraphicLockPagePresenter((VerifySecurityPresenter) variable);
        } else if (41 == variableId) {
            setVerifyGraphicLockPageModel((CardPresenterModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the model header registered in executeBindings, so any change to it
                // lands here.
                return onChangeVerifyGraphicLockPageModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVerifyGraphicLockPageModelUserCode(androidx.databinding.ObservableField<java.lang.String> VerifyGraphicLockPageModelUserCode, int fieldId) {
        // fieldId 0 signals a change of the whole observable value, which marks flag 0 and asks
        // for a text refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVerifyGraphicLockPagePresenter(VerifySecurityPresenter VerifyGraphicLockPagePresenter) {
        // Flag 0x2 has no branch in executeBindings; the presenter is read fresh in the click
        // handler instead.
        this.mVerifyGraphicLockPagePresenter = VerifyGraphicLockPagePresenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setVerifyGraphicLockPageModel(CardPresenterModel VerifyGraphicLockPageModel) {
        // Flag 0x4 is inside the 0xd mask, so replacing the model re-registers its header and
        // rewrites the text.
        this.mVerifyGraphicLockPageModel = VerifyGraphicLockPageModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving mid-pass sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> verifyGraphicLockPageModelHeader = null;
        java.lang.String verifyGraphicLockPageModelHeaderGet = null;
        CardPresenterModel verifyGraphicLockPageModel = mVerifyGraphicLockPageModel;

        // 0xd covers flags 0, 2 and 3. For example, a header change sets 0x1, 0x1 & 0xd is
        // nonzero, and the header is read again.
        if ((dirtyFlags & 0xdL) != 0) {


            if (verifyGraphicLockPageModel != null) {
                // read verifyGraphicLockPageModel.header
                verifyGraphicLockPageModelHeader = verifyGraphicLockPageModel.header;
            }
            // Swaps the observed object in slot 0. A null header (or model) unregisters the old
            // one, and the text is then set to null.
            updateRegistration(0, verifyGraphicLockPageModelHeader);


            if (verifyGraphicLockPageModelHeader != null) {
                // read verifyGraphicLockPageModel.header.get()
                verifyGraphicLockPageModelHeaderGet = verifyGraphicLockPageModelHeader.get();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter skips text that is already equal, which keeps this write from echoing
            // back through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, verifyGraphicLockPageModelHeaderGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when flag 3 is set, that is on the first pass and after invalidateAll, so
            // the listeners are attached once rather than per change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback23);
            this.verifySecurityPasswordLayout.setOnClickListener(mCallback22);
        }
    }
    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback22;
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both branches read mVerifyGraphicLockPagePresenter into a local at click time and ignore
        // the tap when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // verifyGraphicLockPagePresenter != null
                boolean verifyGraphicLockPagePresenterJavaLangObjectNull = false;
                // verifyGraphicLockPagePresenter
                VerifySecurityPresenter verifyGraphicLockPagePresenter = mVerifyGraphicLockPagePresenter;



                verifyGraphicLockPagePresenterJavaLangObjectNull = (verifyGraphicLockPagePresenter) != (null);
                if (verifyGraphicLockPagePresenterJavaLangObjectNull) {


                    // In either of the two recovery-password cards, back cancels the whole flow;
                    // any other card returns to the second setting page.
                    switch (verifyGraphicLockPagePresenter.model.card) {
                        case verifySecurityRecoverySecurityPasswordForVerifyGraphicLock:
                        case changeVerifyRecoverySecurityPasswordForVerifyGraphicLock:
                            verifyGraphicLockPagePresenter.activity.presenter.finishWithCanceled();
                            break;
                        default:
                            verifyGraphicLockPagePresenter.activity.showSecondSettingPage();
                            break;
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // verifyGraphicLockPagePresenter != null
                boolean verifyGraphicLockPagePresenterJavaLangObjectNull = false;
                // verifyGraphicLockPagePresenter
                VerifySecurityPresenter verifyGraphicLockPagePresenter = mVerifyGraphicLockPagePresenter;



                verifyGraphicLockPagePresenterJavaLangObjectNull = (verifyGraphicLockPagePresenter) != (null);
                if (verifyGraphicLockPagePresenterJavaLangObjectNull
                        && !verifyGraphicLockPagePresenter.model.state.isDebounced()) {
                    VerifySecurityActivity activity = verifyGraphicLockPagePresenter.activity;
                    CardPresenterModel model = verifyGraphicLockPagePresenter.model;
                    VerifySecurityProcess process = model.card;
                    VerifySecurityBackType backType = model.detail;
                    // Guards against opening a dialog or activity on an activity that is no longer
                    // alive.
                    if (ActivityUtils.isAlive(activity)) {
                        // verifySecurity and changeVerifyGraphicLock ask for confirmation and hand
                        // the choice to GraphicLockScenarioListener along with the process and
                        // back type.
                        if (process == VerifySecurityProcess.verifySecurity
                                || process == VerifySecurityProcess.changeVerifyGraphicLock) {
                            DialogUtils.showConfirmDialog(activity,
                                    activity.getString(StringIds.notice),
                                    activity.getString(StringIds.forgotGraphicLockMessage),
                                    new EmptyDialogListenerQ(),
                                    activity.getString(StringIds.cancel),
                                    new GraphicLockScenarioListener(process, activity, backType),
                                    activity.getString(StringIds.confirm));
                        } else if (process == VerifySecurityProcess.verifySecurityRecoverySecurityPasswordForVerifyGraphicLock
                                || process == VerifySecurityProcess.changeVerifyRecoverySecurityPasswordForVerifyGraphicLock) {
                            // The stored user's cell phone is passed on as the target of the SMS
                            // verification.
                            UserInfo userInfo = EntranceRouter.loadUserInfo(activity);
                            // each recovery scenario uses its own request code
                            int requestCode;
                            if (process == VerifySecurityProcess.verifySecurityRecoverySecurityPasswordForVerifyGraphicLock) {
                                // A verify-recovery card gets 2004 and a change-recovery card gets
                                // 2012, so the activity result can tell the two apart.
                                requestCode = 2004;
                            } else {
                                requestCode = 2012;
                            }
                            VerifySMSActivity.startForResult(activity, requestCode, SmsVerifyType.RecoveryGraphicLock, userInfo.getCellPhone());
                        } else {
                            // Any other card also asks for confirmation, but passes only the
                            // activity and back type to GraphicLockRecoveryListener.
                            DialogUtils.showConfirmDialog(activity,
                                    activity.getString(StringIds.notice),
                                    activity.getString(StringIds.forgotGraphicLockMessage),
                                    new EmptyDialogListenerS(),
                                    activity.getString(StringIds.cancel),
                                    new GraphicLockRecoveryListener(activity, backType),
                                    activity.getString(StringIds.confirm));
                        }
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): verifyGraphicLockPageModel.header
        flag 1 (0x2L): verifyGraphicLockPagePresenter
        flag 2 (0x4L): verifyGraphicLockPageModel
        flag 3 (0x8L): null
    flag mapping end*/
}
