/*
 * Implements the bank account verification binding. On its first pass it sets a click listener on
 * the bank account text and fills the notice text from an HTML string resource. A click reaches
 * _internalCallbackOnClick through an IndexedClickListener. That method reads the current
 * presenter and starts AddMyBankAccountActivity for a result from the presenter's activity.
 * Because the click reads mPresenter only when it happens, a presenter set later still takes
 * effect without a rebind.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.content.Intent;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.IndexedClickListener;

import app.res.ResourceIds;
import res.StringIds;

import tw.com.quanodex.weldefen.framework.payment.AddMyBankAccountActivity;

import app.identity.ActivityHolder;

public class IcpSdkActivityVerifyAccountWithBankAccountBindingImpl extends IcpSdkActivityVerifyAccountWithBankAccountBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are found by id. Slots 0 to 2, which are the root, the notice and the bank
        // account views, come from binding tags and have their tags cleared below.
        sViewsWithIds.put(ResourceIds.toolbarLayout, 3);
        sViewsWithIds.put(ResourceIds.rlBody, 4);
        sViewsWithIds.put(ResourceIds.tvSubtitle, 5);
        sViewsWithIds.put(ResourceIds.tvDetail, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public IcpSdkActivityVerifyAccountWithBankAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, as used in the map above and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IcpSdkActivityVerifyAccountWithBankAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the presenter is a plain variable, so no field listener is
        // registered.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (tw.com.quanodex.weldefen.framework.ui.ToolbarLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBankAccount.setTag(null);
        this.tvNotice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit and the only bit executeBindings checks. The listener
                // and notice text are therefore set on the first pass and after invalidateAll
                // only.
                mDirtyFlags = 0x2L;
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
        if (15 == variableId) {
            setPresenter((ActivityHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ActivityHolder Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so this rebind changes no view; the new
            // presenter is used when the next click reads mPresenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Checks only 0x2, so a presenter change on its own skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvBankAccount.setOnClickListener(mCallback15);
            // The string resource is parsed as HTML so its markup shows as styled text rather than
            // as literal tags.
            TextViewBindingAdapter.setText(this.tvNotice, Html.fromHtml(this.tvNotice.getResources().getString(StringIds.verifyBankAccountNotice)));
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Copies the field once so the null check and the use below see the same presenter.
        ActivityHolder presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter set, the click is ignored.
        if (presenterJavaLangObjectNull) {




            // sourceId is not checked, so any callback on this binding starts the same activity.
            // Request code 1 is handed back to the presenter's activity with the result, and
            // ADD_MODE 1 and DISPLAY_BANK 3 travel as extras.
            presenter.activity.startActivityForResult((new Intent(presenter.activity, AddMyBankAccountActivity.class)).putExtra("ADD_MODE", 1).putExtra("DISPLAY_BANK", 3), 1);
        }
    }
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
