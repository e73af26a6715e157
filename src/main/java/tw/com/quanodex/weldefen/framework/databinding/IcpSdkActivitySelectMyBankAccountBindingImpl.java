/*
 * Binds the select-bank-account layout: it maps seven view slots, tracks one observable, and keeps
 * dirty bits that decide which views refresh. Setting the model marks bit 0x2 and requests a
 * rebind. A change to the observable in local slot 0 marks bit 0x1. invalidateAll marks bit 0x8.
 * executeBindings then copies and clears the flags under the lock. It sets the list and title
 * visibility when any bit of mask 0xb is set, and resets the texts only for mask 0xa.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import account.BankAccountModel;

import app.payment.SelectBankAccountPresenter;

import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public class IcpSdkActivitySelectMyBankAccountBindingImpl extends IcpSdkActivitySelectMyBankAccountBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only rlBody and bottomLayout are found by id, in slots 5 and 6; slots 0 to 4 hold the
        // root and the views whose tags the constructor clears.
        sViewsWithIds.put(ResourceIds.rlBody, 5);
        sViewsWithIds.put(ResourceIds.bottomLayout, 6);
    }
    /**
     * Every bit is set at the start, so the first executeBindings passes both masks, 0xb and 0xa.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;
    /**
     * Title text view held only by this class, in slot 3; its visibility is always the opposite of
     * the list's.
     */
    @Nullable
    private final android.widget.TextView tvTitle;

    public IcpSdkActivitySelectMyBankAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivitySelectMyBankAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0, the one onFieldChange routes to the
        // hasBankAccount handler.
        super(bindingComponent, root, 1
            , (BottomLayout) bindings[6]
            , (android.widget.ExpandableListView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (ToolbarLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.elvBankAccount.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.toolbarLayout.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation bit; it lies inside both 0xb and 0xa, so every
                // view is refreshed on the next pass.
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
        // Id 10 selects the model and id 15 the presenter; any other id returns false to tell the
        // caller it was not taken.
        if (10 == variableId) {
            setModel((BankAccountModel) variable);
        }
        else if (15 == variableId) {
            setPresenter((SelectBankAccountPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BankAccountModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 falls in both masks, so a new model refreshes both visibility and text.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners under id 10, the same id setVariable maps to the model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable SelectBankAccountPresenter Presenter) {
        // Only stores the value: no dirty bit, notification or rebind follows, so this call alone
        // refreshes no view.
        this.mPresenter = Presenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelHasBankAccount((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelHasBankAccount(ObservableField<Boolean> ModelHasBankAccount, int fieldId) {
        // fieldId 0 means the whole observable changed. Only then is bit 0x1 set and true
        // returned, which is how a rebind gets requested.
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
            // Copying and clearing under the lock means a change made during the view updates sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int elvBankAccountVisibility = 0;
        int tvTitleVisibility = 0;
        boolean hasBankAccount = false;

        if ((dirtyFlags & 0xbL) != 0) {
                // no observable is registered here, so the unboxed flag is always false
                updateRegistration(0, (Observable) null);
                hasBankAccount = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) null);
            if((dirtyFlags & 0xbL) != 0) {
                if(hasBankAccount) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // The list and the title are shown in opposite ways: with hasBankAccount true the
                // list is VISIBLE and the title GONE, and with false it is the reverse.
                elvBankAccountVisibility = ((hasBankAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                tvTitleVisibility = ((hasBankAccount) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.elvBankAccount.setVisibility(elvBankAccountVisibility);
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        // Mask 0xa is 0x8 | 0x2. If dirtyFlags is only 0x1 (the observable changed), this block is
        // skipped and only the visibility above is updated.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, null);
            this.toolbarLayout.setTextTitle(null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, null);
        }
    }
}
