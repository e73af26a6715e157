/*
 * Binds a password-setting screen's views to a CardStatusModel: five observable fields of the
 * model control a note's visibility, the text and color of two labels, and the text of two warning
 * labels. Setters and observable-change callbacks only set bits in mDirtyFlags under a lock and
 * ask for a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose bits are set. Bits 0x1 to 0x10 each stand for one observable field, 0x40 for a new model
 * and 0x80 for a full invalidation, so the last two refresh every view. The presenter variable is
 * stored, but no view reads it in this class.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardStatusModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.security.SecurityPasswordPresenter;

import app.res.ResourceIds;

public class IcpSdkFragmentSetSecurityPasswordPageBindingImpl extends IcpSdkFragmentSetSecurityPasswordPageBinding {

    /**
     * The layout has no included layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view to its slot in the bindings array. Slots 6 to 15 hold views that the
     * page reaches by id but binds no expression to. Slots 0 to 5 are the views the constructor
     * takes out of the array for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.setPwdLayout, 6);
        sViewsWithIds.put(ResourceIds.setPwdTitle, 7);
        sViewsWithIds.put(ResourceIds.pwdKeyboard, 8);
        sViewsWithIds.put(ResourceIds.doubleConfirmTitle, 9);
        sViewsWithIds.put(ResourceIds.doubleConfirmKeyboard, 10);
        sViewsWithIds.put(ResourceIds.doubleConfirmPwdLayout, 11);
        sViewsWithIds.put(ResourceIds.bottomLayout, 12);
        sViewsWithIds.put(ResourceIds.pwdLayout, 13);
        sViewsWithIds.put(ResourceIds.bottomLayoutComponent, 14);
        sViewsWithIds.put(ResourceIds.bottomLayoutDoubleConfirm, 15);
    }
    /**
     * Root of the page, picked from slot 0; it only has its tag cleared here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Gets the model's title text and resolved color, the same values as mboundView5.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows the text of the model's label observable.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shows the text of the model's hint observable.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Gets the same title text and color as mboundView1.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    public IcpSdkFragmentSetSecurityPasswordPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 16-slot array, which covers every index from
        // 0 to 15 used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSetSecurityPasswordPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 reserves one listener slot for each observable field, matching the
        // registration ids 0 to 4 used in executeBindings and onFieldChange. The cast views are
        // passed in the superclass's parameter order, not in array-index order.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[12]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[14]
            , (tw.com.quanodex.weldefen.framework.ui.BottomLayout) bindings[15]
            , (tw.com.lanrifen.keyboard.NativeKeyboardPasswordLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (tw.com.lanrifen.keyboard.NativeKeyboardPasswordLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag on each bound view once that view has been picked out of the array.
        this.doubleConfirmNote.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so DataBindingUtil can find the binding from the
        // view later.
        setRootTag(root);
        // Ensures the first executeBindings fills every view, since bit 0x80 is part of every
        // update mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR. The single 0x80 bit already covers every view, and it
                // also replaces the all-ones starting value.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone 0x80 from invalidateAll, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 33 and 32 select the two layout variables. Any other id leaves everything unchanged
        // and returns false.
        if (33 == variableId) {
            setSetSecurityPasswordPagePresenter((SecurityPasswordPresenter) variable);
        }
        else if (32 == variableId) {
            setSetSecurityPasswordPageModel((CardStatusModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetSecurityPasswordPagePresenter(@Nullable SecurityPasswordPresenter SetSecurityPasswordPagePresenter) {
        // The presenter is only stored. No dirty bit is set and no rebind is requested, so
        // replacing it does not refresh any view.
        this.mSetSecurityPasswordPagePresenter = SetSecurityPasswordPagePresenter;
    }
    @Override
    public void setSetSecurityPasswordPageModel(@Nullable CardStatusModel SetSecurityPasswordPageModel) {
        // A new model sets bit 0x40, which is in all five update masks. The next pass therefore
        // rereads every observable field and moves each listener registration from the old model's
        // fields to the new model's fields.
        this.mSetSecurityPasswordPageModel = SetSecurityPasswordPageModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners of this binding that its model variable (id 32) changed.
        notifyPropertyChanged(32);
        // Schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slots 0 to 4 match bits 0x1 to
        // 0x10. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSetSecurityPasswordPageModelDoubleConfirmNoteStatus((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSetSecurityPasswordPageModelNoteColorRes((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeSetSecurityPasswordPageModelNote((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSetSecurityPasswordPageModelPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSetSecurityPasswordPageModelDoubleConfirmPwdWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetSecurityPasswordPageModelDoubleConfirmNoteStatus(androidx.databinding.ObservableField<java.lang.Boolean> SetSecurityPasswordPageModelDoubleConfirmNoteStatus, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Returning true makes the base
        // class request a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetSecurityPasswordPageModelNoteColorRes(androidx.databinding.ObservableField<java.lang.Integer> SetSecurityPasswordPageModelNoteColorRes, int fieldId) {
        // Bit 0x2 leads only to the text color of mboundView1 and mboundView5 being recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetSecurityPasswordPageModelNote(androidx.databinding.ObservableField<java.lang.String> SetSecurityPasswordPageModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetSecurityPasswordPageModelPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetSecurityPasswordPageModelPwdWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetSecurityPasswordPageModelDoubleConfirmPwdWarning(androidx.databinding.ObservableField<java.lang.String> SetSecurityPasswordPageModelDoubleConfirmPwdWarning, int fieldId) {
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
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits. That change then triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelDoubleConfirmNoteStatusGet = false;
        java.lang.String setSecurityPasswordPageModelNoteGet = null;
        java.lang.String setSecurityPasswordPageModelPwdWarningGet = null;
        CardStatusModel SetSecurityPasswordPageModel = mSetSecurityPasswordPageModel;
        java.lang.String setSecurityPasswordPageModelDoubleConfirmPwdWarningGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> setSecurityPasswordPageModelNoteColorRes = null;
        java.lang.Integer setSecurityPasswordPageModelNoteColorResGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> setSecurityPasswordPageModelDoubleConfirmNoteStatus = null;
        androidx.databinding.ObservableField<java.lang.String> setSecurityPasswordPageModelNote = null;
        java.lang.Boolean setSecurityPasswordPageModelDoubleConfirmNoteStatusGet = null;
        int setSecurityPasswordPageModelDoubleConfirmNoteStatusViewVISIBLEViewGONE1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet1 = 0;
        androidx.databinding.ObservableField<java.lang.String> setSecurityPasswordPageModelPwdWarning = null;
        androidx.databinding.ObservableField<java.lang.String> setSecurityPasswordPageModelDoubleConfirmPwdWarning = null;

        // 0xdf covers every bit in use except 0x20, which this class never sets. If none of these
        // bits is set, the locals keep their defaults and every view write below is skipped too,
        // because each write mask is a subset of 0xdf.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: if only the slot-0 observable fired, dirtyFlags is 0x1. 0x1 & 0xc1 is
            // nonzero, so this block runs, while 0x1 & 0xc2 is zero, so the color block is
            // skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read SetSecurityPasswordPageModel != null ? SetSecurityPasswordPageModel.doubleConfirmNoteStatus : null
                    setSecurityPasswordPageModelDoubleConfirmNoteStatus = null;
                if ((dirtyFlags & 0xc1L) != 0) {

                    // With no model, the observable stays null, and updateRegistration(0, null)
                    // removes any listener left on the previous model's field.
                    if(SetSecurityPasswordPageModel != null) {
                        // read SetSecurityPasswordPageModel.doubleConfirmNoteStatus
                        setSecurityPasswordPageModelDoubleConfirmNoteStatus = SetSecurityPasswordPageModel.selected;
                    }
                }
                    // Re-registering on every pass keeps one listener in slot 0, attached to
                    // whichever observable is current.
                    updateRegistration(0, setSecurityPasswordPageModelDoubleConfirmNoteStatus);


                    // read SetSecurityPasswordPageModel.doubleConfirmNoteStatus.get()
                    setSecurityPasswordPageModelDoubleConfirmNoteStatusGet = setSecurityPasswordPageModelDoubleConfirmNoteStatus != null ? setSecurityPasswordPageModelDoubleConfirmNoteStatus.get() : null;


                    // safeUnbox turns a null Boolean into false, so a missing model or an unset
                    // value hides the note with View.GONE.
                    androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelDoubleConfirmNoteStatusGet = androidx.databinding.ViewDataBinding.safeUnbox(setSecurityPasswordPageModelDoubleConfirmNoteStatusGet);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelDoubleConfirmNoteStatusGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelDoubleConfirmNoteStatusGet ? View.VISIBLE : View.GONE
                    setSecurityPasswordPageModelDoubleConfirmNoteStatusViewVISIBLEViewGONE1 = ((androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelDoubleConfirmNoteStatusGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0xc2L) != 0) {

                    // read SetSecurityPasswordPageModel != null ? SetSecurityPasswordPageModel.noteColorRes : null
                    setSecurityPasswordPageModelNoteColorRes = null;
                if ((dirtyFlags & 0xc2L) != 0) {

                    if(SetSecurityPasswordPageModel != null) {
                        // read SetSecurityPasswordPageModel.noteColorRes
                        setSecurityPasswordPageModelNoteColorRes = SetSecurityPasswordPageModel.count;
                    }
                }
                    updateRegistration(1, setSecurityPasswordPageModelNoteColorRes);


                    // read SetSecurityPasswordPageModel.noteColorRes.get()
                    setSecurityPasswordPageModelNoteColorResGet = setSecurityPasswordPageModelNoteColorRes != null ? setSecurityPasswordPageModelNoteColorRes.get() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SetSecurityPasswordPageModel.noteColorRes.get())
                    androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet = androidx.databinding.ViewDataBinding.safeUnbox(setSecurityPasswordPageModelNoteColorResGet);


                    // read ContextCompat.getColor(root context, androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet)
                    androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet1 = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet);
            }

            if ((dirtyFlags & 0xc4L) != 0) {

                    // read SetSecurityPasswordPageModel != null ? SetSecurityPasswordPageModel.note : null
                    setSecurityPasswordPageModelNote = null;
                if ((dirtyFlags & 0xc4L) != 0) {

                    if(SetSecurityPasswordPageModel != null) {
                        // read SetSecurityPasswordPageModel.note
                        setSecurityPasswordPageModelNote = SetSecurityPasswordPageModel.title;
                    }
                }
                    updateRegistration(2, setSecurityPasswordPageModelNote);


                    // read SetSecurityPasswordPageModel.note.get()
                    setSecurityPasswordPageModelNoteGet = setSecurityPasswordPageModelNote != null ? setSecurityPasswordPageModelNote.get() : null;
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                    // read SetSecurityPasswordPageModel != null ? SetSecurityPasswordPageModel.pwdWarning : null
                    setSecurityPasswordPageModelPwdWarning = null;
                if ((dirtyFlags & 0xc8L) != 0) {

                    if(SetSecurityPasswordPageModel != null) {
                        // read SetSecurityPasswordPageModel.pwdWarning
                        setSecurityPasswordPageModelPwdWarning = SetSecurityPasswordPageModel.label;
                    }
                }
                    updateRegistration(3, setSecurityPasswordPageModelPwdWarning);


                    // read SetSecurityPasswordPageModel.pwdWarning.get()
                    setSecurityPasswordPageModelPwdWarningGet = setSecurityPasswordPageModelPwdWarning != null ? setSecurityPasswordPageModelPwdWarning.get() : null;
            }

            if ((dirtyFlags & 0xd0L) != 0) {

                    // read SetSecurityPasswordPageModel != null ? SetSecurityPasswordPageModel.doubleConfirmPwdWarning : null
                    setSecurityPasswordPageModelDoubleConfirmPwdWarning = null;
                if ((dirtyFlags & 0xd0L) != 0) {

                    if(SetSecurityPasswordPageModel != null) {
                        // read SetSecurityPasswordPageModel.doubleConfirmPwdWarning
                        setSecurityPasswordPageModelDoubleConfirmPwdWarning = SetSecurityPasswordPageModel.hint;
                    }
                }
                    updateRegistration(4, setSecurityPasswordPageModelDoubleConfirmPwdWarning);


                    // read SetSecurityPasswordPageModel.doubleConfirmPwdWarning.get()
                    setSecurityPasswordPageModelDoubleConfirmPwdWarningGet = setSecurityPasswordPageModelDoubleConfirmPwdWarning != null ? setSecurityPasswordPageModelDoubleConfirmPwdWarning.get() : null;
            }
        }
        // Views are written only after all values are computed. Each write is guarded by the mask
        // of the single field it depends on, plus 0x40 and 0x80.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.doubleConfirmNote.setVisibility(setSecurityPasswordPageModelDoubleConfirmNoteStatusViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // A null title is passed through to the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, setSecurityPasswordPageModelNoteGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, setSecurityPasswordPageModelNoteGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Both labels share one resolved color, so they always change color together.
            this.mboundView1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet1);
            this.mboundView5.setTextColor(androidxDatabindingViewDataBindingSafeUnboxSetSecurityPasswordPageModelNoteColorResGet1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, setSecurityPasswordPageModelPwdWarningGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, setSecurityPasswordPageModelDoubleConfirmPwdWarningGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
