/*
 * Concrete binding that renders a FormViewModel onto a wait page and forwards clicks on flBackHome
 * to the presenter. Nine ObservableFields of the model are watched in slots 0 to 8, and each marks
 * its own bit, from 0x1 to 0x100, through onFieldChange. Setting the model marks 0x200, setting
 * the presenter marks 0x400, and invalidateAll marks 0x800. executeBindings takes and clears these
 * bits, reads only the fields whose own bit, 0x200 or 0x800 is set, turns the three boolean fields
 * into visibility and text colours, and writes just the matching views. A click reaches
 * _internalCallbackOnClick through the IndexedClickListener built in the constructor, and that
 * method starts a LoginFlow.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.selvevel.model.FormViewModel;

import app.databinding.callback.IndexedClickListener;

import app.keyexchange.LoginFlow;

import app.res.ColorIds;
import app.res.ResourceIds;

import app.identity.NonAgeMessageHelper;

public class IcpSdkFragmentSelveVelWaitPageBindingImpl extends IcpSdkFragmentSelveVelWaitPageBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Maps plain view ids to array slots 15 to 20, so mapBindings also captures these views,
        // which carry no binding tag. Slots 0 to 14 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.svMinorWait, 15);
        sViewsWithIds.put(ResourceIds.tvMinorWaitLabel, 16);
        sViewsWithIds.put(ResourceIds.vMinorWaitDivider, 17);
        sViewsWithIds.put(ResourceIds.tvRepLabel, 18);
        sViewsWithIds.put(ResourceIds.llRepOne, 19);
        sViewsWithIds.put(ResourceIds.btnMinorWait, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 2 holds this view, which shows the model's message field; the root layout in slot 0 is
     * kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Bits 0x1 to 0x100 mark the nine observed fields by slot, 0x200 the model, 0x400 the
     * presenter and 0x800 a full invalidation. The initial -1 reports pending work before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public IcpSdkFragmentSelveVelWaitPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size, covering slots 0 to 20.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private IcpSdkFragmentSelveVelWaitPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observable slots, one for each model field that executeBindings registers (0 to 8).
        // The views follow the order of the base constructor's parameters, not slot order.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[20]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[17]
            );
        // Only views found through binding tags need their tags cleared; the id-only views in
        // slots 15 to 20 are skipped.
        this.flBackHome.setTag(null);
        this.llRepTwo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textView168.setTag(null);
        this.textView172.setTag(null);
        this.textView174.setTag(null);
        this.tvMinorWaitTitle.setTag(null);
        this.tvRepName1.setTag(null);
        this.tvRepName2.setTag(null);
        this.tvRepStatus1Success.setTag(null);
        this.tvRepStatus1Wait.setTag(null);
        this.tvRepStatus2Success.setTag(null);
        this.tvRepStatus2Wait.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2048 is 0x800. Every mask in executeBindings includes it, so the next pass
                // recomputes every view and attaches the click listener.
                mDirtyFlags = 2048L;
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
        // Ids 20 and 21 are the two layout variables; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (20 == variableId) {
            setSelveVelWaitPageModel((FormViewModel) variable);
        }
        else if (21 == variableId) {
            setSelveVelWaitPagePresenter((NonAgeMessageHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelveVelWaitPageModel(@Nullable FormViewModel SelveVelWaitPageModel) {
        this.mSelveVelWaitPageModel = SelveVelWaitPageModel;
        synchronized(this) {
            // 0x200 is part of every field mask, so a new model refreshes all nine fields and
            // re-registers their listeners.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setSelveVelWaitPagePresenter(@Nullable NonAgeMessageHelper SelveVelWaitPagePresenter) {
        this.mSelveVelWaitPagePresenter = SelveVelWaitPagePresenter;
        synchronized(this) {
            // 0x400 is outside 0xbff, so a presenter change runs a pass that writes no view. The
            // presenter is read only when a click arrives.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the field, and each handler sets bit 1 shifted by the slot. For
        // example, slot 3 (visible) sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeSelveVelWaitPageModelRepNameOne((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSelveVelWaitPageModelIsRepApproveOne((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSelveVelWaitPageModelItem((androidx.databinding.ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeSelveVelWaitPageModelIsSingleRep((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSelveVelWaitPageModelIsRepApproveTwo((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSelveVelWaitPageModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSelveVelWaitPageModelRepNameTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeSelveVelWaitPageModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeSelveVelWaitPageModelApplyDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelRepNameOne(androidx.databinding.ObservableField<java.lang.String> SelveVelWaitPageModelRepNameOne, int fieldId) {
        // Field id 0 is the whole-value change an ObservableField reports. Other ids leave the
        // flags alone and return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelIsRepApproveOne(androidx.databinding.ObservableField<java.lang.Boolean> SelveVelWaitPageModelIsRepApproveOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelItem(androidx.databinding.ObservableField<CharSequence> SelveVelWaitPageModelItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelIsSingleRep(androidx.databinding.ObservableField<java.lang.Boolean> SelveVelWaitPageModelIsSingleRep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelIsRepApproveTwo(androidx.databinding.ObservableField<java.lang.Boolean> SelveVelWaitPageModelIsRepApproveTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelTitle(androidx.databinding.ObservableField<java.lang.String> SelveVelWaitPageModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelRepNameTwo(androidx.databinding.ObservableField<java.lang.String> SelveVelWaitPageModelRepNameTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelStatus(androidx.databinding.ObservableField<java.lang.String> SelveVelWaitPageModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelveVelWaitPageModelApplyDate(androidx.databinding.ObservableField<java.lang.String> SelveVelWaitPageModelApplyDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets changes that arrive during this
            // pass queue a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so one pass binds a single model even if the setter runs on
        // another thread meanwhile.
        FormViewModel selveVelWaitPageModel = mSelveVelWaitPageModel;
        int tvRepStatus1WaitVisibility;
        int tvRepName1Color;
        int tvRepStatus1SuccessVisibility;
        java.lang.CharSequence selveVelWaitPageModelItemGet;
        int textView174Color;
        java.lang.String selveVelWaitPageModelStatusGet;
        int tvRepName2Color;
        java.lang.String selveVelWaitPageModelRepNameTwoGet;
        int tvRepStatus2WaitVisibility;
        int tvRepStatus2SuccessVisibility;
        java.lang.String selveVelWaitPageModelApplyDateGet;
        int textView172Color;
        int llRepTwoVisibility;
        java.lang.String selveVelWaitPageModelRepNameOneGet;
        java.lang.String selveVelWaitPageModelTitleGet;

        // 0xbff covers every field bit plus 0x200 and 0x800. When it is clear (for example, only
        // 0x400 is set), the whole block is skipped and no view is written.
        if ((dirtyFlags & 0xbffL) != 0) {
            // 0xa01 is 0x800, 0x200 and the slot-0 bit 0x1. The same pattern, 0xa00 plus the slot
            // bit, gates each field below.
            if ((dirtyFlags & 0xa01L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> selveVelWaitPageModelRepNameOne;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.repNameOne
                    selveVelWaitPageModelRepNameOne = selveVelWaitPageModel.buttonText;
                } else {
                    selveVelWaitPageModelRepNameOne = null;
                }
                // Registers slot 0 on the current field and replaces any earlier registration; a
                // null field leaves the slot unregistered.
                updateRegistration(0, selveVelWaitPageModelRepNameOne);
                if (selveVelWaitPageModelRepNameOne != null) {
                    selveVelWaitPageModelRepNameOneGet = selveVelWaitPageModelRepNameOne.get();
                } else {
                    selveVelWaitPageModelRepNameOneGet = null;
                }
            } else {
                selveVelWaitPageModelRepNameOneGet = null;
            }
            // The result is held in a local because it gates both this block and the later check
            // inside it.
            long repApproveOneFlags = dirtyFlags & 0xa02L;
            if (repApproveOneFlags != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> selveVelWaitPageModelIsRepApproveOne;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.isRepApproveOne
                    selveVelWaitPageModelIsRepApproveOne = selveVelWaitPageModel.enabled;
                } else {
                    selveVelWaitPageModelIsRepApproveOne = null;
                }
                updateRegistration(1, selveVelWaitPageModelIsRepApproveOne);
                // safeUnbox turns a null field or null value into false, so a missing model shows
                // rep one as pending.
                boolean isRepApproveOne = androidx.databinding.ViewDataBinding.safeUnbox(selveVelWaitPageModelIsRepApproveOne != null ? selveVelWaitPageModelIsRepApproveOne.get() : null);
                if (repApproveOneFlags != 0) {
                    if (isRepApproveOne) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // Example: with enabled true, tvRepStatus1Wait is GONE and tvRepStatus1Success is
                // VISIBLE, and tvRepName1 and textView172 use colorApproved; with false, the
                // reverse applies and both use colorPending.
                tvRepStatus1WaitVisibility = isRepApproveOne ? android.view.View.GONE : android.view.View.VISIBLE;
                tvRepName1Color = androidx.databinding.ViewDataBinding.getColorFromResource(tvRepName1, isRepApproveOne ? ColorIds.colorApproved : ColorIds.colorPending);
                tvRepStatus1SuccessVisibility = isRepApproveOne ? android.view.View.VISIBLE : android.view.View.GONE;
                textView172Color = androidx.databinding.ViewDataBinding.getColorFromResource(textView172, isRepApproveOne ? ColorIds.colorApproved : ColorIds.colorPending);
            } else {
                // These defaults are never written, because the apply step for these views uses
                // the same 0xa02 mask that selects the branch above.
                tvRepName1Color = 0;
                textView172Color = 0;
                tvRepStatus1WaitVisibility = 0;
                tvRepStatus1SuccessVisibility = 0;
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                androidx.databinding.ObservableField<java.lang.CharSequence> selveVelWaitPageModelItem;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.item
                    selveVelWaitPageModelItem = selveVelWaitPageModel.message;
                } else {
                    selveVelWaitPageModelItem = null;
                }
                updateRegistration(2, selveVelWaitPageModelItem);
                if (selveVelWaitPageModelItem != null) {
                    selveVelWaitPageModelItemGet = selveVelWaitPageModelItem.get();
                } else {
                    selveVelWaitPageModelItemGet = null;
                }
            } else {
                selveVelWaitPageModelItemGet = null;
            }
            long singleRepFlags = dirtyFlags & 0xa08L;
            // 0xa08 holds the slot-3 bit 0x8 together with the model and invalidate bits.
            if (singleRepFlags != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> selveVelWaitPageModelIsSingleRep;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.isSingleRep
                    selveVelWaitPageModelIsSingleRep = selveVelWaitPageModel.visible;
                } else {
                    selveVelWaitPageModelIsSingleRep = null;
                }
                updateRegistration(3, selveVelWaitPageModelIsSingleRep);
                // A null field or value counts as false, so the second rep row stays visible.
                boolean isSingleRep = androidx.databinding.ViewDataBinding.safeUnbox(selveVelWaitPageModelIsSingleRep != null ? selveVelWaitPageModelIsSingleRep.get() : null);
                if (singleRepFlags != 0) {
                    if (isSingleRep) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The visible field hides the second rep row when true. For example, true gives
                // GONE, and false or null gives VISIBLE.
                llRepTwoVisibility = isSingleRep ? android.view.View.GONE : android.view.View.VISIBLE;
            } else {
                llRepTwoVisibility = 0;
            }
            long repApproveTwoFlags = dirtyFlags & 0xa10L;
            if (repApproveTwoFlags != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> selveVelWaitPageModelIsRepApproveTwo;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.isRepApproveTwo
                    selveVelWaitPageModelIsRepApproveTwo = selveVelWaitPageModel.checked;
                } else {
                    selveVelWaitPageModelIsRepApproveTwo = null;
                }
                updateRegistration(4, selveVelWaitPageModelIsRepApproveTwo);
                // The same null-to-false rule applies here, so a missing model shows rep two as
                // pending.
                boolean isRepApproveTwo = androidx.databinding.ViewDataBinding.safeUnbox(selveVelWaitPageModelIsRepApproveTwo != null ? selveVelWaitPageModelIsRepApproveTwo.get() : null);
                if (repApproveTwoFlags != 0) {
                    if (isRepApproveTwo) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                tvRepStatus2SuccessVisibility = isRepApproveTwo ? android.view.View.VISIBLE : android.view.View.GONE;
                // Mirrors the rep-one colours: approved uses colorApproved, and anything else uses
                // colorPending.
                if (isRepApproveTwo) {
                    tvRepName2Color = androidx.databinding.ViewDataBinding.getColorFromResource(tvRepName2, ColorIds.colorApproved);
                } else {
                    tvRepName2Color = androidx.databinding.ViewDataBinding.getColorFromResource(tvRepName2, ColorIds.colorPending);
                }
                // The wait and success views are exact opposites, so exactly one of the pair is
                // visible.
                tvRepStatus2WaitVisibility = isRepApproveTwo ? android.view.View.GONE : android.view.View.VISIBLE;
                textView174Color = androidx.databinding.ViewDataBinding.getColorFromResource(textView174, isRepApproveTwo ? ColorIds.colorApproved : ColorIds.colorPending);
            } else {
                tvRepName2Color = 0;
                tvRepStatus2WaitVisibility = 0;
                textView174Color = 0;
                tvRepStatus2SuccessVisibility = 0;
            }
            // The title, errorText, subtitle and hint blocks below follow the rep-one name
            // pattern: register the slot, then read the value, or null when the model or field is
            // missing.
            if ((dirtyFlags & 0xa20L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> selveVelWaitPageModelTitle;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.title
                    selveVelWaitPageModelTitle = selveVelWaitPageModel.title;
                } else {
                    selveVelWaitPageModelTitle = null;
                }
                updateRegistration(5, selveVelWaitPageModelTitle);
                if (selveVelWaitPageModelTitle != null) {
                    selveVelWaitPageModelTitleGet = selveVelWaitPageModelTitle.get();
                } else {
                    selveVelWaitPageModelTitleGet = null;
                }
            } else {
                selveVelWaitPageModelTitleGet = null;
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> selveVelWaitPageModelRepNameTwo;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.repNameTwo
                    selveVelWaitPageModelRepNameTwo = selveVelWaitPageModel.errorText;
                } else {
                    selveVelWaitPageModelRepNameTwo = null;
                }
                updateRegistration(6, selveVelWaitPageModelRepNameTwo);
                if (selveVelWaitPageModelRepNameTwo != null) {
                    selveVelWaitPageModelRepNameTwoGet = selveVelWaitPageModelRepNameTwo.get();
                } else {
                    selveVelWaitPageModelRepNameTwoGet = null;
                }
            } else {
                selveVelWaitPageModelRepNameTwoGet = null;
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> selveVelWaitPageModelStatus;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.status
                    selveVelWaitPageModelStatus = selveVelWaitPageModel.subtitle;
                } else {
                    selveVelWaitPageModelStatus = null;
                }
                updateRegistration(7, selveVelWaitPageModelStatus);
                if (selveVelWaitPageModelStatus != null) {
                    selveVelWaitPageModelStatusGet = selveVelWaitPageModelStatus.get();
                } else {
                    selveVelWaitPageModelStatusGet = null;
                }
            } else {
                selveVelWaitPageModelStatusGet = null;
            }
            // 0xb00 is 0x800, 0x200 and the slot-8 bit 0x100.
            if ((dirtyFlags & 0xb00L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> selveVelWaitPageModelApplyDate;
                if (selveVelWaitPageModel != null) {
                    // read selveVelWaitPageModel.applyDate
                    selveVelWaitPageModelApplyDate = selveVelWaitPageModel.hint;
                } else {
                    selveVelWaitPageModelApplyDate = null;
                }
                updateRegistration(8, selveVelWaitPageModelApplyDate);
                if (selveVelWaitPageModelApplyDate != null) {
                    selveVelWaitPageModelApplyDateGet = selveVelWaitPageModelApplyDate.get();
                } else {
                    selveVelWaitPageModelApplyDateGet = null;
                }
            } else {
                selveVelWaitPageModelApplyDateGet = null;
            }
        } else {
            // Reached only when no bit of 0xbff is set. Every apply mask below overlaps 0xbff, so
            // none of these placeholder values is written.
            textView172Color = 0;
            tvRepName2Color = 0;
            tvRepStatus2SuccessVisibility = 0;
            tvRepStatus2WaitVisibility = 0;
            tvRepName1Color = 0;
            llRepTwoVisibility = 0;
            tvRepStatus1WaitVisibility = 0;
            tvRepStatus1SuccessVisibility = 0;
            selveVelWaitPageModelItemGet = null;
            selveVelWaitPageModelApplyDateGet = null;
            textView174Color = 0;
            selveVelWaitPageModelTitleGet = null;
            selveVelWaitPageModelRepNameOneGet = null;
            selveVelWaitPageModelRepNameTwoGet = null;
            selveVelWaitPageModelStatusGet = null;
        }
        // The listener is attached only on a full invalidation, because it never changes after the
        // constructor builds it.
        if ((dirtyFlags & 0x800L) != 0) {
            this.flBackHome.setOnClickListener(mCallback18);
        }
        // Each apply step reuses the mask of the block that computed its value, so only the views
        // whose inputs changed are touched.
        if ((dirtyFlags & 0xa08L) != 0) {
            this.llRepTwo.setVisibility(llRepTwoVisibility);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, selveVelWaitPageModelItemGet);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            // textView168 shows the model's hint field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView168, selveVelWaitPageModelApplyDateGet);
        }
        // Colour and visibility for all four rep-one views are applied together because they come
        // from the same boolean.
        if ((dirtyFlags & 0xa02L) != 0) {
            this.textView172.setTextColor(textView172Color);
            this.tvRepName1.setTextColor(tvRepName1Color);
            this.tvRepStatus1Success.setVisibility(tvRepStatus1SuccessVisibility);
            this.tvRepStatus1Wait.setVisibility(tvRepStatus1WaitVisibility);
        }
        // Rep-two views are updated as a group from the checked field, matching the 0xa10 block
        // above.
        if ((dirtyFlags & 0xa10L) != 0) {
            this.textView174.setTextColor(textView174Color);
            this.tvRepName2.setTextColor(tvRepName2Color);
            this.tvRepStatus2Success.setVisibility(tvRepStatus2SuccessVisibility);
            this.tvRepStatus2Wait.setVisibility(tvRepStatus2WaitVisibility);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinorWaitTitle, selveVelWaitPageModelTitleGet);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepName1, selveVelWaitPageModelRepNameOneGet);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepName2, selveVelWaitPageModelRepNameTwoGet);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            // tvStatus shows the model's subtitle field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, selveVelWaitPageModelStatusGet);
        }
    }

    /**
     * sourceId is not read; this binding has only the one callback, on flBackHome.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // selveVelWaitPagePresenter != null
        boolean selveVelWaitPagePresenterJavaLangObjectNull = false;
        // selveVelWaitPagePresenter
        NonAgeMessageHelper selveVelWaitPagePresenter = mSelveVelWaitPagePresenter;


        // The presenter field is copied into a local first, so a concurrent setter cannot swap it
        // between the null check and the call.
        selveVelWaitPagePresenterJavaLangObjectNull = (selveVelWaitPagePresenter) != (null);
        if (selveVelWaitPagePresenterJavaLangObjectNull) {




            // Uses the presenter's activity field; with no presenter set, the click does nothing.
            new LoginFlow(selveVelWaitPagePresenter.activity, false).start();
        }
    }
}
