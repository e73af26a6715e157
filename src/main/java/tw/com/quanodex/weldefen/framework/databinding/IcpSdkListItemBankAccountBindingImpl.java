/*
 * Keeps a bank account row's two text views in step with a BankAccountModel whose bankAccount and
 * bankName are ObservableField<String> values. setModel and the two field observers record changes
 * as bits in mDirtyFlags and request a rebind. executeBindings takes a snapshot of those bits,
 * clears them, and rewrites only the affected text. Bit 0x1 is a bankAccount change, 0x2 a
 * bankName change, 0x4 a new model and 0x10 a full refresh. The masks 0x15 and 0x16 send these to
 * tvBankAccount and tvBankName. Slot 0 watches bankAccount and slot 1 watches bankName.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import account.BankAccountModel;

import app.payment.BankAccountHolder;

import app.res.ResourceIds;

public class IcpSdkListItemBankAccountBindingImpl extends IcpSdkListItemBankAccountBinding {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;

static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only vLine is found by id; it takes index 3, after the root and the two text views.
    sViewsWithIds.put(ResourceIds.vLine, 3);
}

private long mDirtyFlags = -1L;

public IcpSdkListItemBankAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects 4 views: index 0 is the root RelativeLayout, 1 tvBankName, 2 tvBankAccount and 3
    // vLine.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
}

private IcpSdkListItemBankAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // @formatter:off
    super(bindingComponent,
            root,
            2,
            (android.widget.RelativeLayout) bindings[ 0 ],
            (android.widget.TextView) bindings[ 2 ],
            (android.widget.TextView) bindings[ 1 ],
            (android.view.View) bindings[ 3 ]
    );
    // @formatter:on
    this.rlListItemRoot.setTag(null);
    this.tvBankAccount.setTag(null);
    this.tvBankName.setTag(null);
    setRootTag(root);
    // Starts with the full-refresh bit, so the first pass reads both fields and registers both
    // observers.
    invalidateAll();
}

@Override
public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 10 is the model's variable id and 15 the presenter's; any other id returns false.
    if (10 == variableId) {
        setModel((BankAccountModel) variable);
    } else if (15 == variableId) {
        setPresenter((BankAccountHolder) variable);
    } else {
        variableSet = false;
    }
    return variableSet;
}

@Override
public void invalidateAll() {
    synchronized (this) {
        // 0x10 sits in both 0x15 and 0x16, so one full refresh rewrites both texts.
        mDirtyFlags = 16;
    }
    requestRebind();
}

@Override
@SuppressWarnings("unchecked")
public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
        case 0: {
            // The slot numbers match the updateRegistration calls in executeBindings: 0 for
            // bankAccount and 1 for bankName.
            return onChangeModelBankAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        case 1: {
            return onChangeModelBankName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
    }
    return false;
}

@Override
public void setModel(@Nullable BankAccountModel model) {
    this.mModel = model;
    synchronized (this) {
        // 0x4 is in both masks, so a new model rereads and re-registers both fields.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
}

@Override
public void setPresenter(@Nullable BankAccountHolder presenter) {
    // No dirty bit is set and no rebind is requested, and executeBindings does not read
    // mPresenter, so the views stay as they are.
    this.mPresenter = presenter;
}

private boolean onChangeModelBankAccount(ObservableField<String> modelBankAccount, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized (this) {
                // Field id 0 marks only the account text dirty and returns true; other ids are
                // ignored.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
}

private boolean onChangeModelBankName(ObservableField<String> modelBankName, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
}

@Override
public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
        dirtyFlags = mDirtyFlags;
        // The swap happens under the lock, so field changes that arrive during the pass land in
        // mDirtyFlags for the next pass.
        mDirtyFlags = 0;
    }
    BankAccountModel model = mModel;
    ObservableField<java.lang.String> modelBankName = null;
    java.lang.String modelBankNameGet = null;
    ObservableField<java.lang.String> modelBankAccount = null;
    java.lang.String modelBankNameJavaLangStringModelBankAccountGet = null;

    if ((dirtyFlags & 0x17L) != 0) {


        // Example: bankName.set on the current model sets 0x2. Since 0x2 & 0x15 is 0, bankAccount
        // is neither reread nor re-registered. Since 0x2 & 0x16 is nonzero, bankName is reread and
        // tvBankName is set.
        if ((dirtyFlags & 0x15L) != 0) {


            if (model != null) {
                // read model.bankAccount
                modelBankAccount = model.bankAccount;
            }
            // Points slot 0 at the current model's field. With a null model or field, nothing is
            // watched there and the text is set from null.
            updateRegistration(0, modelBankAccount);


            if (modelBankAccount != null) {
                // read model.bankAccount.get()
                modelBankNameJavaLangStringModelBankAccountGet = modelBankAccount.get();
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {


            if (model != null) {
                // read model.bankName
                modelBankName = model.bankName;
            }
            updateRegistration(1, modelBankName);


            if (modelBankName != null) {
                // read model.bankName.get()
                modelBankNameGet = modelBankName.get();
            }
        }
    }
    if ((dirtyFlags & 0x15L) != 0) {

        // Written only when its own bit, a new model or a full refresh is set.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankAccount, modelBankNameJavaLangStringModelBankAccountGet);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankName, modelBankNameGet);
    }
}

}
